/*
 * Opens CardServerActivity for a tapped row in the ordered card list. It passes the row position
 * as "bind_index" and bind_type 1, while the unordered list's listener sends 2.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 有序银行卡列表项监听器
 */
final class BindCardListHadOrderClickListener implements AdapterView.OnItemClickListener {
    final BindCardListActivity activity;

    BindCardListHadOrderClickListener(BindCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the static cardList is empty, so no activity starts.
        if (BindCardListActivity.cardList.size() > 0 && BindCardListActivity.cardList != null) {
            Intent intent = new Intent(activity, CardServerActivity.class);
            intent.putExtra("bind_index", position);
            intent.putExtra("bind_type", 1);
            activity.startActivity(intent);
        }
    }
}
