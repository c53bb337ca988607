/*
 * Handles the results of loading the user's bank cards for a receive-payment screen, and every
 * message first dismisses the loading dialog. On success it picks the card whose main field is
 * "1", passes that card and the amount to the activity's QR code display, and shows which card is
 * in use. With no cards it asks the user to bind one. An error code shows the server text in a
 * dialog, and a network failure shows a toast and closes the screen.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.dialog.MessageDialog;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class ReceivedHandler extends Handler {
    final ReceivedActivity activity;

    ReceivedHandler(ReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 108: // 收款界面获取银行卡成功
                activity.cardList = (ArrayList) msg.obj;
                Log.i("heihei", activity.cardList.toString());
                if (null != activity.cardList && activity.cardList.size() > 0) {
                    // The loop has no break, so when several cards have main "1" the last one
                    // wins. With none, activity.card keeps whatever it held before.
                    for (int j = 0; j < activity.cardList.size(); j++) {
                        ListCardItemBean mBean = activity.cardList.get(j);
                        String main = mBean.main;
                        if (!TextUtils.isEmpty(main) && "1".equals(main)) {
                            activity.card = mBean;
                            // resetLoadingFlag runs once for each matching card, not once per
                            // message.
                            ReceivedActivity.resetLoadingFlag(activity);
                        }
                    }
                    ReceivedActivity.showCardOrderTip(activity, activity.isLoadingCards);
                    activity.showCardQrCode(activity.card, activity.money);
                    activity.chooseCardLayout.setVisibility(View.VISIBLE);
                    String cardno = activity.card.cardno;
                    if (!TextUtils.isEmpty(cardno)) {
                        // For cardno "6222001234", substring(length - 4) gives "1234", so the text
                        // reads 使用<type>尾号(1234),.
                        activity.chooseCardText.setText("使用" + activity.card.cardtypetext + "尾号("
                                + cardno.substring(cardno.length() - 4) + "),");
                    }
                } else {// 没有绑定的银行卡
                    MessageDialog dialog = new MessageDialog(activity.context, "您没有记名卡，请先绑定记名卡！");
                    dialog.show();
                    dialog.setListener(new CardBindDialogListener(this, dialog));
                }
                break;
            case 109: // 获取绑卡列表返回错误数据

                // Concatenating with "" turns a null obj into the text "null" instead of throwing.
                activity.moneyDialog = new MessageDialog(activity.context, msg.obj + "");
                activity.moneyDialog.show();
                activity.moneyDialog.setListener(new ReceivedErrorDialogListener(this));
                break;
            case 5000105: // 网络异常
                CommonUtils2.showCenterToast(activity.context, "网络连接错误！");
                activity.finish();
                break;
        }
    }
}
