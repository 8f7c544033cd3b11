/*
 * Routes an Enter press, or the keyboard's send or done action, in an EditText to a single
 * callback. It sets the send IME action, then registers a key listener for hardware Enter and an
 * editor-action listener for soft keyboards, so a press can arrive through either path.
 */
package app.util;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class EnterKeyHelper {

    public static void setEnterKeyListener(final EditText editText, final OnEnterListener listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter fires the callback and is consumed; key-up and every
                // other key pass through untouched.
                boolean result = false;
                if (null != event) {
                    if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.i("EnterKey", "editTextOnKey: 1");
                        listener.onClick();
                        result = true;
                    }
                }
                return result;
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, done, or an Enter key-down delivered as an editor action all fire the
                // callback.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    Log.i("EnterKey", "editTextOnKey: 2");
                    listener.onClick();
                }
                // Always true, so every editor action is consumed, including ones that did not
                // fire the callback, and the keyboard's default handling is skipped.
                return true;
            }
        });
    }

    /**
     * 输入框回车键监听
     */
    public interface OnEnterListener {
        void onClick();
    }
}
