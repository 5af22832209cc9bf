// Stand-in for the update web service the app asks for the latest version (SOAP GetVersion over
// HTTP, port 80 of the web service host): it answers from the update zips in the FTP stand-in's
// folder, <folder>/<VersionType>/UCD_Update_<version>.zip, and with a fault for a wrong password.
package standin.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

public final class WebServiceStandIn {
    public static final int PORT = 80;
    public static final String CHEMIN = "/UNITOUCHSOAPSERVER_WEB/awws/BrivenexSoapServer.awws";
    /** The password the app's request carries. */
    public static final String MOT_DE_PASSE = "YOUR_WEBSERVICE_PASSWORD";
    /** The name the app gives the unpacked APK before it installs it. */
    public static final String EXECUTABLE = "BrivenexPosCustomerDisplay.apk";

    private final HttpServer serveur;
    private final File dossier;
    private final String motDePasse;

    public WebServiceStandIn(File dossier, int port, String motDePasse) throws IOException {
        this.dossier = dossier;
        this.motDePasse = motDePasse;
        serveur = HttpServer.create(new InetSocketAddress(port), 0);
        serveur.createContext(CHEMIN, this::repondre);
    }

    public void start() {
        serveur.start();
    }

    public void stop() {
        serveur.stop(0);
    }

    private void repondre(HttpExchange echange) throws IOException {
        String corps;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document requete = f.newDocumentBuilder().parse(new ByteArrayInputStream(echange.getRequestBody().readAllBytes()));
            if (requete.getElementsByTagNameNS("*", "GetVersion").getLength() == 0) {
                corps = faute("Unknown operation");
            } else if (!texte(requete, "Password").equals(motDePasse)) {
                corps = faute("Invalid password");
            } else {
                corps = "<ns1:GetVersionResponse><GetVersionResult>" + echapper(derniereVersion(texte(requete, "VersionType")))
                        + "</GetVersionResult></ns1:GetVersionResponse>";
            }
        } catch (Exception e) {
            corps = faute("Bad request: " + e);
        }
        byte[] reponse = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:ns1=\"urn:BrivenexSoapServer\"><SOAP-ENV:Body>" + corps + "</SOAP-ENV:Body></SOAP-ENV:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        echange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        // The service answers faults with 200 too: the app reads a fault only from a 200 answer.
        echange.sendResponseHeaders(200, reponse.length);
        try (OutputStream out = echange.getResponseBody()) {
            out.write(reponse);
        }
    }

    /**
     * The result line of the latest version, tab-separated: 1 id, 2 version type, 3 file name, 4 FTP
     * path, 5 date, 6 size, 7 version, 8 information, 9 executable name; "999<TAB>reason" when none.
     */
    private String derniereVersion(String type) {
        File[] zips = new File(dossier, type).listFiles((d, nom) -> nom.startsWith("UCD_Update_") && nom.endsWith(".zip"));
        File meilleur = null;
        for (File zip : zips == null ? new File[0] : zips)
            if (meilleur == null || comparer(version(zip), version(meilleur)) > 0) meilleur = zip;
        if (meilleur == null) return "999\tNo version of " + type + " available";
        return String.join("\t", "1", type, meilleur.getName(), "/" + type + "/" + meilleur.getName(),
                new SimpleDateFormat("yyyyMMdd").format(new Date(meilleur.lastModified())), String.valueOf(meilleur.length()),
                version(meilleur), "", EXECUTABLE);
    }

    private static String version(File zip) {
        return zip.getName().substring("UCD_Update_".length(), zip.getName().length() - ".zip".length());
    }

    private static int comparer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static String texte(Document document, String element) {
        NodeList n = document.getElementsByTagNameNS("*", element);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }

    private static String faute(String raison) {
        return "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>" + echapper(raison) + "</faultstring></SOAP-ENV:Fault>";
    }

    private static String echapper(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Starts the service: arguments [FTP stand-in's folder (default ftp-root)] [port (default 80)] [password]. */
    public static void main(String[] args) throws IOException {
        File dossier = new File(args.length > 0 ? args[0] : "ftp-root");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new WebServiceStandIn(dossier, port, args.length > 2 ? args[2] : MOT_DE_PASSE).start();
        System.out.println("Web service stand-in on port " + port + CHEMIN + " reading " + dossier.getAbsolutePath());
    }
}
