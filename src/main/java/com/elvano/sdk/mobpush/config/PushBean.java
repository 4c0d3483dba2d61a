package com.elvano.sdk.mobpush.config;

import java.util.HashMap;

/**
 * One push event as reported to the game: a received notification's fields, or the alias or tags
 * of an alias/tags callback. Gson writes the fields under these names; null ones are left out.
 */
public class PushBean {
    public String content;
    public String messageId;
    public String styleContent;
    public String title;
    /**
     * style and timestamp are primitives, so Gson always writes them, as 0 when unset.
     */
    public int style;
    public long timestamp;
    public HashMap<String, String> extrasMap;
    public String alias;
    public String[] tags;
}
