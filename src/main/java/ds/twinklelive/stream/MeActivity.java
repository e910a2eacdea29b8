package ds.twinklelive.stream;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Me tab: the profile with the saved user name. It keeps the default action bar, titled by its
 * manifest label.
 */
public class MeActivity extends HomeTemplate {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        TextView profileName = findViewById(R.id.profileName);
        profileName.setText(IntroActivity.userName);
    }

    @Override
    public void onResume() {
        // Set the chosen menu item when you resume this Activity
        setPageTitle(4, getString(R.string.title_activity_me));
        super.onResume();
    }
}
