/*
 * Covers two setup-level behaviours: TLS trust and the NFC-off prompt. A service presenting a
 * certificate from another authority is turned away by the SDK as a network error before any SMS
 * is recorded, and the read-card screen's NFC prompt opens system NFC settings only on its
 * positive button.
 */
package com.veltefen.eidsdk.activity;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.veltefen.eidsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.eid.EidServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void serverFromAnotherCaIsRefusedAsNetworkError() throws Exception {
        // This service loads other-server.p12, whose certificate the SDK does not accept, so the
        // TLS handshake fails.
        EidServiceStandIn other = EidServiceStandIn.start(8084, 60000, "src/test/resources/tls/other-server.p12");
        try {
            VelteFenFindeIDActivity a = Robolectric.buildActivity(VelteFenFindeIDActivity.class,
                    ScreenTests.appIntent(VelteFenFindeIDActivity.class, other.issueToken(), null)).setup().get();
            ((EditText) a.findViewById(R.id.find_phone)).setText("13800138000");
            a.findViewById(R.id.find_get_code).performClick();
            TextView message = a.findViewById(R.id.find_message);
            ScreenTests.waitFor(() -> message.length() > 0);
            assertEquals("网络异常，请稍后重试", message.getText().toString());
            // The service recorded no code for this phone, showing the request never got through.
            assertEquals(null, other.smsCode("13800138000"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void nfcOffDialogOpensSettingsOnYesOnly() {
        // Each button gets its own new screen, since clicking either one closes that screen's
        // dialog.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            VelteFenReadCardActivity a = Robolectric.buildActivity(VelteFenReadCardActivity.class,
                    ScreenTests.appIntent(VelteFenReadCardActivity.class, "t", null)).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            // The click's dismissal and any activity start are posted to the main looper, so it is
            // run before checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertNull(shadowOf(a).getNextStartedActivity());
            } else {
                assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
            }
        }
    }
}
