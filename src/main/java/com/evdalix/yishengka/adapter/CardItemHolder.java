/*
 * Holds one row's icon and three text views; sharedText is static, so every instance shares it.
 */
package com.evdalix.yishengka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardItemHolder {

    private CardItemHolder() {
    }

    CardItemHolder(byte unused) {
        this();
    }

    ImageView iconImage;
    TextView titleText;
    TextView subtitleText;
    TextView valueText;
    static TextView sharedText;

}
