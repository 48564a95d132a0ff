/*
 * Robolectric tests for the step indicator's clamping, measuring and drawing, the guide mask's
 * show and dismiss cycle with its callbacks, and the ID number validator's accept and reject
 * rules.
 */
package com.veltefen.eidsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.veltefen.eidsdk.Utils.IdnumValidator;
import com.veltefen.eidsdk.view.StepView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import guideview.Guide;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {

    @Test
    public void stepViewClampsAndDraws() {
        StepView v = new StepView(RuntimeEnvironment.getApplication(), null);
        v.setSteps(Arrays.asList("A", "B", "C"));
        // A new step list starts at step 1; selectedStep clamps 9 down to 3 and 0 up to 1.
        assertEquals(1, v.getCurrentStep());
        v.selectedStep(9);
        assertEquals(3, v.getCurrentStep());
        v.selectedStep(0);
        assertEquals(1, v.getCurrentStep());
        // Width is fixed at 300 pixels and height may go up to 500, so the measured height is the
        // height the view asks for.
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertTrue(v.getMeasuredHeight() >= 32); // 2 * (11dp + 2dp) + 6dp + a text line
        v.layout(0, 0, 300, v.getMeasuredHeight());
        Canvas c = new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888));
        v.draw(c);
        // step 1 at x 50: ring and disc (radius 11dp); steps 2, 3: a 4.5dp dot; 2 lines; "1" + 3 labels
        ShadowCanvas sc = shadowOf(c);
        assertEquals(4, sc.getCirclePaintHistoryCount());
        assertEquals(11f, sc.getDrawnCircle(1).radius, 0);
        // With step 1 centred at 50 and step 3 at 250, circle 3, the fourth one drawn, is step 3's
        // dot.
        assertEquals(250f, sc.getDrawnCircle(3).centerX, 0);
        assertEquals(5f, sc.getDrawnCircle(3).radius, 0);
        assertEquals(2, sc.getLinePaintHistoryCount());
        assertEquals(4, sc.getTextHistoryCount());
        v.setSteps(Collections.emptyList());
        // An empty step list leaves no current step, which is reported as 0.
        assertEquals(0, v.getCurrentStep());
    }

    @Test
    public void guideShowsAndDismisses() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        List<String> heard = new ArrayList<>();
        Guide g = new Guide();
        g.setOnVisibilityChangedListener(new Guide.OnVisibilityChangedListener() {
            public void onShown() { heard.add("shown"); }
            public void onDismiss() { heard.add("dismiss"); }
        });
        // The mask is added as one child of the content view at once; the fade-in and its onShown
        // callback wait for the main looper.
        g.show(a);
        assertEquals(1, content.getChildCount());
        // Idling for one second lets the 300 ms fade run to its end on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        g.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("shown", "dismiss"), heard);
        // After the fade-out the mask is removed, and the callbacks arrive in show-then-dismiss
        // order.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void idNumberRules() {
        // Eighteen-character numbers whose last character is a check character; X is accepted in
        // either case.
        assertTrue(IdnumValidator.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(IdnumValidator.isValidatedAllIdcard("11010519491231002x"));
        assertFalse(IdnumValidator.isValidatedAllIdcard("110105194912310021")); // check char
        assertFalse(IdnumValidator.isValidatedAllIdcard("110105194902300020")); // Feb 30
        assertFalse(IdnumValidator.isValidatedAllIdcard("99010519491231002X")); // province
    }
}
