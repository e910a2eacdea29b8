package c.c.a;

import android.content.Context;

/**
 * Converts dp to pixels.
 */
public class a_2 {

    /**
     * Returns dp in pixels at the context's display density.
     */
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
