/*
 * Tests the person centre by logging a player in, starting the platform, and building
 * PersonFragmentActivity from the intent that startPersionPage launches. It then clicks through
 * the person, gift centre, gift serial, shop and system info tabs. Checks read both the screen and
 * the server-side answers (PlatAnswers.USERS, PersonAnswers.CODES and SERIALS, CsAnswers.PICS).
 * Login is split from open so one test can close everything and log the same uid in again. The
 * @After method destroys the platform and logs out after each test.
 */
package com.prilevio.plat.support.person;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.base.utils.SPUtil;
import com.elvano.platform.LuaTestBase;
import com.elvano.server.CsAnswers;
import com.elvano.server.PersonAnswers;
import com.elvano.server.PlatAnswers;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person centre's tabs, driven by clicks, against the stand-in server. */
public class PersonCentreTest extends LuaTestBase {
    private static int players;
    /**
     * Set only by open. login reuses it, so a second login returns as the same player.
     */
    private String uid;
    /**
     * Kept so tests can move the activity through pause, resume, stop and destroy.
     */
    private ActivityController<PersonFragmentActivity> screen;
    private PersonFragmentActivity person;

    @After
    public void finish() {
        PlatformManager.getInstance().destory(activity);
        PlatformManager.getInstance().platformLogOut();
    }

    /** A new player (a guest or not) starts the user centre and opens the person centre. */
    private void open(boolean guest) throws Exception {
        // The static counter plus nanoTime make each player new, so points, bindings and serials
        // stored per uid start empty.
        uid = "p" + (++players) + "-" + System.nanoTime();
        login(guest);
    }

    /** The player logs in, starts the user centre and opens the person centre. */
    private void login(boolean guest) throws Exception {
        PlatformData data = new PlatformData();
        data.setUserId(uid);
        data.setLoginToken("token-" + uid);
        data.setLoginTimestamp("1");
        data.setGameCode("1001");
        data.setLoginType(guest ? "guest" : "email");
        PlatformManager.getInstance().startPlatform(activity, data);
        // The uid check makes the wait skip user data left from an earlier player. The config must
        // also be loaded before the person page opens.
        until(() -> PlatDataManager.getInstanse().getUserData() != null && PlatDataManager.getInstanse().getUserData().getUserInfo() != null
                && uid.equals(PlatDataManager.getInstanse().getUserData().getUserInfo().getUid())
                && PlatDataManager.getInstanse().getConfigInfos() != null);
        PlatformManager.getInstance().startPersionPage(activity);
        // The person page is built from the intent startPersionPage started, not from a fresh one.
        screen = Robolectric.buildActivity(PersonFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        person = screen.get();
        idle();
    }

    private String text(int id) {
        return ((TextView) person.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) person.findViewById(id)).setText(text);
    }

    private void click(int id) {
        person.findViewById(id).performClick();
        idle();
    }

    /**
     * Waits for at least count rows, so it also serves after more pages have loaded.
     */
    private AbsListView list(int id, int count) throws Exception {
        AbsListView list = person.findViewById(id);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        return list;
    }

    private String clip() {
        // Reads the text of the first item in the primary clip, which is where the copy buttons
        // put their text.
        return ((ClipboardManager) person.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String page() {
        return shadowOf((WebView) person.findViewById(R.id.js_web)).getLastLoadedUrl();
    }

    @Test
    public void personTabShowsSignsInBindsAndChangesTheHead() throws Exception {
        open(false);
        // A new email player is named "player" plus uid, at Lv.1 with 0 points, and the guest
        // layout is hidden.
        assertEquals("player" + uid, text(R.id.person_name));
        assertEquals("Lv.1", text(R.id.person_level));
        assertEquals("0", text(R.id.person_points));
        assertEquals(View.GONE, person.findViewById(R.id.person_guest_layout).getVisibility());

        // One sign-in adds 10 points and disables the button for the rest of the day.
        click(R.id.person_signin);
        until(() -> text(R.id.person_points).equals("10"));
        assertFalse(person.findViewById(R.id.person_signin).isEnabled());

        type(R.id.person_area_code, "886");
        // Suffixing players keeps the phone number distinct per test. The code is read back from
        // CODES, which is keyed by phone number or email.
        type(R.id.person_phone, "912" + players);
        click(R.id.person_phone_vcode_btn);
        until(() -> PersonAnswers.CODES.containsKey("912" + players));
        type(R.id.person_phone_vcode, PersonAnswers.CODES.get("912" + players));
        click(R.id.person_bind_phone_btn);
        until(() -> text(R.id.person_phone_bound).equals("912" + players));
        // Binding a phone gives a gift serial, shown in a toast and stored as this player's only
        // serial.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("綁定禮包序號：SN"));
        assertEquals(1, PersonAnswers.SERIALS.get(uid).size());

        type(R.id.person_email, uid + "@example.org");
        click(R.id.person_email_vcode_btn);
        until(() -> PersonAnswers.CODES.containsKey(uid + "@example.org"));
        type(R.id.person_email_vcode, PersonAnswers.CODES.get(uid + "@example.org"));
        click(R.id.person_bind_email_btn);
        until(() -> text(R.id.person_email_bound).equals(uid + "@example.org"));

        click(R.id.person_icon);
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://pictures/head");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 2×2 PNG is used so the picked picture can decode into a BitmapDrawable.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] head = out.toByteArray();
        shadowOf(person.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(head));
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ImageView icon = person.findViewById(R.id.person_icon);
        until(() -> icon.getDrawable() instanceof BitmapDrawable);
        // The head URL stored in the user info must key the uploaded bytes in CsAnswers.PICS and
        // match the server's record of the user.
        String url = PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon();
        assertTrue(Arrays.equals(head, CsAnswers.PICS.get(url)));
        assertEquals(url, PlatAnswers.USERS.get(uid).getString("icon"));

        // the next login shows the points, today's sign-in and the new head again
        screen.pause().stop().destroy();
        // Closing the activity and the platform before login(false) makes the checks below rely on
        // the new login alone.
        finish();
        login(false);
        assertEquals("10", text(R.id.person_points));
        assertFalse(person.findViewById(R.id.person_signin).isEnabled());
        ImageView head2 = person.findViewById(R.id.person_icon);
        until(() -> head2.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aGuestBindingAnAccountEnablesTheOtherTabs() throws Exception {
        open(true);
        // A guest cannot open the gift centre. Binding a name and password must enable it and hide
        // the guest layout.
        assertFalse(person.findViewById(R.id.person_nav_giftcenter).isEnabled());
        type(R.id.person_bind_name, "ann");
        type(R.id.person_bind_pwd, "secret");
        click(R.id.person_bind_account_btn);
        until(() -> person.findViewById(R.id.person_nav_giftcenter).isEnabled()
                && person.findViewById(R.id.person_guest_layout).getVisibility() == View.GONE);
    }

    @Test
    public void giftCentrePagesInAndAClaimShowsCopiesAndTakesTheSerial() throws Exception {
        open(false);
        click(R.id.person_nav_giftcenter);
        AbsListView grid = list(R.id.grid_listview, 10);
        // Selecting the last row loads the next page: 10 rows, then 20, then 25.
        for (int count : new int[]{20, 25}) {
            grid.setSelection(grid.getAdapter().getCount() - 1);
            list(R.id.grid_listview, count);
        }
        grid.setSelection(0);
        idle();
        // Row 0 is read after scrolling back to the top and idling, so it shows the first gift.
        TextView claim = grid.getChildAt(0).findViewById(R.id.game_gift_reward_btn);
        claim.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The claim stores the serial for this player. Copy must put that serial on the clipboard,
        // the button must show 已領取, and the serial tab's red dot must appear.
        String serial = PersonAnswers.SERIALS.get(uid).get(0).getString("serial");
        ShadowDialog.getLatestDialog().findViewById(R.id.efun_pd_gift_copy).performClick();
        assertEquals(serial, clip());
        idle();
        assertEquals("已領取", ((TextView) grid.getChildAt(0).findViewById(R.id.game_gift_reward_btn)).getText().toString());
        assertEquals(View.VISIBLE, person.findViewById(R.id.item_giftserial_red_point).getVisibility());
    }

    @Test
    public void giftSerialsPageInAndCopy() throws Exception {
        open(false);
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (int i = 0; i < 12; i++) {
            mine.add(new JSONObject(Map.of("goodsName", "g" + i, "serial", "S" + i, "awardDesc", "d", "category", "c",
                    "goodsType", "t", "isNew", "0")));
        }
        // Twelve serials are stored before the tab opens, so it loads 10 and then 2 more. Row 0's
        // copy button gives S0.
        PersonAnswers.SERIALS.put(uid, mine);
        click(R.id.person_nav_giftserial);
        AbsListView serials = list(R.id.paging_listview, 10);
        serials.setSelection(9);
        list(R.id.paging_listview, 12);
        serials.setSelection(0);
        idle();
        serials.getChildAt(0).findViewById(R.id.gift_serial_btn_copy).performClick();
        assertEquals("S0", clip());
    }

    @Test
    public void shopAndSystemInfoShowTheirPagesAndSubLists() throws Exception {
        open(false);
        click(R.id.person_nav_shop);
        // Each tab's first page loads, and the second nav item switches to that tab's second page:
        // 1-1-x for shop, 1-2-x for system info.
        until(() -> page() != null && page().endsWith("/page/1-1-1"));
        View shopItems = person.findViewById(R.id.eee_nav_recycler_view_id);
        ((ViewGroup) shopItems).getChildAt(1).performClick();
        idle();
        until(() -> page().endsWith("/page/1-1-2"));
        click(R.id.person_nav_sysinfo);
        until(() -> page().endsWith("/page/1-2-1"));
        ((ViewGroup) person.findViewById(R.id.eee_nav_recycler_view_id)).getChildAt(1).performClick();
        idle();
        until(() -> page().endsWith("/page/1-2-2"));
    }

    @Test
    public void redDotsShowNewGiftsSerialsAndMessages() throws Exception {
        open(false);
        click(R.id.person_nav_giftcenter);
        // Keeps opening the gift centre and adding the gift at different times on a millisecond
        // clock.
        Thread.sleep(5);
        PersonAnswers.addGift("新禮包", "new", 1);
        PersonAnswers.SERIALS.get(uid).add(new JSONObject(Map.of("goodsName", "g", "serial", "S", "awardDesc", "d",
                "category", "c", "goodsType", "t", "isNew", "1")));
        PersonAnswers.UNREAD.put("notice", 1);
        try {
            // Pause and resume make the screen check again. The new gift, a serial with isNew "1",
            // and an unread notice must each show their red dot. The notice count is reset in
            // finally so later tests start without it.
            screen.pause().resume();
            for (int id : new int[]{R.id.item_giftcenter_red_point, R.id.item_giftserial_red_point, R.id.item_sysinfo_red_point}) {
                until(() -> person.findViewById(id).getVisibility() == View.VISIBLE);
            }
        } finally {
            PersonAnswers.UNREAD.put("notice", 0);
        }
    }

    @Test
    public void closeAndBackFinishAndClearTheBindingFields() throws Exception {
        // Runs once with the close button and once with back. Each path must finish the screen and
        // clear the phone number that the code request saved under phoneStr in platform.db.
        for (boolean back : new boolean[]{false, true}) {
            open(false);
            type(R.id.person_phone, "900");
            click(R.id.person_phone_vcode_btn);
            assertEquals("900", SPUtil.getSimpleString(person, "platform.db", "phoneStr"));
            if (back) {
                person.onBackPressed();
            } else {
                click(R.id.title_close);
            }
            assertTrue(person.isFinishing());
            assertEquals("", SPUtil.getSimpleString(person, "platform.db", "phoneStr"));
            // Logging out here lets the next round's open start the platform for a new player.
            PlatformManager.getInstance().platformLogOut();
        }
    }
}
