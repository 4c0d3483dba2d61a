/*
 * Holds one analysis event with the fields that DbUtils stores and toJson sends: the id, five
 * texts set through setters, and the save time. Only id has a getter. ReportHandler reads it to
 * match the server's list of taken ids.
 */
package com.elvano.analysis.internal;

import org.json.JSONObject;

/**
 * One event as DataHandler keeps it until the server has taken it.
 */
public class InternalInfo
{
    /**
     * No setter here; only the database layer fills it.
     */
    private long id;
    private String event_id;
    private String event_label;
    private String description;
    private String stack;
    private String extra;
    /** When it was saved, in seconds since the epoch. */
    private long time;

    public long getId()
    {
        return id;
    }

    public void setEventId(String eventId)
    {
        event_id = eventId;
    }

    public void setEventLabel(String eventLabel)
    {
        event_label = eventLabel;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setStack(String stack)
    {
        this.stack = stack;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    /**
     * Package-private; DataHandler.save sets it just before writing.
     */
    void setTime(long time)
    {
        this.time = time;
    }

    /**
     * The field names become the JSON keys. JSONObject.put with a null value leaves that key out,
     * so an unset text is simply absent.
     */
    JSONObject toJson() throws Exception
    {
        return new JSONObject().put("id", id).put("event_id", event_id).put("event_label", event_label)
                .put("description", description).put("stack", stack).put("extra", extra).put("time", time);
    }
}
