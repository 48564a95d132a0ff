/*
 * Tests the account-management screens (QR display, settings, change password, change phone,
 * forget password, find eID) against an EidServiceStandIn started for each test. setUp enrols
 * APPID under PHONE with PIN 111111, and open starts every screen with that token, auth type "1"
 * and PHONE as the "phone" extra. The helpers wait for asynchronous work: next for a started
 * screen of a given class, tips for the tips dialog, result for a finishing screen's result_detail
 * and smsCode for the code the service generated. Screens reached by chaining are built from the
 * intent the previous screen started, so their extras are the real ones.
 */
package com.veltefen.eidsdk.activity;

import static com.veltefen.eidsdk.activity.ScreenTests.APPID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veltefen.eidsdk.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.eid.EidServiceStandIn;

/** The management screens against the eID service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ManageScreensTest {

    /**
     * The phone enrolled in setUp; NEW_PHONE is only used as the replacement number.
     */
    static final String PHONE = "13800000001";
    static final String NEW_PHONE = "13900000002";
    EidServiceStandIn service;
    String token;

    @Before
    public void start() throws Exception {
        service = EidServiceStandIn.start(8084, 60000);
        token = service.issueToken();
        service.enrol(APPID, PHONE, "111111");
    }

    @After
    public void stop() {
        service.stop();
    }

    <T extends Activity> T open(Class<T> screen) {
        // Every screen opened this way gets PHONE in its "phone" extra.
        return Robolectric.buildActivity(screen, ScreenTests.appIntent(screen, token, "1").putExtra("phone", PHONE)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next started screen, checked to be of the given class. */
    static Intent next(Activity a, Class<?> screen) throws InterruptedException {
        ScreenTests.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Consumes the intent, so consecutive calls each check a later screen.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String tips(BaseEidActivity a) throws InterruptedException {
        ScreenTests.waitFor(() -> BaseEidActivity.getTipsDialog(a) != null);
        return ((TextView) BaseEidActivity.getTipsDialog(a).findViewById(R.id.tips_message)).getText().toString();
    }

    static String result(Activity a) throws Exception {
        ScreenTests.waitFor(a::isFinishing);
        // Waits for finishing because the result intent is set just before the screen closes.
        return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("result")).getString("result_detail");
    }

    /** Types a phone, asks for a code and returns the code the stand-in sent. */
    String smsCode(Activity a, int phoneId, int buttonId, String phone) throws InterruptedException {
        type(a, phoneId, phone);
        a.findViewById(buttonId).performClick();
        ScreenTests.waitFor(() -> service.smsCode(phone) != null);
        // Returns null only if the wait ends without a code; callers use it as the code to type.
        return service.smsCode(phone);
    }

    @Test
    public void showQrCodeDrawsPollsAndOpensConfirmIdInfo() throws Exception {
        VelteFenShowQRCodeActivity a = open(VelteFenShowQRCodeActivity.class);
        // The QR code is fetched asynchronously, so the bitmap is only read once the screen holds
        // a code.
        ScreenTests.waitFor(() -> VelteFenShowQRCodeActivity.getQrCode(a) != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String drawn = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(VelteFenShowQRCodeActivity.getQrCode(a), drawn);
        assertEquals(PHONE, text(a, R.id.qr_mobile));

        // not scanned yet: one poll, and the next one is waiting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ScreenTests.waitFor(() -> VelteFenShowQRCodeActivity.getPollCount(a) == 1
                && VelteFenShowQRCodeActivity.getHandler(a).hasMessages(101));
        // Marking the code scanned makes the next poll move the flow on to ConfirmIDInfo.
        service.markScanned(drawn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent confirm = next(a, VelteFenConfirmIDInfoActivity.class);
        // The confirm screen receives auth type "1" and the same token.
        assertEquals("1", confirm.getStringExtra("auth_type"));
        assertEquals(token, confirm.getStringExtra("token"));
    }

    @Test
    public void showQrCodeCancelStopsPollingAndSettingsOpensSet() throws Exception {
        VelteFenShowQRCodeActivity a = open(VelteFenShowQRCodeActivity.class);
        ScreenTests.waitFor(() -> VelteFenShowQRCodeActivity.getHandler(a).hasMessages(101));
        a.findViewById(R.id.qr_cancel).performClick();
        assertEquals("0302004", result(a));
        // Cancel removes the pending poll message 101 as well as returning 0302004.
        assertFalse(VelteFenShowQRCodeActivity.getHandler(a).hasMessages(101));

        VelteFenShowQRCodeActivity b = open(VelteFenShowQRCodeActivity.class);
        // Waits until the mobile number is shown before clicking settings.
        ScreenTests.waitFor(() -> !text(b, R.id.qr_mobile).isEmpty());
        b.findViewById(R.id.qr_settings).performClick();
        assertEquals(PHONE, next(b, VelteFenSetActivity.class).getStringExtra("phone"));
    }

    @Test
    public void setOpensEachScreen() throws Exception {
        VelteFenSetActivity a = open(VelteFenSetActivity.class);
        // Each click is checked with next before the following one, since next consumes the
        // started intent.
        a.findViewById(R.id.set_change_password).performClick();
        next(a, VelteFenChangePasswordActivity.class);
        a.findViewById(R.id.set_change_phone).performClick();
        assertEquals(PHONE, next(a, VelteFenChangePhoneActivity.class).getStringExtra("phone"));
        a.findViewById(R.id.set_forget_password).performClick();
        next(a, VelteFenForgetPasswordActivity.class);
        a.findViewById(R.id.set_qrcode).performClick();
        assertEquals(APPID, next(a, VelteFenShowQRCodeActivity.class).getStringExtra("appid"));
    }

    @Test
    public void changePasswordRefusesWrongOldPinThenChanges() throws Exception {
        VelteFenChangePasswordActivity a = open(VelteFenChangePasswordActivity.class);
        type(a, R.id.change_pwd_old, "222222");
        type(a, R.id.change_pwd_new, "333333");
        type(a, R.id.change_pwd_repeat, "333333");
        a.findViewById(R.id.change_pwd_confirm).performClick();
        // The wrong old PIN 222222 is refused by the service with a tips dialog, and the screen
        // stays open for retry.
        assertEquals("原密码错误", tips(a));
        type(a, R.id.change_pwd_old, "111111");
        a.findViewById(R.id.change_pwd_confirm).performClick();
        // With the right old PIN the screen finishes with 0000000, shows a toast and the service
        // stores 333333.
        assertEquals("0000000", result(a));
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("333333", service.pin(APPID));

        VelteFenChangePasswordActivity b = open(VelteFenChangePasswordActivity.class);
        type(b, R.id.change_pwd_old, "333333");
        b.findViewById(R.id.change_pwd_back).performClick();
        assertTrue(b.isFinishing());
        // Back finishes with no result intent.
        assertNull(shadowOf(b).getResultIntent());
    }

    @Test
    public void changePhoneChecksFaceThenOpensSms() throws Exception {
        VelteFenChangePhoneActivity a = open(VelteFenChangePhoneActivity.class);
        // The current number is shown from the "phone" extra.
        assertEquals(PHONE, text(a, R.id.change_phone_number));
        a.findViewById(R.id.change_phone_next).performClick();
        // The face step must pass before the SMS screen opens.
        ScreenTests.faceStep(a);
        next(a, VelteFenChangePhoneSMSActivity.class);
        a.findViewById(R.id.change_phone_back).performClick();
        assertEquals(PHONE, next(a, VelteFenSetActivity.class).getStringExtra("phone"));
    }

    @Test
    public void changePhoneSmsRefusesWrongCodeThenBindsNewPhone() throws Exception {
        VelteFenChangePhoneSMSActivity a = open(VelteFenChangePhoneSMSActivity.class);
        String code = smsCode(a, R.id.change_sms_phone, R.id.change_sms_get_code, NEW_PHONE);
        // A wrong code is picked that cannot equal the real one: 999999 if the real code happens
        // to be 000000, otherwise 000000.
        type(a, R.id.change_sms_code, code.equals("000000") ? "999999" : "000000");
        a.findViewById(R.id.change_sms_next).performClick();
        // The wrong-code message appears inline in change_sms_tips, not in a tips dialog.
        ScreenTests.waitFor(() -> text(a, R.id.change_sms_tips).equals("短信验证码错误"));
        type(a, R.id.change_sms_code, code);
        a.findViewById(R.id.change_sms_next).performClick();
        assertEquals("手机号修改成功", tips(a));
        BaseEidActivity.getTipsDialog(a).findViewById(R.id.tips_yes).performClick();
        // After the tips dialog is confirmed, the change-phone screen reopens with the new number.
        assertEquals(NEW_PHONE, next(a, VelteFenChangePhoneActivity.class).getStringExtra("phone"));
    }

    @Test
    public void forgetPasswordFaceCheckThenForgetSetPwdSetsNewPin() throws Exception {
        VelteFenForgetPasswordActivity a = open(VelteFenForgetPasswordActivity.class);
        type(a, R.id.forget_code, smsCode(a, R.id.forget_phone, R.id.forget_get_code, PHONE));
        a.findViewById(R.id.forget_next).performClick();
        // The tips dialog's text is not checked; its yes button starts the face step.
        tips(a);
        BaseEidActivity.getTipsDialog(a).findViewById(R.id.tips_yes).performClick();
        ScreenTests.faceStep(a);
        // Only after the face step does ForgetSetPwd open, and b is built from that intent.
        Intent setPwd = next(a, VelteFenForgetSetPwdActivity.class);

        VelteFenForgetSetPwdActivity b = Robolectric.buildActivity(VelteFenForgetSetPwdActivity.class, setPwd).setup().get();
        type(b, R.id.forget_set_pin, "444444");
        type(b, R.id.forget_set_repeat, "444444");
        b.findViewById(R.id.forget_set_ok).performClick();
        assertEquals("0000000", result(b));
        assertEquals("444444", service.pin(APPID));
    }

    @Test
    public void findIdEnablesOkOnSixCharactersAndStartsIssuance() throws Exception {
        VelteFenFindeIDActivity a = open(VelteFenFindeIDActivity.class);
        String code = smsCode(a, R.id.find_phone, R.id.find_get_code, PHONE);
        // A five-character code leaves OK disabled; the full six-character code enables it.
        type(a, R.id.find_code, code.substring(1));
        assertFalse(a.findViewById(R.id.find_ok).isEnabled());
        type(a, R.id.find_code, code);
        a.findViewById(R.id.find_ok).performClick();
        Intent protocol = next(a, VelteFenProtocolActivity.class);
        assertEquals(PHONE, protocol.getStringExtra("phone"));
        // The protocol screen gets both the phone and the code already verified here.
        assertEquals(code, protocol.getStringExtra("sms_code"));

        Activity agree = Robolectric.buildActivity(VelteFenProtocolActivity.class, protocol).setup().get();
        agree.findViewById(R.id.protocol_next).performClick();
        Intent onward = next(agree, VelteFenIssueTypeActivity.class);
        // The bind-phone screen is built from the issue-type intent, skipping the identity checks,
        // so the carried phone and code fill it in.
        VelteFenBindPhoneActivity bind = Robolectric.buildActivity(VelteFenBindPhoneActivity.class, onward).setup().get();
        assertEquals(PHONE, text(bind, R.id.bind_phone));
        // Next is enabled straight away because the code came with the intent.
        assertTrue(bind.findViewById(R.id.bind_next).isEnabled());
        bind.findViewById(R.id.bind_next).performClick();
        VelteFenSetPasswordActivity pwd = Robolectric.buildActivity(VelteFenSetPasswordActivity.class,
                next(bind, VelteFenSetPasswordActivity.class)).setup().get();
        type(pwd, R.id.setpwd_pin, "222222");
        type(pwd, R.id.setpwd_repeat, "222222");
        pwd.findViewById(R.id.setpwd_next).performClick();
        ScreenTests.waitFor(pwd::isFinishing);
        // Finishing set-password stores the new PIN 222222 for the app.
        assertEquals("222222", service.pin(APPID));
    }
}
