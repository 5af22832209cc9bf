/*
 * Tests of fWD_sendConfig, which builds the configuration backup zip and uploads it to an FTP
 * server, or offers to send it to the till over its socket when the upload fails. Local FTP and
 * till servers receive into temporary folders, and the tests inspect those folders, the local
 * Backups folder and the dialogs shown. Questions the app asks are answered by a repeating
 * main-looper task posted before the call. Each test starts the welcome activity in English, and
 * stop shuts whichever server it started.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.types.WDBooleen;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import standin.ftp.FtpStandIn;
import standin.till.TillStandIn;

/** sendConfig: the backup goes to the log backup FTP server, or to the till when that fails. */
@RunWith(RobolectricTestRunner.class)
public class SendConfigTest {
    /**
     * Gives each test fresh ftp and till folders, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File ftpFolder, tillFolder;
    private FtpStandIn ftp;
    private TillStandIn till;

    @Before
    public void start() throws IOException {
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
        WDAPIVM.nation(WDAPIVM.NATION_ANGLAIS);
        ftpFolder = tmp.newFolder("ftp");
        tillFolder = tmp.newFolder("till");
    }

    @After
    public void stop() throws IOException {
        // Only some tests start a server, so the null ones are skipped.
        if (ftp != null) ftp.stop();
        if (till != null) till.close();
    }

    /** Answers the question holding the words as a user would: the click is posted before the call. */
    static void answer(String words, boolean yes) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                // Clicks only when the newest alert dialog is showing and its message holds the
                // words; otherwise the task re-posts itself every 20 ms, so it waits for the right
                // question and never answers another one.
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d.isShowing() && shadowOf(d).getMessage().toString().contains(words))
                    d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                else main.postDelayed(this, 20);
            }
        });
    }

    /** The messages of the dialogs shown so far. */
    static String shown() {
        StringBuilder b = new StringBuilder();
        // Collects the message of every alert dialog shown during the test, one per line.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog) b.append(shadowOf((AlertDialog) d).getMessage()).append('\n');
        return b.toString();
    }

    static List<String> entries(File zip) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            // Keeps only each entry's base name, so files stored in subfolders of the zip are
            // compared by name alone.
            return z.stream().map(e -> new File(e.getName()).getName()).collect(Collectors.toList());
        }
    }

    /** The zips left in the local backup folder. */
    private static int backups() {
        String[] f = new File(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString(), "Backups").list();
        // list returns null when the folder does not exist, which counts as zero zips.
        return f == null ? 0 : f.length;
    }

    /** Points the till's settings at this machine's port. */
    static void tillAt(int port) {
        GWDCPosSettingsStruct pos = GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class)
                .mWD_PosSettings.checkType(GWDCPosSettingsStruct.class);
        pos.mWD_PosSocket_IP.setValeur("localhost");
        pos.mWD_PosSocket_Port.setValeur(port);
    }

    private void startTill() throws IOException {
        // Port 0 is passed, and the port actually in use is read back for the settings.
        till = new TillStandIn(tillFolder, 0);
        tillAt(till.getPort());
    }

    @Test
    public void theAdminButtonUploadsTheBackupIntoTheBackupFolder() throws Exception {
        // The FTP server is started on its fixed port with ftpFolder as its root.
        ftp = new FtpStandIn(ftpFolder, FtpStandIn.PORT);
        ftp.start();
        WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.mWD_WIN_AdminSettings);
        // The question's text comes from the translated labels, so the answer matches whatever the
        // current language shows.
        answer(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("QST_SURE_SEND_CONFIG").getString(), true);

        GWDPBrivenexPosCustomerDisplay.mWD_WIN_AdminSettings.mWD_BTN_SendConfig.getVue().performClick();

        // The upload lands in LOG_USER/_UCD_LOG_BACKUP under the FTP root, and the local zip is
        // removed afterwards, leaving Backups empty.
        File[] sent = new File(ftpFolder, "LOG_USER/_UCD_LOG_BACKUP").listFiles();
        assertEquals(1, sent.length);
        assertTrue(sent[0].getName(), sent[0].getName().startsWith("UCD_Backup_"));
        assertTrue(entries(sent[0]).containsAll(List.of("STRUCT_Settings.xml", "STRUCT_License.xml", "_CONFIG_Info.txt")));
        assertEquals(0, backups());
        assertTrue(shown(), shown().contains("Log send..."));

        // Called directly, a second backup finds the folder there.
        assertTrue(GWDCPGlobalProcedures.fWD_sendConfig().getBoolean());
        assertEquals(2, new File(ftpFolder, "LOG_USER/_UCD_LOG_BACKUP").listFiles().length);
        // Each upload ends its FTP session.
        for (int i = 0; i < 100 && ftp.logins() > 0; i++) Thread.sleep(50);
        assertEquals(0, ftp.logins());
    }

    @Test
    public void withTheServerDownTheUserSendsTheZipToTheTill() throws Exception {
        startTill();
        answer("do you want to send the log to the POS?", true);

        // No FTP server was started, so the upload fails and sendConfig returns false even though
        // the till receives the zip.
        assertFalse(GWDCPGlobalProcedures.fWD_sendConfig().getBoolean());

        File[] got = tillFolder.listFiles();
        assertEquals(1, got.length);
        assertFalse(got[0].getName(), got[0].getName().contains(" "));
        assertTrue(entries(got[0]).containsAll(List.of("STRUCT_Settings.xml", "_CONFIG_Info.txt")));
        assertTrue(shown(), shown().contains("Error connecting to log backup server!"));
        assertTrue(shown(), shown().contains("Configuration/log has been put on the POS!"));
        assertEquals(0, backups());
    }

    @Test
    public void aDeclinedQuestionSendsNothingNoQuestionSendsAtOnceAndNoTillIsReported() throws Exception {
        startTill();
        answer("do you want to send the log to the POS?", false);
        assertFalse(GWDCPGlobalProcedures.fWD_sendConfig().getBoolean());
        assertEquals(0, tillFolder.listFiles().length);
        assertEquals(0, backups());

        // Without the question nobody answers, and the zip goes to the till.
        assertFalse(GWDCPGlobalProcedures.fWD_sendConfig(new WDBooleen(false), new WDBooleen(true)).getBoolean());
        assertEquals(1, tillFolder.listFiles().length);

        till.close();
        // With the till closed, the send fails, the user is told, and the _NO_CONNECTION_ entry of
        // the failed-dates map gets a value.
        assertFalse(GWDCPGlobalProcedures.fWD_sendConfig(new WDBooleen(false), new WDBooleen(true)).getBoolean());
        assertTrue(shown(), shown().contains("There was no connection to the POS"));
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("_NO_CONNECTION_").getString().isEmpty());
        assertEquals(0, backups());
    }

    @Test
    public void aFailedBackupSendsNothing() throws Exception {
        ftp = new FtpStandIn(ftpFolder, FtpStandIn.PORT);
        ftp.start();
        // A file where the backup folder should be: the archive cannot be made.
        File backupFolder = new File(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString(), "Backups");
        // A plain file named Backups takes the place where the zip would be created, so sendConfig
        // returns false; the file is deleted before the next step.
        assertTrue(backupFolder.createNewFile());
        assertFalse(GWDCPGlobalProcedures.fWD_sendConfig(new WDBooleen(false), new WDBooleen(true)).getBoolean());
        assertTrue(backupFolder.delete());

        // A database file that cannot be read makes the backup fail, even when a later one is added.
        File database = new File(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString(), "Database");
        database.mkdirs();
        // A link to /proc/self/mem cannot be read like a normal file, so zipping the database
        // fails; zz_readable.txt is a readable file beside it.
        Files.createSymbolicLink(new File(database, "unreadable.txt").toPath(), Paths.get("/proc/self/mem"));
        Files.write(new File(database, "zz_readable.txt").toPath(), new byte[] {1});

        assertFalse(GWDCPGlobalProcedures.fWD_sendConfig(new WDBooleen(false), new WDBooleen(true)).getBoolean());

        // Neither failed attempt left anything on the FTP server.
        assertEquals(Collections.emptyList(), List.of(ftpFolder.list()));
    }
}
