// Stand-in for the app's runtime: ShellExecute (open a file with the application Android
// associates with its type; an APK opens the package installer).
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;

import java.io.File;

public final class WDAPIDiversSTD {
    private WDAPIDiversSTD() {
    }

    /** Starts the ACTION_VIEW of the file with its type, from the activity in front. */
    public static WDObjet lanceAppliAssociee(String fichier) {
        File f = new File(fichier);
        if (!f.exists()) {
            WDErreurManager.setErreur("File " + fichier + " not found");
            return new WDBooleen(false);
        }
        String extension = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase();
        String type = extension.equals("apk") ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(f), type == null ? "*/*" : type);
        Activity activite = WDAppManager.getActiviteEnCours();
        Context contexte = activite != null ? activite : WDAppManager.getContext();
        if (activite == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            contexte.startActivity(intent);
            return new WDBooleen(true);
        } catch (RuntimeException e) {
            WDErreurManager.setErreur("Cannot open " + fichier + ": " + e);
            return new WDBooleen(false);
        }
    }
}
