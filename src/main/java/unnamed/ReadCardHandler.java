/*
 * Handler bound to the given Looper that turns card-reading messages into updates of the
 * activity's tip view, stored request id and next button. It acts on three message codes and
 * ignores every other code.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veltefen.eidsdk.activity.VelteFenReadCardActivity;

public final class ReadCardHandler extends Handler {
    final VelteFenReadCardActivity activity;

    public ReadCardHandler(VelteFenReadCardActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // On start, the tip text is set and the stored request id is cleared, so an id left
            // from an earlier read is not kept.
            case 10000001:
                VelteFenReadCardActivity.getTipView(activity).setText("开始读卡");
                VelteFenReadCardActivity.setReqId(activity, "");
                return;
            case 30000003:
                // message.obj must be a String here, or the cast throws. The id is stored before
                // unBtn receives false for the next button, and the tip then turns green with a
                // success text.
                VelteFenReadCardActivity.setReqId(activity, (String) message.obj);
                activity.unBtn(VelteFenReadCardActivity.getNextButton(activity), false);
                VelteFenReadCardActivity.getTipView(activity).setTextColor(Color.parseColor("#13b53a"));
                VelteFenReadCardActivity.getTipView(activity).setText("身份证读取成功");
                return;
            case 90000009:
                // The failure number in arg1 is added to the end of the red failure text, so an
                // arg1 of 7 shows that text with 7 at the end. The stored request id is left
                // unchanged.
                int num = message.arg1;
                VelteFenReadCardActivity.getTipView(activity).setTextColor(Color.parseColor("#ff1e00"));
                VelteFenReadCardActivity.getTipView(activity).setText("身份证读取失败" + num);
                return;
            default:
                return;
        }
    }
}
