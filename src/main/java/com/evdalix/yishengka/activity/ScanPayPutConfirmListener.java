/*
 * Confirmation handler for the scan-pay dialog. On confirm it closes the dialog, shows a
 * non-cancelable processing mask and starts payment. On cancel it only closes the dialog.
 */
package com.evdalix.yishengka.activity;

import com.evdalix.yishengka.dialog.MessageDialog;
import com.evdalix.yishengka.dialog.MessageDialogListener;
import com.evdalix.yishengka.view.MaskDialog;

final class ScanPayPutConfirmListener implements MessageDialogListener {

    final ScanPayPutActivity activity;

    private final MessageDialog dialog;

    ScanPayPutConfirmListener(ScanPayPutActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // The mask dialog is created lazily and kept on the activity, so later confirmations reuse
        // it.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new MaskDialog(activity);
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.setCancelable(false)
                    .setMessage("订单正在处理中\n请等待返回结果\n请不要重复支付\n必要时请查看您的账单或咨询商户").show();
        }
        // Payment starts after the mask is up, using the activity's amount in fen.
        // ScanPayPutHandler dismisses the mask when any result message arrives.
        ScanPayPutActivity.pay(activity.amountFen);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
