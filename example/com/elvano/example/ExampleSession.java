package com.elvano.example;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.platform.Platform;
import com.elvano.server.StandInServer;
import com.prilevio.sdk.R;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The session ExampleRunner plays; not a test of its own. */
@RunWith(RobolectricTestRunner.class)
public class ExampleSession {

    @Test
    public void play() throws Exception {
        StandInServer.start(RuntimeEnvironment.getApplication());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        settle();
        String[] calls = System.getProperty("example.calls", "").split("\n");
        for (int i = 0; i + 2 < calls.length; i += 3) {
            String module = calls[i], func = calls[i + 1], params = calls[i + 2];
            System.out.println("lua -> " + module + "/" + func + " " + params);
            if (module.equals("h5")) {
                h5(game, new JSONObject(params));
            } else if (func.startsWith("bool:")) {
                System.out.println(func + " = " + Platform.invokeBool(module, func.substring(5), params));
            } else if (func.startsWith("int:")) {
                System.out.println(func + " = " + Platform.invokeInt(module, func.substring(4), params));
            } else if (func.startsWith("string:")) {
                System.out.println(func + " = " + Platform.invokeString(module, func.substring(7), params));
            } else {
                Platform.invoke(module, func, params);
            }
            settle();
        }
    }

    /** The game's Java call H5SDK.open(userinfo, url, activity); prints the url the page's WebView loads. */
    private static void h5(GameActivity game, JSONObject p) throws Exception {
        Map<String, String> userinfo = new HashMap<>();
        JSONObject info = p.getJSONObject("userinfo");
        for (Iterator<String> it = info.keys(); it.hasNext(); ) {
            String key = it.next();
            userinfo.put(key, info.getString(key));
        }
        int toasts = ShadowToast.shownToastCount();
        H5SDK.getInstance().open(userinfo, p.getString("url"), game);
        settle();
        Dialog page = ShadowDialog.getLatestDialog();
        System.out.println(ShadowToast.shownToastCount() > toasts ? "toast: " + ShadowToast.getTextOfLatestToast()
                : "h5 page loads " + shadowOf((WebView) page.findViewById(R.id.h5sdk_webview)).getLastLoadedUrl());
    }

    /** Runs the main looper for a second, so that answers from other threads arrive too. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
