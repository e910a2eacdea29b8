/*
 * Base activity for screens with the custom action bar and bottom navigation. Subclasses call
 * setPageTitle from onResume with their tab index, before super.onResume. setPageTitle sets the
 * title, styles the bar, selects that tab, attaches navListener and stores the index, which
 * onResume here then re-selects. navListener opens the screen for a tapped tab and uses the static
 * activeNavTab to avoid relaunching the tab already shown. Back moves the whole task to the
 * background.
 */
package ds.twinklelive.stream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import ds.twinklelive.stream.util.Units;

import java.util.Objects;

public class HomeTemplate extends AppCompatActivity {
    /**
     * Shared by every subclass and set only in navListener: 1 home, 2 level, 3 favourites, 4
     * profile. It starts at 0, so the first tap on any of these tabs launches its screen.
     */
    public static int activeNavTab;
    public Context context;
    /**
     * -1 means setPageTitle has not run yet, and onResume then skips re-selection.
     */
    public int currentNavItem = -1;
    public BottomNavigationViewEx bottomNav;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLocalClassName gives the name relative to the app package, so only an activity named
        // exactly MeActivity keeps the default action bar.
        if (!"MeActivity".equals(getLocalClassName())) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.action_bar);
        }
        context = this;
    }

    public void setPageTitle(int position, String pageTitle) {
        TextView actionbar = findViewById(R.id.action_title);
        if (actionbar != null) {
            actionbar.setText(pageTitle);
        }

        currentNavItem = position;
        // Customize the bottom menu
        bottomNav = findViewById(R.id.bnve);
        // Each styling step sits in its own try, so a failure in one skips only that step;
        // exceptions are ignored.
        try {
            bottomNav.setItemIconSize(Units.dpToPx(bottomNav.getContext(), 24f));
        } catch (Exception e) {
        }
        // Enlarge the third icon
        try {
            ImageView centerIcon = bottomNav.getIconAt(2);
            ViewGroup.LayoutParams layoutParams = centerIcon.getLayoutParams();
            layoutParams.width = Units.dpToPx(bottomNav.getContext(), 80f);
            layoutParams.height = Units.dpToPx(bottomNav.getContext(), 40f);
            centerIcon.setLayoutParams(layoutParams);
            bottomNav.getBottomNavigationMenuView().updateMenuView();
        } catch (Exception e) {
        }
        bottomNav.setItemIconTintList(getResources().getColorStateList(R.color.icon_color_state));
        try {
            bottomNav.getBottomNavigationItemView(2).setIconTintList(null);
        } catch (Exception e) {
        }
        try {
            // A position outside the menu throws, and it is ignored, leaving the selection
            // unchanged.
            bottomNav.setSelectedItemId(bottomNav.getMenu().getItem(position).getItemId());
        } catch (Exception e) {
        }
        bottomNav.setOnNavigationItemSelectedListener(navListener);
    }

    @Override
    public void onResume() {
        if (bottomNav != null && currentNavItem != -1) {
            // Set the chosen menu item when you resume this Activity
            try {
                bottomNav.setSelectedItemId(bottomNav.getMenu().getItem(currentNavItem).getItemId());
            } catch (Exception e) {
            }
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes these screens; it only sends the task behind other apps.
        moveTaskToBack(true);
    }

    /**
     * Returns true for the five known ids, which marks the tapped item as selected, and false
     * otherwise. REORDER_TO_FRONT brings an existing instance of the target forward instead of
     * stacking a new one. The live tab always starts CameraActivity and leaves activeNavTab
     * unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_home:
                    if (activeNavTab != 1) { // If not already at Home Screen
                        // Go to HomeActivity
                        activeNavTab = 1;
                        Intent i = new Intent(context, HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(i);
                    }
                    return true;
                case R.id.nav_level:
                    if (activeNavTab != 2) { // If not already at Level Activity
                        // Go to Level Screen
                        activeNavTab = 2;
                        Intent i = new Intent(context, LevelActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(i);
                    }
                    return true;
                case R.id.nav_live:
                    startActivity(new Intent(context, CameraActivity.class));
                    return true;
                case R.id.nav_love:
                    if (activeNavTab != 3) { // If not already at Favorite Screen
                        // Go to Favorite List Screen
                        activeNavTab = 3;
                        Intent i = new Intent(context, FavoriteActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(i);
                    }
                    return true;
                case R.id.nav_acc:
                    if (activeNavTab != 4) { // If not already at Profile Screen
                        // Go to Profile Screen
                        activeNavTab = 4;
                        Intent i = new Intent(context, MeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(i);
                    }
                    return true;
            }
            return false;
        }
    };
}
