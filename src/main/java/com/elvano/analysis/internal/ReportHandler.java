/*
 * Runs one scheduled thread that posts stored events, plus a timer that measures online time.
 * report sends every loaded event as one JSON array in the data field and removes those whose ids
 * come back in the answer. The timer keeps the milliseconds of finished stretches plus the moment
 * the current stretch began, and it saves the total through DataHandler when stopped. Its methods
 * are synchronized on the single instance.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisLog;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.module.config.ConfigHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends the stored events to the settings' report URL (analysis_url, or analysis_url_foreign) on
 * one background thread: after each save and every minute; the events the server took are removed.
 * The online-time timer saves the running time of a platform, in seconds, as event "online_time"
 * when it stops.
 */
public class ReportHandler
{
    private static final String TAG = ReportHandler.class.getSimpleName();
    private static final ReportHandler mInstance = new ReportHandler();
    /**
     * One thread, so scheduled and queued reports never overlap and never send the same backlog
     * twice at once.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Runnable sendTask = new Runnable()
    {
        @Override
        public void run()
        {
            report();
        }
    };
    /**
     * volatile because start writes it on the caller's thread, while report reads it on the
     * executor thread.
     */
    private volatile String url;
    private boolean started;
    private String platform;
    private boolean running;
    /**
     * elapsedRealtime at the start of the current stretch; it is only meaningful while running is
     * true.
     */
    private long runningSince;
    private long onlineMillis;

    public static ReportHandler getInstance()
    {
        return mInstance;
    }

    public synchronized void start(Context context, boolean isForeign)
    {
        ConfigHandler.getInstance().init(context);
        // A missing setting leaves url empty. report then returns without sending, and the events
        // keep waiting.
        url = ConfigHandler.getInstance().getConfigInfo(isForeign ? "analysis_url_foreign" : "analysis_url", "");
        // Only the first start schedules the task; later calls just refresh the URL.
        if (!started)
        {
            started = true;
            // The first run starts at once. Each later run starts 60 s after the previous one
            // ends, so a slow post pushes the schedule back.
            executor.scheduleWithFixedDelay(sendTask, 0, 60, TimeUnit.SECONDS);
        }
    }

    void send()
    {
        executor.execute(sendTask);
    }

    private void report()
    {
        List<InternalInfo> infos = DataHandler.getInstance().load();
        if (infos.isEmpty() || TextUtils.isEmpty(url))
        {
            return;
        }
        try
        {
            JSONArray data = new JSONArray();
            for (InternalInfo info : infos)
            {
                data.put(info.toJson());
            }
            // The whole backlog goes in one POST. The answer must be JSON with an ids array, or
            // the catch keeps every event stored.
            String body = new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, url,
                    Collections.singletonMap("data", data.toString()));
            JSONArray ids = new JSONObject(body).getJSONArray("ids");
            // Removes each event whose id appears anywhere in ids. With events 3, 4 and 5 and ids
            // [3, 5], event 4 stays for the next run.
            for (InternalInfo info : infos)
            {
                for (int i = 0; i < ids.length(); i++)
                {
                    if (ids.getLong(i) == info.getId())
                    {
                        DataHandler.getInstance().remove(info);
                    }
                }
            }
        }
        catch (Exception e)
        {
            AnalysisLog.w(TAG, "report failed, the events stay stored: " + e);
        }
    }

    /**
     * Resets the total and the running flag, so a timer already running restarts from zero under
     * the new platform without being saved.
     */
    public synchronized void startTimeReport(String platform)
    {
        this.platform = platform;
        onlineMillis = 0;
        running = false;
        reStartTimeReport();
    }

    public synchronized void pauseTimer()
    {
        if (running)
        {
            // Adds the time since the last start: started at 10000 and paused at 25000 adds 15000
            // ms. elapsedRealtime also counts time the device sleeps.
            onlineMillis += SystemClock.elapsedRealtime() - runningSince;
            running = false;
        }
    }

    public synchronized void reStartTimeReport()
    {
        // Does nothing before startTimeReport or after stopTimer, since platform is null then, and
        // does nothing to a timer already running.
        if (platform != null && !running)
        {
            runningSince = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    public synchronized void stopTimer()
    {
        if (platform == null)
        {
            return;
        }
        // Folds the running stretch into onlineMillis first, so the saved value covers every
        // resumed stretch.
        pauseTimer();
        InternalInfo info = new InternalInfo();
        info.setEventId("online_time");
        info.setEventLabel(platform);
        info.setDescription("");
        info.setStack("");
        // Whole seconds, rounded down: 15999 ms is saved as 15.
        info.setExtra(String.valueOf(onlineMillis / 1000));
        DataHandler.getInstance().save(info);
        // With platform null, later stop and resume calls do nothing until startTimeReport runs
        // again.
        platform = null;
    }
}
