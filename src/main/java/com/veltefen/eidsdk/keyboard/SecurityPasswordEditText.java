/*
 * Draws a six-cell password box with one dot per entered digit, keeping the digits in
 * passwordBuffer rather than in the visible text. notifyPasswordChanged is the shared step after
 * each change: it redraws and, at six characters, passes the password to the listener set through
 * setSecurityEditCompleListener.
 */
package com.veltefen.eidsdk.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.PasswordTextWatcher;

/**
 * 6 格密码框：输入的数字移入 passwordBuffer，框内只画格子与圆点
 */
public class SecurityPasswordEditText extends EditText {

    /**
     * 输满 6 位时回调
     */
    public interface SecurityEditCompleListener {
        void onNumCompleted(String num);
    }

    public StringBuilder passwordBuffer = new StringBuilder();
    private SecurityEditCompleListener compleListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cursor is hidden and the system soft keyboard does not open on focus, so the field
        // shows nothing of its own.
        setCursorVisible(false);
        setShowSoftInputOnFocus(false);
        addTextChangedListener(new PasswordTextWatcher(this));
    }

    public void setSecurityEditCompleListener(SecurityEditCompleListener listener) {
        compleListener = listener;
    }

    /**
     * 重绘；满 6 位时通知监听器
     */
    public static void notifyPasswordChanged(SecurityPasswordEditText editText) {
        editText.invalidate();
        if (editText.passwordBuffer.length() == 6 && editText.compleListener != null) {
            editText.compleListener.onNumCompleted(editText.passwordBuffer.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own text is not painted. Each cell is
        // width/6 wide: at 300 by 40 pixels the cells are 50 wide, and the dot for cell 1 sits at
        // x 75, y 20 with radius min(50, 40) / 8 = 5.
        float cell = getWidth() / 6f;
        float h = getHeight();
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < 6; i++) {
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, h, paint);
            if (i < passwordBuffer.length()) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(i * cell + cell / 2, h / 2, Math.min(cell, h) / 8, paint);
            }
        }
    }
}
