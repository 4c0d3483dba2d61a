/*
 * Base request bean that captures session values from PlatformManager's platform data and device
 * and app details when it is built with a Context. fieldValueToMap then flattens the fields of the
 * concrete subclass and of this class into a String map, which serves as the post parameters.
 * RequestManager reads reqType to choose the handler and calls executeExtraTask just before
 * dispatch.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

import com.core.base.utils.ApkInfoUtil;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.utils.Lg;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PlatBaseRequest extends SRequest {

	private static final long serialVersionUID = 1L;
	
	private String operatingSystem = "android"; // 操作系統

	private String androidId = ""; // （可选）android id

	private String imei = ""; // （可选）imei

	private String systemVersion = ""; // 系統版本

	private String deviceType = ""; // 手機機型

	private String mac = ""; // 手機mac

	private String osLanguage = ""; // 手機的語言

	private String userId;

	private String packageName = ""; // 包名



	private String versionCode = ""; // 版本号

	private String versionName = ""; // 版本名称
	
	private String registPlatform = "";

	private String adId; // （可选）

	private String loginType;

	private String serverCode;

	private String serverName;

	private String roleId;

	private String roleName;

	private String roleLevel;

	private String accessToken;

	private String loginToken;

	/**
	 * Used by RequestManager to choose the handler, and also posted as an int parameter.
	 */
	private int reqType;

	private String gameCode; // 游戏代码

	private String loginTimestamp;

	private String uname;

	private String language;

	/**
	 * Not posted, because only String and int fields are mapped.
	 */
	private Context context;

	/**
	 * Skips all session and device filling; fields without initializers stay null and are posted
	 * as empty strings.
	 */
	public PlatBaseRequest()
	{
		super();
	}

	
	public PlatBaseRequest(Context context) {
		super();
		this.context = context;

        PlatformData data = PlatformManager.getInstance().getPlatformData();

        // When no platform data exists, every session field stays null and only an error is
        // logged.
        if (data!= null) {
	        this.userId = data.getUserId();
	        this.serverCode = data.getServerCode();
	        this.serverName = data.getServerName();
	        this.roleId = data.getRoleId();
	        this.roleName = data.getRoleName();
	        this.roleLevel = data.getRoleLevel();
	        this.loginToken = data.getLoginToken();
            // accessToken always carries the same value as loginToken.
            this.accessToken = loginToken;
	        this.loginTimestamp = data.getLoginTimestamp();
	        this.loginType = data.getLoginType();
	        this.gameCode = data.getGameCode();
	        this.language = data.getLanguage();

            // registPlatform stays "" unless both the user data and its user info are present.
            if (PlatDataManager.getInstanse().getUserData() != null && PlatDataManager.getInstanse().getUserData().getUserInfo() != null) {
                this.registPlatform = PlatDataManager.getInstanse().getUserData().getUserInfo().getRegistPlatform();
            }

        }
        else
        {
        	Lg.e("PlatformData is null");
        }
        //手机的系统信息
        this.systemVersion = ApkInfoUtil.getOsVersion();
        this.deviceType =ApkInfoUtil.getDeviceType(); 
        this.osLanguage =ApkInfoUtil.getOsLanguage();

        // With a null Context the package and version fields keep their "" defaults.
        if (context != null) {
			this.imei = ""; // （可选）imei
            this.mac = "";
            this.androidId = ApkInfoUtil.getAndroidId(context);
            this.packageName = context.getPackageName();
            this.versionCode = ApkInfoUtil.getVersionCode(context);
            this.versionName = ApkInfoUtil.getVersionName(context);
        }
	}
	
	public int getReqType() {
		return reqType;
	}

	public void setReqType(int requsetType) {
		this.reqType = requsetType;
	}


    /**
     * The class argument is not used; the result is the same as fieldValueToMap.
     */
    public Map<String, String> buildPostParamsAfter6(Class<? extends PlatBaseRequest> mClazz) {
		return fieldValueToMap();
	}

	/**
	 * Walks from the runtime class up through PlatBaseRequest. String fields map to their value,
	 * or "" when null, and int fields map to their decimal text; all other field types are left
	 * out. Subclass fields are put first, so when a subclass and this class declare the same name,
	 * this class's value overwrites it.
	 */
	public Map<String, String> fieldValueToMap() {
		Map<String, String> jsonMap = new HashMap<String, String>();
		Class<?> cls = this.getClass();
		// Stops once it reaches PlatBaseRequest's superclass, so fields declared there are never
		// mapped.
		while(cls != null && cls != PlatBaseRequest.class.getSuperclass()){
			Field[] fields = cls.getDeclaredFields(); // 获取实例的反射字段对象
			// Needed because the fields are private; without it each get would throw
			// IllegalAccessException.
			Field.setAccessible(fields, true);
			for (int i = 0; i < fields.length; i++) {
				try {
					Object object = fields[i].get(this);
					if (fields[i].getType() == String.class) {
						if (object != null) {
							jsonMap.put(fields[i].getName(), (String) object);
						}else{
							jsonMap.put(fields[i].getName(), "");
						}
					} else if (fields[i].getType() == int.class && object != null) {
						jsonMap.put(fields[i].getName(), String.valueOf(object));
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			cls = cls.getSuperclass();
		}
		
		return jsonMap;
	}
	
	public Map<String, String> buildPostMapInField(){
		return fieldValueToMap();
	}
	
	/**
	 * Hook that RequestManager calls before dispatching; subclasses override it to prepare fields.
	 */
	public void executeExtraTask(){}
}
