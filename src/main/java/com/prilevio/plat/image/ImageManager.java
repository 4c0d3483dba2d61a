package com.prilevio.plat.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture by its URL into an ImageView of an activity.
 */
public class ImageManager {
    public static final int IMAGE_SQUARE = 1;

    public static void displayImage(String url, ImageView view) {
        // The view's context must be an Activity, or the cast throws; Glide ties the load to that
        // activity.
        Glide.with((Activity) view.getContext()).load(url).into(view);
    }

    /** type and radiusPx shape the picture; it is shown as it comes. */
    public static void displayImage(String url, ImageView view, int type, int radiusPx) {
        displayImage(url, view);
    }
}
