/*
 * Lets the user switch cards on the receive-payment screen. A tap closes the card dialog, restores
 * full window alpha, makes the tapped card current, and redraws the QR code and the card label
 * with the last four digits.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.dialog.FundsSelectPopup;

// 卡列表中的点击事件
final class ReceivedItemClickListener implements AdapterView.OnItemClickListener {
    final ReceivedActivity activity;

    ReceivedItemClickListener(ReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != activity.cardList && activity.cardList.size() > 0) {
            activity.cardDialog.dismiss();
            FundsSelectPopup.setBackgroundAlpha(activity.activity, 1.0f);
            // position indexes cardList directly, so the list the dialog shows must be this same
            // list in the same order.
            activity.card = activity.cardList.get(position);
            activity.showCardQrCode(activity.card, activity.money);
            activity.chooseCardLayout.setVisibility(View.VISIBLE);
            String cardno = activity.card.cardno;
            activity.chooseCardText.setText("使用" + activity.card.cardtypetext + "尾号("
                    + cardno.substring(cardno.length() - 4) + "),");
        }
    }
}
