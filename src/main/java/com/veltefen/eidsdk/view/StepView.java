/*
 * Draws a horizontal row of numbered steps with titles underneath, and marks every step up to the
 * current one as reached. Styling is read once from attributes in the constructor. setSteps
 * replaces the titles and resets the selection, and selectedStep clamps the step and redraws.
 * onMeasure fits the height to one ring plus one text line, and onDraw gives each step an equal
 * column of the width, drawing circles and titles first and the connecting lines after.
 */
package com.veltefen.eidsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veltefen.eidsdk.R;
import com.veltefen.eidsdk.Utils.EIDDecimalFormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StepView extends View {

    /**
     * Holds the titles as a raw list; onDraw casts each entry to String, so a non-String entry
     * throws only when drawn.
     */
    private final List steps = new ArrayList();
    /**
     * One-based index; every step whose number is at most this value is drawn as selected.
     */
    private int currentStep = 1;
    // 圆形圆圈颜色
    private int circleColor;
    // 文字颜色
    private int textColor;
    // 选中颜色
    private int selectedColor;
    // 未选中颜色
    private int unselectedColor;
    // 已选中外环颜色
    private int ringColor;
    // 圆圈半径
    private int fillRadius;
    // 外环线宽
    private int strokeWidth;
    // 线段线宽
    private int lineWidth;
    // 标题与圆圈的边距
    private int drawablePadding;
    // 未选中小圆点半径
    private int dotRadius;

    private Paint paint;

    public StepView(Context context, AttributeSet attributes) {
        super(context, attributes);

        TypedArray a = context.obtainStyledAttributes(attributes,
                R.styleable.StepView, 0, R.style.StepView);
        circleColor = a.getColor(R.styleable.StepView_svCircleColor, 0);
        textColor = a.getColor(R.styleable.StepView_svTextColor, 0);
        selectedColor = a.getColor(R.styleable.StepView_svSelectedColor, 0);
        fillRadius = a.getDimensionPixelSize(R.styleable.StepView_svFillRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.StepView_svStrokeWidth, 0);
        lineWidth = a.getDimensionPixelSize(R.styleable.StepView_svLineWidth, 0);
        drawablePadding = a.getDimensionPixelSize(R.styleable.StepView_svDrawablePadding, 0);

        // 文字大小
        int textSize = a.getDimensionPixelSize(R.styleable.StepView_svTextSize, 0);

        a.recycle();

        // 未选中状态
        unselectedColor = Color.parseColor("#bdbdbd");
        ringColor = Color.parseColor("#c8e0ff");
        // The dot radius is fixed at 4.5dp rather than taken from the attributes.
        dotRadius = (int) EIDDecimalFormatUtils.dip2px(context, 4.5f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        if (isInEditMode()) {
            setSteps(Arrays.asList("Step 1", "Step 2", "Step 3"));
        }
    }

    public void setSteps(List steps) {
        this.steps.clear();
        if (steps != null) {
            this.steps.addAll(steps);
        }

        // With an empty list, selectedStep(1) clamps to size 0, so currentStep becomes 0 and no
        // step is selected.
        selectedStep(1);
    }

    public void selectedStep(int step) {
        // The lower bound is checked first, so 0 or negative becomes 1; for example 5 with three
        // steps becomes 3.
        if (step <= 0) {
            step = 1;
        } else if (step > steps.size()) {
            step = steps.size();
        }

        currentStep = step;

        // 重绘
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getStepCount() {
        return steps.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Only wrap-content (AT_MOST) computes its own height; EXACTLY and UNSPECIFIED keep the
        // spec size, and the width always uses the spec size.
        if (mode == MeasureSpec.AT_MOST) {
            int lineHeight = (int) Math.ceil(paint.descent() - paint.ascent());
            height = getPaddingTop() + getPaddingBottom() + 2 *
                    (fillRadius + strokeWidth) + drawablePadding + lineHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }

        int width = getWidth();
        float ascent = paint.ascent();
        float descent = paint.descent();
        int textHeight = (int) Math.ceil(descent - ascent);
        // Shifts the baseline so the digit centres on the circle; for example ascent -30 and
        // descent 8 give an offset of 11.
        int textOffset = -(int) (ascent + descent) / 2;
        // 每个步骤之间的间隔
        int spaceWidth = width / count;
        // 圆圈半径（含外环）
        int offset = fillRadius + strokeWidth;
        // 内容Y绘制位置
        int positionY = getPaddingTop() + offset;

        for (int i = 1; i <= count; i++) {
            String step = (String) steps.get(i - 1);

            // Centre of column i; width 300 with three steps gives spaceWidth 100 and centres at
            // 50, 150 and 250.
            int positionX = (i * spaceWidth) - (spaceWidth / 2);
            boolean selected = (i <= currentStep);

            if (selected) {
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(ringColor);
                // A stroke is centred on its path, so this radius makes the ring cover exactly
                // fillRadius to fillRadius + strokeWidth.
                canvas.drawCircle(positionX, positionY, fillRadius + strokeWidth / 2, paint);

                paint.setColor(selectedColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(positionX, positionY, fillRadius, paint);

                paint.setFakeBoldText(true);
                paint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(i), positionX, positionY + textOffset, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(unselectedColor);
                canvas.drawCircle(positionX, positionY, dotRadius, paint);
            }

            // Clears the bold flag set for the digit so the title is drawn in normal weight.
            paint.setFakeBoldText(false);
            paint.setColor(selected ? textColor : unselectedColor);
            // Places the title a padding gap below the circle, with the baseline half a text
            // height lower.
            canvas.drawText(step, positionX, positionY + offset + drawablePadding + textHeight / 2, paint);
        }

        // startAngle is the pixel gap from a column boundary to a dot's edge, and endAngle the gap
        // to a ring's outer edge.
        int lineOffset = spaceWidth / 2;
        int startAngle = lineOffset - dotRadius;
        int endAngle = lineOffset - offset;

        for (int i = 1; i < count; i++) {
            // x of the boundary between step i and step i + 1.
            int positionX = spaceWidth * i;
            boolean selected = (i <= currentStep);

            // The line starts at step i's dot edge, or at its ring edge when step i is selected.
            int lineStart = positionX - startAngle;
            if (selected) {
                lineStart = positionX - endAngle;
            }

            int lineEnd = positionX + startAngle;
            // The line reaches the next ring only when step i + 1 is also selected; otherwise it
            // stops at that step's dot.
            if (selected && i != steps.size() && (i + 1 <= currentStep)) {
                lineEnd = positionX + endAngle;
            }

            selected = (i <= currentStep);
            // Colour follows the left step, so with step 2 of 3 current, the last line uses the
            // selected colour from ring 2 to dot 3.
            paint.setColor(selected ? selectedColor : unselectedColor);
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(lineStart, positionY, lineEnd, positionY, paint);
        }

    }

}
