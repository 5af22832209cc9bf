/*
 * Checks what a launch of the welcome activity leaves behind: the welcome window in front, the
 * data folders and the settings file, the default exception handler, the device type, and the
 * language taken from the Language setting. The second test writes that setting, closes the
 * welcome window and launches again, so it depends on the nation being read at each start.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The launcher activity runs the project's start and opens WIN_Welcome. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static ActivityController<GWDFWIN_Welcome.WDActiviteFenetre> launch() {
        // setup() runs the activity to resumed, so the project's start has finished when launch
        // returns.
        return Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
    }

    @Test
    public void launchPreparesTheAppAndOpensTheWelcomeWindow() {
        launch();
        assertSame(GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome, WDFenetre.getFenetrePremierPlan());
        String data = GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString();
        // File names are appended to this folder without a separator (SettingsTest builds the log
        // path that way), so the trailing slash is required.
        assertTrue(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString().endsWith("/"));
        for (String dir : new String[]{"Log", "Temp", "Database"}) assertTrue(dir, new File(data, dir).isDirectory());
        assertTrue(new File(data, "Database/UCD_Settings.fic").isFile());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GWDCPGlobalProcedures_JAVA.MyExceptionHandler);
        // The expected value comes from Java_GetDevice itself, so the test holds for whatever
        // device this environment reports.
        assertEquals(GWDCPGlobalProcedures_JAVA.Java_GetDevice(), GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.getString());
        // No Language setting: Dutch, with its texts.
        assertEquals(WDAPIVM.NATION_NEERLANDAIS, WDAPIVM.getNation());
        // The label map is filled in the chosen language, so this key shows which texts were
        // loaded.
        assertEquals("Sync met kassa", GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("SYNC_WITH_POS").getString());
        // No licence: the welcome window stays, nothing is loaded.
        assertTrue(!GWDPBrivenexPosCustomerDisplay.vWD_License.get("LicenseActive").getBoolean());
    }

    @Test
    public void theLanguageSettingChoosesTheNationAtTheNextStart() {
        launch();
        // "2" is the value that gives English at the next start; the welcome window is closed
        // first so the second launch opens it anew.
        GWDCPGlobalProcedures.fWD_settingSet(new WDChaineA("Language"), new WDChaineA("2"));
        GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome.fermer();
        launch();
        assertEquals(WDAPIVM.NATION_ANGLAIS, WDAPIVM.getNation());
        assertEquals("Sync with POS", GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("SYNC_WITH_POS").getString());
    }
}
