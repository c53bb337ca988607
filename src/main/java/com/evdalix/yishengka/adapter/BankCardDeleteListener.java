/*
 * Handles a row's delete click by showing a confirmation dialog that names the card's bank and
 * last four digits. Confirm hands the card to BankCardConfirmListener; cancel only closes the
 * dialog.
 */
package com.evdalix.yishengka.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.evdalix.yishengka.bean.BankCardBean;

final class BankCardDeleteListener implements View.OnClickListener {

    private final BankCardBean bankCard;
    final BankCardAdapter owner;

    BankCardDeleteListener(BankCardAdapter owner, BankCardBean bankCard) {
        this.owner = owner;
        this.bankCard = bankCard;
    }

    @Override
    public void onClick(View v) {
        // Taking the last four digits needs a card number of at least four characters, e.g.
        // 6222020012345678 shows 5678; a shorter one makes substring throw.
        new AlertDialog.Builder(owner.context)
                .setMessage(
                        "确定要删除" + this.bankCard.bankText + "尾号"
                                + this.bankCard.bankCard.substring(this.bankCard.bankCard.length() - 4) + "的储蓄卡吗？")
                .setPositiveButton("确定", new BankCardConfirmListener(this, bankCard))
                .setNegativeButton("取消", new BankCardCancelListener(this)).show();
    }

}
