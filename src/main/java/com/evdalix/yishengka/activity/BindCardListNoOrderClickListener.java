/*
 * Opens CardServerActivity for a tapped row in the unordered card list. It passes the row position
 * as "bind_index" and bind_type 2, while the ordered list's listener sends 1.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 无序银行卡列表项监听器
 */
final class BindCardListNoOrderClickListener implements AdapterView.OnItemClickListener {
    final BindCardListActivity activity;

    BindCardListNoOrderClickListener(BindCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the static noOrderList is empty, so no activity starts.
        if (BindCardListActivity.noOrderList.size() > 0 && BindCardListActivity.noOrderList != null) {
            Intent intent = new Intent(activity, CardServerActivity.class);
            intent.putExtra("bind_index", position);
            intent.putExtra("bind_type", 2);
            activity.startActivity(intent);
        }
    }
}
