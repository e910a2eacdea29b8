package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Stand-in for the BottomNavigationViewEx library, which no registry here serves: material's
 * BottomNavigationView with only the members the app calls, giving access to its menu view, its
 * items and their icons.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the menu view that holds the items.
     */
    public BottomNavigationMenuView getBottomNavigationMenuView() {
        return (BottomNavigationMenuView) getChildAt(0);
    }

    /**
     * Returns the item view at position.
     */
    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return (BottomNavigationItemView) getBottomNavigationMenuView().getChildAt(position);
    }

    /**
     * Returns the icon of the item at position.
     */
    public ImageView getIconAt(int position) {
        return getBottomNavigationItemView(position).findViewById(com.google.android.material.R.id.icon);
    }
}
