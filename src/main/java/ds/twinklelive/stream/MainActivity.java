/*
 * Sign-in screen with four paths. An email login checks the address, saves it as "TheName" and in
 * IntroActivity.userName, then blocks touches behind a loading view for 4 s before goToFeatures.
 * Skip calls goToFeatures at once. The Facebook and Reddit buttons block touches and show a
 * failure dialog after 1 s. goToFeatures stores type 2, opens FeaturesActivity and undoes the
 * loading state, which, apart from the dialog's OK, is the only thing that clears the touch block.
 */
package ds.twinklelive.stream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import ds.twinklelive.stream.util.Animations;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText usernameInput;
    public SharedPreferences prefs;
    public LinearLayout loadingLayout;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_facebook);

        context = this;

        // Set custom ActionBar
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);

        TextView actionbar = getSupportActionBar().getCustomView().findViewById(R.id.action_title);
        actionbar.setText(R.string.action_sign_in);

        usernameInput = findViewById(R.id.username);
        loadingLayout = findViewById(R.id.loading);

        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.skip_login).setOnClickListener(this);
        findViewById(R.id.loginFacebook).setOnClickListener(this);
        findViewById(R.id.loginReddit).setOnClickListener(this);

        prefs = getSharedPreferences(getString(R.string.save), Context.MODE_PRIVATE);
        // Refreshes the shared static from storage so other screens see the saved name even when
        // this screen was reached without IntroActivity.
        IntroActivity.userName = prefs.getString("TheName","");
        Log.d("LIVE", "NAME : "+IntroActivity.userName);

        Animations.fadeIn(findViewById(R.id.container), MainActivity.this, 400);

        TextView policy = findViewById(R.id.smallNote);
        policy.setText(Html.fromHtml(getString(R.string.privacy_1)));
    }


    @Override
    public void onClick(View v) {
        Log.d("LIVE", "onClick: "+v.getId());
        // Only the email branch sets this; the other branches ignore it.
        boolean valid = false;
        switch (v.getId()) {
            case R.id.login:
                String userName = usernameInput.getText().toString().trim();
                if (userName.isEmpty() || !userName.contains("@") || (!Patterns.EMAIL_ADDRESS.matcher(userName).matches())) {
                    usernameInput.requestFocus();
                    Toast.makeText(getApplicationContext(), R.string.invalid_username,Toast.LENGTH_LONG).show();
                } else {
                    // apply() writes in the background, so the static is also set at once for
                    // screens opened right after this.
                    prefs.edit().putString("TheName", userName).apply();
                    IntroActivity.userName = userName;
                    valid = true;
                }
                if (valid) {
                    v.requestFocus();
                    loadingLayout.setVisibility(View.VISIBLE);
                    // FLAG_NOT_TOUCHABLE makes the whole window ignore touches during the 4 s
                    // wait, so no other button can be pressed.
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The Handler binds to the main thread's looper, so the delayed call runs on
                    // the UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            continueAfterDelay(MainActivity.this);
                        }
                    }, 4000);
                }
                break;
            case R.id.skip_login:
                goToFeatures();
                break;
            // Both buttons share one path. After 1000 ms a failure dialog appears, unless this
            // screen has closed or been recreated by then, and it cannot be cancelled, so only OK
            // clears the touch block.
            case R.id.loginFacebook:
            case R.id.loginReddit:
                v.requestFocus();
                loadingLayout.setVisibility(View.VISIBLE);
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dialog if the screen is closing or gone, since showing a
                        // dialog on a destroyed activity would fail.
                        if (isFinishing() || isDestroyed()) return;
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Sign up failed!");
                        builder.setMessage("Sorry, unable to connect to the server, please try another method.");
                        builder.setCancelable(false);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                loadingLayout.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Static entry point taking the activity to act on; it only forwards to goToFeatures.
     */
    public static void continueAfterDelay(MainActivity mainActivity) {
        mainActivity.goToFeatures(); // Force to next page
    }

    // Force to go to next page
    public final void goToFeatures() {
        // Go to Features Page
        prefs.edit().putInt("TheType", 2).apply();
        // Type 2 is the same value IntroActivity assumes when nothing is stored. The loading view
        // and touch block are cleared after starting the next screen, so this screen is usable
        // again if the user comes back.
        IntroActivity.userType = 2;
        Intent startNext = new Intent(getApplicationContext(), FeaturesActivity.class);
        startActivity(startNext);
        // Hide the loading view
        loadingLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
