/*
 * Routes clicks on a MessageDialog's buttons to its listener: the left button calls onCancel, the
 * right calls onConfirm, and any other view id is ignored.
 */
package com.evdalix.yishengka.dialog;

import android.view.View;

import com.evdalix.yishengka.R;

final class MessageButtonClickListener implements View.OnClickListener {
    
    final MessageDialog dialog;
    
    MessageButtonClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBtnLeft1:
                dialog.listener.onCancel();
                break;
            case R.id.tvBtnRight1:
                dialog.listener.onConfirm();
                break;
        }
    }
    
}
