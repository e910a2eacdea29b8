/*
 * Launch screen: it sets the ad unit ids on AdHelper and loads the saved name and account type
 * into statics that other screens also use. The start button stays invisible until the
 * interstitial either loads or fails, then fades in. Tapping it shows the ad and hides the button,
 * and closing the ad picks the next screen. An empty name leads to MainActivity; type 1 leads to
 * MainActivity with FacebookExtra set to 50; anything else leads to ConnectActivity.
 */
package ds.twinklelive.stream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import ds.twinklelive.stream.ads.AdHelper;
import ds.twinklelive.stream.util.Animations;

import java.util.Objects;

public class IntroActivity extends AppCompatActivity {

    public AdHelper adHelper;
    /**
     * Read from "TheName" in onCreate and overwritten by MainActivity at login, so it always
     * mirrors the latest known name.
     */
    public static String userName = "";
    public static String pendingText = "", pendingLabel = "";
    /**
     * Defaults to 2 when nothing is saved, the same value MainActivity.goToFeatures stores.
     */
    public static int userType;

    public Button startButton;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        // Ad unit ids
        AdHelper.interstitialId = getResources().getString(R.string.ab_inter);
        // Both ids are set before the AdHelper below is created.
        AdHelper.bannerId = getResources().getString(R.string.ab_banner);

        userName = getSharedPreferences(getString(R.string.save),MODE_PRIVATE).getString("TheName", "");
        userType = getSharedPreferences(getString(R.string.save),MODE_PRIVATE).getInt("TheType", 2);
        Log.d("LIVE", "My Name : "+userName+" ("+userType+")");

        TextView copyright = findViewById(R.id.copyright);
        copyright.setText(getString(R.string.copyright, getString(R.string.app_name)));

        // Set Start Button
        startButton = findViewById(R.id.button);
        startButton.setVisibility(View.INVISIBLE);
        startButton.setOnClickListener(new ContinueClickListener());

        // Reveal the container
        Animations.fadeIn(findViewById(R.id.container), context, 0);

        adHelper = new AdHelper(IntroActivity.this);
        adHelper.loadInterstitial();
        adHelper.listener = new AdHelper.Listener() {
            @Override
            public void onAdLoaded() {
                // Display the button
                revealContent(IntroActivity.this);
            }

            // Example: after a skip the name is still empty, so the next launch returns to
            // MainActivity. After an email login the name is saved with type 2, so the next launch
            // goes to ConnectActivity.
            @Override
            public void onAdClosed() {
                // Continue to the next screen
                if (userName.equals("")) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                } else if (userType == 1) { // Facebook user
                    Intent startNext = new Intent(getApplicationContext(), MainActivity.class);
                    startNext.putExtra("FacebookExtra", 50);
                    startActivity(startNext);
                } else {
                    startActivity(new Intent(getApplicationContext(), ConnectActivity.class));
                }
            }

            @Override
            public void onAdFailed() {
                // Display the button
                revealContent(IntroActivity.this);
            }
        };

        // Set up the toolbar
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
    }

    /**
     * Called by both onAdLoaded and onAdFailed. Repeating it only shows the button, fades it and
     * hides the spinner again.
     */
    public static void revealContent(IntroActivity introActivity) {
        // Reveal the button
        introActivity.startButton.setVisibility(View.VISIBLE);
        Animations.fadeIn(introActivity.startButton, introActivity.context, 10);
        introActivity.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    public class ContinueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            adHelper.showInterstitial();
            // Hiding the button prevents a second tap while the ad is up.
            v.setVisibility(View.GONE);
        }
    }
}
