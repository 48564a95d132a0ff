/*
 * Attaches the numeric keyboard layout to a KeyboardView and routes its key events to
 * KeyboardInputListener, which reads the target field and the callback back through the two static
 * getters.
 */
package com.veltefen.eidsdk.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

import com.veltefen.eidsdk.R;

import unnamed.KeyboardInputListener;

/**
 * 把数字键盘（res/xml/eid_number_keyboard.xml）绑定到输入框
 */
public class EIDKeyboardUtil {

    /**
     * 删除键（-3）与完成键（-5）的回调
     */
    public interface InputCallback {
        void delTextValue();

        void clickBtn();
    }

    private final EditText editText;
    private final InputCallback inputCallback;

    /**
     * The caller need not keep the instance, because the action listener set on the view holds a
     * reference to it.
     */
    public EIDKeyboardUtil(KeyboardView keyboardView, EditText editText, InputCallback callback) {
        this.editText = editText;
        this.inputCallback = callback;
        keyboardView.setKeyboard(new Keyboard(keyboardView.getContext(), R.xml.eid_number_keyboard));
        // Key previews are off, so a pressed key does not pop up an enlarged copy above the
        // keyboard.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardInputListener(this));
    }

    public static EditText getEditText(EIDKeyboardUtil util) {
        return util.editText;
    }

    public static InputCallback getInputCallback(EIDKeyboardUtil util) {
        return util.inputCallback;
    }
}
