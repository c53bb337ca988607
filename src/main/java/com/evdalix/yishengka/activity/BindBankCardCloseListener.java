/*
 * Holds the binding activity given at construction and finishes it on any click of the view it is
 * attached to.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

/**
 * 关闭绑定银行卡页面
 */
final class BindBankCardCloseListener implements View.OnClickListener {
    final BindBankCardActivity activity;

    BindBankCardCloseListener(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
