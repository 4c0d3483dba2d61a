/*
 * Drives the summary screens that startBindPhoneView opens, with Robolectric, in portrait and in
 * landscape. open() starts the platform for a new user and waits for user data and config. It then
 * asks for the bind-phone view and builds the activity from the intent that call started, leaving
 * screen on page 2-1. Each test clicks rows by their visible text through click and find, and
 * checks with showing which page the web view loaded last. finish tears the platform down and logs
 * out after each test.
 */
package com.prilevio.plat.support.summary;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvano.platform.LuaTestBase;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The summary pages that startBindPhoneView opens, their sub-list and the limited activities, in both orientations. */
public class SummaryTest extends LuaTestBase {
    /**
     * The summary activity that open() builds; showing and the tests look views up in it.
     */
    private summaryFragmentActivity screen;

    @After
    public void finish() {
        PlatformManager.getInstance().destory(activity);
        PlatformManager.getInstance().platformLogOut();
    }

    private void open() throws Exception {
        // Clearing the config first makes the wait below see the config loaded by this start, not
        // one left over from an earlier test.
        PlatDataManager.getInstanse().setConfigInfos(null);
        PlatformData data = new PlatformData();
        // nanoTime gives each open() call its own user id.
        data.setUserId("s" + System.nanoTime());
        data.setLoginToken("t");
        data.setLoginTimestamp("1");
        data.setGameCode("1001");
        PlatformManager.getInstance().startPlatform(activity, data);
        // startBindPhoneView is called only once both the user data and the config are present.
        until(() -> PlatDataManager.getInstanse().getUserData() != null && PlatDataManager.getInstanse().getConfigInfos() != null);
        PlatformManager.getInstance().startBindPhoneView(activity);
        // startBindPhoneView starts an activity instead of drawing into activity, so its intent is
        // taken from the shadow; setup() then creates, starts and resumes it.
        screen = Robolectric.buildActivity(summaryFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        showing("2-1");
    }

    /** Waits for the web page of this name. */
    private void showing(String page) throws Exception {
        // The web view may not exist yet, and its last URL may be null. String.valueOf turns a
        // null URL into the text "null", so endsWith just fails. For page "2-2" the URL must end
        // in /page/2-2.
        until(() -> screen.findViewById(R.id.js_web) != null
                && String.valueOf(shadowOf((WebView) screen.findViewById(R.id.js_web)).getLastLoadedUrl()).endsWith("/page/" + page));
    }

    /** Clicks the list item showing text under root once it is there. */
    private void click(View root, String text) throws Exception {
        // The click goes to the text view's parent, the row holding it, not to the TextView
        // itself.
        until(() -> find(root, text) != null);
        ((View) find(root, text).getParent()).performClick();
        idle();
    }

    /**
     * Searches depth-first, children in order, for the first TextView whose text equals text
     * exactly. A view that is neither a matching TextView nor a ViewGroup gives null, as does a
     * tree with no match.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void portraitSummarySubListAndActivityPopup() throws Exception {
        open();
        View root = screen.getWindow().getDecorView();
        click(root, "攻略");
        showing("2-2");
        // The click sits inside the condition, so it runs again on each check until a popup window
        // exists; that popup is then searched for the activity entry.
        until(() -> {
            screen.findViewById(R.id.limit_nav_view_id).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "週末雙倍");
        showing("a2");
        assertEquals("限時活動", screen.plat_titleLayout.getText().toString());
        // With an item still marked selected, the summary tab goes back to the page last shown,
        // 2-2.
        screen.findViewById(R.id.summary_nav_view_id).performClick();
        showing("2-2");
        // no summary item selected: the first summary page
        for (ConfigInfoBean c : ProcessDatasUtils.getSummaryFunctions()) {
            c.setIsSelect(0);
        }
        screen.findViewById(R.id.summary_nav_view_id).performClick();
        showing("2-1");
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeRootListOpensActivitiesAndSummary() throws Exception {
        open();
        View nav = screen.findViewById(R.id.plat_nav);
        click(nav, "首儲禮");
        showing("a1");
        click(nav, "資訊");
        showing("2-1");
        click(screen.findViewById(R.id.plat_second_nav), "攻略");
        showing("2-2");
    }
}
