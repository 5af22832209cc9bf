/*
 * Launches the app's launcher activity from the package manager's launch intent and lets a
 * simulated minute pass on the main looper. It then prints the welcome window with its controls,
 * the data folders, the device values, every log line and whether a licence is active. Nothing is
 * asserted, so it passes whenever the start does not throw, and its value is in the printed
 * output.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import android.content.Intent;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The start, with Robolectric as the device: launches the app's launcher activity as Android would,
 * then prints what WIN_Welcome shows and what the project's start did. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // The intent comes from the package manager, so if no launcher activity is declared it is
        // null and launch.getComponent() below throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class, launch).setup();
        // A minute of the app's life: INIT and the project's timer run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // The window is read after the looper has run every task due within 61 simulated seconds,
        // so the printout includes what INIT and the project's timer did in that minute.
        GWDFWIN_Welcome w = GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome;
        System.out.println("Launched: " + launch.getComponent().flattenToShortString());
        System.out.println("Window " + w.getNom() + " \"" + w.getTitre() + "\" " + w.getProp(EWDPropriete.PROP_LARGEUR)
                + " x " + w.getProp(EWDPropriete.PROP_HAUTEUR) + (w.isOuverte() ? ", open" : ", closed"));
        // Controls are found by reflection over the window's public fields, and only fields
        // holding a WDChamp are printed, so a control kept elsewhere does not appear.
        for (Field f : w.getClass().getFields()) {
            if (f.get(w) instanceof WDChamp) {
                WDChamp c = (WDChamp) f.get(w);
                System.out.println("  control " + c.getNom() + " visible=" + c.getProp(EWDPropriete.PROP_VISIBLE).getBoolean());
            }
        }
        System.out.println("Data folder: " + GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation);
        for (String dir : new String[]{"Log", "Temp", "Database"}) {
            File d = new File(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString(), dir);
            // list() returns null for a folder that doesn't exist, which is printed as "missing"
            // instead of failing.
            String[] files = d.list();
            System.out.println("  " + dir + "/ " + (files == null ? "missing" : String.join(", ", files)));
        }
        System.out.println("Device: " + GWDPBrivenexPosCustomerDisplay.vWD_DeviceType + ", build "
                + GWDPBrivenexPosCustomerDisplay.vWD_DeviceBuildNr + ", MAC " + GWDPBrivenexPosCustomerDisplay.vWD_THIS_MAC);
        File[] logs = new File(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString()).listFiles();
        // listFiles() is null when the log folder is missing, and the empty array keeps the loop
        // from throwing.
        for (File log : logs == null ? new File[0] : logs) {
            System.out.println("Log " + log.getName() + ":");
            for (String line : Files.readAllLines(log.toPath())) System.out.println("  " + line);
        }
        System.out.println("Licence active: " + GWDPBrivenexPosCustomerDisplay.vWD_License.get("LicenseActive").getBoolean());
    }
}
