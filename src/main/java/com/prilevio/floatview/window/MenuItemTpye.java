package com.prilevio.floatview.window;

/** The float menu's item types, as the server names them in itemType. */
public enum MenuItemTpye {
    /**
     * The names must match the server's itemType text exactly, lower case included.
     */
    cs, fhide, person, newsandactivity, fb, video, game, gif
}
