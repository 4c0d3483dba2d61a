/*
 * Stand-in for the Facebook SDK (not available here): the address of a user's profile picture.
 */
package com.facebook.internal;

import android.net.Uri;

public class ImageRequest {

    public static Uri getProfilePictureUri(String userId, int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + userId + "/picture").buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build();
    }
}
