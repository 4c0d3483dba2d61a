/*
 * Replacement for Glide's Priority (not served here): the level a request asks for.
 */
package com.bumptech.glide;

public enum Priority {
    /**
     * Only HIGH here; Glide also has IMMEDIATE, NORMAL and LOW.
     */
    HIGH
}
