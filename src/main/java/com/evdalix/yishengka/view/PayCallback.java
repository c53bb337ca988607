/*
 * Declares one callback, onClose, for reporting that something has closed.
 */
package com.evdalix.yishengka.view;

public interface PayCallback {
    void onClose();
}
