package ds.twinklelive.stream.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.sdk.AdCallback;
import ads.sdk.AdSize;
import ads.sdk.Banner;
import ads.sdk.Interstitial;

/**
 * Loads and shows the app's ads. The unit ids are static: the splash screen sets them and later
 * screens reuse them.
 */
public class AdHelper {
    public static String interstitialId, bannerId;

    public Activity activity;
    public Listener listener;
    public Interstitial interstitial;

    public interface Listener {
        void onAdLoaded();

        void onAdClosed();

        void onAdFailed();
    }

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The outcome reaches the listener later, on the main looper, so callers may set it after
     * this call.
     */
    public void loadInterstitial() {
        interstitial = new Interstitial(activity, interstitialId, new AdCallback() {
            @Override
            public void onLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onFailed() {
                listener.onAdFailed();
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
                // Load the next ad for the next turn
                loadInterstitial();
            }
        });
        interstitial.load();
    }

    /**
     * With no ad loaded, the listener hears onAdClosed at once, so its caller goes on.
     */
    public void showInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            listener.onAdClosed();
        }
    }

    public void loadBanner(LinearLayout layout) {
        loadBanner(layout, AdSize.BANNER);
    }

    public void loadBanner(final LinearLayout layout, AdSize size) {
        final Banner banner = new Banner(activity, bannerId, size);
        banner.load(new AdCallback() {
            @Override
            public void onLoaded() {
                layout.addView(banner);
            }
        });
    }
}
