/*
 * Shows a custom numeric keyboard view in place of the system soft keyboard for a chosen EditText,
 * and hides it again on request. showKeyboard stores the target field and suppresses the system
 * keyboard. It recreates the keyboard or its view if either is null, then attaches the digit
 * listener. When the shuffled flag is set, the digit keys get a new random order each time the
 * keyboard is shown. The flag starts false in the constructor.
 */
package com.evdalix.yishengka.view;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdalix.yishengka.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class KeyboardHelper {
    private Keyboard keyboard;
    /**
     * Looked up by id in the activity's layout, and the cast requires that view to be a
     * MyKeyBoardView.
     */
    private MyKeyBoardView keyboardView;
    public OnExtraListener extraListener;
    public PayCallback closeListener;
    /**
     * The field that is currently targeted, replaced on every showKeyboard call.
     */
    EditText editText;
    private Activity activity;
    private KeyboardView.OnKeyboardActionListener keyListener;
    /**
     * When true, showKeyboard reshuffles the digits instead of setting the keyboard as loaded.
     */
    private boolean shuffled;

    public KeyboardHelper(Activity mActivity) {
        // Created once with this helper and reattached on every showKeyboard call.
        this.keyListener = new NumberKeyListener(this);
        this.closeListener = null;
        this.activity = mActivity;
        this.shuffled = false;
        this.keyboard = new Keyboard(this.activity, R.xml.keyboardnumber);
        this.keyboardView = (MyKeyBoardView) this.activity.findViewById(R.id.keyboard_view);
    }

    // Randomly reassigns the digits 0-9 to the digit keys of the keyboard.
    private void shuffleKeys() {
        List keys = this.keyboard.getKeys();
        ArrayList specialKeys = new ArrayList();

        for (int i = 0; i < keys.size(); ++i) {
            // A key counts as a digit key when its label is a substring of "0123456789", such as
            // "5". Keys without a label are skipped.
            if (((Keyboard.Key) keys.get(i)).label != null && "0123456789".contains(((Keyboard.Key) keys.get(i)).label.toString())) {
                specialKeys.add((Keyboard.Key) keys.get(i));
            }
        }

        int size = specialKeys.size();
        ArrayList s = new ArrayList();
        LinkedList backup = new LinkedList();

        int i;
        for (i = 0; i < size; ++i) {
            // Builds one code and label pair per digit key. The code 48 + i is the character code
            // of digit i, so i = 3 gives (51, "3").
            backup.add(new KeyValuePair(48 + i, String.valueOf(i)));
        }

        Random rnd = new Random();

        int i1;
        for (i1 = 0; i1 < size; ++i1) {
            // Draws without replacement from the pool that is left. With 10 keys, the first draw
            // picks among 10 and the last among 1.
            i = rnd.nextInt(size - i1);
            s.add(new KeyValuePair(((KeyValuePair) backup.get(i)).getKey(), ((KeyValuePair) backup.get(i)).getValue()));
            backup.remove(i);
        }

        // Label and first code change together, so each key sends the digit it displays.
        for (i1 = 0; i1 < specialKeys.size(); ++i1) {
            ((Keyboard.Key) specialKeys.get(i1)).label = ((KeyValuePair) s.get(i1)).getValue();
            ((Keyboard.Key) specialKeys.get(i1)).codes[0] = ((KeyValuePair) s.get(i1)).getKey();
        }

        // Setting the keyboard again makes the view show the changed keys.
        this.keyboardView.setKeyboard(this.keyboard);
    }

    public final void hideKeyboard() {
        if (this.keyboardView.getVisibility() == View.VISIBLE) {
            this.keyboardView.setVisibility(View.GONE);
        }

    }

    public final void showKeyboard(EditText v) {
        this.editText = v;
        Context mContext = this.activity.getApplicationContext();
        EditText mEditText = this.editText;
        // From API 11, reflection calls setShowSoftInputOnFocus(false), so focusing the field no
        // longer raises the system keyboard. Any failure is printed and ignored. Older versions
        // clear the input type instead.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                Method cls = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                cls.setAccessible(true);
                cls.invoke(mEditText, new Object[]{Boolean.valueOf(false)});
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mEditText.setInputType(0);
        }

        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        if (this.keyboard == null) {
            this.keyboard = new Keyboard(this.activity, R.xml.keyboardnumber);
        }

        if (this.keyboardView == null) {
            this.keyboardView = (MyKeyBoardView) this.activity.findViewById(R.id.keyboard_view);
        }

        // Both branches end with the view showing this.keyboard, because shuffleKeys sets the
        // keyboard on the view itself.
        if (this.shuffled) {
            this.shuffleKeys();
        } else {
            this.keyboardView.setKeyboard(this.keyboard);
        }

        this.keyboardView.setEnabled(true);
        // Key previews are disabled, and the view is made visible before the listener is attached.
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setVisibility(View.VISIBLE);
        this.keyboardView.setOnKeyboardActionListener(this.keyListener);
    }
}
