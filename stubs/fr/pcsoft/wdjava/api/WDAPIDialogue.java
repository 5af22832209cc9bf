// Stand-in for the runtime: Info, Error and YesNo as Android AlertDialogs. Info and Error show
// their message and go on; YesNo waits in the nested event loop until the user answers, and
// answers true for Yes.
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDBoucleEvenements;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

import java.util.concurrent.atomic.AtomicReference;

public final class WDAPIDialogue {
    private WDAPIDialogue() {
    }

    public static void info(String message) {
        afficher(message, android.R.drawable.ic_dialog_info);
    }

    public static void erreur(String message) {
        afficher(message, android.R.drawable.ic_dialog_alert);
    }

    private static Activity activite() {
        Activity a = WDAppManager.getActiviteEnCours();
        return a == null || a.isFinishing() ? null : a;
    }

    private static void afficher(String message, int icone) {
        Activity a = activite();
        if (a == null) {
            Log.i("Dialogue", message);
            return;
        }
        WDChamp.surThreadPrincipal(() -> new AlertDialog.Builder(a).setIcon(icone)
                .setMessage(message.replace("\r\n", "\n")).setCancelable(false)
                .setPositiveButton("OK", null).show());
    }

    public static WDObjet ouiNon(String message) {
        return ouiNon(new WDEntier4(1), new String[]{message});
    }

    /** YesNo(default button, message lines): 1 makes Yes the default, 0 No. */
    public static WDObjet ouiNon(WDObjet boutonParDefaut, String[] messages) {
        Activity a = activite();
        if (a == null) {
            // Nobody can answer: the question counts as declined.
            Log.i("Dialogue", String.join("\n", messages));
            return new WDBooleen(false);
        }
        AtomicReference<Boolean> reponse = new AtomicReference<>();
        AtomicReference<AlertDialog> dialogue = new AtomicReference<>();
        WDChamp.surThreadPrincipal(() -> {
            AlertDialog d = new AlertDialog.Builder(a).setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage(String.join("\n", messages).replace("\r\n", "\n")).setCancelable(false)
                    .setPositiveButton(WDChaineMultilangue.getString("Yes", "Ja"), (di, bouton) -> reponse.set(true))
                    .setNegativeButton(WDChaineMultilangue.getString("No", "Nee"), (di, bouton) -> reponse.set(false))
                    .create();
            d.show();
            d.getButton(boutonParDefaut.getInt() == 1 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).requestFocus();
            dialogue.set(d);
        });
        // A dialog gone without an answer (its activity ended) counts as No.
        WDBoucleEvenements.attendreQue(() -> reponse.get() != null
                || (dialogue.get() != null && !dialogue.get().isShowing()));
        return new WDBooleen(Boolean.TRUE.equals(reponse.get()));
    }
}
