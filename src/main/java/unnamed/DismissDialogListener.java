package unnamed;

import android.content.DialogInterface;

import com.veltefen.eidsdk.activity.BaseEidActivity;

/**
 * 关闭对话框点击监听器
 * 点击时仅关闭当前对话框，不执行其他操作。
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /** SDK 内部 Activity 基类引用 */
    final BaseEidActivity activity;

    /**
     * 构造器
     *
     * @param baseEidActivity SDK 内部 Activity 基类实例
     */
    public DismissDialogListener(BaseEidActivity baseEidActivity) {
        this.activity = baseEidActivity;
    }

    /**
     * Only dismisses the dialog. Unlike NfcSettingsDialogListener it never calls the held
     * activity, and it ignores which button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // 仅关闭对话框
        dialogInterface.dismiss();
    }
}
