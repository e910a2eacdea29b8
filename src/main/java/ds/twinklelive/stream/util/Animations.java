package ds.twinklelive.stream.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Reveals a view with a short fade-in.
 */
public class Animations {

    /**
     * Starts the fade-in on view after delay milliseconds.
     */
    public static void fadeIn(View view, Context context, long delay) {
        Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeIn.setStartOffset(delay);
        view.startAnimation(fadeIn);
    }
}
