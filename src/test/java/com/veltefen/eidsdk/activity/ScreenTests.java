package com.veltefen.eidsdk.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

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
}
