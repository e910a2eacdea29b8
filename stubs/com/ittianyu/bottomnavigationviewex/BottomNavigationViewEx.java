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
    /**
     * The menu view that holds the items.
     */
    public BottomNavigationMenuView b;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = (BottomNavigationMenuView) getChildAt(0);
    }

    /**
     * Returns the item view at index.
     */
    public BottomNavigationItemView a(int index) {
        return (BottomNavigationItemView) b.getChildAt(index);
    }

    /**
     * Returns the icon of the item at index.
     */
    public ImageView b(int index) {
        return a(index).findViewById(com.google.android.material.R.id.icon);
    }
}
