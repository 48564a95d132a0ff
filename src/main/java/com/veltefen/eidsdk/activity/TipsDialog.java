/*
 * A two-button message dialog. Yes and no callbacks are stored in fields and exposed through
 * static getters, and clicks on the two buttons go to TipsDialogYesClick and TipsDialogNoClick
 * objects that hold this dialog. The layout is set in the constructor, so setMessage works right
 * after construction, and touches outside the dialog do not close it.
 */
package com.veltefen.eidsdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.veltefen.eidsdk.R;

import unnamed.TipsDialogNoClick;
import unnamed.TipsDialogYesClick;

/**
 * 提示框：一条消息，“确定”与“取消”两个按钮
 */
public class TipsDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;
    private final TextView messageView;

    public TipsDialog(Context context) {
        super(context);
        // Must come before the findViewById calls below; without the content view those lookups
        // return null.
        setContentView(R.layout.eid_tips_dialog);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tips_message);
        findViewById(R.id.tips_yes).setOnClickListener(new TipsDialogYesClick(this));
        findViewById(R.id.tips_no).setOnClickListener(new TipsDialogNoClick(this));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        yesListener = listener;
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        noListener = listener;
    }

    /**
     * Returns null until setYesOnclickListener has been called; the no getter behaves the same for
     * its setter.
     */
    public static onYesOnclickListener getYesListener(TipsDialog dialog) {
        return dialog.yesListener;
    }

    public static onNoOnclickListener getNoListener(TipsDialog dialog) {
        return dialog.noListener;
    }
}
