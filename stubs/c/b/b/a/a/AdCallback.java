package c.b.b.a.a;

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
}
