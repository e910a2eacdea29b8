package ads.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the ad SDK and its ad service, which are not rebuilt: an interstitial that loads a
 * plain placeholder ad and shows it as a dialog with a Close button.
 */
public class Interstitial {
    private final Activity activity;
    private final String unitId;
    private final AdCallback callback;
    private boolean loaded;

    public Interstitial(Activity activity, String unitId, AdCallback callback) {
        this.activity = activity;
        this.unitId = unitId;
        this.callback = callback;
    }

    /**
     * Reports loaded, or failed when there is no unit id, as AdCallback.answer says.
     */
    public void load() {
        new AdCallback() {
            @Override
            public void onLoaded() {
                loaded = true;
                callback.onLoaded();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        }.answer(unitId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad once; its Close button reports closed.
     */
    public void show() {
        loaded = false;
        new AlertDialog.Builder(activity)
                .setMessage("Advertisement")
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onClosed();
                    }
                })
                .show();
    }
}
