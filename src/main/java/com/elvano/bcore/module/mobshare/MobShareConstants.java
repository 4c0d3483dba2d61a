/*
 * Holds the share module's name and version, the function name its reports carry, the result codes
 * 1 to 3 written to each report's code field, and the keys read from a share request.
 */
package com.elvano.bcore.module.mobshare;

public class MobShareConstants {
	public static final int SUCCESS = 1;
	public static final int CANCLE = 2;
	public static final int ERROR = 3;
	public static final String MODULE_NAME = "mobsharesdk";
	public static final String MODULE_VERSION = "1.0.0";
	public static final String FUNC_MOBSHARE = "mobShare";
	public static final String PLATFORM="platform";
	public static final String TITLE="title";
	public static final String TITLE_URL="titleUrl";
	public static final String CONTENT="content";
	public static final String IMAGES="images";
	public static final String URL="url";
}
