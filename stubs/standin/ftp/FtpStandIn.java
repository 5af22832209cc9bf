// Stand-in for the log backup and update FTP servers the app talks to (logbackup.example and the web
// service host, port 60101): Apache FtpServer serving a folder of its own to the users the app names.
package standin.ftp;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.UserFactory;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

public final class FtpStandIn {
    /** The port both servers listen on in the app's code. */
    public static final int PORT = 60101;
    /** The users the app logs in with (sendConfig and the update's project globals), one password. */
    private static final String[] UTILISATEURS = {"LOG_USER", "UCD_UPDATE"};
    private static final String MOT_DE_PASSE = "FTP_PASSWORD";

    private final FtpServer serveur;

    /** A server on the port whose users see the folder as their root. */
    public FtpStandIn(File dossier, int port) throws FtpException {
        dossier.mkdirs();
        FtpServerFactory fabrique = new FtpServerFactory();
        ListenerFactory ecoute = new ListenerFactory();
        ecoute.setPort(port);
        fabrique.addListener("default", ecoute.createListener());
        UserManager utilisateurs = new PropertiesUserManagerFactory().createUserManager();
        for (String nom : UTILISATEURS) {
            UserFactory utilisateur = new UserFactory();
            utilisateur.setName(nom);
            utilisateur.setPassword(MOT_DE_PASSE);
            utilisateur.setHomeDirectory(dossier.getAbsolutePath());
            utilisateur.setAuthorities(Collections.singletonList(new WritePermission()));
            utilisateurs.save(utilisateur.createUser());
        }
        fabrique.setUserManager(utilisateurs);
        serveur = fabrique.createServer();
    }

    public void start() throws FtpException {
        serveur.start();
    }

    public void stop() {
        serveur.stop();
    }

    /** The sessions logged in now. */
    public int logins() {
        return ((DefaultFtpServer) serveur).getServerContext().getFtpStatistics().getCurrentLoginNumber();
    }

    /** Starts the server: arguments [folder (default ftp-root)] [port (default 60101)]. */
    public static void main(String[] args) throws FtpException {
        File dossier = new File(args.length > 0 ? args[0] : "ftp-root");
        new FtpStandIn(dossier, args.length > 1 ? Integer.parseInt(args[1]) : PORT).start();
        System.out.println("FTP stand-in on port " + (args.length > 1 ? args[1] : PORT) + " serving " + dossier.getAbsolutePath());
    }
}
