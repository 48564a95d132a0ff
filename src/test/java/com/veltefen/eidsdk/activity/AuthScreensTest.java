/*
 * Drives the SDK's authentication screens under Robolectric against an EidServiceStandIn started
 * fresh for each test, with the test app enrolled under phone 13800000000 and PIN 123456. Each
 * test builds a screen from ScreenTests.appIntent with a token and an auth type, clicks through
 * it, then reads either the next started screen or the finishing screen's result JSON. PIN entry
 * goes through the pop-up's KeyboardView listener rather than the text field. Steps that complete
 * asynchronously are awaited with ScreenTests.waitFor before their outcome is read.
 */
package com.veltefen.eidsdk.activity;

import static com.veltefen.eidsdk.activity.ScreenTests.appIntent;
import static com.veltefen.eidsdk.activity.ScreenTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EAddress;
import com.veltefen.eidsdk.keyboard.EIDTradePwdPopUtils;
import com.veltefen.eidsdk.keyboard.SecurityPasswordEditText;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.eid.EidServiceStandIn;
import unnamed.KeyboardInputListener;

@RunWith(RobolectricTestRunner.class)
public class AuthScreensTest {

    private EidServiceStandIn server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = EidServiceStandIn.start(8084, 60000);
        // A token the running service issued; tokenTimeout passes "expired" instead, which this
        // service never handed out.
        token = server.issueToken();
        server.enrol(ScreenTests.APPID, "13800000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T start(Class<T> screen, String tok, String authType) {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked at once.
        return Robolectric.buildActivity(screen, appIntent(screen, tok, authType)).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static PopupWindow pop(EidAuthActivity a) {
        // The pop-up only exists once the screen has opened it, usually by clicking auth_confirm;
        // calling this before that depends on what pwdPop holds.
        return EIDTradePwdPopUtils.getPopupWindow(a.pwdPop);
    }

    /** Types on the pop-up's number keyboard. */
    private static void type(EidAuthActivity a, String digits) {
        KeyboardView kv = pop(a).getContentView().findViewById(R.id.auth_keyboard);
        // getOnKeyboardActionListener is protected on KeyboardView, so it is called by reflection
        // to reach the listener the pop-up installed.
        KeyboardInputListener keys = ReflectionHelpers.callInstanceMethod(kv, "getOnKeyboardActionListener");
        for (char c : digits.toCharArray()) {
            // Each digit is sent as its char code, so '1' arrives as 49; 'D' is sent as -3, which
            // confirmLoginPinPopUpLogsIn shows removes the last digit.
            keys.onKey(c == 'D' ? -3 : c, null);
        }
    }

    private static JSONObject successReply(Activity a, String authType) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later call sees only screens started
        // after this one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VelteFenAuthSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(authType, next.getStringExtra("success_type"));
        JSONObject reply = new JSONObject(next.getStringExtra("result"));
        assertEquals("Y", reply.getString("result"));
        return reply;
    }

    private static String resultCode(Activity a) throws Exception {
        // The result intent is only read once the screen is finishing, since it is set before
        // finish.
        waitFor(a::isFinishing);
        return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("result")).getString("result_detail");
    }

    /** A token the stand-in never issued: 0398005, the tips dialog's yes returns it. */
    private String tokenTimeout(Class<? extends EidAuthActivity> screen) throws Exception {
        EidAuthActivity a = start(screen, "expired", "1");
        click(a, R.id.auth_confirm);
        type(a, "123456");
        // The tips dialog appears only after the service rejects the PIN submission for the
        // unknown token, so the test waits for it.
        waitFor(() -> BaseEidActivity.getTipsDialog(a) != null);
        BaseEidActivity.getTipsDialog(a).findViewById(R.id.tips_yes).performClick();
        return resultCode(a);
    }

    @Test
    public void confirmLoginPinPopUpLogsIn() throws Exception {
        VelteFenConfirmLoginActivity a = start(VelteFenConfirmLoginActivity.class, token, "1");
        click(a, R.id.auth_confirm);
        assertTrue(pop(a).isShowing());
        SecurityPasswordEditText field = pop(a).getContentView().findViewById(R.id.auth_pwd_text);
        type(a, "12345D");
        // "12345" then a delete leaves four digits in the buffer.
        assertEquals("1234", field.passwordBuffer.toString());
        type(a, "5679");
        // Typing "5679" fills the buffer to six digits after "56"; the trailing 7 and 9 are not
        // added, so six digits is where entry stops.
        assertEquals("123456", field.passwordBuffer.toString());
        assertFalse(pop(a).isShowing());
        // Once six digits are taken the pop-up closes and the visible field is cleared, while
        // passwordBuffer still holds the digits.
        assertEquals("", field.getText().toString());
        assertTrue(successReply(a, "1").has("auth_id"));
        // Running every pending main-looper task after the success screen has been consumed proves
        // no second success screen is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void confirmLoginRefusalsCancelCloseAndForgotPin() throws Exception {
        VelteFenConfirmLoginActivity a = start(VelteFenConfirmLoginActivity.class, token, "1");
        click(a, R.id.auth_confirm);
        // The close button only hides the pop-up; clicking auth_confirm again reopens it on the
        // same screen.
        pop(a).getContentView().findViewById(R.id.auth_pwd_close).performClick();
        assertFalse(pop(a).isShowing());
        click(a, R.id.auth_confirm);
        type(a, "654321");
        waitFor(() -> BaseEidActivity.getTipsDialog(a) != null);
        // PIN 654321 differs from the enrolled 123456, so the service refusal surfaces as this
        // message in the tips dialog.
        assertEquals("密码错误", ((TextView) BaseEidActivity.getTipsDialog(a).findViewById(R.id.tips_message)).getText().toString());

        // A new screen is used because the first still shows its tips dialog.
        VelteFenConfirmLoginActivity b = start(VelteFenConfirmLoginActivity.class, token, "1");
        click(b, R.id.auth_cancel);
        assertEquals("0302004", resultCode(b));
        assertEquals("0398005", tokenTimeout(VelteFenConfirmLoginActivity.class));
    }

    /** The forgot-PIN link hands the app's extras on, and the result goes on to the app. */
    @Test
    public void forgotPinLinkOpensForgetPasswordForTheApp() throws Exception {
        VelteFenConfirmLoginActivity a = start(VelteFenConfirmLoginActivity.class, token, "1");
        click(a, R.id.auth_confirm);
        pop(a).getContentView().findViewById(R.id.auth_pwd_forget).performClick();
        // Following the forgot-PIN link finishes the confirm screen immediately instead of waiting
        // for a result.
        assertTrue(a.isFinishing());
        Intent forget = shadowOf(a).getNextStartedActivity();
        assertEquals(VelteFenForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        // FLAG_ACTIVITY_FORWARD_RESULT makes the forget screen's result go to whoever started the
        // confirm screen, not to the confirm screen itself.
        assertTrue((forget.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        VelteFenForgetPasswordActivity f = Robolectric.buildActivity(VelteFenForgetPasswordActivity.class, forget).setup().get();
        ((TextView) f.findViewById(R.id.forget_phone)).setText("13800000000");
        click(f, R.id.forget_get_code);
        // Only checks that the service received a code request for this phone; the rest of the
        // reset flow is covered elsewhere.
        waitFor(() -> server.smsCode("13800000000") != null);
    }

    @Test
    public void confirmIdInfoFaceDirectReturnAndCancel() throws Exception {
        VelteFenConfirmIDInfoActivity a = start(VelteFenConfirmIDInfoActivity.class, token, "2");
        click(a, R.id.auth_confirm);
        // Auth type "2" needs the face step after confirm before the success screen starts.
        ScreenTests.faceStep(a);
        successReply(a, "2");

        VelteFenConfirmIDInfoActivity b = start(VelteFenConfirmIDInfoActivity.class, token, "0");
        click(b, R.id.auth_confirm);
        // Auth type "0" reaches the success screen straight from confirm, with no face step, and
        // still carries an auth_id.
        assertTrue(successReply(b, "0").has("auth_id"));

        VelteFenConfirmIDInfoActivity c = start(VelteFenConfirmIDInfoActivity.class, token, "2");
        click(c, R.id.auth_cancel);
        assertEquals("0302004", resultCode(c));
    }

    @Test
    public void authIdInfoAndRecordPinAndFace() throws Exception {
        // Both screens share the same PIN-then-face flow for auth type "3", the same cancel code
        // and the same expired-token code.
        for (Class<? extends EidAuthActivity> screen : java.util.List.of(
                VelteFenAuthIDInfoActivity.class, VelteFenAuthRecordActivity.class)) {
            EidAuthActivity a = start(screen, token, "3");
            click(a, R.id.auth_confirm);
            type(a, "123456");
            ScreenTests.faceStep(a);
            successReply(a, "3");
            EidAuthActivity b = start(screen, token, "3");
            click(b, R.id.auth_cancel);
            assertEquals("0302004", resultCode(b));
            assertEquals("0398005", tokenTimeout(screen));
        }
    }

    @Test
    public void authenticateSignsAndReturnsPdfId() throws Exception {
        VelteFenAuthenticateActivity a = start(VelteFenAuthenticateActivity.class, token, "1");
        // No auth_confirm click here: the PIN pop-up is typed into directly after setup.
        type(a, "123456");
        WebView web = a.findViewById(R.id.auth_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // After the PIN is accepted the web view loads the signing page with appid and a sign_id
        // appended to AUTHENTICATE_HTML.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(EAddress.AUTHENTICATE_HTML + "appid=A123456&sign_id="));
        // Feeding a page title through the web chrome client copies it into the screen's title
        // view.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "合同签署");
        assertEquals("合同签署", VelteFenAuthenticateActivity.getTitleView(a).getText().toString());
        ((VelteFenAuthenticateActivity.WebViewController) shadowOf(web).getJavascriptInterface("eid")).returnPdfId("pdf-7");
        // returnPdfId sets the result synchronously, so it is read with no wait; the pdf_id passed
        // in comes back in the reply.
        JSONObject reply = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("result"));
        assertEquals("Y", reply.getString("result"));
        assertEquals("pdf-7", reply.getString("pdf_id"));

        VelteFenAuthenticateActivity b = start(VelteFenAuthenticateActivity.class, token, "1");
        click(b, R.id.auth_cancel);
        assertEquals("0302004", resultCode(b));
    }

    @Test
    public void authSuccessSubmitsStoredResultOrCloses() throws Exception {
        // The stored result is built with BaseEidActivity.resultJson; success_type is supplied
        // separately as an extra.
        Intent in = appIntent(VelteFenAuthSuccessActivity.class, token, "1").putExtra("success_type", "1")
                .putExtra("result", BaseEidActivity.resultJson("Y", "0000000", "认证成功"));
        VelteFenAuthSuccessActivity a = Robolectric.buildActivity(VelteFenAuthSuccessActivity.class, in).setup().get();
        assertEquals("认证成功", ((TextView) a.findViewById(R.id.auth_result)).getText().toString());
        click(a, R.id.auth_confirm);
        JSONObject reply = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("result"));
        assertEquals("1", reply.getString("success_type"));
        // Confirm returns the stored result with success_type added from the extra.
        assertEquals("0000000", reply.getString("result_detail"));

        // The same intent is reused for a second screen so cancel is tested on identical input.
        VelteFenAuthSuccessActivity b = Robolectric.buildActivity(VelteFenAuthSuccessActivity.class, in).setup().get();
        click(b, R.id.auth_cancel);
        assertTrue(b.isFinishing());
        // Cancel finishes with no result intent at all, unlike confirm.
        assertNull(shadowOf(b).getResultIntent());
    }

    @Test
    public void emptyAuthTypeReturnsRefusal() throws Exception {
        VelteFenConfirmLoginActivity a = start(VelteFenConfirmLoginActivity.class, token, "");
        // An empty auth type is only rejected when confirm is clicked, and the screen then
        // finishes with code 0199016.
        click(a, R.id.auth_confirm);
        assertEquals("0199016", resultCode(a));
    }
}
