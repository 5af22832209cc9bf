// Stand-in for the app's runtime: the socket functions (SocketConnect, SocketCreate,
// SocketWaitForConnection, SocketAccept, SocketWrite, SocketRead, SocketChangeTransmissionMode,
// SocketExist, SocketClose) on java.net. A socket is known by its name.
//
// Transmission modes: 0 with an end string, a read returns the data up to and with that string;
// 0 without one, or 3, a read returns the raw bytes there are (up to a maximum); 2, a read
// returns the message up to its end string, without it. A write sends the data as it is.
package fr.pcsoft.wdjava.api;

import android.os.StrictMode;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WDAPISocket {
    private static final Map<String, Connexion> connexions = new ConcurrentHashMap<>();
    private static final Map<String, Serveur> serveurs = new ConcurrentHashMap<>();
    private static final AtomicInteger compteur = new AtomicInteger();

    private static class Connexion {
        final Socket socket;
        final InputStream entree;
        final OutputStream sortie;
        final ByteArrayOutputStream enAttente = new ByteArrayOutputStream();
        int mode = 0;
        byte[] marqueur = new byte[0];

        Connexion(Socket socket) throws IOException {
            this.socket = socket;
            entree = new BufferedInputStream(socket.getInputStream());
            sortie = socket.getOutputStream();
        }
    }

    private static class Serveur {
        final ServerSocket socket;
        Socket enAttente;

        Serveur(ServerSocket socket) {
            this.socket = socket;
        }
    }

    /** The app's own calls run on the thread that makes them: let that thread use the network. */
    private static void autoriserReseau() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitNetwork().build());
    }

    private static WDObjet echec(String message) {
        WDErreurManager.setErreur(message);
        return new WDBooleen(false);
    }

    /** SocketConnect: connects to address:port within the time-out (milliseconds). */
    public static WDObjet socketConnecte(String nom, int port, String adresse, WDObjet delai) {
        if (connexions.containsKey(nom) || serveurs.containsKey(nom)) return echec("The socket " + nom + " already exists");
        autoriserReseau();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(adresse, port), Math.max(0, delai.getInt()));
            connexions.put(nom, new Connexion(s));
            return new WDBooleen(true);
        } catch (IOException | IllegalArgumentException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return echec("Cannot connect the socket " + nom + " to " + adresse + ":" + port + ": " + e.getMessage());
        }
    }

    /** SocketCreate: a server socket listening on the port, on every address of this device. */
    public static WDObjet socketCree(String nom, int port) {
        if (connexions.containsKey(nom) || serveurs.containsKey(nom)) return echec("The socket " + nom + " already exists");
        autoriserReseau();
        try {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            try {
                s.bind(new InetSocketAddress(port));
            } catch (IOException e) {
                s.close();
                throw e;
            }
            serveurs.put(nom, new Serveur(s));
            return new WDBooleen(true);
        } catch (IOException e) {
            return echec("Cannot create the socket " + nom + " on port " + port + ": " + e.getMessage());
        }
    }

    /** SocketWaitForConnection: true when a client connected within the time-out (milliseconds). */
    public static WDObjet socketAttendConnexion(String nom, int delai) {
        Serveur s = serveurs.get(nom);
        if (s == null) return echec("Unknown socket " + nom);
        if (s.enAttente != null) return new WDBooleen(true);
        try {
            s.socket.setSoTimeout(Math.max(1, delai));
            s.enAttente = s.socket.accept();
            return new WDBooleen(true);
        } catch (SocketTimeoutException e) {
            return new WDBooleen(false);
        } catch (IOException e) {
            return echec("The socket " + nom + " waits no more: " + e.getMessage());
        }
    }

    /** SocketAccept: the name of the socket of the client that connected. */
    public static WDObjet socketAccepte(String nom) {
        Serveur s = serveurs.get(nom);
        if (s == null || s.enAttente == null) return new WDChaineA("");
        String client = nom + "_" + compteur.incrementAndGet();
        try {
            connexions.put(client, new Connexion(s.enAttente));
        } catch (IOException e) {
            WDErreurManager.setErreur(e.getMessage());
            client = "";
        }
        s.enAttente = null;
        return new WDChaineA(client);
    }

    public static WDObjet socketChangeModeTransmission(String nom, int mode) {
        return socketChangeModeTransmission(nom, mode, "");
    }

    /** SocketChangeTransmissionMode: the mode, and the end string of the modes 0 and 2. */
    public static WDObjet socketChangeModeTransmission(String nom, int mode, String marqueur) {
        Connexion c = connexions.get(nom);
        if (c == null) return echec("Unknown socket " + nom);
        c.mode = mode;
        c.marqueur = marqueur == null ? new byte[0] : marqueur.getBytes(StandardCharsets.ISO_8859_1);
        return new WDBooleen(true);
    }

    /** SocketWrite: sends the text (one byte a character) or the buffer. */
    public static WDObjet socketEcrit(String nom, WDObjet donnees) {
        Connexion c = connexions.get(nom);
        if (c == null) return echec("Unknown socket " + nom);
        autoriserReseau();
        try {
            // Data goes out unframed in every mode, so the length prefix that the runtime's
            // size-at-beginning mode adds on writing is never sent.
            c.sortie.write(donnees.getDonneeBinaire());
            c.sortie.flush();
            return new WDBooleen(true);
        } catch (IOException e) {
            return echec("Cannot write on the socket " + nom + ": " + e.getMessage());
        }
    }

    public static WDObjet socketLit(String nom, boolean attente, WDObjet delai) {
        return socketLit(nom, attente, delai, 65536);
    }

    /**
     * SocketRead within the time-out (milliseconds; 0 waits without end): a message by the end
     * string of the mode, or else the bytes there are, at most max. Empty when nothing came in
     * time, or when the other side closed (the socket then exists no more).
     */
    public static WDObjet socketLit(String nom, boolean attente, WDObjet delai, int max) {
        Connexion c = connexions.get(nom);
        if (c == null) {
            WDErreurManager.setErreur("Unknown socket " + nom);
            return new WDChaineA("");
        }
        autoriserReseau();
        // Every mode other than 0 and 2 with an end string reads raw bytes here, so no mode reads
        // a leading message size the way the runtime's size-at-beginning mode does.
        boolean parMarqueur = c.marqueur.length > 0 && (c.mode == 0 || c.mode == 2);
        long fin = System.currentTimeMillis() + delai.getLong();
        try {
            if (!parMarqueur) {
                if (c.enAttente.size() > 0) {
                    byte[] r = c.enAttente.toByteArray();
                    c.enAttente.reset();
                    return new WDBuffer(r);
                }
                if (!attendreDonnees(c, fin, delai.getLong())) return new WDBuffer();
                byte[] b = new byte[Math.max(1, max)];
                int n = c.entree.read(b, 0, Math.min(b.length, Math.max(1, c.entree.available())));
                if (n < 0) return fermeParLautre(nom, new WDBuffer());
                return new WDBuffer(java.util.Arrays.copyOf(b, n));
            }
            while (!finitPar(c.enAttente.toByteArray(), c.marqueur)) {
                if (!attendreDonnees(c, fin, delai.getLong())) return new WDChaineA("");
                int octet = c.entree.read();
                if (octet < 0) {
                    WDObjet reste = new WDChaineA(c.enAttente.toString("ISO-8859-1"));
                    return fermeParLautre(nom, reste);
                }
                c.enAttente.write(octet);
            }
            byte[] message = c.enAttente.toByteArray();
            c.enAttente.reset();
            int taille = c.mode == 2 ? message.length - c.marqueur.length : message.length;
            return new WDChaineA(new String(message, 0, taille, StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            WDErreurManager.setErreur("Cannot read the socket " + nom + ": " + e.getMessage());
            return fermeParLautre(nom, new WDChaineA(""));
        }
    }

    /** Waits for a byte until the end time; false when none came. */
    private static boolean attendreDonnees(Connexion c, long fin, long delai) throws IOException {
        if (c.entree.available() > 0) return true;
        long reste = delai <= 0 ? 0 : fin - System.currentTimeMillis();
        if (delai > 0 && reste <= 0) return false;
        c.socket.setSoTimeout((int) reste);
        try {
            c.entree.mark(1);
            if (c.entree.read() < 0) return true;
            c.entree.reset();
            return true;
        } catch (SocketTimeoutException e) {
            return false;
        }
    }

    private static WDObjet fermeParLautre(String nom, WDObjet resultat) {
        socketFerme(nom);
        return resultat;
    }

    private static boolean finitPar(byte[] donnees, byte[] fin) {
        if (donnees.length < fin.length) return false;
        for (int i = 0; i < fin.length; i++)
            if (donnees[donnees.length - fin.length + i] != fin[i]) return false;
        return true;
    }

    public static WDObjet socketExiste(String nom) {
        return new WDBooleen(connexions.containsKey(nom) || serveurs.containsKey(nom));
    }

    /** SocketClose: closes the socket (a client's or a server's). */
    public static WDObjet socketFerme(String nom) {
        Connexion c = connexions.remove(nom);
        Serveur s = serveurs.remove(nom);
        try {
            if (c != null) c.socket.close();
            if (s != null) {
                if (s.enAttente != null) s.enAttente.close();
                s.socket.close();
            }
        } catch (IOException ignored) {
        }
        return new WDBooleen(c != null || s != null);
    }
}
