/*
 * Tests fWD_getCurrentVersion, which looks for a newer version of the app through
 * WebServiceStandIn and FtpStandIn on fixed ports, or through TillStandIn when the web service
 * can't be reached. A newer version arrives as a zip holding app-release.apk. assertInstalled
 * checks that the APK was unpacked into ProgUpdate as the only file there and that an ACTION_VIEW
 * intent with the package-archive type was started for it. Replies to questions are set in advance
 * with answer, shown gives the text displayed, and tillAt points the app at a till port. start
 * sets the nation to English so the expected texts match, and stop shuts down the servers a test
 * started.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static eu.brivenex.unitouchposcustomerdisplay.wdgen.SendConfigTest.answer;
import static eu.brivenex.unitouchposcustomerdisplay.wdgen.SendConfigTest.shown;
import static eu.brivenex.unitouchposcustomerdisplay.wdgen.SendConfigTest.tillAt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.types.WDBooleen;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.ftp.FtpStandIn;
import standin.till.TillStandIn;
import standin.webservice.WebServiceStandIn;

/** getCurrentVersion: the web service and the FTP server, or the till, bring a newer APK to install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * A short fixed content, so the unpacked APK can be compared byte for byte.
     */
    private static final byte[] APK = "new app".getBytes(StandardCharsets.UTF_8);
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File ftpFolder;
    private FtpStandIn ftp;
    private WebServiceStandIn webService;
    private TillStandIn till;

    @Before
    public void start() throws IOException {
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
        // The nation is set after the launch, so it overrides the one the start chose from the
        // settings.
        WDAPIVM.nation(WDAPIVM.NATION_ANGLAIS);
        ftpFolder = tmp.newFolder("ftp");
    }

    @After
    public void stop() throws IOException {
        if (ftp != null) ftp.stop();
        if (webService != null) webService.stop();
        if (till != null) till.close();
    }

    private static void zip(File zip) throws IOException {
        // The zip lives in a subfolder that may not exist yet.
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("app-release.apk"));
            out.write(APK);
        }
    }

    private void startServers(String version) throws Exception {
        // The version in the zip name is what the servers offer: 1.2.0 is taken as newer, 1.0.0 as
        // up to date.
        zip(new File(ftpFolder, "BrivenexPosCustomerDisplay_2/UCD_Update_" + version + ".zip"));
        ftp = new FtpStandIn(ftpFolder, FtpStandIn.PORT);
        ftp.start();
        // Both servers share the folder, and the web service checks the password it is given here.
        webService = new WebServiceStandIn(ftpFolder, WebServiceStandIn.PORT, WebServiceStandIn.MOT_DE_PASSE);
        webService.start();
    }

    private static void assertInstalled() throws IOException {
        File apk = new File(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString(), "ProgUpdate/BrivenexPosCustomerDisplay.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // Only the APK is left in ProgUpdate after the install is started.
        assertEquals(1, apk.getParentFile().list().length);
        // getNextStartedActivity takes the intent the app started, and gives null when none was
        // started, as the last test checks.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void theAdminButtonDownloadsUnpacksAndInstallsANewerVersion() throws Exception {
        startServers("1.2.0");
        // The answer is set before the click because the question is asked while the click is
        // handled.
        WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.mWD_WIN_AdminSettings);
        answer("Do you want to update the program?", true);

        // performClick runs the button's click handling before it returns, so the install can be
        // checked right after.
        GWDPBrivenexPosCustomerDisplay.mWD_WIN_AdminSettings.mWD_BTN_Update.getVue().performClick();

        assertInstalled();
    }

    @Test
    public void answersWithoutAnUpdateAreReported() throws Exception {
        startServers("1.0.0");
        // With version 1.0.0 on the server there is nothing newer, so the call returns false and a
        // toast says so; no is answered to looking on the till.
        answer("check for an update on the POS?", false);
        assertFalse(GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion().getBoolean());
        assertTrue(ShadowToast.showedToast("Version up-to-date..."));

        // An error code in the result line: no version of that type on the server.
        new File(ftpFolder, "BrivenexPosCustomerDisplay_2/UCD_Update_1.0.0.zip").delete();
        // With the zip gone, the service's result line carries an error code and its text, and
        // both appear in the message.
        answer("check for an update on the POS?", false);
        assertFalse(GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion().getBoolean());
        assertTrue(shown(), shown().contains("Error receiving update information!\n999\tNo version"));

        // A SOAP fault: the service knows another password.
        webService.stop();
        // A password other than the app's makes the service reply with a SOAP fault, whose string
        // and code appear in the message.
        webService = new WebServiceStandIn(ftpFolder, WebServiceStandIn.PORT, "another password");
        webService.start();
        answer("check for an update on the POS?", false);
        assertFalse(GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion().getBoolean());
        assertTrue(shown(), shown().contains("GetVersion: Invalid password (code SOAP-ENV:Server)"));

        // An error code in the result: the service refuses the request.
        webService.stop();
        // webService is cleared so stop() doesn't stop it again, and its port is then used by a
        // server that always replies with error code 5.
        webService = null;
        HttpServer refusing = HttpServer.create(new InetSocketAddress(WebServiceStandIn.PORT), 0);
        refusing.createContext(WebServiceStandIn.CHEMIN, e -> {
            byte[] b = ("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><ns1:GetVersionResponse xmlns:ns1=\"urn:BrivenexSoapServer\">"
                    + "<GetVersionResult><ErrorCode>5</ErrorCode><ErrorDescription>Locked</ErrorDescription></GetVersionResult></ns1:GetVersionResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
            e.sendResponseHeaders(200, b.length);
            try (OutputStream out = e.getResponseBody()) {
                out.write(b);
            }
        });
        refusing.start();
        try {
            answer("check for an update on the POS?", false);
            assertFalse(GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion().getBoolean());
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            refusing.stop(0);
        }
        assertTrue(shown(), shown().contains("GetVersion: Locked (code 5)"));
    }

    @Test
    public void offlineModeAnswersForTheMinutesChosen() throws Exception {
        startServers("1.2.0");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Without an active network the app asks whether to work offline for 30 minutes, and yes
        // sets vWD_UseOfflineMode, with the call returning true.
        shadowOf(cm).setActiveNetworkInfo(null);
        answer("Wilt u offline werken (actief voor 30 minuten)?", true);
        assertTrue(GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion().getBoolean());
        assertTrue(GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode.getBoolean());

        // Within the 30 minutes nothing is asked, even with the network back.
        shadowOf(cm).setActiveNetworkInfo(network);
        // Within the 30 minutes the answer stays true without asking, even though the network is
        // back.
        assertTrue(GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion().getBoolean());

        // Later the web service is asked again.
        GWDPBrivenexPosCustomerDisplay.vWD_useOfflineMode_DT.setValeur(LocalDateTime.now().minusMinutes(31).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss00")));
        // The start time is set 31 minutes back, in the yyyyMMddHHmmss form with "00" appended, so
        // offline mode has run out; the web service is asked again and the newer version is
        // accepted.
        answer("Do you want to update the program?", true);
        assertTrue(GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion().getBoolean());
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode.getBoolean());
    }

    /** A till that offers version 1.2.0 with this update information. */
    private void startTill(String updateInfo) throws IOException {
        // The till folder holds the zip of 1.2.0 and UCD_UpdateInfo.conf, whose contents each test
        // passes in.
        File tillFolder = tmp.newFolder("till");
        zip(new File(tillFolder, "UCD_Update_1.2.0.zip"));
        Files.write(new File(tillFolder, "UCD_UpdateInfo.conf").toPath(), updateInfo.getBytes());
        till = new TillStandIn(tillFolder, 0);
        tillAt(till.getPort());
    }

    @Test
    public void withoutTheWebServiceTheTillBringsTheUpdate() throws Exception {
        // The version line carries a trailing " # latest", and the question still names 1.2.0, so
        // the text after the version is not part of it.
        startTill("[BrivenexDisplay]\nVersion=1.2.0 # latest\nVersionInformation=New[VR]screen\n");
        answer("check for an update on the POS?", true);
        answer("There is a new version available on the pos (version 1.2.0)", true);

        GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion();

        // This test starts no web service, so that call fails with a connection error before the
        // till is asked.
        assertTrue(shown(), shown().contains("GetVersion: Connection error!"));
        assertInstalled();
    }

    @Test
    public void anAutomaticUpdateFromTheTillFreesTheTillAndTheTimers() throws Exception {
        startTill("[BrivenexDisplay]\nVersion=1.2.0\n");

        // With both flags true nothing is asked, and the till's result begins with "200
        // Ok[#_NF_#]"; afterwards no end of program is pending and fWD_pOS_GetTime succeeds, so
        // the till and the timers are free again.
        String result = GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion(new WDBooleen(true), new WDBooleen(true)).getString();

        assertTrue(result, result.startsWith("200 Ok[#_NF_#]"));
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.getBoolean());
        assertTrue(GWDCPGlobalProcedures_SOCKET.fWD_pOS_GetTime().getBoolean());
    }

    @Test
    public void tillFailuresAreReported() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket closes when the try ends, so nothing listens on that port and the till
            // cannot be reached.
            tillAt(closed.getLocalPort());
        }
        answer("check for an update on the POS?", true);
        GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion();
        assertTrue(shown(), shown().contains("There was no connection to the POS"));

        // A till that ends its lines with CR LF, then one that announces 1000 bytes and sends 10.
        String[] replies = {"201 Ready\r\n[BrivenexDisplay]\r\nVersion=9.0\r\n//END\r\n", "201 Ready\n[BrivenexDisplay]\nVersion=9.0\n//END\n", "201\t1000\n0123456789"};
        // One thread serves the three replies in order, one per connection: it reads the request
        // up to its first LF, writes the reply, then reads until the app closes, so the app gets
        // the whole reply before the connection ends.
        try (ServerSocket fake = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                for (String reply : replies) {
                    try (Socket s = fake.accept(); InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
                        while (in.read() != '\n') continue;
                        out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                        while (in.read() >= 0) continue;
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            tillAt(fake.getLocalPort());
            answer("check for an update on the POS?", true);
            GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion();
            // The CR LF reply is reported as "[file had no end]", so "//END" followed by CR is not
            // taken as the end marker.
            assertTrue(shown(), shown().contains("[file had no end]"));

            answer("check for an update on the POS?", true);
            answer("There is a new version available on the pos (version 9.0)", true);
            GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion();
        }
        // The size line announced 1000 bytes but only 10 came, so the failure message quotes that
        // line and no install was started.
        assertTrue(shown(), shown().contains("Failed receiving the update file from POS!\n201\t1000"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
