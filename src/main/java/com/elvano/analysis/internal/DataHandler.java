/*
 * Keeps a single DataHandler whose DbUtils handle is opened by init and then used by save, load
 * and remove. save stamps the event with the current time, writes it and asks ReportHandler to
 * send. ReportHandler later loads all stored events and removes those the server accepted.
 */
package com.elvano.analysis.internal;

import android.content.Context;

import com.elvano.analysis.AnalysisLog;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * The events saved and not yet taken by the server, in the SQLite database "analysis_d".
 */
public class DataHandler
{
    private static final String TAG = DataHandler.class.getSimpleName();
    private static final DataHandler mInstance = new DataHandler();
    /**
     * volatile because init sets it on the caller's thread, while load and remove run on
     * ReportHandler's executor thread.
     */
    private volatile DbUtils db;

    public static DataHandler getInstance()
    {
        return mInstance;
    }

    public void init(Context context, boolean isForeign)
    {
        // Each call replaces db with a handle for analysis_d.
        db = DbUtils.create(context, "analysis_d");
    }

    /** Stores the event and has ReportHandler send it. */
    public void save(InternalInfo info)
    {
        // Events saved before init are dropped with a warning, not queued.
        if (db == null)
        {
            AnalysisLog.w(TAG, "save before init, event dropped");
            return;
        }
        try
        {
            // Time is kept in whole seconds, so 5432 ms becomes 5.
            info.setTime(System.currentTimeMillis() / 1000);
            db.saveOrUpdate(info);
            // A send is queued only after a successful write. A failed write skips it, and the
            // event is lost with a warning.
            ReportHandler.getInstance().send();
        }
        catch (Exception e)
        {
            AnalysisLog.w(TAG, "save failed: " + e);
        }
    }

    /** The stored events, oldest first. */
    public List<InternalInfo> load()
    {
        try
        {
            if (db != null)
            {
                return db.findAll(Selector.from(InternalInfo.class).orderBy("id", false));
            }
        }
        catch (Exception e)
        {
            AnalysisLog.w(TAG, "load failed: " + e);
        }
        // No database or a failed query gives an empty list, so report sends nothing.
        return new ArrayList<InternalInfo>();
    }

    void remove(InternalInfo info)
    {
        try
        {
            // Reached from report only for events that load returned, so db is set by then.
            db.delete(info);
        }
        catch (Exception e)
        {
            AnalysisLog.w(TAG, "remove failed: " + e);
        }
    }
}
