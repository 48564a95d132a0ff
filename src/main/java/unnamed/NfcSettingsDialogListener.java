package unnamed;

import android.content.DialogInterface;

import com.veltefen.eidsdk.activity.BaseEidActivity;

/**
 * 打开 NFC 设置对话框点击监听器。
 * 点击时关闭当前对话框并打开 NFC 系统设置页面。
 */
public final class NfcSettingsDialogListener implements DialogInterface.OnClickListener {

    /** SDK 内部 Activity 基类，用于打开 NFC 设置页面 */
    final BaseEidActivity activity;

    /**
     * 构造器
     *
     * @param baseEidActivity SDK 内部 Activity 基类
     */
    public NfcSettingsDialogListener(BaseEidActivity baseEidActivity) {
        this.activity = baseEidActivity;
    }

    /**
     * Which button was pressed is ignored, so any button using this listener dismisses the dialog
     * and opens NFC settings.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // 关闭对话框
        dialogInterface.dismiss();
        // 打开 NFC 系统设置页面
        this.activity.openNFCSettings();
    }
}
