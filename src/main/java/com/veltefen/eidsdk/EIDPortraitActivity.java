/*
 * Hands the capture step to the imported library activity and relays its outcome to this
 * activity's caller. onCreate starts that activity at once under request code 99. onActivityResult
 * reads the detect code and image path it returns; for code 1 it decodes the image file and passes
 * it through bitmapToBase64 to returnResult. Code 0 comes back as an empty image with code 0, and
 * cancelled, mismatched or failing results come back as an empty image with code -1.
 */
package com.veltefen.eidsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.veltefen.eidsdk.Utils.EIDL;
import com.minivision.livebodylibrary.MiniVisionLivebodyActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class EIDPortraitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MiniVisionLivebodyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("username", "YOUR_USERNAME");
        intent.putExtra("password", "YOUR_PASSWORD");
        // 99 must match the check in onActivityResult, or every result falls to the -1 branch.
        startActivityForResult(intent, 99);


    }

    /**
     * The result code is fixed at 5549, not RESULT_OK, so callers must test for 5549; the type is
     * sent as text, e.g. 1 becomes "1".
     */
    private void returnResult(String photo, int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("eid_img", photo);
        bundle.putString("eid_img_code", String.valueOf(type));
        intent.putExtras(bundle);
        setResult(5549, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        EIDL.e("EIDPortraitActivity  requestCode  " + requestCode + "  resultCode  " + resultCode);
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {//请求成功
                // A missing extra defaults to 0 and is answered as code 0.
                int code = data.getIntExtra("detectResultCode", 0);
                EIDL.e("onActivityResult: code = " + code);
                String imagePath = data.getStringExtra("imagePath");
                EIDL.e("onActivityResult: " + imagePath);
                if (code == 1) {
                    try {

                        // A null path or missing file throws into the catch below; a file that
                        // does not decode yields a null bitmap, so null is returned under code 1.
                        FileInputStream in = new FileInputStream(imagePath);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();

                        String img = bitmapToBase64(bitmap);

                        returnResult(img, code);

                    } catch (Exception e) {
                        e.printStackTrace();
                        returnResult("", -1);
                    }
                } else if (code == 0) {
                    returnResult("", 0);
                }

            } else {
                returnResult("", -1);
            }
        } else {
            returnResult("", -1);
        }
    }



    /**
     * Returns null for a null bitmap. Otherwise returns JPEG bytes below 100 KB (or at quality 0
     * if that is not below), Base64-encoded with line breaks (DEFAULT wraps lines).
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                EIDL.e(" baos.toByteArray().length " + baos.toByteArray().length / 1024);

                // 逐步降低质量，直到小于 100KB
                int i = 100;
                // Integer division puts the limit at 102400 bytes. The first pass repeats quality
                // 100, then tries 95, 90 and so on: if 95 gives 120 KB and 90 gives 98 KB, the 90
                // output is kept. After the pass at quality 0, i is -5 and the loop stops at any
                // size.
                while (baos.toByteArray().length / 1024 >= 100 && i >= 0) {
                    EIDL.e("  ~~~~ ");
                    // Without reset each pass would append to the previous JPEG instead of
                    // replacing it.
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
                    i -= 5;
                }

                EIDL.e(" baos.toByteArray().length " + baos.toByteArray().length / 1024);

                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
