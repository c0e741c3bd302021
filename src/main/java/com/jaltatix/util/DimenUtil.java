/*
 * Converts dp and sp to pixels by the display's scale, rounding half up: 10 dp at density 1.5 is
 * 15 px.
 */
package com.jaltatix.util;

import android.content.Context;

//尺寸转换工具类
public class DimenUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
