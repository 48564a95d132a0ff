package com.veltefen.eidsdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.veltefen.eidsdk.EIDPortraitActivity;

/**
 * 签发流程的人像采集步骤：启动 EIDPortraitActivity，解析其返回的照片
 */
final class IssuancePortrait {

    /** EIDPortraitActivity 的请求码 */
    static final int REQUEST = 18;

    private IssuancePortrait() {
    }

    static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, EIDPortraitActivity.class), REQUEST);
    }

    /**
     * 结果码 5549 且 eid_img_code 为 "1" 时返回 Base64 照片，否则返回 null
     */
    static String photo(int resultCode, Intent data) {
        if (resultCode == 5549 && data != null && "1".equals(data.getStringExtra("eid_img_code"))) {
            return data.getStringExtra("eid_img");
        }
        return null;
    }
}
