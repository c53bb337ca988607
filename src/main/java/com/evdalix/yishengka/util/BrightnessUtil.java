/*
 * Sets only this activity window's screenBrightness to 255 times 1/255, about 1.0f, the top of the
 * window brightness range.
 */
package com.evdalix.yishengka.util;

import android.app.Activity;
import android.view.WindowManager;

public final class BrightnessUtil {
    /**
     * 设置屏幕亮度为最大
     */
    public static void setMaxBrightness(Activity act) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(255) * (1f / 255f);
        act.getWindow().setAttributes(lp);
    }
}
