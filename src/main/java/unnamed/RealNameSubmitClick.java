package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.veltefen.eidsdk.Utils.IdnumValidator;
import com.veltefen.eidsdk.activity.VelteFenRealNameActivity;

/**
 * Click handler that checks the name, then the ID number's presence, then its format, stopping at
 * the first failure and writing its reason to the tip view.
 */
public final class RealNameSubmitClick implements View.OnClickListener {
    final VelteFenRealNameActivity activity;

    public RealNameSubmitClick(VelteFenRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new validator is created on every click; it is used only for the format check.
        IdnumValidator idnumValidator = new IdnumValidator();
        if (TextUtils.isEmpty(VelteFenRealNameActivity.getNameEdit(activity).getText().toString())) {
            VelteFenRealNameActivity.getTipView(activity).setText("*姓名不能为空");
        } else if (TextUtils.isEmpty(VelteFenRealNameActivity.getIdNumEdit(activity).getText().toString())) {
            VelteFenRealNameActivity.getTipView(activity).setText("*身份证号不能为空");
        } else if (idnumValidator.isValidatedAllIdcard(VelteFenRealNameActivity.getIdNumEdit(activity).getText().toString())) {
            VelteFenRealNameActivity.startLivenessCheck(activity);
        } else {
            VelteFenRealNameActivity.getTipView(activity).setText("*身份证号格式不正确");
        }
    }
}
