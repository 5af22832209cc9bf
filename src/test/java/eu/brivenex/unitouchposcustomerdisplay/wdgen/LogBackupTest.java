/*
 * Robolectric tests of three things, each on a freshly started welcome activity: the daily log
 * file, the clean-up done by the one-minute TIMER_VariousActions_MAIN timer, and createDataBackup.
 * Helpers build text values, name a given day's log file in the project's log folder, read a
 * file's last line and fetch the typed settings. The zip helpers list archive entries and read
 * their text. Tests change shared project globals such as the log folder, the last clean-up time
 * and the settings, so the order of steps inside each test matters.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The daily log, its clean-up by TIMER_VariousActions_MAIN and the configuration backup, on the started app. */
@RunWith(RobolectricTestRunner.class)
public class LogBackupTest {
    @Before
    public void start() {
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
    }

    private static WDObjet s(String v) {
        return new WDChaineA(v);
    }

    /**
     * Today minus daysAgo as yyyy-MM-dd, the form that log file names start with; for example,
     * daysAgo 14 gives the date two weeks back.
     */
    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    private static File logFile(int daysAgo) {
        return new File(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString() + day(daysAgo) + "_LOG_UCD.txt");
    }

    /**
     * Throws IndexOutOfBoundsException on an empty file, so a log line that was never written
     * fails the test.
     */
    private static String lastLine(File f) throws IOException {
        List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
        return lines.get(lines.size() - 1);
    }

    private static GWDCSettingsStruct settings() {
        return GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class);
    }

    @Test
    public void writeLogAppendsOneLineToTodaysFile() throws IOException {
        // The expected line is the date as dd-MM-yyyy, the time, then the code 100 followed by
        // three spaces, a colon and two spaces before the bracketed identifier and the message.
        String date = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

        GWDCPGlobalProcedures.fWD_writeLog(s("Started"), new WDEntier4(100), s("ID"));
        String line = lastLine(logFile(0));
        assertTrue(line, line.matches(date + " \\d\\d:\\d\\d:\\d\\d => 100   :  \\[ID\\] Started"));

        // With FullDebug the time carries the hundredths; addDebugText hands code and identifier on.
        settings().mWD_FullDebug.setValeur(true);
        // The three booleans are passed as true, false, false; the code 555 and the identifier DBG
        // must reach the line unchanged.
        GWDCPGlobalProcedures.fWD_addDebugText(s("Via debug"), new WDBooleen(true), new WDBooleen(false),
                new WDBooleen(false), new WDEntier4(555), s("DBG"));
        line = lastLine(logFile(0));
        assertTrue(line, line.matches(date + " \\d\\d:\\d\\d:\\d\\d\\.\\d\\d => 555   :  \\[DBG\\] Via debug"));
    }

    @Test
    public void aLogFileThatCannotBeOpenedDropsTheLine() throws IOException {
        File notAFolder = new File(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString(), "plain_file");
        assertTrue(notAFolder.createNewFile());
        String logDir = GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString();
        // Pointing the folder at a plain file plus a slash puts a non-folder in the log path, so
        // today's file cannot be opened.
        GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.setValeur(notAFolder.getPath() + "/");

        GWDCPGlobalProcedures.fWD_writeLog(s("Lost"), new WDEntier4(100), s("ID"));
        // The failure is left in the error info, naming the path, and nothing is written into the
        // plain file itself.
        assertTrue(WDAPIVM.erreurInfo().getString(), WDAPIVM.erreurInfo().getString().contains("plain_file"));
        assertEquals(0, Files.size(notAFolder.toPath()));

        // The next line, with the folder back, is written as usual.
        GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.setValeur(logDir);
        GWDCPGlobalProcedures.fWD_writeLog(s("Back"), new WDEntier4(100), s("ID"));
        assertTrue(lastLine(logFile(0)).endsWith("[ID] Back"));
        // The dropped line is not kept for later: no line of today's log mentions Lost.
        for (String l : Files.readAllLines(logFile(0).toPath())) assertFalse(l.contains("Lost"));
    }

    @Test
    public void timerCleansLogFilesOlderThan14DaysOnceADay() throws IOException {
        // 10 recent files (today's is written by the clean-up itself; 14 days old still counts as
        // recent) and 10 older ones: the 4 newest old files stay, so that 14 files remain.
        int[] recent = {1, 2, 3, 4, 5, 6, 7, 8, 14};
        for (int d : recent) assertTrue(logFile(d).createNewFile());
        for (int d = 15; d <= 24; d++) assertTrue(logFile(d).createNewFile());
        // A fresh WDDateHeure clears the last clean-up stamp, so the timer treats today's clean-up
        // as not yet done.
        GWDPBrivenexPosCustomerDisplay.vWD_CleanLog_LastDateTime = new WDDateHeure();

        // The project's start runs TIMER_VariousActions_MAIN as a timer every minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        for (int d : recent) assertTrue(day(d), logFile(d).exists());
        for (int d = 15; d <= 18; d++) assertTrue(day(d), logFile(d).exists());
        for (int d = 19; d <= 24; d++) assertFalse(day(d), logFile(d).exists());
        // Counts every log file left in the folder, today's included, to prove the total of 14.
        File[] left = new File(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString()).listFiles((f, n) -> n.endsWith("_LOG_UCD.txt"));
        assertEquals(14, left.length);
        String log = new String(Files.readAllBytes(logFile(0).toPath()), StandardCharsets.UTF_8);
        // The clean-up reports itself in today's log with code 100 and its own name as the
        // identifier.
        assertTrue(log, log.contains(" => 100   :  [TIMER_VariousActions_MAIN] "));
        assertTrue(log, log.contains("Keeping 4 old files to get a total of 14 files"));

        // Once a calendar day: a later run the same day leaves a new old file alone.
        assertTrue(logFile(40).createNewFile());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The timer runs twice more on the same day, once through the looper and once directly;
        // the day-40 file survives both because the clean-up already ran today.
        GWDCPGlobalProcedures.fWD_tIMER_VariousActions_MAIN();
        assertTrue(logFile(40).exists());

        // Once the end of the program is requested the timer does nothing, even on a new day.
        GWDPBrivenexPosCustomerDisplay.vWD_CleanLog_LastDateTime = new WDDateHeure();
        GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.setValeur(true);
        // The stamp is cleared again, so only the end-program flag explains why the day-40 file is
        // kept.
        GWDCPGlobalProcedures.fWD_tIMER_VariousActions_MAIN();
        assertTrue(logFile(40).exists());
    }

    /**
     * Lists every entry name as stored, with its path inside the archive.
     */
    private static List<String> entries(String zipPath) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) names.add(e.getName());
        }
        return names;
    }

    /**
     * Returns the UTF-8 text of the first entry whose name ends with the suffix; when none
     * matches, it fails with the full list of names.
     */
    private static String entryText(String zipPath, String suffix) throws IOException {
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (e.getName().endsWith(suffix)) return new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new AssertionError("No entry " + suffix + " in " + entries(zipPath));
    }

    private static boolean hasEntryEnding(List<String> names, String suffix) {
        for (String n : names) if (n.endsWith(suffix)) return true;
        return false;
    }

    @Test
    public void createDataBackupZipsTheConfigurationWithOrWithoutTheDatabase() throws IOException {
        String data = GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString();
        // Config id 3 and the license's file-name form, with its two spaces, must show up in the
        // zip name; the LoadSettings failed date must reach ARRAY_SocketFailedDates.xml.
        settings().mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_Display_Config_ID.setValeur(3);
        GWDCLicenseStruct license = GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class);
        license.mWD_LicenseName.setValeur("Shop & One");
        license.mWD_LicenseName_FOR_FILENAME.setValeur("Shop  One");
        GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").setValeur("20240101");
        new File(data, "Database").mkdirs();
        // extra.txt and the .fic file show which database files are taken: extra.txt always, the
        // .fic file only when the database is requested.
        Files.write(new File(data, "Database/extra.txt").toPath(), "x".getBytes());
        Files.write(new File(data, "Database/ucd_test.fic").toPath(), "db".getBytes());
        Files.write(new File(GWDPBrivenexPosCustomerDisplay.vWD_TempDir.getString(), "UCD_3.UCDF").toPath(), "cfg".getBytes());
        GWDCPGlobalProcedures.fWD_writeLog(s("Before backup"));

        String zip = GWDCPGlobalProcedures.fWD_createDataBackup(s("UCD_Backup"), new WDBooleen(false)).getString();
        File zipFile = new File(zip);
        assertEquals(new File(data, "Backups"), zipFile.getParentFile());
        // The name is 16 digits of date and time, two underscores, the license's file-name form
        // with its double space collapsed to one, and the config id in brackets.
        assertTrue(zipFile.getName(), zipFile.getName().matches("UCD_Backup_\\d{16}__Shop One \\[3\\]\\.zip"));
        List<String> names = entries(zip);
        assertTrue(names.toString(), hasEntryEnding(names, "Database/extra.txt"));
        assertFalse(names.toString(), hasEntryEnding(names, ".fic"));
        // Today's log, written just before the backup, is stored under Log/, and the UCDF file
        // from the temp folder sits at the archive's root.
        assertTrue(names.toString(), names.contains("Log/" + day(0) + "_LOG_UCD.txt"));
        assertTrue(names.toString(), names.contains("UCD_3.UCDF"));
        for (String f : new String[]{"STRUCT_Settings.xml", "ARRAY_SocketFailedDates.xml", "STRUCT_License.xml", "_CONFIG_Info.txt"}) {
            assertTrue(f + " in " + names, hasEntryEnding(names, "/" + f));
        }
        // The licence's XML carries the file-name form of the name in place of the name.
        assertTrue(entryText(zip, "STRUCT_License.xml").contains("<LicenseName>Shop  One</LicenseName>"));
        assertTrue(entryText(zip, "STRUCT_Settings.xml").contains("<Display_Config_ID>3</Display_Config_ID>"));
        assertTrue(entryText(zip, "ARRAY_SocketFailedDates.xml").contains("key=\"LoadSettings\""));
        assertFalse(entryText(zip, "_CONFIG_Info.txt").isEmpty());
        // The licence keeps its own name; the info text's file is gone from the exe folder.
        assertEquals("Shop & One", license.mWD_LicenseName.getString());
        assertFalse(new File(GWDPBrivenexPosCustomerDisplay.vWD_ExeDir.getString(), "_CONFIG_Info.txt").exists());

        // Asked with the database, its files come along; another name carries only date and time.
        zip = GWDCPGlobalProcedures.fWD_createDataBackup(s("Full"), new WDBooleen(true)).getString();
        assertTrue(zip, new File(zip).getName().matches("Full_\\d{16}\\.zip"));
        names = entries(zip);
        assertTrue(names.toString(), hasEntryEnding(names, "Database/ucd_test.fic"));
        assertTrue(names.toString(), hasEntryEnding(names, "Database/extra.txt"));
    }
}
