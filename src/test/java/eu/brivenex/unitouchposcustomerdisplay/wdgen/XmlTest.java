/*
 * A Robolectric test of the web service call when there is no network. It sets up the welcome
 * activity, removes the active network, queues an answer to the offline question and then calls
 * the web service for "GetVersion". The call answers with an XML document rather than failing. The
 * test reads that document's INTERNAL_ERROR element by name for the error code and message, then
 * checks that offline mode stayed off.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The XML document that the web service call gives back, read by element name as getCurrentVersion reads it. */
@RunWith(RobolectricTestRunner.class)
public class XmlTest {
    @Test
    public void withoutInternetTheCallAnswersAnErrorDocumentReadByName() {
        // The activity is set up first so the runtime has a current activity to show its dialogs
        // on.
        Robolectric.buildActivity(GWDFWIN_Welcome.WDActiviteFenetre.class).setup();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check finds no connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // The user answers No to working offline.
        Handler main = new Handler(Looper.getMainLooper());
        // Posted before the blocking call, this runnable checks every 20 ms until a showing dialog
        // whose message mentions "offline" appears, then presses its negative button; any other
        // dialog is left alone.
        main.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d.isShowing() && Shadows.shadowOf(d).getMessage().toString().contains("offline"))
                    d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                else main.postDelayed(this, 20);
            }
        });

        WDObjet doc = GWDCPGlobalProcedures_Webservice.fWD_cALL_webservice(new WDChaineA(""), new WDChaineA("GetVersion"));

        // Built with XMLDocument/XMLAddChild/XMLParent, written by XMLBuildString, read back by XMLOpen.
        assertFalse(doc.isNull());
        WDObjet code = doc.get("INTERNAL_ERROR").get("ERROR_CODE");
        assertEquals("899", code.getString());
        assertEquals("Internet niet beschikbaar!", doc.get("INTERNAL_ERROR").get("ERROR_MSG").getString());
        // Declining the offline question leaves UseOfflineMode false.
        assertFalse(GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode.getBoolean());
    }
}
