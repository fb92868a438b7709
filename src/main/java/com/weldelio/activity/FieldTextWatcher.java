/*
 * Mirrors one appointment form field into the activity's formValues under a fixed key after every
 * edit.
 */
package com.weldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FieldTextWatcher implements TextWatcher
{

    public final void afterTextChanged(Editable editable)
    {
        // Every change stores the field's current text, including when the field is cleared, so an
        // empty field records an empty string.
        activity.formValues.put(key, editText.getText().toString());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    FieldTextWatcher(AppointmentActivity activity, String key, EditText editText)
    {
        this.activity = activity;
        this.key = key;
        this.editText = editText;
    }

    final AppointmentActivity activity;
    private final String key;
    private final EditText editText;
}
