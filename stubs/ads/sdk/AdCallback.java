package ads.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK, which no registry here serves: what an ad reports, on the main looper.
 */
public abstract class AdCallback {
    /**
     * How long an ad takes to load.
     */
    public static final long LOAD_MILLIS = 500;

    public void onLoaded() {
    }

    public void onFailed() {
    }

    public void onClosed() {
    }

    /**
     * Answers a request for unitId after LOAD_MILLIS on the main looper: loaded, or failed when
     * there is no unit id to ask for.
     */
    void answer(final String unitId) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unitId != null && !unitId.isEmpty()) {
                    onLoaded();
                } else {
                    onFailed();
                }
            }
        }, LOAD_MILLIS);
    }
}
