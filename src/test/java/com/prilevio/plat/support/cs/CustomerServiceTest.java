/*
 * Tests the customer service screen by logging in a fresh player, starting the platform and
 * opening CsFragmentActivity, then clicking its tabs: FAQ pages, asking with a picture, paged
 * reply lists with age hints, a reply thread, and back. Each test reads what the server-side
 * answers recorded, such as CsAnswers.QUESTIONS and PICS, to check that the screen sent the right
 * data. Changes to the shared PlatAnswers.CONFIG are undone in finally blocks, so other tests see
 * the original config. The @After method tears the platform down and logs out after every test.
 */
package com.prilevio.plat.support.cs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elvano.platform.LuaTestBase;
import com.elvano.server.CsAnswers;
import com.elvano.server.PlatAnswers;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer service screen's tabs, driven by clicks, against the stand-in server. */
public class CustomerServiceTest extends LuaTestBase {
    /**
     * Counts instances across the whole run. Together with System.nanoTime it keeps each test's
     * uid apart, so questions stored per player never mix between tests.
     */
    private static int players;
    private final String uid = "c" + (++players) + "-" + System.nanoTime();
    private CsFragmentActivity cs;

    @After
    public void finish() {
        PlatformManager.getInstance().destory(activity);
        PlatformManager.getInstance().platformLogOut();
    }

    /** A new player starts the user centre (its service menu without FAQ unless faq) and opens customer service. */
    private void open(boolean faq) throws Exception {
        PlatformData data = new PlatformData();
        data.setUserId(uid);
        data.setLoginToken("token-" + uid);
        data.setLoginTimestamp("1");
        data.setGameCode("1001");
        data.setServerName("One");
        data.setRoleId("r1");
        data.setRoleName("Ann");
        JSONArray config = PlatAnswers.CONFIG;
        if (!faq) {
            PlatAnswers.CONFIG = new JSONArray(config.toString());
            PlatAnswers.CONFIG.getJSONObject(2).getJSONArray("subList").remove(0);
        }
        // Clearing the config makes the wait below end only when this start has loaded its own
        // config.
        PlatDataManager.getInstanse().setConfigInfos(null);
        try {
            PlatformManager.getInstance().startPlatform(activity, data);
            until(() -> PlatDataManager.getInstanse().getConfigInfos() != null);
        } finally {
            // Restores the config even when the start fails.
            PlatAnswers.CONFIG = config;
        }
        cs = Robolectric.buildActivity(CsFragmentActivity.class).setup().get();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Runs idle after the click so that work the click posts has run before the next check.
     */
    private void click(int id) {
        cs.findViewById(id).performClick();
        idle();
    }

    /**
     * Waits for at least count rows, not exactly count, so it also serves after a later page is
     * loaded.
     */
    private AbsListView list(int count) throws Exception {
        AbsListView list = cs.findViewById(R.id.paging_listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        return list;
    }

    /**
     * Null until the WebView loads something, which is why callers check for null first.
     */
    private String page() {
        return shadowOf((WebView) cs.findViewById(R.id.js_web)).getLastLoadedUrl();
    }

    @Test
    public void faqTabShowsItsPageAndAnItemOpensItsPage() throws Exception {
        open(true);
        assertTrue(cs.findViewById(R.id.cs_nav_faq).isSelected());
        // With FAQ present, its tab is selected first and shows page 3-1-1. The second item in the
        // nav list switches to 3-1-2.
        until(() -> page() != null && page().endsWith("/page/3-1-1"));
        ((ViewGroup) cs.findViewById(R.id.eee_nav_recycler_view_id)).getChildAt(1).performClick();
        idle();
        until(() -> page().endsWith("/page/3-1-2"));
    }

    @Test
    public void faqWithEveryPageClosedOpensTheDefaultPage() throws Exception {
        JSONArray config = PlatAnswers.CONFIG;
        PlatAnswers.CONFIG = new JSONArray(config.toString());
        // Every page under the FAQ entry is set to isOpen false in a copy of the config. The
        // screen must still select FAQ and leave no progress dialog showing.
        JSONArray pages = PlatAnswers.CONFIG.getJSONObject(2).getJSONArray("subList").getJSONObject(0).getJSONArray("subList");
        for (int i = 0; i < pages.length(); i++) {
            pages.getJSONObject(i).put("isOpen", false);
        }
        try {
            open(true);
        } finally {
            PlatAnswers.CONFIG = config;
        }
        assertTrue(cs.findViewById(R.id.cs_nav_faq).isSelected());
        assertEquals(View.GONE, cs.findViewById(R.id.efun_pd_custom_progress_dialog_id).getVisibility());
    }

    @Test
    public void askSendsTheQuestionWithTheUploadedPicture() throws Exception {
        open(false);
        assertEquals(View.GONE, cs.findViewById(R.id.cs_nav_faq).getVisibility());
        assertTrue(cs.findViewById(R.id.cs_nav_ask).isSelected());
        // The game line is built from the player data set in open.
        until(() -> text(cs.getWindow().getDecorView(), R.id.cs_ask_game).equals("1001 One Ann"));

        click(R.id.cs_ask_pic_btn);
        Intent pick = shadowOf(cs).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://pictures/question");
        byte[] picture = {1, 2, 3, 4};
        // A supplier gives a fresh stream each time, so the picture bytes can be read more than
        // once.
        shadowOf(cs.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        shadowOf(cs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        until(() -> "uploaded".equals(ShadowToast.getTextOfLatestToast()));

        String[] form = {"Lost sword", "It was in my bag.", "0912", uid + "@example.org"};
        int[] fields = {R.id.cs_ask_title, R.id.cs_ask_content, R.id.cs_ask_phone, R.id.cs_ask_email};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) cs.findViewById(fields[i])).setText(form[i]);
        }
        click(R.id.cs_ask_submit);
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("received"));
        // The newest stored question must carry this player's uid, the four form values, and a
        // first reply whose img key maps to the same four picture bytes. A cleared title shows
        // that the form was reset.
        JSONObject q = CsAnswers.QUESTIONS.get(CsAnswers.QUESTIONS.size() - 1);
        assertEquals(Arrays.asList(uid, form[0], form[1], form[2], form[3]), Arrays.asList(q.get("userId"), q.get("questionsTitle"),
                q.get("theQuestions"), q.get("phone"), q.get("email")));
        assertTrue(Arrays.equals(picture, CsAnswers.PICS.get(q.getJSONArray("replies").getJSONObject(0).getString("img"))));
        assertEquals("", text(cs.getWindow().getDecorView(), R.id.cs_ask_title));
    }

    @Test
    public void repliesPageInWithAgeHintsAndTheRedDotClears() throws Exception {
        // day is 86,400,000 ms. Each old question is 20 + 27·i days old, so old0 is 20 days, old3
        // is 101 and old11 is 317. Old questions are marked read, which leaves the 12 new ones
        // unread for the red dot.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            CsAnswers.ask(uid, "new" + i, "c", "", now);
            CsAnswers.ask(uid, "old" + i, "c", "", now - (20 + 27 * i) * day).put("read", true);
        }
        open(false);
        until(() -> cs.findViewById(R.id.item_cs_reply_red_point).getVisibility() == View.VISIBLE);
        click(R.id.cs_nav_reply);
        assertEquals(View.GONE, cs.findViewById(R.id.item_cs_reply_red_point).getVisibility());
        // Pages hold 10 rows. Selecting the last row loads the rest, bringing the count to 12.
        AbsListView list = list(10);
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        list(12);

        ArrayList<View> tabs = new ArrayList<View>();
        cs.getWindow().getDecorView().findViewsWithText(tabs, "歷史問題", View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent()).performClick();
        idle();
        AbsListView old = list(10);
        assertEquals("old11", text(old.getAdapter().getView(0, null, old), R.id.cs_reply_old_content));
        old.setSelection(9);
        list(12);
        List<String> hints = new ArrayList<String>();
        // old11 comes first, so with the list in reverse ask order, rows 8 to 11 are old3 to old0.
        // Those are 101, 74, 47 and 20 days old, matching the four hints in order.
        for (int i = 8; i < 12; i++) {
            hints.add(text(old.getAdapter().getView(i, null, old), R.id.cs_reply_old_time));
        }
        assertEquals(Arrays.asList("很久以前", "兩個月前", "一個月前", "半個月前"), hints);
    }

    @Test
    public void replyDetailShowsTheThreadReasksAndScores() throws Exception {
        open(false);
        JSONObject q = CsAnswers.ask(uid, "Lost", "Where is my sword?", "", System.currentTimeMillis());
        click(R.id.cs_nav_reply);
        AbsListView list = list(1);
        list.getAdapter().getView(0, null, list).performClick();
        idle();
        ViewGroup thread = cs.findViewById(R.id.container);
        // The thread starts with three children: the question, a reply that quotes it with "Re: ",
        // and a third entry. The re-ask adds a fourth, and the question's replies array grows to
        // match.
        until(() -> thread.getChildCount() == 3);
        assertEquals("Where is my sword?", text(thread.getChildAt(0), R.id.cs_reply_detail_content));
        assertTrue(text(thread.getChildAt(1), R.id.cs_reply_detail_content).startsWith("Re: Where is my sword?"));

        click(R.id.cs_reply_reask_btn);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.efun_pd_dialog_edit)).setText("Still missing");
        ask.findViewById(R.id.efun_pd_dialog_confirm).performClick();
        until(() -> thread.getChildCount() == 4);
        assertEquals("Still missing", text(thread.getChildAt(3), R.id.cs_reply_detail_content));
        assertEquals(4, q.getJSONArray("replies").length());

        thread.getChildAt(2).performClick();
        Dialog grade = ShadowDialog.getLatestDialog();
        ((ViewGroup) grade.findViewById(R.id.ratingbar_grade_question)).getChildAt(3).performClick();
        grade.findViewById(R.id.txt_grade_question).performClick();
        ViewGroup stars = (ViewGroup) ((ViewGroup) thread.getChildAt(2).findViewById(R.id.reply_stars_layout)).getChildAt(0);
        until(() -> ((TextView) stars.getChildAt(3)).getCurrentTextColor() != Color.LTGRAY);
        assertEquals(Color.LTGRAY, ((TextView) stars.getChildAt(4)).getCurrentTextColor());
        assertEquals(4, q.getJSONArray("replies").getJSONObject(1).getInt("score"));
    }

    @Test
    public void backFinishesTheScreen() throws Exception {
        open(false);
        cs.onBackPressed();
        assertTrue(cs.isFinishing());
    }
}
