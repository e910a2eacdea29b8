package ds.twinklelive.stream.util;

import android.content.Context;

/**
 * Converts dp to pixels.
 */
public class Units {

    /**
     * Returns dp in pixels at the context's display density.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
