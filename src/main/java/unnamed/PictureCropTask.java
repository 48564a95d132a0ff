/*
 * Runs off the UI thread. It decodes the captured JPEG bytes, then maps the frame and overlay view
 * bounds onto the decoded image as fractions of the preview view's size. It cuts that region out,
 * stores it on the camera activity and posts CropPreviewUpdater to the UI thread to show it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.veltefen.eidsdk.activity.VelteFenCameraActivity;

/**
 * 内部 Runnable 类
 * 将拍照返回的字节数组解码为 Bitmap，根据取景框在预览视图中的位置
 * 按比例裁剪出图像，保存后在主线程更新裁剪预览。
 */
final class PictureCropTask implements Runnable {

    // 外部类引用（CameraPictureCallback）
    final CameraPictureCallback outer;
    final byte[] jpegData;

    PictureCropTask(CameraPictureCallback outer, byte[] jpegData) {
        this.outer = outer;
        this.jpegData = jpegData;
    }

    @Override
    public final void run() {
        // 将字节数组解码为原始 Bitmap
        Bitmap originalBitmap = BitmapFactory.decodeByteArray(this.jpegData, 0, this.jpegData.length);

        // 按视图位置比例计算裁剪区域
        float left = ((float) VelteFenCameraActivity.getFrameView(this.outer.activity).getLeft()
                - VelteFenCameraActivity.getPreviewView(this.outer.activity).getLeft())
                / VelteFenCameraActivity.getPreviewView(this.outer.activity).getWidth();
        // Top and bottom come from the overlay's vertical bounds with no offset, while left and
        // right use the frame view's horizontal bounds shifted by the preview's left edge.
        float top = (float) VelteFenCameraActivity.getOverlayView(this.outer.activity).getTop()
                / VelteFenCameraActivity.getPreviewView(this.outer.activity).getHeight();
        // For example, a frame spanning 100 to 980 in a preview that starts at 0 and is 1080 wide
        // gives left 0.0926 and right 0.9074. For a 4000-pixel-wide image, createBitmap then gets
        // x 370 and width (0.9074 - 0.0926) * 4000, which truncates to 3259.
        float right = ((float) VelteFenCameraActivity.getFrameView(this.outer.activity).getRight()
                - VelteFenCameraActivity.getPreviewView(this.outer.activity).getLeft())
                / VelteFenCameraActivity.getPreviewView(this.outer.activity).getWidth();
        float bottom = (float) VelteFenCameraActivity.getOverlayView(this.outer.activity).getBottom()
                / VelteFenCameraActivity.getPreviewView(this.outer.activity).getHeight();

        // 裁剪出取景区域
        Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap,
                (int) (originalBitmap.getWidth() * left),
                (int) (originalBitmap.getHeight() * top),
                (int) ((right - left) * originalBitmap.getWidth()),
                (int) ((bottom - top) * originalBitmap.getHeight()));

        // 保存到 Activity
        VelteFenCameraActivity.setCroppedBitmap(this.outer.activity, croppedBitmap);

        // 切换到主线程更新裁剪图像预览
        this.outer.activity.runOnUiThread(new CropPreviewUpdater(this));
    }
}
