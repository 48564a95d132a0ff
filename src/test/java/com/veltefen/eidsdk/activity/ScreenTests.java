package com.veltefen.eidsdk.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.minivision.livebodylibrary.MiniVisionLivebodyActivity;
import com.veltefen.eidsdk.EIDPortraitActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the screen tests: the app's start intent and waiting for a POST reply. */
final class ScreenTests {

    static final String APPID = "A123456";

    static Intent appIntent(Class<?> screen, String token, String authType) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("appid", APPID).putExtra("token", token).putExtra("auth_type", authType);
    }

    /** Runs the main looper until the condition holds (replies arrive from the POST thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the face step the screen started: the portrait screen over the liveness stand-in. */
    static void faceStep(Activity screen) {
        Intent portraitIntent = shadowOf(screen).getNextStartedActivity();
        Activity portrait = Robolectric.buildActivity(EIDPortraitActivity.class, portraitIntent).setup().get();
        Intent live = shadowOf(portrait).getNextStartedActivity();
        Activity liveness = Robolectric.buildActivity(MiniVisionLivebodyActivity.class, live).setup().get();
        shadowOf(portrait).receiveResult(live, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        shadowOf(screen).receiveResult(portraitIntent, shadowOf(portrait).getResultCode(), shadowOf(portrait).getResultIntent());
    }
}
