/*
 * Checks the mobsharesdk module's mobShare call, which turns a JSON request into a OnekeyShare and
 * reports its outcome to Lua. The share helper grants storage, invokes the call, runs queued work
 * and takes the share that was shown, so a test can complete, cancel or fail it. Lua results carry
 * code 1 for complete, 2 for cancel and 3 for failure. Without storage, the request first goes
 * through PermissionActivity. A share started from an H5 page answers that page instead of Lua.
 */
package com.elvano.bcore.module.mobshare;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.elvano.h5sdklib.WebActivity.DialogView;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.platform.LuaTestBase;
import com.elvano.platform.Platform;
import com.prilevio.sdk.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MobShareTest extends LuaTestBase {
    /**
     * The module and function names; the Lua result is posted under F too.
     */
    private static final String M = "mobsharesdk", F = "mobShare";
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private OnekeyShare share(String json) {
        // Granting storage first keeps the request on the direct path; a later test covers the
        // permission path.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        Platform.invoke(M, F, json);
        idle();
        // Returns the share that was shown, or null when none was, which the permission tests rely
        // on.
        return OnekeyShare.takeShown();
    }

    @Test
    public void shareCompletesCancelsOrFails() throws Exception {
        // Each outcome is driven on a newly shown share.
        share("{\"platform\":\"7\",\"title\":\"t\",\"content\":\"c\",\"url\":\"http://u\"}").complete(null);
        assertEquals(1, awaitLua(M, F).getInt("code"));
        share("{\"platform\":\"12\",\"content\":\"c\"}").cancel(null);
        assertEquals(2, awaitLua(M, F).getInt("code"));
        share("{\"platform\":\"13\",\"content\":\"c\"}").fail(null, new IllegalStateException("offline"));
        JSONObject failed = awaitLua(M, F);
        assertEquals(3, failed.getInt("code"));
        // A failure's msg is the exception's toString: class name, colon, message.
        assertEquals("java.lang.IllegalStateException: offline", failed.getString("msg"));
    }

    @Test
    public void wechatAndQqReportAtOnceFromTheirClient() throws Exception {
        // Client validity is set on the platform objects before sharing.
        ShareSDK.getPlatform("QQ").setClientValid(true);
        ShareSDK.getPlatform("Wechat").setClientValid(false);
        // For these two platform codes the client check decides the result. Cancelling still
        // yields 3 because that client was marked invalid, and after idle no second module result
        // appears.
        share("{\"platform\":\"5\",\"content\":\"c\"}").complete(null);
        assertEquals(1, awaitLua(M, F).getInt("code"));
        share("{\"platform\":\"2\",\"content\":\"c\"}").cancel(null);
        assertEquals(3, awaitLua(M, F).getInt("code"));
        idle();
        assertFalse(Cocos2dxLuaJavaBridge.CALLS.toString().contains(M));
    }

    @Test
    public void withoutStorageThePermissionActivityAsksFirst() throws Exception {
        // With storage denied nothing is shown; the request starts PermissionActivity for result
        // with code 5917.
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        Platform.invoke(M, F, "{\"platform\":\"1\",\"content\":\"c\"}");
        idle();
        assertNull(OnekeyShare.takeShown());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5917, started.requestCode);
        // The test builds the started PermissionActivity from its intent and checks that it asks
        // for storage alone.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, started.intent).setup().get();
        assertArrayEquals(new String[]{STORAGE}, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // After the grant the activity finishes. Handing its result to the host activity lets the
        // held share be shown.
        asking.onRequestPermissionsResult(5917, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(asking.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(asking).getResultCode(), shadowOf(asking).getResultIntent());
        OnekeyShare.takeShown().complete(null);
        assertEquals(1, awaitLua(M, F).getInt("code"));
    }

    @Test
    public void aPageShareThroughTheGamesActivityAnswersOnlyThePage() throws Exception {
        // Here the share starts from the page's JavaScript bridge, on a dialog opened over the
        // host activity, not from Lua.
        ShareSDK.getPlatform("Wechat").setClientValid(true);
        H5SDK.getInstance().open(Map.of("gameId", "g1"), "http://game.example/page", activity);
        idle();
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.h5sdk_webview);
        // The page passes the channel list, the parameters and its callback name onShare; the
        // answer is loaded into the WebView as a javascript: URL.
        try {
            ((DialogView) shadowOf(web).getJavascriptInterface("h5sdk")).share("[1]", "{\"title\":\"t\",\"url\":\"http://u\"}", "onShare");
            idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(5917, started.requestCode);
            PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, started.intent).setup().get();
            String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
            // new int[asked.length] is all zeros, which is PERMISSION_GRANTED for every permission
            // asked.
            asking.onRequestPermissionsResult(5917, asked, new int[asked.length]);
            shadowOf(activity).receiveResult(started.intent, shadowOf(asking).getResultCode(), shadowOf(asking).getResultIntent());
            idle();
            // The page gets its answer, no OnekeyShare is left shown, and no mobShare result
            // reaches Lua.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onShare("));
            assertNull(OnekeyShare.takeShown());
            assertFalse(Cocos2dxLuaJavaBridge.CALLS.toString().contains(F));
        } finally {
            // H5SDK is a singleton, so its dialog is closed even if an assertion fails.
            H5SDK.getInstance().closeView();
        }
    }

    @Test
    public void emptyImagesOrContentAndMenuCodesTakeTheirBranches() throws Exception {
        // Platform 99 gives a share with no platform set, and an empty images string sets neither
        // imageUrl nor imagePath.
        OnekeyShare menu = share("{\"platform\":\"99\",\"content\":\"c\",\"images\":\"\"}");
        assertNull(menu.platform);
        assertNull(menu.imageUrl);
        assertNull(menu.imagePath);
        // Completing with a platform name leaves shareParams null but still reports code 1.
        menu.complete("Facebook");
        assertNull(menu.shareParams);
        assertEquals(1, awaitLua(M, F).getInt("code"));

        // Platform 1 becomes SinaWeibo, and a local path goes to imagePath; after the cancel,
        // shareParams has share type 2.
        OnekeyShare image = share("{\"platform\":\"1\",\"images\":\"/sdcard/a.png\"}");
        assertEquals("SinaWeibo", image.platform);
        assertEquals("/sdcard/a.png", image.imagePath);
        image.cancel(null);
        assertEquals(2, image.shareParams.getShareType());
        assertEquals(2, awaitLua(M, F).getInt("code"));

        // With no platform given, a web address in images goes to imageUrl instead.
        assertEquals("http://h/a.png", share("{\"content\":\"c\",\"images\":\"http://h/a.png\"}").imageUrl);
    }
}
