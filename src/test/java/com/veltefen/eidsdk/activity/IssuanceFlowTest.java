/*
 * Walks the eID issuance screens in order: protocol, issue type, the three identity checks (camera
 * OCR, NFC card read, real-name entry), bind phone, set password and success. Each test opens a
 * screen on a freshly issued token from a per-test EidServiceStandIn, drives its widgets, and
 * checks the tip text, the next started screen or the result JSON. tip and result are
 * package-visible and are reused by CameraOcrTest.
 */
package com.veltefen.eidsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.eid.EidServiceStandIn;
import unnamed.ReadCardHandler;

@RunWith(RobolectricTestRunner.class)
public class IssuanceFlowTest {
    private EidServiceStandIn server;

    @Before
    public void start() throws Exception {
        server = EidServiceStandIn.start(8084, 60000);
    }

    @After
    public void stop() {
        server.stop();
    }

    private <T extends BaseEidActivity> T open(Class<T> screen, Intent extras) {
        Intent intent = ScreenTests.appIntent(screen, server.issueToken(), null);
        if (extras != null) {
            // Extras from a previous screen's intent are merged over the app intent so a screen
            // can be opened as the flow would have opened it.
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String tip(BaseEidActivity a) {
        return ((TextView) BaseEidActivity.getTipsDialog(a).findViewById(R.id.tips_message)).getText().toString();
    }

    static JSONObject result(Activity a) throws Exception {
        // Reads the result the activity has already set; unlike the waiting helpers elsewhere it
        // does not wait for finishing.
        return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("result"));
    }

    private static String next(Activity a) {
        // Consumes the next started intent, so each call returns a different screen.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void protocolAndIssueType() throws Exception {
        VelteFenProtocolActivity protocol = open(VelteFenProtocolActivity.class, null);
        click(protocol, R.id.protocol_link);
        // The protocol link opens a viewing intent whose data is the EAddress.protocol address.
        assertEquals(EAddress.protocol, shadowOf(protocol).getNextStartedActivity().getDataString());
        // The protocol screen already holds result code 0302004 before the user agrees.
        assertEquals("0302004", result(protocol).getString("result_detail"));
        click(protocol, R.id.protocol_next);
        assertEquals(VelteFenIssueTypeActivity.class.getName(), next(protocol));

        // choices[i] and screens[i] are paired by index: OCR, NFC and real-name in that order.
        int[] choices = {R.id.rbocr, R.id.rbnfc, R.id.rbreal};
        Class<?>[] screens = {VelteFenCameraOCRActivity.class, VelteFenReadCardActivity.class, VelteFenRealNameActivity.class};
        for (int i = 0; i < 3; i++) {
            VelteFenIssueTypeActivity type = open(VelteFenIssueTypeActivity.class, null);
            ((RadioGroup) type.findViewById(R.id.issue_type_group)).check(choices[i]);
            click(type, R.id.issue_type_next);
            assertEquals(screens[i].getName(), next(type));
        }
        VelteFenIssueTypeActivity type = open(VelteFenIssueTypeActivity.class, null);
        click(type, R.id.issue_type_close);
        assertTrue(type.isFinishing());
    }

    @Test
    public void readCardMessagesFaceAndNfcOff() throws Exception {
        VelteFenReadCardActivity card = open(VelteFenReadCardActivity.class, null);
        // Opening the read-card screen shows the NFC alert dialog; FoundationTest covers its
        // buttons.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TextView tipView = card.findViewById(R.id.readcard_tip);
        // The handler is driven by hand with message codes instead of a real card read.
        ReadCardHandler reader = new ReadCardHandler(card, card.getMainLooper());
        reader.handleMessage(Message.obtain(null, 10000001));
        assertEquals("开始读卡", tipView.getText().toString());
        Message fail = Message.obtain(null, 90000009);
        fail.arg1 = -13010;
        reader.handleMessage(fail);
        // The failure message appends arg1 to the tip, so -13010 appears as its suffix.
        assertEquals("身份证读取失败-13010", tipView.getText().toString());
        // After a failure the next button stays disabled until a message carrying a request id
        // arrives.
        assertFalse(card.findViewById(R.id.readcard_next).isEnabled());
        // A message with what 30000003 and object "req-42" enables the next button.
        reader.handleMessage(Message.obtain(null, 30000003, "req-42"));
        assertTrue(card.findViewById(R.id.readcard_next).isEnabled());
        click(card, R.id.readcard_next);
        ScreenTests.faceStep(card);
        ScreenTests.waitFor(card::isFinishing);
        assertEquals(VelteFenBindPhoneActivity.class.getName(), next(card));
    }

    @Test
    public void realNameTipsThenFaceOpensBindPhone() throws Exception {
        VelteFenRealNameActivity real = open(VelteFenRealNameActivity.class, null);
        TextView tipView = real.findViewById(R.id.realname_tip);
        // Each row is name, ID number and the expected tip; the third number differs from the
        // valid one only in its last character.
        String[][] cases = {{"", "11010519491231002X", "*姓名不能为空"}, {"张三", "", "*身份证号不能为空"},
                {"张三", "110105194912310021", "*身份证号格式不正确"}};
        for (String[] c : cases) {
            type(real, R.id.realname_name, c[0]);
            type(real, R.id.realname_idnum, c[1]);
            click(real, R.id.realname_next);
            assertEquals(c[2], tipView.getText().toString());
        }
        // None of the rejected inputs started the face step.
        assertNull(shadowOf(real).getNextStartedActivityForResult());
        // The name "张三" from the last case is still in place, so only the ID number needs
        // retyping.
        type(real, R.id.realname_idnum, "11010519491231002X");
        assertTrue(real.findViewById(R.id.realname_next).isEnabled());
        click(real, R.id.realname_next);
        ScreenTests.faceStep(real);
        ScreenTests.waitFor(real::isFinishing);
        assertEquals(VelteFenBindPhoneActivity.class.getName(), next(real));
    }

    @Test
    public void bindPhoneSetPasswordSuccess() throws Exception {
        VelteFenBindPhoneActivity bind = open(VelteFenBindPhoneActivity.class, null);
        TextView tipView = bind.findViewById(R.id.bind_tip);
        // "2345" is too short for a phone number; the tip comes back asynchronously, hence the
        // wait.
        type(bind, R.id.bind_phone, "2345");
        click(bind, R.id.bind_get_code);
        ScreenTests.waitFor(() -> tipView.length() > 0);
        assertEquals("*手机号码格式错误", tipView.getText().toString());
        type(bind, R.id.bind_phone, "13800138000");
        click(bind, R.id.bind_get_code);
        ScreenTests.waitFor(() -> server.smsCode("13800138000") != null);
        // The code the service generated for this phone is typed in, which enables next.
        type(bind, R.id.bind_code, server.smsCode("13800138000"));
        assertTrue(bind.findViewById(R.id.bind_next).isEnabled());
        click(bind, R.id.bind_next);
        Intent toPwd = shadowOf(bind).getNextStartedActivity();
        // The SMS code is carried forward in the intent so the set-password screen can submit it
        // with the PIN.
        assertEquals(server.smsCode("13800138000"), toPwd.getStringExtra("sms_code"));

        VelteFenSetPasswordActivity pwd = open(VelteFenSetPasswordActivity.class, toPwd);
        type(pwd, R.id.setpwd_pin, "123456");
        type(pwd, R.id.setpwd_repeat, "654321");
        click(pwd, R.id.setpwd_next);
        // Mismatched entries are refused before anything is sent to the service.
        assertEquals("两次输入的密码不一致", tip(pwd));
        type(pwd, R.id.setpwd_repeat, "123456");
        click(pwd, R.id.setpwd_next);
        ScreenTests.waitFor(pwd::isFinishing);
        // The service now stores the new PIN for the app.
        assertEquals("123456", server.pin(ScreenTests.APPID));

        // The success screen is built from the intent set-password started.
        VelteFenSuccessActivity done = open(VelteFenSuccessActivity.class, shadowOf(pwd).getNextStartedActivity());
        click(done, R.id.success_ok);
        assertEquals("Y", result(done).getString("result"));
    }

    @Test
    public void setPasswordWrongSmsCodeReturnsServiceError() throws Exception {
        // "000000" was never sent by the service, so the PIN submission is refused with
        // EidServiceStandIn.SMS_WRONG.
        VelteFenSetPasswordActivity pwd = open(VelteFenSetPasswordActivity.class,
                new Intent().putExtra("phone", "13800138000").putExtra("sms_code", "000000"));
        type(pwd, R.id.setpwd_pin, "123456");
        type(pwd, R.id.setpwd_repeat, "123456");
        click(pwd, R.id.setpwd_next);
        ScreenTests.waitFor(() -> BaseEidActivity.getTipsDialog(pwd) != null);
        assertEquals("短信验证码错误", tip(pwd));
        BaseEidActivity.getTipsDialog(pwd).findViewById(R.id.tips_yes).performClick();
        assertEquals("N", result(pwd).getString("result"));
        assertEquals(EidServiceStandIn.SMS_WRONG, result(pwd).getString("result_detail"));
    }
}
