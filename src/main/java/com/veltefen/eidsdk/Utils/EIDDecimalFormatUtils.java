/*
 * Converts a length in dp to pixels using the display density from the given context's resources.
 */
package com.veltefen.eidsdk.Utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class EIDDecimalFormatUtils {

	/**
	 * dp 转 px（按屏幕密度，四舍五入到最近的整数像素）
	 */
	public static float dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28.
		return (int) (dpValue * scale + 0.5f);
	}
}
