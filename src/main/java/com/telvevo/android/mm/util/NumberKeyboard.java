/*
 * Shows an in-app number keyboard in place of the system soft keyboard for one EditText.
 * bindEditText stores the field and suppresses the system keyboard for it. It then builds the
 * keyboard from R.xml.keyboardnumber and shows it in the activity's keyboard_view with a shared
 * action listener. Close and submit callbacks are held in public fields, which stay null until
 * set.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telvevo.android.mm.R;

import java.lang.reflect.Method;

public class NumberKeyboard {
  private Keyboard keyboard;
  private KeyboardView keyboardView;

  private Activity activity;
  private Context context;
  EditText editText;

  public NumberKeyboard(Activity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  public void bindEditText(EditText editText) {
    this.editText = editText;
    disableSoftInput(context, this.editText);
    showKeyboard();
  }

  /**
   * This is built during construction, before the constructor body runs, and is given this
   * instance. It is reused each time showKeyboard runs.
   */
  private KeyboardView.OnKeyboardActionListener actionListener = new NumberKeyboardActionListener(this);

  public void showKeyboard() {
    keyboard = new Keyboard(activity, R.xml.keyboardnumber);
    // The activity's layout must contain keyboard_view, or the next line fails on null.
    keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
    keyboardView.setKeyboard(keyboard);
    keyboardView.setEnabled(true);
    keyboardView.setPreviewEnabled(false);// 不显示选中的字符
    keyboardView.setVisibility(View.VISIBLE);// 显示
    keyboardView.setOnKeyboardActionListener(actionListener);
  }

  public static void disableSoftInput(Context mContext, EditText editText) {
    if (Build.VERSION.SDK_INT >= 11) {
      try {
        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        // Called by reflection. Any failure is printed and swallowed, and the field then keeps its
        // normal soft keyboard behaviour.
        setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
        setShowSoftInputOnFocus.setAccessible(true);
        setShowSoftInputOnFocus.invoke(editText, false);
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {
      editText.setInputType(InputType.TYPE_NULL);
    }
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Also hides a soft keyboard that was already open for this field's window.
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  public interface CloseCallback {
    void onClose();
  }

  public CloseCallback closeCallback = null;

  public void setCloseCallback(CloseCallback callback) {
    closeCallback = callback;
  }

  public interface SubmitCallback {
    void onSubmit();
  }

  public SubmitCallback submitCallback;

  public void setSubmitCallback(SubmitCallback callback) {
    submitCallback = callback;
  }
}
