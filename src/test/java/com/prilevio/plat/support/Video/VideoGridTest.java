/*
 * Drives VideoActivity's grid through its first page, a second page loaded by scrolling, a
 * pull-down refresh and a play click that ends in a player window. A second test checks that
 * requestConfig fills PlatDataManager's config. The grid is reached only through views found by
 * id, ScrollView scrolls and raw touch events. The shared SummaryAnswers.VIDEOS list is changed
 * only inside try/finally, so later tests see it unchanged.
 */
package com.prilevio.plat.support.Video;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.example.VideoActivity;
import com.elvano.platform.LuaTestBase;
import com.elvano.server.SummaryAnswers;
import com.priraren.request.EEEReuqestDao;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.support.PlatWebViewActivity;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.sdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video grid (hosted by the example's VideoActivity) and EEEReuqestDao.requestConfig. */
public class VideoGridTest extends LuaTestBase {

    /**
     * Collects matching views depth first, parent before children, so the list follows layout
     * order. A view that is not a ViewGroup skips the loop.
     */
    private static void views(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<View>();
        views(root, id, found);
        return found;
    }

    /**
     * Sends one event at x 10 straight to v. Every event has down time 0, so a down, move and up
     * form one gesture.
     */
    private static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void firstPageMorePagesRefreshAndClick() throws Exception {
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        View grid = videos.findViewById(R.id.eee_swipelayout_recycler_view_id);
        until(() -> views(grid, R.id.efun_eee_video_title).size() == 10);
        assertEquals("影片25", ((TextView) views(grid, R.id.efun_eee_video_title).get(0)).getText().toString());

        ScrollView scroll = (ScrollView) ((ViewGroup) grid).getChildAt(0);
        // Scrolls to the bottom again on each check that still sees 10 titles, until a second page
        // brings the count to 20.
        until(() -> {
            boolean more = views(grid, R.id.efun_eee_video_title).size() == 20;
            if (!more) {
                scroll.scrollTo(0, 100000);
            }
            return more;
        });

        // A new head entry for the refresh to pick up. The finally removes it again.
        SummaryAnswers.VIDEOS.add(0, new JSONObject(Map.of("id", "v26", "type", "hot", "title", "影片26")));
        try {
            scroll.scrollTo(0, 0);
            // A drag from y 10 to y 300 with the scroll at the top is the pull-down. The refresh
            // must reset the grid to one page of 10, led by 影片26.
            touch(grid, MotionEvent.ACTION_DOWN, 10);
            touch(grid, MotionEvent.ACTION_MOVE, 300);
            touch(grid, MotionEvent.ACTION_UP, 300);
            until(() -> views(grid, R.id.efun_eee_video_title).size() == 10
                    && ((TextView) views(grid, R.id.efun_eee_video_title).get(0)).getText().toString().equals("影片26"));
        } finally {
            SummaryAnswers.VIDEOS.remove(0);
        }

        // After the refresh, row 0 is 影片26, so the second play button is v25's.
        views(grid, R.id.efun_eee_video_button_play).get(1).performClick();
        Intent page = shadowOf(videos).getNextStartedActivity();
        assertEquals("影片25", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/page/video-v25"));

        PlatWebViewActivity web = Robolectric.buildActivity(PlatWebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.js_web);
        // Gives the page's web client an embed URL. The page's result is then handed back to
        // VideoActivity, whose newest window must hold a WebView that loaded that URL.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.youtube.com/embed/v25");
        shadowOf(videos).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(videos.getSystemService(Context.WINDOW_SERVICE))).getViews();
        WebView player = (WebView) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/v25", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void requestConfigReachesPlatDataManager() throws Exception {
        // Cleared first, so the wait sees only what this request stores.
        PlatDataManager.getInstanse().setConfigInfos(null);
        new EEEReuqestDao().requestConfig();
        until(() -> PlatDataManager.getInstanse().getConfigInfos() != null);
        assertTrue(ProcessDatasUtils.getSummaryFunctions().get(0).getUrl().endsWith("/page/2-1"));
    }
}
