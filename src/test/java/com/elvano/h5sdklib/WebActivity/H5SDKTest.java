/*
 * Checks H5SDK, which shows a web page in a dialog over an activity and connects its JavaScript to
 * the game. Before each test a new activity is built, listeners record pay, protocol and close
 * events in heard, and a page is opened; closeView after each test closes it because the sdk is a
 * singleton. The page calls in through the DialogView registered as the h5sdk JavaScript
 * interface. Answers go back as javascript: URLs loaded into the WebView, which js reads after
 * running queued work. permit plays out the PermissionActivity a request starts and passes its
 * result to sdk.onActivityResult.
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.elvano.bcore.module.mobshare.PermissionActivity;
import com.elvano.h5sdklib.utils.Config;
import com.prilevio.sdk.R;

import cn.sharesdk.framework.ShareSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.elvano.platform.LuaTestBase.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5SDKTest {
    private final H5SDK sdk = H5SDK.getInstance();
    private final List<String> heard = new ArrayList<>();
    /**
     * The space in the role name tests URL encoding, and mobAppSecret tests that mobApp keys stay
     * out of the URL.
     */
    private final Map<String, String> user = Map.of("gameId", "g1", "roleName", "Ann Lee", "mobAppSecret", "s");
    private Activity activity;

    @Before
    public void openPage() {
        // Each test gets its own activity while the sdk singleton is reused.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.payProtocol(data -> heard.add("pay " + data));
        sdk.commonProtocol(data -> heard.add("protocol " + data));
        sdk.viewCloseListener(() -> heard.add("closed"));
        sdk.open(user, "http://game.example/page?a=1", activity);
        idle();
    }

    @After
    public void closePage() {
        sdk.closeView();
    }

    private WebView web() {
        // The WebView lives in the most recently shown dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.h5sdk_webview);
    }

    /** The bridge object the page's JavaScript calls. */
    private DialogView page() {
        return (DialogView) shadowOf(web()).getJavascriptInterface("h5sdk");
    }

    private String js() {
        idle();
        // Returns the last URL loaded: the page itself until an answer is loaded as a javascript:
        // URL.
        return shadowOf(web()).getLastLoadedUrl();
    }

    /** Plays PermissionActivity for the page's request and hands its result to H5SDK as the host does. */
    private void permit(int code, boolean grant) {
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(code, asked.requestCode);
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, asked.intent).setup().get();
        shadowOf(asking).getNextStartedActivityForResult();
        int r = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The same result is given for both entries of the array.
        asking.onRequestPermissionsResult(code, shadowOf(asking).getLastRequestedPermission().requestedPermissions, new int[]{r, r});
        sdk.onActivityResult(code, shadowOf(asking).getResultCode(), shadowOf(asking).getResultIntent());
        idle();
    }

    @Test
    public void openShowsThePageOnceAndCloseLetsItOpenAgain() {
        // The user map is appended after a=1 as query parameters, with the space encoded as %20
        // and the mobApp key left out.
        String url = js();
        assertTrue(url, url.startsWith("http://game.example/page?a=1&") && url.contains("gameId=g1")
                && url.contains("roleName=Ann%20Lee") && !url.contains("mobApp"));
        ShadowDialog shown = shadowOf(ShadowDialog.getLatestDialog());
        // A second open while a page is showing keeps the same dialog.
        sdk.open(user, "http://other.example", activity);
        assertSame(shown, shadowOf(ShadowDialog.getLatestDialog()));
        // Closing notifies the close listener once and clears Config.isMainViewShowing.
        sdk.closeView();
        assertEquals(List.of("closed"), heard);
        assertFalse(Config.isMainViewShowing || ShadowDialog.getLatestDialog().isShowing());
        // An empty or non-http URL is refused with a toast, and a valid one opens again after a
        // close.
        sdk.open(user, "", activity);
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
        sdk.open(user, "ftp://game.example", activity);
        assertEquals("链接没有以http开头", ShadowToast.getTextOfLatestToast());
        sdk.open(user, "http://other.example", activity);
        assertTrue(Config.isMainViewShowing && js().startsWith("http://other.example"));
    }

    @Test
    public void payAndProtocolReachTheGameAndItsAnswersThePage() {
        // pay and protocol hand their JSON unchanged to the listeners, in call order.
        page().pay("{\"amount\":6}");
        page().protocol("{\"cmd\":\"bind\"}");
        idle();
        assertEquals(List.of("pay {\"amount\":6}", "protocol {\"cmd\":\"bind\"}"), heard);
        // Answers are passed as JSON string literals: the order id is quoted, and the quotes
        // inside the protocol JSON are escaped.
        sdk.getOrderIdSuccess("o-1");
        assertEquals("javascript:getOrderIdSuccess(\"o-1\")", js());
        sdk.commonProtocolCallback("{\"ok\":1}");
        assertEquals("javascript:commonProtocolCallback(\"{\\\"ok\\\":1}\")", js());
    }

    @Test
    public void shareShowsThePickerForSeveralChannelsAndSharesOneAtOnce() {
        // Wechat valid and QQ invalid give one share that succeeds and one that fails.
        ShareSDK.getPlatform("Wechat").setClientValid(true);
        ShareSDK.getPlatform("QQ").setClientValid(false);
        String parameter = "{\"title\":\"t\",\"text\":\"x\",\"imageUrl\":\"http://i\",\"url\":\"http://u\"}";
        // Two channels require the storage grant first and then show a picker window whose grid
        // has one cell per channel.
        page().share("[1,3]", parameter, "onShare");
        permit(5917, true);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View picker = windows.get(windows.size() - 1);
        // The grid is the third child of the picker's first child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker).getChildAt(0)).getChildAt(2);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the first cell shares at once and answers type 1, success 1, and then the
        // picker window is removed.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("javascript:onShare(\"{\\\"type\\\":\\\"1\\\",\\\"success\\\":\\\"1\\\",\\\"desc\\\":\\\"分享成功\\\"}\")", js());
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(picker));
        // A single channel skips the picker. With storage denied a toast warns, and the share
        // fails with the client's exception message in desc.
        page().share("[3]", parameter, "onShare");
        permit(5917, false);
        assertEquals("缺少SD卡权限，微信分享会失败", ShadowToast.getTextOfLatestToast());
        assertTrue(js().contains("\\\"success\\\":\\\"3\\\",\\\"desc\\\":\\\"分享失败:java.lang.IllegalStateException: QQ client is not installed"));
    }

    @Test
    public void imageCameraAndRecordFollowThePermissionResult() {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The registered PNG stream lets the picked uri be read back as a base64 data URL.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        page().pickImage("onImage");
        // After the grant, a pick intent goes out with request code 1431, and its result with the
        // uri becomes an onImage call.
        permit(5916, true);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " 1431", pick.intent.getAction() + " " + pick.requestCode);
        sdk.onActivityResult(1431, Activity.RESULT_OK, new Intent().setData(uri));
        String image = js();
        assertTrue(image, image.startsWith("javascript:onImage(\"data:image\\/png;base64,iVBOR"));
        page().cropImage("onImage");
        // Crop asks with code 5196 and then opens ACTION_GET_CONTENT.
        permit(5196, true);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        page().camera("onImage");
        // A denied camera request shows a toast and starts nothing.
        permit(5918, false);
        assertEquals("缺少SD卡或者相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        page().record("onSound");
        // A grant through the request only shows a toast asking for another tap. Once RECORD_AUDIO
        // is granted, the first tap loads nothing new and the second loads onSound.
        permit(5198, true);
        assertEquals("再次点击开始录音", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String before = js();
        page().record("onSound");
        assertEquals(before, js());
        page().record("onSound");
        assertTrue(js().startsWith("javascript:onSound("));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void resumeAndPauseReachThePage() {
        // Pause and resume are passed on to the WebView's own onPause and onResume.
        sdk.onPause();
        sdk.onResume();
        assertTrue(shadowOf(web()).wasOnPauseCalled() && shadowOf(web()).wasOnResumeCalled());
    }
}
