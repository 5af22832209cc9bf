/*
 * Robolectric tests that drive the app's global procedures, windows and gestures from the welcome
 * activity, then check window states, view contents and the program's global variables. Each test
 * starts the activity fresh and calls procedures such as showProgress, showMessageBox or
 * setHourGlass. The small helpers wrap the arguments and read the results back. Touches are built
 * as raw motion events on the activity's content view. Short waits on the runtime's event loop let
 * timers and posted work run before the assertions.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDBoucleEvenements;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The windows, dialogs and timers, on the app started from its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class WindowsTest {
    /**
     * The launcher activity of the current test; its content view is where the windows and the
     * hourglass are looked up and where touches are sent.
     */
    private Activity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the welcome window's
        // init has begun before any test body runs.
        activity = Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup().get();
    }

    private static WDObjet s(String v) {
        return new WDChaineA(v);
    }

    private static WDObjet i(int v) {
        return new WDEntier4(v);
    }

    /**
     * fenEtat gives the window's state as a number, compared here with WDFenetre.ETAT_ACTIF and
     * ETAT_FERME.
     */
    private static int state(WDFenetre w) {
        return WDAPIFenetre.fenEtat(w).getInt();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, so a
     * control inside a hidden or closed window also counts as not shown.
     */
    private static boolean shown(WDChamp c) {
        return c.getVue().isShown();
    }

    private static String text(WDChamp c) {
        // Only for controls whose view is a TextView; any other view type throws
        // ClassCastException.
        return ((TextView) c.getVue()).getText().toString();
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // One event at x 100, y 200, with the same down and event time and no meta state; every
        // touch uses the same point, so a down and its up land on one spot.
        MotionEvent e = MotionEvent.obtain(t, t, action, 100, 200, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to Android's pool once it has been dispatched.
        e.recycle();
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
        // The pause after the up gives the runtime time to handle the tap before the next touch.
        WDBoucleEvenements.attendre(50);
    }

    private static void longPress(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        // The 1000 ms held between down and up is what these tests use as a long press.
        WDBoucleEvenements.attendre(1000);
        touch(v, MotionEvent.ACTION_UP);
    }

    @Test
    public void showProgressModesAndClose() {
        GWDFWIN_Progress p = GWDPBrivenexPosCustomerDisplay.mWD_WIN_Progress;
        // Mode 0 with a maximum of -999 shows only the spinning wheel and keeps the bar hidden.
        GWDCPGlobalProcedures.fWD_showProgress(i(0), s("Header"), s("Busy"), i(-999), i(0));
        assertEquals(WDFenetre.ETAT_ACTIF, state(p));
        assertEquals("Header", text(p.mWD_STC_Hdr));
        assertEquals("Busy", text(p.mWD_STC_Info));
        assertTrue(shown(p.mWD_PROGBAR_ProgressWheel));
        assertFalse(shown(p.mWD_PROGBAR_Progress));

        // Open: updated in place, a bar with its maximum and value, the status aligned right.
        GWDCPGlobalProcedures.fWD_showProgress(i(0), s("Header 2"), s("Step 3"), i(10), i(3), i(8), i(0xFFFFFF), s("RIGHT"));
        ProgressBar bar = (ProgressBar) p.mWD_PROGBAR_Progress.getVue();
        assertEquals(10, bar.getMax());
        assertEquals(3, bar.getProgress());
        assertTrue(shown(p.mWD_PROGBAR_Progress));
        assertFalse(shown(p.mWD_PROGBAR_ProgressWheel));
        assertEquals("Step 3", text(p.mWD_STC_Info));
        // The "RIGHT" argument comes back as horizontal alignment 2.
        assertEquals(2, p.mWD_STC_Info.getProp(EWDPropriete.PROP_CADRAGEHORIZONTAL).getInt());
        // Calling showProgress again while the window is open reuses it, so it appears only once
        // among the open windows.
        assertEquals(1, WDFenetre.getFenetresOuvertes().stream().filter(w -> w == p).count());

        // A maximum of -1 hides both the bar and the wheel, leaving only the texts.
        GWDCPGlobalProcedures.fWD_showProgress(i(0), s("H"), s("S"), i(-1));
        assertFalse(shown(p.mWD_PROGBAR_Progress));
        assertFalse(shown(p.mWD_PROGBAR_ProgressWheel));

        // Mode 99 closes the window, and its container is then detached from the activity.
        GWDCPGlobalProcedures.fWD_showProgress(i(99), s(""), s(""));
        assertEquals(WDFenetre.ETAT_FERME, state(p));
        assertNull(p.getVue().getParent().getParent());

        // ShowProgress_NoHide keeps it open.
        GWDCPGlobalProcedures.fWD_showProgress(i(0), s("H"), s("S"));
        // Set before the mode-99 call, this flag makes that call leave the window active.
        GWDPBrivenexPosCustomerDisplay.vWD_ShowProgress_NoHide.setValeur(true);
        GWDCPGlobalProcedures.fWD_showProgress(i(99), s(""), s(""));
        assertEquals(WDFenetre.ETAT_ACTIF, state(p));
    }

    @Test
    public void showMessageBoxRowsAndGeneralInfo() {
        GWDFWIN_MessageBox m = GWDPBrivenexPosCustomerDisplay.mWD_WIN_MessageBox;
        // The procedure returns the text it was given, unchanged.
        WDObjet given = GWDCPGlobalProcedures.fWD_showMessageBox(s("one\r\n\r\nthe widest row\r\nend"));
        assertEquals("one\r\n\r\nthe widest row\r\nend", given.getString());
        assertEquals(WDFenetre.ETAT_ACTIF, state(m));
        // The CR LF pairs split the text into four lines, but the expected count is 3, so the
        // empty line is not counted; 14 is the length of "the widest row".
        assertEquals(3, m.vWD_NbofRows.getInt());
        assertEquals(14, m.vWD_MaxRowChars.getInt());
        // The label shows the text with each CR LF turned into a single LF.
        assertEquals("one\n\nthe widest row\nend", text(m.mWD_STC_Message));

        // While open, the members change and init runs again in the same window.
        GWDCPGlobalProcedures.fWD_showMessageBox(s("a\r\nb"));
        assertEquals(2, m.vWD_NbofRows.getInt());
        assertEquals("a\nb", text(m.mWD_STC_Message));
        m.mWD_BTN_OK.getVue().performClick();
        assertEquals(WDFenetre.ETAT_FERME, state(m));

        // OnlyResultTheData: the general info text comes back and no window opens.
        String info = GWDCPGlobalProcedures.fWD_showMessageBox(s(""), s("_GENERAL_INFO_BOX_"), s(""), new WDBooleen(true)).getString();
        // The returned text is the failure message, so a mismatch shows what came back.
        assertTrue(info, info.contains(" Comm. port create/del") && info.contains(" ProcedureBusy"));
        assertEquals(WDFenetre.ETAT_FERME, state(m));
    }

    @Test
    public void setHourGlassAndImportantWindowsToFront() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        GWDCPGlobalProcedures.fWD_setHourGlass(new WDBooleen(true));
        assertTrue(GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE.getBoolean());
        // The hourglass is a view tagged SABLIER under the content view; turning it off removes
        // that view.
        assertNotNull(content.findViewWithTag(WDAPIDivers.SABLIER));
        GWDCPGlobalProcedures.fWD_setHourGlass(new WDBooleen(false));
        assertNull(content.findViewWithTag(WDAPIDivers.SABLIER));

        // Over an open admin window the hourglass is not shown.
        WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.mWD_WIN_AdminSettings);
        GWDCPGlobalProcedures.fWD_setHourGlass(new WDBooleen(true));
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE.getBoolean());
        assertNull(content.findViewWithTag(WDAPIDivers.SABLIER));

        // Admin, then message box, then progress come to the front: progress ends on top.
        GWDCPGlobalProcedures.fWD_showProgress(i(0), s("H"), s("S"));
        GWDCPGlobalProcedures.fWD_showMessageBox(s("x"));
        GWDCPGlobalProcedures.fWD_importantWindowsToFront();
        assertSame(GWDPBrivenexPosCustomerDisplay.mWD_WIN_Progress, WDFenetre.getFenetrePremierPlan());
        // The last child of the content view is drawn on top, so it must be the progress window's
        // container, matching the runtime's foreground window.
        View top = content.getChildAt(content.getChildCount() - 1);
        assertSame(GWDPBrivenexPosCustomerDisplay.mWD_WIN_Progress.getVue().getParent(), top);
    }

    @Test
    public void initStopsAtAnInactiveLicence() {
        assertFalse(GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome.mWD_BTN_TEST.getProp(EWDPropriete.PROP_VISIBLE).getBoolean());
        // The wait lets the welcome init run to its end; the screen width gets set, but the header
        // stays empty, the window is not marked loaded and Win_Type0 stays closed, which shows
        // init stopped partway.
        WDBoucleEvenements.attendre(1000);
        assertTrue(GWDPBrivenexPosCustomerDisplay.vWD_EffectiveScreen_Width.getInt() > 0);
        assertEquals("", GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.getString());
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_InterfaceLoaded.get("WIN_Welcome").getBoolean());
        assertEquals(WDFenetre.ETAT_FERME, state(GWDPBrivenexPosCustomerDisplay.mWD_Win_Type0));
    }

    @Test
    public void timerReopensWinType0WhichShowsTheQueues() {
        GWDFWIN_Welcome w = GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome;
        GWDFWin_Type0 t = GWDPBrivenexPosCustomerDisplay.mWD_Win_Type0;
        // Called directly, the procedure starts the repeated work; with Reload_WIN_Type0 set, a
        // tick within 300 ms opens Win_Type0.
        w.fWD_tIMER_VariousActions();
        w.vWD_Reload_WIN_Type0.setValeur(true);
        WDBoucleEvenements.attendre(300);
        assertEquals(WDFenetre.ETAT_ACTIF, state(t));
        assertEquals(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("Translate_SeqNr").getString(), text(t.mWD_STC_SeqNr));

        GWDCPGlobalProcedures.fWD_addReceiptText(s("1 x Coffee   2.50"));
        GWDCPGlobalProcedures.fWD_addScaleData(s("0.250 kg"));
        GWDCPGlobalProcedures.fWD_addScaleData(s("0.500 kg"));
        // One tick moves the queued data into the window: the receipt line is added once, the
        // scale label keeps only the last of the two values, and DataQueue_Type1 is left with no
        // occurrences.
        WDBoucleEvenements.attendre(300);
        assertEquals(1, t.mWD_LIST_Receipt.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
        assertEquals("1 x Coffee   2.50", t.mWD_LIST_Receipt.get(1).getString());
        assertEquals("0.500 kg", text(t.mWD_STC_Scale));
        assertEquals(0, GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type1.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());

        // Closed, it is opened again at the next tick while Reload_WIN_Type0 holds.
        WDAPIFenetre.ferme(t);
        assertEquals(WDFenetre.ETAT_FERME, state(t));
        WDBoucleEvenements.attendre(300);
        assertEquals(WDFenetre.ETAT_ACTIF, state(t));
    }

    @Test
    public void threeTapsAndALongPressOpenAdminSettings() {
        // As in use: the customer's screen is on top, and the gesture is given on the activity's screen, over the receipt list.
        GWDFWIN_AdminSettings a = GWDPBrivenexPosCustomerDisplay.mWD_WIN_AdminSettings;
        WDAPIFenetre.utilise(GWDPBrivenexPosCustomerDisplay.mWD_Win_Type0);
        WDBoucleEvenements.attendre(50);
        // The touches go to the activity's root content view, so they reach whichever window lies
        // on top there.
        View screen = activity.findViewById(android.R.id.content);
        // A long press alone, before the three taps, leaves the admin window closed.
        longPress(screen);
        assertEquals(WDFenetre.ETAT_FERME, state(a));
        tap(screen);
        tap(screen);
        tap(screen);
        // Each press counts on WIN_Welcome, the first long press's too.
        assertEquals(4, GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome.vWD_Click_Welcome_Counter.getInt());
        // Three taps followed by a long press open the admin window.
        longPress(screen);
        assertEquals(WDFenetre.ETAT_ACTIF, state(a));

        assertEquals(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("SYNC_WITH_POS").getString(), text(a.mWD_BTN_SyncWithPos));
        for (WDChamp c : new WDChamp[]{a.mWD_BTN_SyncWithPos, a.mWD_BTN_SendConfig, a.mWD_BTN_DeleteDatabases,
                a.mWD_BTN_Info, a.mWD_BTN_Update, a.mWD_BTN_SaveLicense, a.mWD_BTN_SavePosSettings, a.mWD_BTN_Quit,
                a.mWD_BTN_Close, a.mWD_EDT_LicenseName, a.mWD_EDT_LicenseCode, a.mWD_EDT_LicenseFromDate,
                a.mWD_EDT_LicenseTillDate, a.mWD_EDT_PosSocket_IP, a.mWD_EDT_PosSocket_Port, a.mWD_EDT_Display_Config_ID})
            assertTrue(c.getNom(), shown(c));

        // The till's fields are saved as the settings that the default settings read back.
        ((EditText) a.mWD_EDT_PosSocket_IP.getVue()).setText("127.0.0.1");
        ((EditText) a.mWD_EDT_PosSocket_Port.getVue()).setText("50123");
        ((EditText) a.mWD_EDT_Display_Config_ID.getVue()).setText("7");
        // Saving stores the three fields: the port reads back through settingGet, while the IP and
        // the ID read back through PosSettings in the settings structure, the ID as integer 7.
        a.mWD_BTN_SavePosSettings.getVue().performClick();
        assertEquals("50123", GWDCPGlobalProcedures.fWD_settingGet(s("PosSocket_Port")).getString());
        GWDCPosSettingsStruct pos = GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class)
                .mWD_PosSettings.checkType(GWDCPosSettingsStruct.class);
        assertEquals("127.0.0.1", pos.mWD_PosSocket_IP.getString());
        assertEquals(7, pos.mWD_Display_Config_ID.getInt());

        // A wrong licence is refused and stays inactive.
        a.mWD_BTN_SaveLicense.getVue().performClick();
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.getBoolean());

        // The info button shows the general info box.
        a.mWD_BTN_Info.getVue().performClick();
        // More than 5 rows shows the long general info text arrived rather than a short message;
        // the box is closed before the quit step.
        assertTrue(GWDPBrivenexPosCustomerDisplay.mWD_WIN_MessageBox.vWD_NbofRows.getInt() > 5);
        WDAPIFenetre.ferme(GWDPBrivenexPosCustomerDisplay.mWD_WIN_MessageBox);

        // Quit, declined: the question is the translated one, the program goes on.
        String[] asked = new String[1];
        // Posted before the click so that it runs while the quit question waits for an answer; it
        // records the question's message and presses No.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            asked[0] = shadowOf(d).getMessage().toString();
            d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        });
        a.mWD_BTN_Quit.getVue().performClick();
        assertEquals(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("QST_SURE_QUIT_PROGRAM").getString(), asked[0]);
        // Declining the question leaves EndProgramRequested false.
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.getBoolean());

        a.mWD_BTN_Close.getVue().performClick();
        assertEquals(WDFenetre.ETAT_FERME, state(a));
    }
}
