/*
 * Shows the connecting screen under a custom action bar titled with the connecting text, then
 * opens the home feed after a delay.
 */
package ds.twinklelive.stream;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Shows a progress while connecting, then opens the home feed.
 */
public class ConnectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);

        // Set custom ActionBar
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom view only shows once DISPLAY_SHOW_CUSTOM is on, and the title TextView is
        // then looked up inside that inflated bar layout, not in the activity's content view.
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView actionbar = getSupportActionBar().getCustomView().findViewById(R.id.action_title);
        actionbar.setText(getString(R.string.connecting));

        // The Handler posts to this thread's looper, the main one, so the start runs on the UI
        // thread 3000 ms later; nothing here cancels it, so it fires even if the user has left
        // this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Go to the home feed
                startActivity(new Intent(ConnectActivity.this, HomeActivity.class));
            }
        }, 3000);
    }
}
