/*
 * Robolectric tests that start the welcome activity and then drive the app's Java helper
 * procedures: the crash handler with its restart counter and alarm, file-name escaping, sensor
 * reports, setting the clock and starting an APK install. allowExit removes any security manager a
 * test installed, so later tests can exit normally.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

/** The Android helpers of GWDCPGlobalProcedures_JAVA on the started app. */
@RunWith(RobolectricTestRunner.class)
public class JavaHelpersTest {
    /**
     * Kept so deviceHelpersAnswerOnTheRunningApp can read the activities this running activity
     * started.
     */
    private ActivityController<GWDFWIN_Welcome.WDActiviteFenetre> app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    /**
     * Reads the restart counter that the crash handler keeps in except_counter.txt under the app's
     * files folder; the read throws if the file was never written.
     */
    private static String counter(Context c) throws Exception {
        return new String(Files.readAllBytes(new File(c.getFilesDir(), "except_counter.txt").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    @SuppressWarnings("removal")
    public void crashHandlerRestartsTwiceThenEnds() throws Exception {
        Application c = RuntimeEnvironment.getApplication();
        // The default handler here is the one in place after start, so calling it directly plays a
        // crash without killing the test thread.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Every permission is allowed, but System.exit becomes a SecurityException carrying the
        // status, so the app's attempt to end itself can be caught by assertThrows.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        ShadowAlarmManager alarms = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("first crash"));
        assertEquals("1", counter(c));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The scheduled alarm's pending intent must target this package's welcome activity, so the
        // restart brings the app back to its first window.
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(c.getPackageName(), launch.getComponent().getPackageName());
        assertEquals(GWDFWIN_Welcome.WDActiviteFenetre.class.getName(), launch.getComponent().getClassName());

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("second crash"));
        assertEquals("2", counter(c));

        // The third crash in a row resets the counter and ends the app instead of restarting it.
        assertThrows(SecurityException.class, () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("third")));
        assertEquals("0", counter(c));

        // Today's log file name is the log folder, the system date formatted as yyyy-mm-dd and
        // _LOG_UCD.txt; the handler writes the exception and the counter value into it.
        String log = new String(Files.readAllBytes(new File(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString()
                + fr.pcsoft.wdjava.api.WDAPIDate.dateVersChaine(fr.pcsoft.wdjava.api.WDAPIDate.dateSys(), "yyyy-mm-dd").getString()
                + "_LOG_UCD.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("[JAVA_ExceptionHandler] Exception:"));
        assertTrue(log.contains("second crash"));
        assertTrue(log.contains("[JAVA_ExceptionHandler] CounterValue: 2"));
    }

    @Test
    public void stringToFileStringEscapesAndCuts() {
        // Slash and colon become %2F; and %3A;, while letters, digits, spaces, dots, dashes and
        // underscores stay as they are; a 200-character name is cut to 127 characters.
        assertEquals("Shop 1 - a.b_c%2F;d%3A;", GWDCPGlobalProcedures_JAVA.String_To_FileString("Shop 1 - a.b_c/d:"));
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 200; i++) longName.append('x');
        assertEquals(127, GWDCPGlobalProcedures_JAVA.String_To_FileString(longName.toString()).length());
    }

    @Test
    public void sensorsAreReportedByType() {
        // With no sensors, the data report starts with count 0 and the types list is empty. After
        // one ambient temperature sensor is added, the count becomes 1 and each type name is
        // preceded by a comma and a space.
        assertEquals("0[#_NF_#][2][1] No temperature sensor available.", GWDCPGlobalProcedures_JAVA.JAVA_GetSensorData());
        assertEquals("", GWDCPGlobalProcedures_JAVA.JAVA_GetSensorTypes());
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE));
        assertTrue(GWDCPGlobalProcedures_JAVA.JAVA_GetSensorData().startsWith("1[#_NF_#]"));
        assertEquals(", Ambient Temperature", GWDCPGlobalProcedures_JAVA.JAVA_GetSensorTypes());
    }

    @Test
    public void deviceHelpersAnswerOnTheRunningApp() {
        // No root on this device: setting the clock reports its failure.
        assertTrue(GWDCPGlobalProcedures_JAVA.JAVA_SetDateTime("20260101.120000").startsWith("-1[#_NF_#]"));
        // The install starts a view intent with the Android package archive MIME type, which
        // Robolectric records as the activity's next started activity instead of launching it.
        GWDCPGlobalProcedures_JAVA.Java_Install_APK("/data/ProgUpdate/BrivenexPosCustomerDisplay.apk");
        Intent install = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
