/*
 * Tests the link between the app and a till served by TillStandIn on the loopback address. Covered
 * are loading settings, labels and the time offset at INIT, retries when no till answers, the
 * command port that takes receipt text and scale values, and the outcomes fWD_posSocketCommands
 * reports. startApp stores the till address, display id and a free command port as settings and
 * loads them before INIT runs on the main looper. Tests then move simulated time forward with
 * idle, while the command port is probed with real sockets and real waits. stop closes the till
 * and ends the timer procedure behind the command port, so the next test can start its own.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.till.TillStandIn;

/** The link with the till: settings, time, commands and the command port, with the till stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TillLinkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TillStandIn till;
    private int commandPort;

    @After
    public void stop() throws IOException {
        if (till != null) till.close();
        // The timer is ended by its procedure name so it does not keep running into the next test.
        WDProcExecutorTimer.getInstance().finProcedure("GlobalProcedures_SOCKET.TCP_SERVER_CommandPort");
    }

    private static WDObjet s(String v) {
        return new WDChaineA(v);
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system pick a free port; the socket closes at once so the app or a test
        // can use that number.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static GWDCPosSettingsStruct pos() {
        // Both checkType calls cast: the global settings to GWDCSettingsStruct, then its
        // PosSettings member to GWDCPosSettingsStruct.
        return GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class);
    }

    /**
     * Starts the app; the admin's settings (the till on the loopback address, the display id, the
     * command port) are stored and read as the app reads them, before INIT runs. With licence,
     * the app begins behind the licence check.
     */
    private void startApp(int tillPort, String displayId, boolean licence) throws IOException {
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
        commandPort = freePort();
        GWDCPGlobalProcedures.fWD_settingSet(s("PosSocket_IP"), s("127.0.0.1"));
        GWDCPGlobalProcedures.fWD_settingSet(s("PosSocket_Port"), s(String.valueOf(tillPort)));
        GWDCPGlobalProcedures.fWD_settingSet(s("Display_Config_ID"), s(displayId));
        GWDCPGlobalProcedures.fWD_settingSet(s("CommandPort_Port"), s(String.valueOf(commandPort)));
        // Storing the settings alone would not change what the app uses; this call reads them into
        // the global structures that INIT works from.
        GWDCPGlobalProcedures_SOCKET.fWD_loadDefaultSettings();
        // The licence flag is set directly because a stored code would be refused by
        // fWD_checkLicense, as SettingsTest shows.
        GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.setValeur(licence);
    }

    private TillStandIn startTill(long clockOffset) throws IOException {
        File tillFolder = folder.newFolder("till");
        // The file is named after display id 7, which every test passes to startApp, and its
        // sections match what the first test checks: [Settings], [PosSettings], [Labels] in two
        // languages, and [Translations].
        Files.write(new File(tillFolder, "UCD_7.UCDF").toPath(), ("[Settings]\nDontShowDeleted=1\n[PosSettings]\nVersionNumber=4.2\n"
                + "PosSocket_TimeOut=3000\nSplitTables=1\n[Labels]\nNL.Translate_SeqNr=Bonnummer\nEN.Translate_SeqNr=Receipt number\n"
                + "[Translations]\nWelcome=Welkom\n").getBytes(StandardCharsets.ISO_8859_1));
        till = new TillStandIn(tillFolder, 0);
        // The till's clock runs this many seconds apart from the app's, and the first test reads
        // 3600 back as the app's offset.
        till.setClockOffsetSeconds(clockOffset);
        return till;
    }

    private static boolean listens(int port) {
        // A connect that succeeds means something listens on the port; the socket is closed at
        // once.
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Waits (real time) until the command port listens or not. */
    private void waitCommandPort(boolean listening) throws InterruptedException {
        // At most 100 tries 50 ms apart, about five seconds, because the command port opens and
        // closes in real time, which idling the looper does not advance.
        for (int i = 0; i < 100 && listens(commandPort) != listening; i++) Thread.sleep(50);
        assertEquals(listening, listens(commandPort));
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's simulated clock forward and runs the tasks and timers
        // due in that span, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static WDObjet commands(String... elements) {
        WDTableauSimple c = new WDTableauSimple(1, new int[]{0}, 0, 19);
        // Commands are appended in the order given, which is the order they are sent in.
        for (String e : elements) c.ajoute(s(e));
        return c;
    }

    private static WDObjet run(WDObjet commands, boolean close) {
        // The last argument decides whether the connection closes after the commands; BINDATAGET
        // below passes false to keep it open.
        return GWDCPGlobalProcedures_SOCKET.fWD_posSocketCommands(commands, new WDBooleen(false), new WDBooleen(close));
    }

    private static String status(WDObjet result) {
        // The element at -1 holds the status; split takes a regex, so the brackets are escaped,
        // and only the text before the first "[#_NF_#]" is kept, such as "true" or
        // "_NO_CONNECTION_".
        return result.get(-1).getString().split("\\[#_NF_#\\]")[0];
    }

    @Test
    public void initLoadsTheSettingsAndTheTimeFromTheTillThenTheScreenShowsWhatItSends() throws Exception {
        // With the till 3600 seconds ahead, one simulated second lets INIT load the settings, the
        // labels and the time.
        startApp(startTill(3600).getPort(), "7", true);
        idle(1000);

        GWDCSettingsStruct settings = GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class);
        assertEquals("4.2", pos().mWD_VersionNumber.getString());
        assertEquals(3000, pos().mWD_PosSocket_TimeOut.getInt());
        assertTrue(pos().mWD_SplitTables.getBoolean());
        assertTrue(settings.mWD_DontShowDeleted.getBoolean());
        assertEquals("Welkom", settings.mWD_Translations.get("Welcome").getString());
        // The till's label in the display's language is the translated label now.
        assertEquals("Bonnummer", GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("Translate_SeqNr").getString());
        assertTrue(new File(GWDPBrivenexPosCustomerDisplay.vWD_TempDir.getString() + "UCD_7.UCDF").isFile());
        assertEquals("", GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").getString());
        // A tolerance of 5 seconds allows for the time taken by the real connection.
        assertEquals(3600, pos().mWD_DateTime_OFFSET_Seconds.getInt(), 5);
        // No retries means the first load of the configuration file succeeded.
        assertEquals(0, GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile.getInt());

        // Win_Type0 opened, with the till's label; what the till sends comes onto it.
        GWDFWin_Type0 screen = GWDPBrivenexPosCustomerDisplay.mWD_Win_Type0;
        // Win_Type0 opens only after the settings arrived, and its label shows the till's text.
        assertTrue(screen.isOuverte());
        assertEquals("Bonnummer", screen.mWD_STC_SeqNr.getString());
        // Sending is only tried once the port really listens; an earlier send would fail to
        // connect.
        waitCommandPort(true);
        assertEquals("201 Ready", TillStandIn.sendReceiptText("127.0.0.1", commandPort, "2x Coffee   5.00"));
        assertEquals("201 Ready", TillStandIn.sendScaleValue("127.0.0.1", commandPort, "0.250 kg"));
        // The replies come back before the screen changes; half a simulated second lets the main
        // looper put the data onto the controls.
        idle(500);
        assertEquals("2x Coffee   5.00", screen.mWD_LIST_Receipt.get(1).getString());
        assertEquals("0.250 kg", screen.mWD_STC_Scale.getString());
    }

    @Test
    public void withoutTheTillTheFailureIsKeptAndRetried() throws Exception {
        // freePort() gives a port where nothing listens, so every load fails, and 20 simulated
        // seconds leave room for at least two tries.
        startApp(freePort(), "7", true);
        idle(20000);

        // Each try counts; the header of the last one told its number.
        int retries = GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile.getInt();
        assertTrue(retries >= 2);
        // The header lags the counter by one: with 3 retries it ends in " -> 2".
        assertTrue(GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.getString().endsWith(" -> " + (retries - 1)));
        assertNotEquals("", GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").getString());
        assertTrue(GWDPBrivenexPosCustomerDisplay.vWD_NbOfDaemonSocketCommands_FAIL.getInt() >= 2);
    }

    @Test
    public void aRepeatedScaleValueIsQueuedOnce() throws Exception {
        // Without a licence and without a till, only the command port is used.
        startApp(freePort(), "7", false);
        waitCommandPort(true);

        TillStandIn.sendScaleValue("127.0.0.1", commandPort, "0.250 kg");
        TillStandIn.sendScaleValue("127.0.0.1", commandPort, "0.250 kg");
        TillStandIn.sendScaleValue("127.0.0.1", commandPort, "0.300 kg");
        idle(100);

        // The repeated 0.250 kg is not queued a second time; the queue holds the values separated
        // by CR LF.
        assertEquals("0.250 kg\r\n0.300 kg", GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2.getString());
    }

    @Test
    public void endProgramNeatEndsTheCommandPort() throws Exception {
        startApp(freePort(), "7", false);
        waitCommandPort(true);

        // fWD_endProgram_NEAT closes the command port, and the wait passes once connecting is
        // refused.
        GWDCPGlobalProcedures.fWD_endProgram_NEAT();
        waitCommandPort(false);
    }

    @Test
    public void commandsReportEachOutcome() throws Exception {
        int tillPort = startTill(0).getPort();
        startApp(tillPort, "7", false);
        // The text after "[#_NF_#]" gives the expected answers for the command, separated by
        // "[#_NF2_#]": the ready reply and the file-not-found reply with the end marker, each
        // followed by a number.
        String dataGet = "[#_NF_#]201 Ready[#_NF2_#]2[#_NF2_#]410 File not found,//END[#_NF2_#]2[#_NF2_#]";

        WDObjet result = run(commands("DATAGET UCD_7.UCDF" + dataGet), true);
        assertEquals("true", status(result));
        // Element 1 holds the file body, from its first section header to the "//END" line.
        assertTrue(result.get(1).getString().startsWith("[Settings]\n") && result.get(1).getString().endsWith("//END\n"));

        // A missing configuration aborts the search.
        assertEquals("_ABORT_SEARCH_FOUND_", status(run(commands("DATAGET UCD_99.UCDF" + dataGet), true)));
        // With display id 99, fWD_loadSettings asks for a file the till doesn't have, returns
        // false and records a failure time under LoadSettings.
        pos().mWD_Display_Config_ID.setValeur(99);
        assertFalse(GWDCPGlobalProcedures_SOCKET.fWD_loadSettings(new WDBooleen(true), new WDBooleen(false)).getBoolean());
        assertNotEquals("", GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").getString());
        // A reply other than the one expected: the till's daemon is not ready.
        WDObjet wrong = run(commands("HELLO[#_NF_#]201 Ready[#_NF2_#]2[#_NF2_#]"), true);
        // The till's actual reply is kept at element -100 so the caller can see what came back.
        assertEquals("_DEAMON_NOT_READY_", status(wrong));
        assertEquals("400 Unknown command", wrong.get(-100).getString());

        // A file put on the till; asked for again on a socket that stays open, the till answers its size.
        byte[] zip = {'P', 'K', 3, 4, 0, (byte) 0xFF, 10, 13, 'x'};
        // ISO-8859-1 maps each byte to one char and back, so the data survives being sent as a
        // string and is compared byte for byte after the put.
        String data = new String(zip, StandardCharsets.ISO_8859_1);
        // The announced length is the byte count, and the put is split into two elements: the
        // header with its expected reply, then the data with its own.
        assertEquals("true", status(run(commands("BINDATAPUT UCDBackup.zip " + zip.length + "\n[#_NF_#]201 Ready \n[#_NF2_#]2",
                data + "[#_NF_#]201 Ready \n[#_NF2_#]2"), true)));
        assertArrayEquals(zip, Files.readAllBytes(new File(folder.getRoot(), "till/UCDBackup.zip").toPath()));
        // With no expected answer given and the socket kept open, the till's first reply line is
        // returned: the ready code, a tab and the file size.
        WDObjet binDataGet = run(commands("BINDATAGET UCDBackup.zip\n[#_NF_#][#_NF2_#]-1"), false);
        assertEquals("201\t" + zip.length, binDataGet.get(-100).getString());

        // No till: no connection.
        till.close();
        // After the till is closed the same DATAGET cannot connect.
        assertEquals("_NO_CONNECTION_", status(run(commands("DATAGET UCD_7.UCDF" + dataGet), true)));
        // The counter covers this test's failed exchanges, so adding or removing a failing step
        // above changes the expected count.
        assertEquals(4, GWDPBrivenexPosCustomerDisplay.vWD_NbOfDaemonSocketCommands_FAIL.getInt());
    }
}
