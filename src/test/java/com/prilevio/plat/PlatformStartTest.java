/*
 * Exercises the user centre that openPlatform shows: a floating button added as a window, its
 * red-point badge, its menu of items, dragging, and the web and GIF pages the items start. It also
 * covers the floating video player and the hide, log-out, change-account and destroy paths.
 * Helpers find these views by scanning the windows held by the shadow window manager, because the
 * button and menu are window views, not children of the activity. After each test, finish tears
 * the manager down and clears the configs, so every test opens the user centre from scratch.
 */
package com.prilevio.plat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvano.platform.LuaTestBase;
import com.elvano.platform.Platform;
import com.elvano.server.CsAnswers;
import com.prilevio.floatview.window.FloatingWindowManager;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.PlatWebViewActivity;
import com.prilevio.plat.support.gif.PlatGifActivity;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre opened by the login SDK's openPlatform; its floating button, menu and pages. */
public class PlatformStartTest extends LuaTestBase {

    @After
    public void finish() {
        // Runs after every test. Clearing the configs matters because openPlatform waits for them
        // to be non-null, and old configs would let it return early.
        PlatformManager.getInstance().destory(activity);
        PlatformManager.getInstance().platformLogOut();
        PlatDataManager.getInstanse().setConfigInfos(null);
    }

    /** Logs in (when asked), enters with a role, opens the user centre; its button once the configs are kept. */
    private ViewGroup openPlatform(boolean login) throws Exception {
        // Callers that are already logged in pass false to reuse that session.
        if (login) {
            Platform.invoke("platform", "login", "{}");
            awaitLua("platform", "login");
            Platform.invoke("platform", "onEnterGame", "{\"accountId\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"Ann\","
                    + "\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"One\"}");
        }
        Platform.invoke("platform", "openPlatform", "{}");
        // Waits until both the button window and the kept configs are present before returning.
        until(() -> button() != null && PlatDataManager.getInstanse().getConfigInfos() != null);
        return button();
    }

    private List<View> windows() {
        // Returns every view added to the activity's window manager, as the shadow keeps them.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private ViewGroup button() {
        for (View view : windows()) {
            // The first window that is an EEEBaseRelativeLayout is taken to be the floating
            // button.
            if (view instanceof EEEBaseRelativeLayout) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    private ViewGroup menu() {
        for (View view : windows()) {
            // The open menu is any window that holds circle_layout. A null result means the menu
            // is closed.
            if (view.findViewById(R.id.circle_layout) != null) {
                return view.findViewById(R.id.circle_layout);
            }
        }
        return null;
    }

    /** The open menu's icon of the item with this label. */
    private View item(String label) {
        ViewGroup menu = menu();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Compares each child's label text with the given label and returns that child's icon,
            // which is the view that takes the tap. Returns null when no label matches.
            if (label.contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.gs_float_item_lable)).getText())) {
                return menu.getChildAt(i).findViewById(R.id.gs_float_item_icon);
            }
        }
        return null;
    }

    private static void touch(View view, int action, int x, int y) {
        // Event times and metaState are 0. The x and y values are the raw coordinates handed to
        // the button's touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the menu's web item (the menu open first); the page it starts, shown. */
    private PlatWebViewActivity openWebItem(View logo) {
        logo.performClick();
        // The item labelled 活動 starts the web page. Its intent is used to build and set up that
        // activity.
        item("活動").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PlatWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsTheButtonAndKeepsUserAndConfigs() throws Exception {
        ViewGroup button = openPlatform(true);
        PlatformData data = PlatformManager.getInstance().getPlatformData();
        assertEquals("r1", data.getRoleId());
        assertEquals("1001", data.getGameCode());
        assertEquals(data.getUserId(), PlatDataManager.getInstanse().getUserData().getUserInfo().getUid());
        // The kept configs give five float items, a first customer-service menu id of 3-1 and two
        // shop titles.
        assertEquals(5, PlatDataManager.getInstanse().getFloatItemBeanArrayList().size());
        assertEquals("3-1", ProcessDatasUtils.getCsMenu().get(0).getId());
        assertEquals(2, ProcessDatasUtils.getShopTitles().length);
        // Child 0 of the button exists: it is the logo that other tests click and drag.
        assertNotNull(button.getChildAt(0));
    }

    @Test
    public void menuOpensClosesMovesShowsPagesAndHides() throws Exception {
        ViewGroup button = openPlatform(true);
        // Child 0 is the logo, which takes clicks and touches. Child 1 is the red-point badge.
        View logo = button.getChildAt(0), badge = button.getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());
        // An open question for this user makes the red-point request show the badge. The request
        // runs off the main thread while until keeps the main looper running.
        JSONObject question = CsAnswers.ask(PlatformManager.getInstance().getPlatformData().getUserId(), "t", "c", "", 0);
        new Thread(() -> {
            try {
                FloatingWindowManager.getInstance().requestRedPoint();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        until(() -> badge.getVisibility() == View.VISIBLE);
        // The question is removed so that it does not reach later tests.
        CsAnswers.QUESTIONS.remove(question);

        logo.performClick();
        // Opening the menu lists five items and hides the badge. A second click closes the menu.
        assertEquals(5, menu().getChildCount());
        assertEquals(View.GONE, badge.getVisibility());
        logo.performClick();
        assertNull(menu());

        // Dragging 50 pixels down from y moves the window's y by the same 50.
        int y = ((WindowManager.LayoutParams) button.getLayoutParams()).y;
        touch(logo, MotionEvent.ACTION_DOWN, 100, y);
        touch(logo, MotionEvent.ACTION_MOVE, 150, y + 50);
        touch(logo, MotionEvent.ACTION_UP, 150, y + 50);
        assertEquals(y + 50, ((WindowManager.LayoutParams) button.getLayoutParams()).y);

        PlatWebViewActivity page = openWebItem(logo);
        // Tapping a menu item also closes the menu.
        assertNull(menu());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.js_web)).getLastLoadedUrl().endsWith("/page/newsandactivity"));

        logo.performClick();
        item("動圖").performClick();
        // The GIF page is started from posted work, hence the poll before reading the intent.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gif = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlatGifActivity.class.getName(), gif.getComponent().getClassName());
        page = Robolectric.buildActivity(PlatGifActivity.class, gif).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.js_web)).getLastLoadedUrl().endsWith("/page/gif"));

        logo.performClick();
        item("隱藏").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(button());
    }

    @Test
    public void luaOpensServiceWebAndInvitationPages() throws Exception {
        Platform.invoke("platform", "openCustomerService", "{}");
        Platform.invoke("platform", "openWebPage", "{\"url\":\"https://example.org/news\"}");
        Platform.invoke("platform", "gamaWebInvitation", "{}");
        idle(); // the last started comes first
        for (String url : new String[]{"/page/invitation", "https://example.org/news", "/page/service"}) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PlatWebViewActivity.class.getName(), intent.getComponent().getClassName());
            // The service and invitation pages match on their path endings. The news page ends
            // with the URL that was given.
            assertTrue(intent.getStringExtra("url").endsWith(url));
        }
    }

    @Test
    public void aVideoLinkOfAPageStartsTheFloatingPlayer() throws Exception {
        PlatWebViewActivity page = openWebItem(openPlatform(true).getChildAt(0));
        WebView web = page.findViewById(R.id.js_web);
        // Handing a YouTube embed link to the page's WebViewClient finishes the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.youtube.com/embed/v1");
        assertTrue(page.isFinishing());
        // Delivers the finished page's result back to the game activity. After idle, a window
        // playing that link is present.
        shadowOf(activity).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        WebView player = null;
        for (View view : windows()) {
            // The player is taken to be the last window whose first child is a WebView.
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof WebView) {
                player = (WebView) ((ViewGroup) view).getChildAt(0);
            }
        }
        assertEquals("https://www.youtube.com/embed/v1", shadowOf(player).getLastLoadedUrl());
        // Pausing and resuming the activity must reach the player WebView. Destroying the manager
        // must destroy it along with the button.
        controller.pause();
        assertTrue(shadowOf(player).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(player).wasOnResumeCalled());
        PlatformManager.getInstance().destory(activity);
        assertTrue(shadowOf(player).wasDestroyCalled());
        assertNull(button());
    }

    @Test
    public void changeAccountLogOutAndDestroyFollowPlatformManager() throws Exception {
        openPlatform(true);
        // A plain pause and resume keeps the button in place.
        controller.pause().resume();
        assertNotNull(button());
        // changeAccount removes the button. The configs are then cleared so that the next
        // openPlatform waits for a new start.
        PlatformManager.getInstance().changeAccount(activity);
        assertNull(button());
        PlatDataManager.getInstanse().setConfigInfos(null);
        openPlatform(false); // the same login starts again after the change
        PlatformManager.getInstance().platformLogOut();
        // Logging out clears both the platform data and the kept user info.
        assertNull(PlatformManager.getInstance().getPlatformData());
        assertNull(PlatDataManager.getInstanse().getUserData().getUserInfo());
        PlatformManager.getInstance().startPersionPage(activity); // not once logged out
        // With no one logged in, opening the person page only shows this toast.
        assertEquals("懸浮按鈕未打開", ShadowToast.getTextOfLatestToast());
        PlatDataManager.getInstanse().setConfigInfos(null);
        openPlatform(false); // the same login starts again once logged out
        // destory removes the button that the restart brought back.
        PlatformManager.getInstance().destory(activity);
        assertNull(button());
    }
}
