/*
 * Turns JSON reply strings into bean lists: a tree of platform config entries and a flat list of
 * video entries. The String config parser reads the top level and passes each subList to the
 * JSONArray overload. That overload recurses down the tree and keeps only entries whose isOpen is
 * true, so top-level entries are kept whether open or not, while nested ones are filtered. Missing
 * text fields become empty strings and missing flags become false, which is what the org.json opt
 * methods return.
 */
package com.prilevio.plat.utils;

import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
        "id": "",
        "gameCode": "",
        "pic": "",
        "title": "",
        "content": "",
        "url": "",
        "video": "",
        "createdTime": "",
        "lastModifiedTime": "",
        "deleted": 0,
        "type": ""
    */

public class HttpReponseDataParser {

    /**
     * 解析平台配置数据
     *
     * @param result
     * @return
     */
    public static ArrayList<ConfigInfoBean> parserPlatformConfigData(String result) {
        // Returns null if the text does not parse as a JSON array or if the array is empty, so it
        // never returns an empty list.
        try {
            JSONArray arrayObjects = new JSONArray(result);
            if (arrayObjects != null && arrayObjects.length() > 0) {
                ArrayList<ConfigInfoBean> beenList = new ArrayList<ConfigInfoBean>();
                for (int i = 0; i < arrayObjects.length(); i++) {
                    ConfigInfoBean infoBean = new ConfigInfoBean();
                    JSONObject object = arrayObjects.optJSONObject(i);
                    infoBean.setId(object.optString("id"));
                    infoBean.setName(object.optString("name"));
                    infoBean.setSubName(object.optString("subName"));
                    infoBean.setIcon(object.optString("icon"));
                    infoBean.setUrl(object.optString("url"));
                    // An entry without isOpen reads as false but is still kept at this top level.
                    infoBean.setOpen(object.optBoolean("isOpen"));
                    infoBean.setAuditIsOpen(object.optBoolean("auditIsOpen"));
                    // A missing or empty subList gives a null child list, not an empty one.
                    JSONArray subJsonArray = object.optJSONArray("subList");
                    infoBean.setSubList(parserPlatformConfigData(subJsonArray));
                    beenList.add(infoBean);
                }
                return beenList;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 嵌套解析平台配置数据
     *
     * @param arrayObjects
     * @return
     */
    public static ArrayList<ConfigInfoBean> parserPlatformConfigData(JSONArray arrayObjects) {

        // Null or empty input returns null, while a non-empty array whose entries are all closed
        // returns an empty list.
        if (arrayObjects != null && arrayObjects.length() > 0) {
            ArrayList<ConfigInfoBean> beenList = new ArrayList<ConfigInfoBean>();
            for (int i = 0; i < arrayObjects.length(); i++) {
                ConfigInfoBean infoBean = new ConfigInfoBean();
                JSONObject object = arrayObjects.optJSONObject(i);
                infoBean.setId(object.optString("id"));
                infoBean.setName(object.optString("name"));
                infoBean.setSubName(object.optString("subName"));
                infoBean.setIcon(object.optString("icon"));
                infoBean.setUrl(object.optString("url"));
                infoBean.setOpen(object.optBoolean("isOpen"));
                infoBean.setAuditIsOpen(object.optBoolean("auditIsOpen"));
                JSONArray subArrayObjects = object.optJSONArray("subList");
                // Children are parsed before the open check, so a closed entry's subtree is built
                // and then dropped along with it.
                infoBean.setSubList(parserPlatformConfigData(subArrayObjects));
                // For example, entries whose isOpen is true, false and missing give a list with
                // one item.
                if (infoBean.isOpen()) {
                    beenList.add(infoBean);
                }
            }
            return beenList;
        }
        return null;
    }

    public static ArrayList<VideoInfoBean> parserVideoInfo(String result) {
        // Always returns a list and never null; a parse failure or a missing result array leaves
        // it empty.
        ArrayList<VideoInfoBean> videoInfoBeens = new ArrayList<VideoInfoBean>();
        try {
            JSONObject videoInfo = new JSONObject(result);
            if (videoInfo != null) {
                // The entries sit under the result key of the top-level object.
                JSONArray videoInfoArr = videoInfo.optJSONArray("result");
                if (videoInfoArr != null && videoInfoArr.length() > 0) {

                    for (int i = 0; i < videoInfoArr.length(); i++) {
                        VideoInfoBean videoInfoBean = new VideoInfoBean();
                        JSONObject jsonObject = videoInfoArr.optJSONObject(i);

                        String content = jsonObject.optString("content", "");
                        String picUrl = jsonObject.optString("pic", "");
                        String title = jsonObject.optString("title", "");
                        String videoUrl = jsonObject.optString("url", "");
                        String type = jsonObject.optString("type", "");
                        // The video field is stored as the module, while the url field becomes the
                        // video URL.
                        String module = jsonObject.optString("video", "");
                        String lastModifiedTime = jsonObject.optString("lastModifiedTime", "");

                        String id = jsonObject.optString("id", "");
                        String createdTime = jsonObject.optString("createdTime", "");
                        String gameCode = jsonObject.optString("gameCode", "");
                        // optString turns a numeric deleted value of 0 into the string "0".
                        String deleted = jsonObject.optString("deleted", "");

                        videoInfoBean.setContent(content);
                        videoInfoBean.setVideoTitle(title);
                        videoInfoBean.setVideoImagePath(picUrl);
                        videoInfoBean.setVideoUrl(videoUrl);

                        videoInfoBean.setType(type);
                        videoInfoBean.setModule(module);
                        videoInfoBean.setLastModifiedTime(lastModifiedTime);
                        videoInfoBean.setId(id);

                        videoInfoBean.setCreatedTime(createdTime);
                        videoInfoBean.setGameCode(gameCode);
                        videoInfoBean.setDeleted(deleted);

                        videoInfoBeens.add(videoInfoBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoInfoBeens;
    }

}
