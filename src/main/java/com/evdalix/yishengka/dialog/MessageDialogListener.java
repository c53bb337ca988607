/*
 * Callbacks for MessageDialog: onConfirm for the right button and onCancel for the left.
 */
package com.evdalix.yishengka.dialog;

public interface MessageDialogListener {
    public void onConfirm();
    
    public void onCancel();
}
