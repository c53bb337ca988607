/*
 * Builds a SpannableString whose whole text is colored from a semicolon-separated list of hex
 * color codes, falling back to gray. isColorName spots named colors in that list.
 */
package com.unionpay.mobile.android.colors;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.unionpay.mobile.android.utils.StringUtils;

import java.util.HashMap;

public final class ColorSpans {

    public static final HashMap colorCache = new HashMap();

    /**
     * A gray span is always applied first. Tokens are tried in order and the last one that parses
     * as hex wins, but a color name stops the scan: 'ff0000;00ff00' gives green, while
     * 'red;ff0000' stays gray. Tokens that fail to parse are skipped.
     */
    public static SpannableString buildColoredText(String key, String color) {
        int finalColor = 0xff666666;
        final SpannableString spanString = new SpannableString(key);
        spanString.setSpan(new ForegroundColorSpan(finalColor), 0, key.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (color != null) {
            final String[] tokens = color.split(";");
            for (String token : tokens) {
                if (isColorName(token)) {
                    break;
                } else {
                    try {
                        finalColor = Color.parseColor("#" + token);
                    } catch (Exception e) {
                    }
                }
            }
            spanString.setSpan(new ForegroundColorSpan(finalColor), 0, key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Matches the name case-insensitively against eleven names, and returns false when
     * StringUtils.isEmpty reports the input empty.
     */
    public static final boolean isColorName(String name) {
        if (!StringUtils.isEmpty(name)) {
            for (String color : new String[]{
                    "black", "darkgray", "gray", "lightgray",
                    "white", "red", "green", "blue", "yellow",
                    "cyan", "magenta"
            }) {
                if (color.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

}
