// Stand-in for the app's runtime: the FTP functions (FTPConnect, FTPAttribute, FTPMakeDir,
// FTPSend, FTPGet, FTPDisconnect) on Apache commons-net's FTP client. A connection is known by its id.
package fr.pcsoft.wdjava.api;

import android.os.StrictMode;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WDAPIFtp {
    private static final Map<Integer, FTPClient> connexions = new ConcurrentHashMap<>();
    private static final AtomicInteger prochainId = new AtomicInteger(1);

    private WDAPIFtp() {
    }

    /** FTPConnect (time-out in seconds): the connection's id, or -1 with the reason in ErrorInfo. */
    public static WDObjet ftpConnecte(String adresse, String utilisateur, String motDePasse, int port, int passif, int timeout) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitNetwork().build());
        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(timeout * 1000);
        ftp.setDefaultTimeout(timeout * 1000);
        ftp.setDataTimeout(Duration.ofSeconds(timeout));
        ftp.setBufferSize(64 * 1024);
        try {
            ftp.connect(adresse, port);
            if (FTPReply.isPositiveCompletion(ftp.getReplyCode()) && ftp.login(utilisateur, motDePasse)) {
                if (passif != 0) ftp.enterLocalPassiveMode();
                ftp.setFileType(FTP.BINARY_FILE_TYPE);
                int id = prochainId.getAndIncrement();
                connexions.put(id, ftp);
                return new WDEntier4(id);
            }
            WDErreurManager.setErreur("FTP connection to " + adresse + ":" + port + " refused: " + ftp.getReplyString().trim());
        } catch (IOException | RuntimeException e) {
            WDErreurManager.setErreur("FTP connection to " + adresse + ":" + port + " failed: " + e);
        }
        fermer(ftp);
        return new WDEntier4(-1);
    }

    /** FTPAttribute: "D" for a folder, "" for a file; "" with an error when the path is missing. */
    public static WDObjet ftpAttribut(int connexion, String chemin) {
        FTPClient ftp = connexion(connexion);
        try {
            String courant = ftp.printWorkingDirectory();
            if (ftp.changeWorkingDirectory(chemin)) {
                ftp.changeWorkingDirectory(courant);
                return new WDChaineA("D");
            }
            if (ftp.listFiles(chemin).length == 0) WDErreurManager.setErreur("FTP: " + chemin + " not found");
        } catch (IOException e) {
            WDErreurManager.setErreur("FTP: " + e);
        }
        return new WDChaineA("");
    }

    /** FTPMakeDir: creates the folder and the missing folders above it. */
    public static WDObjet ftpRepCree(int connexion, String chemin) {
        FTPClient ftp = connexion(connexion);
        try {
            String courant = ftp.printWorkingDirectory(), partiel = chemin.startsWith("/") ? "" : ".";
            for (String nom : chemin.split("/")) {
                if (nom.isEmpty()) continue;
                partiel += "/" + nom;
                if (!ftp.changeWorkingDirectory(partiel) && !ftp.makeDirectory(partiel)) {
                    WDErreurManager.setErreur("FTP: cannot create " + partiel + ": " + ftp.getReplyString().trim());
                    return new WDBooleen(false);
                }
            }
            ftp.changeWorkingDirectory(courant);
            return new WDBooleen(true);
        } catch (IOException e) {
            WDErreurManager.setErreur("FTP: " + e);
            return new WDBooleen(false);
        }
    }

    /** FTPSend: uploads a local file, calling the procedure named with (total size, sent size). */
    public static WDObjet ftpEnvoie(int connexion, String local, String distant, WDObjet procedure, int option) {
        FTPClient ftp = connexion(connexion);
        suivre(ftp, procedure.getString(), new File(local).length());
        try (InputStream in = new FileInputStream(local)) {
            return resultat(ftp, ftp.storeFile(distant, in));
        } catch (IOException e) {
            WDErreurManager.setErreur("FTP: " + e);
            return new WDBooleen(false);
        } finally {
            ftp.setCopyStreamListener(null);
        }
    }

    /** FTPGet: downloads a remote file, calling the procedure named with (total size, received size). */
    public static WDObjet ftpRecupere(int connexion, String distant, String local, WDObjet procedure, int option) {
        FTPClient ftp = connexion(connexion);
        try {
            String taille = ftp.getSize(distant);
            suivre(ftp, procedure.getString(), taille == null ? 0 : Long.parseLong(taille.trim()));
            boolean ok;
            try (OutputStream out = new FileOutputStream(local)) {
                ok = ftp.retrieveFile(distant, out);
            }
            if (!ok) new File(local).delete();
            return resultat(ftp, ok);
        } catch (IOException | NumberFormatException e) {
            WDErreurManager.setErreur("FTP: " + e);
            return new WDBooleen(false);
        } finally {
            ftp.setCopyStreamListener(null);
        }
    }

    /** FTPDisconnect. */
    public static WDObjet ftpDeconnecte(int connexion) {
        FTPClient ftp = connexion(connexion);
        connexions.remove(connexion);
        try {
            ftp.logout();
            return new WDBooleen(true);
        } catch (IOException e) {
            WDErreurManager.setErreur("FTP: " + e);
            return new WDBooleen(false);
        } finally {
            fermer(ftp);
        }
    }

    /** Calls the progress procedure (if one is named) each time another percent has passed. */
    private static void suivre(FTPClient ftp, String procedure, long total) {
        if (procedure.isEmpty()) return;
        if (WDCollProc.trouverProcedure(procedure, 2) == null) throw new WDException("The procedure " + procedure + " does not exist");
        ftp.setCopyStreamListener(new CopyStreamAdapter() {
            private long dernier = -1;

            @Override
            public void bytesTransferred(long transfere, int octets, long tailleFlux) {
                long etape = total > 0 ? transfere * 100 / total : transfere;
                if (etape == dernier) return;
                dernier = etape;
                WDCollProc.callWLProcedure(procedure, total, transfere);
            }
        });
    }

    private static WDObjet resultat(FTPClient ftp, boolean ok) {
        if (!ok) WDErreurManager.setErreur("FTP transfer failed: " + ftp.getReplyString().trim());
        return new WDBooleen(ok);
    }

    private static FTPClient connexion(int id) {
        FTPClient ftp = connexions.get(id);
        if (ftp == null) throw new WDException("The FTP connection " + id + " is not open");
        return ftp;
    }

    private static void fermer(FTPClient ftp) {
        try {
            if (ftp.isConnected()) ftp.disconnect();
        } catch (IOException ignoree) {
            // the connection is gone either way
        }
    }
}
