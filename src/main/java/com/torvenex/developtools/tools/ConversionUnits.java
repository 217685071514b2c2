/*
 * Converts dp to whole pixels, rounding half up: 3 dp at density 1.5 is 4.5 + 0.5, giving 5 px.
 */
package com.torvenex.developtools.tools;

import android.content.Context;

public final class ConversionUnits {

    private ConversionUnits() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
