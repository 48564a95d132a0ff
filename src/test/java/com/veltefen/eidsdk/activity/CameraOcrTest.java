/*
 * Exercises identity-card photo capture: the OCR screen starts the Camera screen for each card
 * side, the test feeds a JPEG through the picture callback, checks the crop, and passes the Camera
 * screen's result back by hand. A fresh EidServiceStandIn runs for each test. One test runs
 * photos, face and the bind-phone hand-off, the other skips the Camera screen by delivering base64
 * pictures straight to the OCR screen to reach the expired-token path.
 */
package com.veltefen.eidsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;

import com.veltefen.eidsdk.R;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.eid.EidServiceStandIn;
import unnamed.CameraPictureCallback;

@RunWith(RobolectricTestRunner.class)
public class CameraOcrTest {
    private EidServiceStandIn server;

    @Before
    public void start() throws Exception {
        server = EidServiceStandIn.start(8084, 60000);
    }

    @After
    public void stop() {
        server.stop();
    }

    static byte[] jpeg(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB bitmap of the given size compressed at JPEG quality 90; only its dimensions
        // matter to the crop.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Takes one side on the Camera screen and hands the cropped picture back to the OCR screen. */
    private void take(VelteFenCameraOCRActivity ocr, int button) throws Exception {
        ocr.findViewById(button).performClick();
        // The OCR screen starts the camera for a result, so the started intent is taken from the
        // for-result queue and reused when delivering the result.
        Intent started = shadowOf(ocr).getNextStartedActivityForResult().intent;
        VelteFenCameraActivity cam = Robolectric.buildActivity(VelteFenCameraActivity.class, started).setup().get();
        // An opened Camera instance is needed only as the argument the picture callback receives.
        Camera camera = Camera.open();
        // a preview 20 px in from its parent's left edge: the crop keeps the frame's width
        VelteFenCameraActivity.getPreviewView(cam).offsetLeftAndRight(20);
        // the camera delivers the JPEG (Robolectric's camera hands over no bytes)
        new CameraPictureCallback(cam).onPictureTaken(jpeg(640, 940), camera);
        ScreenTests.waitFor(() -> cam.findViewById(R.id.camera_crop_panel).getVisibility() == View.VISIBLE);
        // cropped to the frame: 280 of the preview's 320 px width
        assertEquals(560, VelteFenCameraActivity.getCroppedBitmap(cam).getWidth());
        cam.findViewById(R.id.camera_ok).performClick();
        // Robolectric does not route results between activities, so the Camera screen's code and
        // intent are handed to the OCR screen through receiveResult.
        shadowOf(ocr).receiveResult(started, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
    }

    @Test
    public void photosFaceAndCheckOpenBindPhone() throws Exception {
        VelteFenCameraOCRActivity ocr = Robolectric.buildActivity(VelteFenCameraOCRActivity.class,
                ScreenTests.appIntent(VelteFenCameraOCRActivity.class, server.issueToken(), null)).setup().get();
        take(ocr, R.id.ocr_front);
        take(ocr, R.id.ocr_back);
        ocr.findViewById(R.id.ocr_start).performClick();
        ScreenTests.faceStep(ocr);
        ScreenTests.waitFor(ocr::isFinishing);
        assertEquals(VelteFenBindPhoneActivity.class.getName(), shadowOf(ocr).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenTimeoutReturns0398005() throws Exception {
        VelteFenCameraOCRActivity ocr = Robolectric.buildActivity(VelteFenCameraOCRActivity.class,
                ScreenTests.appIntent(VelteFenCameraOCRActivity.class, "expired", null)).setup().get();
        // Pressing start before any side is taken only shows a tip asking for both photos; nothing
        // is sent.
        ocr.findViewById(R.id.ocr_start).performClick();
        assertEquals("请先拍摄身份证正反面", IssuanceFlowTest.tip(ocr));
        // The first tips dialog is kept so the wait below can tell when a new dialog replaces it.
        TipsDialog first = BaseEidActivity.getTipsDialog(ocr);
        // NO_WRAP keeps the base64 picture on one line, as the "img" extra expects; the same
        // picture serves both sides.
        String img = Base64.encodeToString(jpeg(60, 40), Base64.NO_WRAP);
        for (int side = 1; side <= 2; side++) {
            ocr.findViewById(side == 1 ? R.id.ocr_front : R.id.ocr_back).performClick();
            // take_type 1 marks the front and 2 the back, matching which button was clicked.
            shadowOf(ocr).receiveResult(shadowOf(ocr).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("take_type", side).putExtra("img", img));
        }
        ocr.findViewById(R.id.ocr_start).performClick();
        ScreenTests.faceStep(ocr);
        // The expired token makes the service refuse after the face step, and that refusal opens a
        // new tips dialog.
        ScreenTests.waitFor(() -> BaseEidActivity.getTipsDialog(ocr) != first);
        BaseEidActivity.getTipsDialog(ocr).findViewById(R.id.tips_yes).performClick();
        assertEquals("0398005", IssuanceFlowTest.result(ocr).getString("result_detail"));
    }
}
