/*
 * Writes bitmaps to files and turns them into Base64 text. Three save overloads funnel into the
 * File-based four-argument one, resolving a path through EIDFileUtils.getFileByPath and defaulting
 * recycle to false. That one compresses at quality 100 in the caller's format.
 */
package com.veltefen.eidsdk.Utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 保存与 Base64 编码
 */
public class EIDImageUtils {


    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return save(src, EIDFileUtils.getFileByPath(filePath), format, false);
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        return save(src, file, format, false);
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        return save(src, EIDFileUtils.getFileByPath(filePath), format, recycle);
    }

    /**
     * Returns false without writing when the bitmap is empty or the file cannot be created.
     * Otherwise it returns what compress reports, or false if opening the file throws.
     */
    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmptyBitmap(bitmap) || !EIDFileUtils.createOrExistsFile(file)) return false;
        System.out.println(bitmap.getWidth() + ", " + bitmap.getHeight());
        BufferedOutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            ret = bitmap.compress(format, 100, os);
            // Recycling comes after compress because a recycled bitmap has no pixels to encode;
            // with recycle true the caller must not use the bitmap afterwards.
            if (recycle && !bitmap.isRecycled()) bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EIDFileUtils.closeIO(os);
        }
        return ret;
    }

    /**
     * A zero width or height counts as empty, e.g. a 0x480 bitmap is refused.
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }


    /**
     * Unlike EIDPortraitActivity.bitmapToBase64, this keeps quality 100 with no size limit; a null
     * bitmap gives null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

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
