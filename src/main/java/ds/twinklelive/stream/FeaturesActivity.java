/*
 * Shows the features screen under the custom action bar, titled with the features text; the
 * Continue button starts the Interest picker and leaves this screen on the back stack.
 */
package ds.twinklelive.stream;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Shows what the app offers. Continue opens the interest picker.
 */
public class FeaturesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features);

        // Set custom ActionBar
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Setting the custom view only works with DISPLAY_SHOW_CUSTOM already on; the title is
        // then found inside the bar's own layout.
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView actionbar = getSupportActionBar().getCustomView().findViewById(R.id.action_title);
        actionbar.setText(getString(R.string.title_activity_features));

        // Inside the anonymous listener a plain this is the listener, so the Intent takes
        // FeaturesActivity.this as its context.
        findViewById(R.id.featuresContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go to the interest picker
                startActivity(new Intent(FeaturesActivity.this, Interest.class));
            }
        });
    }
}
