package com.core.base.utils;

import android.content.Context;

/**
 * Looks resources up by name in the SDK's package, so each name gives the same id as the field of
 * that name in com.prilevio.sdk.R; 0 when there is none.
 */
public class ResUtil {
    /**
     * Names resolve in this package, not the caller's, so their ids match com.prilevio.sdk.R.
     */
    private static final String PACKAGE = "com.prilevio.sdk";

    private static int find(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type. Every lookup below
        // passes that 0 on.
        return context.getResources().getIdentifier(name, type, PACKAGE);
    }

    public static int findViewIdByName(Context context, String name) {
        return find(context, name, "id");
    }

    public static int findLayoutIdByName(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int findStringIdByName(Context context, String name) {
        return find(context, name, "string");
    }

    public static int findAnimIdByName(Context context, String name) {
        return find(context, name, "anim");
    }

    public static int findStyleIdByName(Context context, String name) {
        return find(context, name, "style");
    }

    /** The string of that name, or "" when there is none. */
    public static String findStringByName(Context context, String name) {
        int id = findStringIdByName(context, name);
        // The 0 check avoids the Resources.NotFoundException that getString throws for an unknown
        // id.
        return id == 0 ? "" : context.getString(id);
    }
}
