/*
 * Exercises the settings store behind fWD_settingGet and fWD_settingSet on an app started through
 * the welcome activity. The tests check which IDs records get, how a locked file and an older
 * table layout are handled, and how the database is deleted after a question is answered. They
 * also cover the licence procedures that read and write the License.* settings. Each test launches
 * the activity anew in @Before, so the project's start has made the UCD_Settings file before any
 * helper touches it. idOf and maxID read IDs back directly, so the tests can compare them with
 * what the procedures hand out.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static eu.brivenex.unitouchposcustomerdisplay.wdgen.SendConfigTest.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

/** The settings file ucd_settings, the databases and the licence, on the started app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void start() {
        // setup() drives the activity through create, start and resume, which runs the project's
        // start; without it the data location and the settings file that the helpers use would not
        // exist.
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
    }

    private static WDObjet s(String v) {
        return new WDChaineA(v);
    }

    private static String get(String name) {
        // An unknown name reads as an empty string, not as an error, and the tests rely on that to
        // show a record is absent.
        return GWDCPGlobalProcedures.fWD_settingGet(s(name)).getString();
    }

    private static boolean set(String name, String value) {
        // A false result comes with its reason in WDAPIHF.hErreurInfo(), as
        // aWriteThatFailsIsReportedFalse shows.
        return GWDCPGlobalProcedures.fWD_settingSet(s(name), s(value)).getBoolean();
    }

    private static File databaseFile() {
        // No separator is added between the data location and "Database/", so this path is right
        // only when that location string ends in one.
        return new File(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString() + "Database/UCD_Settings.fic");
    }

    /** The ID of the setting's record, read with the file functions. */
    private static long idOf(String name) {
        // The search must succeed or the assertion stops the test; on success the found record is
        // the current one of that file, which is why the next line reads the ID item from the same
        // file object.
        assertTrue(WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("ucd_settings"),
                WDAPIHF.getRubriqueSansCasseNiAccent("settingname"), s(name), 524288L).getBoolean());
        return WDAPIHF.getFichierSansCasseNiAccent("ucd_settings").getRubriqueSansCasseNiAccent("id__ucd_settingsid").getLong();
    }

    private static long maxID() {
        // maxID counts only stored records: after one modification it still gives max + 2, so
        // neither fWD_newID nor a modification changes it.
        return GWDCPGlobalProcedures.fWD_findMaxID(s("UCD_Settings"), new WDEntier4(-1), s("ID__UCD_SettingsID")).getLong();
    }

    @Test
    public void settingsAreAddedWithTheNextIdAndModifiedInPlace() {
        // max is taken before any add, so the IDs below are checked against whatever records
        // earlier runs left in the file.
        assertEquals("", get("Test.Unknown"));
        long max = maxID();

        assertTrue(set("Test.A", "one"));
        assertTrue(set("Test.B", "two"));
        // Adds take consecutive IDs: with max = 10, Test.A gets 11 and Test.B 12, and fWD_newID
        // then offers 13 without storing anything.
        assertEquals(max + 1, idOf("Test.A"));
        assertEquals(max + 2, idOf("Test.B"));
        assertEquals(max + 3, GWDCPGlobalProcedures.fWD_newID(s("UCD_Settings")).getLong());

        // An existing name keeps its record and its ID.
        assertTrue(set("Test.A", "three"));
        assertEquals("three", get("Test.A"));
        assertEquals("two", get("Test.B"));
        assertEquals(max + 1, idOf("Test.A"));
        assertEquals(max + 2, maxID());
        // An empty hErreurInfo shows that none of the calls above left an error behind.
        assertEquals("", WDAPIHF.hErreurInfo().getString());

        // A lookup that fails gives its error value, not an ID.
        assertEquals(-98, GWDCPGlobalProcedures.fWD_newID(s("No_Such_File")).getLong());
    }

    @Test
    public void aWriteThatFailsIsReportedFalse() {
        // Another connection holds the write lock of the file: the add fails and tells why.
        SQLiteDatabase other = SQLiteDatabase.openDatabase(databaseFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Ending the transaction and closing in finally release the other connection's hold even
        // when an assertion fails, so the retry below and later tests can write.
        other.beginTransactionNonExclusive();
        try {
            assertFalse(set("Test.Locked", "x"));
            // The error text is also the assertion message, so a failing run shows what was
            // reported.
            assertTrue(WDAPIHF.hErreurInfo().getString(), WDAPIHF.hErreurInfo().getString().contains("locked"));
        } finally {
            other.endTransaction();
            other.close();
        }
        // The failed add stored nothing, and once the lock is gone the same add succeeds.
        assertEquals("", get("Test.Locked"));
        assertTrue(set("Test.Locked", "x"));
        assertEquals("x", get("Test.Locked"));
    }

    @Test
    public void theStartMakesTheDatabaseAndCheckStructuresAddsNewItems() {
        assertTrue(databaseFile().isFile());
        // A file of an older structure, without SettingValue, keeps its records and gets the item.
        WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("ucd_settings"));
        // The file is closed through hFerme first so the app holds no handle on it when it is
        // deleted and rebuilt with plain SQLite as one table of ID and name, holding one row with
        // ID 7.
        assertTrue(databaseFile().delete());
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(databaseFile(), null);
        old.execSQL("CREATE TABLE UCD_Settings (ID__UCD_SettingsID INTEGER, SettingName TEXT)");
        old.execSQL("INSERT INTO UCD_Settings VALUES (7, 'Old')");
        old.close();

        GWDCPGlobalProcedures.fWD_checkStructures(GWDPBrivenexPosCustomerDisplay.vWD_DbFileNames);
        // After fWD_checkStructures the old row reads as empty, takes a value in place and keeps
        // ID 7; the next ID is 8, so numbering continues from the kept row.
        assertEquals("", get("Old"));
        assertTrue(set("Old", "kept"));
        assertEquals("kept", get("Old"));
        assertEquals(7, idOf("Old"));
        assertEquals(8, GWDCPGlobalProcedures.fWD_newID(s("UCD_Settings")).getLong());
    }

    @Test
    public void deleteDatabaseAsksAndRemovesTheFile() {
        assertTrue(set("Test.A", "one"));

        // With the question answered no, fWD_deleteDatabase returns false, and the file and its
        // record stay.
        answer("Settings database", false);
        assertFalse(GWDCPGlobalProcedures.fWD_deleteDatabase(s("UCD_Settings")).getBoolean());
        assertTrue(databaseFile().isFile());
        assertEquals("one", get("Test.A"));

        answer("Settings database", true);
        assertTrue(GWDCPGlobalProcedures.fWD_deleteDatabase(s("UCD_Settings")).getBoolean());
        assertFalse(databaseFile().exists());
        // The next access makes the file anew, empty.
        assertEquals("", get("Test.A"));
        assertTrue(databaseFile().isFile());
    }

    @Test
    public void checkLicenseRefusesAWrongCode() {
        // checkType gives the global licence as GWDCLicenseStruct; at start it is inactive because
        // no valid licence is stored.
        GWDCLicenseStruct license = GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class);
        assertFalse(license.mWD_LicenseActive.getBoolean());

        WDObjet given = GWDCPGlobalProcedures.fWD_checkLicense(s("Shop"), s("ABCDEF"), s("20260101"), s("20310101"));
        // A code that does not match the other three values gives "0" as text.
        assertEquals("0", given.getString());

        // Given none, it reads the four stored License.* settings.
        assertTrue(set("License.LicenseName", "Shop"));
        assertTrue(set("License.LicenseCode", "ABCDEF"));
        assertTrue(set("License.LicenseFromDate", "20260101"));
        assertTrue(set("License.LicenseTillDate", "20310101"));
        // Called with no arguments, it takes the four values from the settings just stored; the
        // same wrong code again gives "0", and the licence name becomes "<onbekend>" instead of
        // "Shop".
        assertEquals("0", GWDCPGlobalProcedures.fWD_checkLicense().getString());
        assertEquals("<onbekend>", license.mWD_LicenseName.getString());
    }

    @Test
    public void saveLicenseWritesOnlyTheChangedSettings() throws Exception {
        assertTrue(set("License.LicenseName", "Shop"));
        // nameId is read before saving, so the test can show that an unchanged value keeps its
        // record.
        long nameId = idOf("License.LicenseName");

        assertTrue(GWDCPGlobalProcedures.fWD_saveLicense(s("Shop"), s("ABC123"), s("20260101"), s("20310101")).getBoolean());
        assertEquals("Shop", get("License.LicenseName"));
        assertEquals(nameId, idOf("License.LicenseName"));
        assertEquals("ABC123", get("License.LicenseCode"));
        assertEquals("20260101", get("License.LicenseFromDate"));
        assertEquals("20310101", get("License.LicenseTillDate"));

        // The log file name is the log folder, today's LocalDate in its ISO yyyy-MM-dd text and
        // "_LOG_UCD.txt", appended without a separator.
        String log = new String(Files.readAllBytes(new File(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString()
                + LocalDate.now() + "_LOG_UCD.txt").toPath()), StandardCharsets.UTF_8);
        // The log tells unchanged settings from changed ones, and gives an empty old value for a
        // setting that did not exist.
        assertTrue(log, log.contains("No need to change setting License.LicenseName, value 'Shop' is the same..."));
        assertTrue(log, log.contains("Setting License.LicenseCode changed from '' to 'ABC123'"));
    }
}
