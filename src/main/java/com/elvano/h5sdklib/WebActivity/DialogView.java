/*
 * Shows a web page in a full-screen dialog and links it to the game through the page's h5sdk
 * bridge. Bridge methods only store the page's callback function name and post a message. The
 * stored names are imageFunc, recordFunc and perMap, each a single slot that the latest call
 * overwrites. All the work, from starting activities to calling the pay, protocol and close
 * listeners, then runs in handleMessage on the main thread. Results come back through the
 * package-private methods, which call the page by posting a javascript: url as a LOAD message.
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.module.mobshare.PermissionActivity;
import com.elvano.bcore.module.mobshare.PermissionConstant;
import com.elvano.h5sdklib.share.SharePage;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.prilevio.sdk.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The full-screen web page: the url with the user info as query parameters, and the page's bridge
 * "h5sdk". Bridge calls come on the page's thread and are handed to the main thread as messages;
 * what = 0 loads a javascript: url (SharePage sends the same), a PermissionConstant code asks
 * PermissionActivity, whose result comes back through H5SDK.onActivityResult.
 */
public class DialogView extends Dialog {
    /**
     * LOAD to RECORD are the message codes 0 to 4; REQUEST_RESULT is the request code of the image
     * activities, kept apart from the permission codes.
     */
    private static final int LOAD = 0, PAY = 1, PROTOCOL = 2, CLOSE = 3, RECORD = 4, REQUEST_RESULT = 1431;
    private Activity activity;
    private WebView webView;
    private Map<String, String> perMap;
    private String imageFunc, recordFunc;
    private MediaRecorder recorder;
    private File recordFile;

    /**
     * The handler is bound to the main looper, so messages posted from the bridge's own thread are
     * handled where the WebView and the activity may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            H5SDK h5SDK = H5SDK.getInstance();
            switch (msg.what) {
                case LOAD:
                    webView.loadUrl((String) msg.obj);
                    break;
                case PAY:
                    // When no pay callback is registered the order data is dropped; the protocol
                    // case below works the same way.
                    if (Config.isPayCallBackAvail) {
                        h5SDK.h5SDKPayCallBack.onPay((String) msg.obj);
                    }
                    break;
                case PROTOCOL:
                    if (Config.isProtocolCallBackAvail) {
                        h5SDK.h5SDKProtocolCallBack.onProtocol((String) msg.obj);
                    }
                    break;
                case CLOSE:
                    remove();
                    break;
                case RECORD:
                    record();
                    break;
                // Any other code is taken as a PermissionConstant request and used both as the
                // extra and as the request code, so those codes must differ from 0 to 4.
                default:
                    activity.startActivityForResult(new Intent(activity, PermissionActivity.class)
                            .putExtra(PermissionConstant.REQUEST, msg.what), msg.what);
            }
        }
    };

    public DialogView(Map<String, String> userinfo, String url, Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.activity = activity;
        setContentView(R.layout.h5sdk_dialog);
        webView = (WebView) findViewById(R.id.h5sdk_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // On API 17 and later only the methods marked @JavascriptInterface are reachable from the
        // page, so the package-private result methods stay out of its reach.
        webView.addJavascriptInterface(this, "h5sdk");
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Each entry is appended after any query the url already has; for a url page with {uid=7}
        // the dialog loads page?uid=7.
        for (Map.Entry<String, String> entry : userinfo.entrySet()) {
            // the share SDK's key and secret stay out of the page
            if (entry.getValue() != null && !entry.getKey().startsWith("mobApp")) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        webView.loadUrl(builder.build().toString());
    }

    @Override
    public void show() {
        super.show();
        // dismiss clears this flag again.
        Config.isMainViewShowing = true;
    }

    @JavascriptInterface
    public void pay(String orderData) {
        handler.obtainMessage(PAY, orderData).sendToTarget();
    }

    @JavascriptInterface
    public void protocol(String data) {
        handler.obtainMessage(PROTOCOL, data).sendToTarget();
    }

    @JavascriptInterface
    public void close() {
        handler.sendEmptyMessage(CLOSE);
    }

    /** types: JSON array of share type ids; parameter: JSON {title, text, imageUrl, url}. */
    @JavascriptInterface
    public void share(String types, String parameter, String jsFunc) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("types", types);
        map.put("parameter", parameter);
        map.put("jsFunc", jsFunc);
        // Only the latest share request is kept; dealShare later hands this map to SharePage.
        perMap = map;
        handler.sendEmptyMessage(PermissionConstant.REQUEST_CODE_SHARE);
    }

    @JavascriptInterface
    public void pickImage(String jsFunc) {
        imageFunc = jsFunc;
        handler.sendEmptyMessage(PermissionConstant.REQUEST_CODE_PICK);
    }

    @JavascriptInterface
    public void cropImage(String jsFunc) {
        imageFunc = jsFunc;
        handler.sendEmptyMessage(PermissionConstant.REQUEST_CODE_CROP_IMAGE);
    }

    @JavascriptInterface
    public void camera(String jsFunc) {
        imageFunc = jsFunc;
        handler.sendEmptyMessage(PermissionConstant.REQUEST_CODE_CAMERA);
    }

    /** Starts recording, or stops it and answers jsFunc with the sound; asks for the permission first. */
    @JavascriptInterface
    public void record(String jsFunc) {
        recordFunc = jsFunc;
        // The permission is checked here on the bridge's thread. If it is granted the record
        // toggle runs directly; otherwise PermissionActivity is asked first.
        boolean granted = getContext().checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        handler.sendEmptyMessage(granted ? RECORD : PermissionConstant.REQUEST_CODE_RECORD_AUDIO);
    }

    void getOrderIdSuccess(String orderId) {
        callJs("getOrderIdSuccess", orderId);
    }

    void commonProtocolCallback(String result) {
        callJs("commonProtocolCallback", result);
    }

    void dealPickImage() {
        pick(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    void dealCropImage() {
        pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra("crop", "true")
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("return-data", true));
    }

    void dealCamera() {
        pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    void dealShare() {
        new SharePage(perMap, activity, handler);
    }

    /** The picked, cropped or taken image goes to the page as a PNG data url, "" if there is none. */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        String image = "";
        try {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A bitmap in the "data" extra is used first; otherwise the image at the returned
                // content uri is decoded.
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap == null && data.getData() != null) {
                    InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                    // decodeStream gives null for data it cannot read, which leaves the answer "".
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    image = dataUrl("image/png", out.toByteArray());
                }
            }
        } catch (IOException e) {
            H5SDKLog.d("DialogView|onActivityResult:" + e);
        }
        // imageFunc is answered in each case, with "" on cancel, missing data or an IOException,
        // so the page does not wait forever for these outcomes.
        callJs(imageFunc, image);
    }

    void onResume() {
        webView.onResume();
    }

    void onPause() {
        webView.onPause();
    }

    void remove() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The guard makes a second dismiss a no-op, for example a close after the dialog is
        // already gone. This way the WebView is destroyed and the close listener told only once
        // per show.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        webView.destroy();
        Config.isMainViewShowing = false;
        H5SDK.getInstance().clickTime = 0;
        if (Config.isCloseListenerAvail) {
            H5SDK.getInstance().closeListener.onClose();
        }
    }

    private void pick(Intent intent) {
        try {
            activity.startActivityForResult(intent, REQUEST_RESULT);
        } catch (ActivityNotFoundException e) {
            // With no activity to handle the intent, the page gets "" at once instead of waiting
            // for a result.
            callJs(imageFunc, "");
        }
    }

    private void record() {
        // The first call starts a new recording into the cache file, overwriting any earlier one,
        // and returns. The next call finds recorder set, stops it and answers recordFunc.
        if (recorder == null) {
            recordFile = new File(getContext().getCacheDir(), "h5sdk_record.3gp");
            recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(recordFile.getPath());
                recorder.prepare();
                recorder.start();
                return;
            } catch (Exception e) {
                H5SDKLog.d("DialogView|record:" + e);
            }
        }
        String sound = "";
        try {
            recorder.stop();
            try (InputStream in = new FileInputStream(recordFile)) {
                // The whole file is sent as one audio/3gpp data url; on an exception the answer
                // stays "".
                sound = dataUrl("audio/3gpp", BCoreHttp.readBytes(in));
            }
        } catch (Exception e) {
            H5SDKLog.d("DialogView|record:" + e);
        }
        // Releasing and clearing recorder makes the following call start a fresh recording.
        recorder.release();
        recorder = null;
        callJs(recordFunc, sound);
    }

    private static String dataUrl(String type, byte[] bytes) {
        // NO_WRAP keeps the Base64 on one line; bytes 1, 2, 3 with type image/png give
        // data:image/png;base64,AQID.
        return "data:" + type + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private void callJs(String func, String arg) {
        // JSONObject.quote turns the argument into an escaped JavaScript string, while func is
        // inserted unquoted. For func cb and arg a"b the url is javascript:cb("a\"b"). Posting it
        // as LOAD lets any thread call this.
        handler.obtainMessage(LOAD, "javascript:" + func + "(" + JSONObject.quote(arg) + ")").sendToTarget();
    }
}
