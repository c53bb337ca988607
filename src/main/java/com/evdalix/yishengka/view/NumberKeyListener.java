/*
 * Handles key presses from a KeyboardView on behalf of a KeyboardHelper, editing the helper's
 * editText at the cursor or hiding the keyboard for the two action codes. Every other keyboard
 * callback is ignored.
 */
package com.evdalix.yishengka.view;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

final class NumberKeyListener implements KeyboardView.OnKeyboardActionListener {
    final KeyboardHelper owner;

    NumberKeyListener(KeyboardHelper helper) {
        owner = helper;
    }

    @Override
    public final void onKey(int i, int[] keyCodes) {
        Editable editable = this.owner.editText.getText();
        int start = this.owner.editText.getSelectionStart();
        if (i == -5) {
            if (editable != null && editable.length() > 0 && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (i == -3) {
            this.owner.hideKeyboard();
            if (this.owner.extraListener != null) {

            }
        } else if (i == -4) {
            // Code -4 hides the keyboard first and then notifies closeListener, if one is set.
            this.owner.hideKeyboard();
            if (this.owner.closeListener != null) {
                this.owner.closeListener.onClose();
            }
        } else {
            editable.insert(start, Character.toString((char) i));
        }
    }

    @Override
    public final void onPress(int i) {
    }

    @Override
    public final void onRelease(int i) {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void onText(CharSequence charsequence) {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeUp() {
    }

    @Override
    public final void swipeRight() {
    }
}
