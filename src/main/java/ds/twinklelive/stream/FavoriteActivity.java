package ds.twinklelive.stream;

import android.os.Bundle;

/**
 * Favourite tab: the favourites list, empty as nothing in the app adds a favourite.
 */
public class FavoriteActivity extends HomeTemplate {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
    }

    @Override
    public void onResume() {
        // Set the chosen menu item when you resume this Activity
        setPageTitle(3, getString(R.string.title_activity_favorite));
        super.onResume();
    }
}
