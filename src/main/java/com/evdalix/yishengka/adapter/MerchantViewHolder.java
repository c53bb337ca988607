/*
 * Caches the views of one merchant row, found once at inflation. The adapter also uses logoImage's
 * tag to hold any pending logo request.
 */
package com.evdalix.yishengka.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商户列表Adapter的ViewHolder
 */
final class MerchantViewHolder {

    MerchantViewHolder(MerchantListAdapter outer) {
        this.adapter = outer;
    }

    final MerchantListAdapter adapter;
    LinearLayout logoLayout;
    ImageView logoImage;
    TextView merchantNameText;
    TextView areaText;
    TextView typeText;
    TextView phoneText;
    TextView discountText;
    TextView distanceText;

}
