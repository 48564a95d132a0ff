package com.veltefen.eidsdk.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.veltefen.eidsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.eid.EidServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void serverFromAnotherCaIsRefusedAsNetworkError() throws Exception {
        EidServiceStandIn other = EidServiceStandIn.start(8084, 60000, "src/test/resources/tls/other-server.p12");
        try {
            VelteFenFindeIDActivity a = Robolectric.buildActivity(VelteFenFindeIDActivity.class,
                    ScreenTests.appIntent(VelteFenFindeIDActivity.class, other.issueToken(), null)).setup().get();
            ((EditText) a.findViewById(R.id.find_phone)).setText("13800138000");
            a.findViewById(R.id.find_get_code).performClick();
            TextView message = a.findViewById(R.id.find_message);
            ScreenTests.waitFor(() -> message.length() > 0);
            assertEquals("网络异常，请稍后重试", message.getText().toString());
            assertEquals(null, other.smsCode("13800138000"));
        } finally {
            other.stop();
        }
    }
}
