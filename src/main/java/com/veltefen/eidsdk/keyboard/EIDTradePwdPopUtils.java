/*
 * Builds the bottom pop-up for entering a six-digit password: the password field, the numeric
 * keyboard wired back to this object as its InputCallback, and the close and forgot-password
 * buttons. Completion, closing and the forgot-password action go to listener objects, which
 * receive this object and use the static getters to reach the window and the caller's callback.
 */
package com.veltefen.eidsdk.keyboard;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veltefen.eidsdk.R;

import unnamed.DismissPopClickListener;
import unnamed.ForgetPasswordClickListener;
import unnamed.TradePwdCompleteListener;

/**
 * 输入 eID 密码的弹窗：密码框、数字键盘、关闭按钮与“忘记密码”
 */
public class EIDTradePwdPopUtils implements EIDKeyboardUtil.InputCallback {

    /**
     * 输满 6 位密码后回调
     */
    public interface CallBackTradePwd {
        void callBaceTradePwd(String pwd);
    }

    private final PopupWindow popupWindow;
    private final SecurityPasswordEditText pwdText;
    private final CallBackTradePwd pwdCallback;

    public EIDTradePwdPopUtils(Activity activity, CallBackTradePwd callback) {
        pwdCallback = callback;
        View view = LayoutInflater.from(activity).inflate(R.layout.eid_trade_pwd_pop, null);
        pwdText = view.findViewById(R.id.auth_pwd_text);
        pwdText.setSecurityEditCompleListener(new TradePwdCompleteListener(this));
        new EIDKeyboardUtil((KeyboardView) view.findViewById(R.id.auth_keyboard), pwdText, this);
        view.findViewById(R.id.auth_pwd_close).setOnClickListener(new DismissPopClickListener(this));
        view.findViewById(R.id.auth_pwd_forget).setOnClickListener(new ForgetPasswordClickListener(this, activity));
        // The last argument makes the window focusable, so it takes input focus while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public static PopupWindow getPopupWindow(EIDTradePwdPopUtils utils) {
        return utils.popupWindow;
    }

    public static CallBackTradePwd getPwdCallback(EIDTradePwdPopUtils utils) {
        return utils.pwdCallback;
    }

    @Override
    public void delTextValue() {
        // Deletes from the field's own buffer rather than from its EditText text; an empty buffer
        // is left as it is, but the view is still redrawn.
        StringBuilder buffer = pwdText.passwordBuffer;
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // Redraws one dot fewer; the completion callback fires here only if the buffer still holds
        // exactly six characters after the deletion.
        SecurityPasswordEditText.notifyPasswordChanged(pwdText);
    }

    @Override
    public void clickBtn() {
        // The done key only closes the window and does not pass the password on.
        popupWindow.dismiss();
    }
}
