/*
 * Robolectric tests that start the welcome activity and then call small global procedures
 * directly: version comparison, INI value clean-up, time stamps, bit tests, hex output of hashes,
 * translated labels and uptime. Several tests change process-wide state such as the nation, the
 * settings and the start time, so each one sets what it reads just before the call.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** The small procedures of GWDCPGlobalProcedures, on the started app. */
@RunWith(RobolectricTestRunner.class)
public class ProceduresTest {
    @Before
    public void start() {
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
    }

    private static WDObjet s(String v) {
        return new WDChaineA(v);
    }

    @Test
    public void compareVersionsAgainstTheAppsOwnVersion() {
        // The app is 1.0.0 (its manifest); missing parts count as 0.
        assertTrue(GWDCPGlobalProcedures.fWD_compareVersions(s("1.0.1")).getBoolean());
        assertFalse(GWDCPGlobalProcedures.fWD_compareVersions(s("1.0")).getBoolean());
        assertFalse(GWDCPGlobalProcedures.fWD_compareVersions(s("0.9.9")).getBoolean());
    }

    @Test
    public void extractIniValueCutsTheCommentAndTheSpaces() {
        // With true, false, the comment from # on is cut, the tab inside is removed and the outer
        // spaces are trimmed, while a space between words stays. With false, true, the comment is
        // cut but the spaces around x are kept.
        assertEquals("abc", GWDCPGlobalProcedures.fWD_extractIniValue(s(" a\tbc # note"), new WDBooleen(true), new WDBooleen(false)).getString());
        assertEquals("a b", GWDCPGlobalProcedures.fWD_extractIniValue(s("a b"), new WDBooleen(true), new WDBooleen(false)).getString());
        assertEquals(" x ", GWDCPGlobalProcedures.fWD_extractIniValue(s(" x #y"), new WDBooleen(false), new WDBooleen(true)).getString());
    }

    @Test
    public void qnxTimeStampIsSecondsSince1970() {
        // 90061 seconds is 86400 + 3600 + 60 + 1, so the result is one day, one hour, one minute
        // and one second after 1970-01-01, with 00 hundredths.
        WDObjet dt = GWDCPGlobalProcedures.fWD_qNXTimeStamp(new WDEntier4(90061));
        assertEquals("1970010201010100", dt.getString());
    }

    @Test
    public void bitValueCheckTestsEveryBitOfTheValue() {
        // 6 is binary 110: the check for 2 holds and the check for 1 does not.
        assertTrue(GWDCPGlobalProcedures.fWD_bitValueCheck(new WDEntier4(6), s("2")).getBoolean());
        assertFalse(GWDCPGlobalProcedures.fWD_bitValueCheck(new WDEntier4(6), s("1")).getBoolean());
    }

    @Test
    public void hashToHashReadableWritesTwoHexDigitsAByte() {
        // Each byte becomes two upper-case hex digits with a leading zero, and -1 reads as FF, so
        // 10, -1, 0 gives 0AFF00.
        assertEquals("0AFF00", GWDCPGlobalProcedures.fWD_hashToHashReadable(new WDBuffer(new byte[]{10, -1, 0})).getString());
        assertEquals("", GWDCPGlobalProcedures.fWD_hashToHashReadable(new WDBuffer(new byte[0])).getString());
    }

    @Test
    public void accountTypesAndLabelsFollowTheLanguage() {
        // The account type names follow the nation: with Dutch, types 1 and 16 get Dutch defaults.
        WDAPIVM.nation(WDAPIVM.NATION_NEERLANDAIS);
        GWDCPGlobalProcedures.fWD_setAccountTypeToString();
        assertEquals("Tafel", GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString.get(1).getString());
        assertEquals("Bestelling", GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString.get(16).getString());

        WDAPIVM.nation(WDAPIVM.NATION_ANGLAIS);
        WDObjet settings = GWDPBrivenexPosCustomerDisplay.vWD_Settings;
        // Language 2 reads the labels stored under the EN. prefix in the settings' Labels;
        // Language 1 reads those under NL.
        settings.get("Language").setValeur(2);
        WDObjet labels = settings.get("Labels");
        labels.get("EN.SYNC_WITH_POS").setValeur("Synchronise");
        labels.get("EN.Translate_AccountType_16").setValeur("Take away");
        assertTrue(GWDCPGlobalProcedures.fWD_loadTranslateLabels().getBoolean());
        // A stored label wins over the default; an empty one gets the default written back.
        assertEquals("Synchronise", GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("SYNC_WITH_POS").getString());
        assertEquals("No connection to POS!", GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("NO_CONNECTION_TO_POS").getString());
        assertEquals("No connection to POS!", labels.get("EN.NO_CONNECTION_TO_POS").getString());
        assertEquals("Take away", GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString.get(16).getString());
        assertEquals("Table", GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString.get(1).getString());

        // Language 1 reads the Dutch labels.
        settings.get("Language").setValeur(1);
        labels.get("NL.Translate_SeqNr").setValeur("Bonnr");
        GWDCPGlobalProcedures.fWD_loadTranslateLabels();
        assertEquals("Bonnr", GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("Translate_SeqNr").getString());
    }

    @Test
    public void appUptimeCountsFromTheStart() {
        LocalDateTime start = LocalDateTime.now().minusDays(1).minusHours(2).minusMinutes(3).minusSeconds(4);
        // The start is stored as yyyyMMddHHmmss plus 00 hundredths; the seconds may read 04 or 05
        // if a second passes during the call.
        GWDPBrivenexPosCustomerDisplay.vWD_AppStart_DT.setValeur(start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "00");
        WDAPIVM.nation(WDAPIVM.NATION_ANGLAIS);
        String uptime = GWDCPGlobalProcedures.fWD_appUptime(new WDEntier4(1)).getString();
        assertTrue(uptime, uptime.matches("1 day, 02:03:0[45]"));

        // Starting now, the uptime shows no day part, only hours, minutes and seconds close to
        // zero.
        GWDPBrivenexPosCustomerDisplay.vWD_AppStart_DT.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
        assertTrue(GWDCPGlobalProcedures.fWD_appUptime(new WDEntier4(1)).getString().matches("00:00:0\\d"));
    }
}
