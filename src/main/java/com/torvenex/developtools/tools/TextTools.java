/*
 * Small static helpers for toasts, text checks and null-tolerant TextView updates.
 */
package com.torvenex.developtools.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

public final class TextTools {

    private TextTools() {
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** True when the text holds more than whitespace. */
    public static boolean isNotBlank(CharSequence text) {
        // String.trim only strips characters up to U+0020, so text made only of ideographic spaces
        // still counts as not blank.
        return text != null && text.toString().trim().length() > 0;
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isCorrectPhone(String phone) {
        // matches needs the whole string to fit, so a space, a country prefix or a twelfth digit
        // makes it fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }
}
