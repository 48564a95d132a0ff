/*
 * Runs the portrait activity under Robolectric to check that it launches the liveness activity,
 * turns the result into a Base64 JPEG or an error code in its reply, and finishes in each case
 * tried. It also checks the two Base64 encoders and the image save helper.
 */
package com.veltefen.eidsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.minivision.livebodylibrary.MiniVisionLivebodyActivity;
import com.veltefen.eidsdk.Utils.EIDImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PortraitTest {

    /**
     * Drives one round: on setup the portrait activity starts the liveness activity for result;
     * that activity is run with the same intent, and its result, or a cancel with no data, is fed
     * back. The portrait activity must then finish with result code 5549.
     */
    private static Intent run(boolean cancel) {
        EIDPortraitActivity p = Robolectric.buildActivity(EIDPortraitActivity.class).setup().get();
        Intent live = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MiniVisionLivebodyActivity.class.getName(), live.getComponent().getClassName());
        Activity l = Robolectric.buildActivity(MiniVisionLivebodyActivity.class, live).setup().get();
        shadowOf(p).receiveResult(live, cancel ? Activity.RESULT_CANCELED : shadowOf(l).getResultCode(),
                cancel ? null : shadowOf(l).getResultIntent());
        assertTrue(p.isFinishing());
        assertEquals(5549, shadowOf(p).getResultCode());
        return shadowOf(p).getResultIntent();
    }

    private static boolean isJpeg(String b64) {
        byte[] b = Base64.decode(b64, Base64.DEFAULT);
        // JPEG data begins with the bytes FF D8.
        return b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
    }

    @Test
    public void livenessResultBecomesBase64Photo() {
        Intent ok = run(false);
        assertTrue(isJpeg(ok.getStringExtra("eid_img")));
        assertEquals("1", ok.getStringExtra("eid_img_code"));
        Intent cancel = run(true);
        assertEquals("", cancel.getStringExtra("eid_img"));
        assertEquals("-1", cancel.getStringExtra("eid_img_code"));
        // a photo that cannot be read still answers the caller
        EIDPortraitActivity p = Robolectric.buildActivity(EIDPortraitActivity.class).setup().get();
        // Feeds back an OK result whose imagePath names no file; the reply is expected to carry
        // "-1".
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("detectResultCode", 1).putExtra("imagePath", "/no/such/photo.jpg"));
        assertTrue(p.isFinishing());
        assertEquals("-1", shadowOf(p).getResultIntent().getStringExtra("eid_img_code"));
    }

    @Test
    public void bitmapsEncodeAndSave() throws Exception {
        Random r = new Random(1);
        int[] px = new int[600 * 600];
        // Opaque random pixels from a fixed seed compress poorly and repeatably, so EIDImageUtils'
        // full encoding reaches 102400 bytes while EIDPortraitActivity's encoding of the same
        // bitmap is expected to stay under that size.
        for (int i = 0; i < px.length; i++) px[i] = 0xFF000000 | r.nextInt(0x1000000);
        Bitmap noisy = Bitmap.createBitmap(px, 600, 600, Bitmap.Config.ARGB_8888);
        String full = EIDImageUtils.bitmapToBase64(noisy);
        String capped = EIDPortraitActivity.bitmapToBase64(noisy);
        assertTrue(isJpeg(full) && isJpeg(capped));
        assertTrue(Base64.decode(full, 0).length >= 102400);
        assertTrue(Base64.decode(capped, 0).length < 102400);
        assertNull(EIDPortraitActivity.bitmapToBase64(null));
        assertNull(EIDImageUtils.bitmapToBase64(null));

        File f = File.createTempFile("eid", ".jpg");
        assertTrue(EIDImageUtils.save(noisy, f.getPath(), Bitmap.CompressFormat.JPEG));
        assertTrue(f.length() > 0);
        // Both the File and the path overloads are used; a null bitmap or an empty path makes save
        // return false instead of throwing.
        assertFalse(EIDImageUtils.save(null, f, Bitmap.CompressFormat.JPEG));
        assertFalse(EIDImageUtils.save(noisy, "", Bitmap.CompressFormat.JPEG));
    }
}
