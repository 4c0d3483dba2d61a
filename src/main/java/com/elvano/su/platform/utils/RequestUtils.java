/*
 * Fetches a scheme's product config with one GET to the product URL, passing the scheme id as
 * scheme_id, and hands the parsed JSON object to the caller's callback.
 */
package com.elvano.su.platform.utils;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RequestUtils {

    public interface IProductCallback {
        void onFinish(JSONObject result);
    }

    /** Asks the product server for the scheme's config; an unreadable answer is an empty object. */
    public static void getProductId(String schemeId, final IProductCallback cb) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("scheme_id", schemeId);
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, BCoreUrls.getInstance().getProductUrls(), params,
                new BCoreHttp.BCoreHttpListener() {
                    @Override
                    public void onResult(String body) {
                        JSONObject result;
                        // Any parse failure, such as a body that is not a JSON object, is logged
                        // and replaced by an empty object. The callback therefore still runs once
                        // per answer and never gets null.
                        try {
                            result = new JSONObject(body);
                        } catch (Exception e) {
                            BCoreLog.w("product config unreadable: " + body);
                            result = new JSONObject();
                        }
                        cb.onFinish(result);
                    }
                });
    }
}
