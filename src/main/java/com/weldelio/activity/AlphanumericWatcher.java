/*
 * After each edit, checks a registration field's text against a pattern. On a match it trims the
 * confirm-password field and shows the input-only message.
 */
package com.weldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AlphanumericWatcher implements TextWatcher {

    AlphanumericWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        Pattern pattern = Pattern.compile("[^[0-9a-zA-Z]]");
        Matcher matcher = pattern.matcher(editable.toString());
        // A match needs at least one character, so the substring below never sees an empty text.
        // Only the last character is removed, which undoes one character typed at the end; the
        // cursor is then moved to the end.
        if (matcher.find()) {
            activity.confirmPasswordEdit.setText(editable.toString().substring(0, editable.length() - 1));
            activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit.getText().length());
            Utils.showMessage(activity.context, activity.getString(R.string.input_only));
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    final RegistActivity activity;
}
