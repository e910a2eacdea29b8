/*
 * Level tab screen. It shows a medium-rectangle banner in the adPromote row, and on resume sets
 * tab 1 and its title through setPageTitle before HomeTemplate.onResume re-selects that tab.
 */
package ds.twinklelive.stream;

import android.os.Bundle;
import android.widget.LinearLayout;

import ads.sdk.AdSize;

import ds.twinklelive.stream.ads.AdHelper;

public class LevelActivity extends HomeTemplate {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        LinearLayout adRow = findViewById(R.id.adPromote);
        new AdHelper(this).loadBanner(adRow, AdSize.MEDIUM_RECTANGLE);
    }

    @Override
    public void onResume() {
        // Set the chosen menu item when you resume this Activity
        setPageTitle(1, getString(R.string.title_activity_level));
        super.onResume();
    }

}
