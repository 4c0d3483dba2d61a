/*
 * Shared codes that link PermissionActivity to its callers. Request codes choose which permissions
 * to ask for and come back as the result code.
 */
package com.elvano.bcore.module.mobshare;

public class PermissionConstant {
    public final static int REQUEST_CODE_DEFAULT = 0x1762;
    public final static int REQUEST_CODE_CROP_IMAGE = 0x144c;
    public final static int REQUEST_CODE_PICK = 0x171c;
    public final static int REQUEST_CODE_SHARE = 0x171d;
    public final static int REQUEST_CODE_CAMERA = 0x171e;
    public final static int REQUEST_CODE_RECORD_AUDIO = 0x144e;

    /**
     * RESULT carries one of these two values.
     */
    public final static int RESULT_SUCCESS = 11;
    public final static int RESULT_FAILED = 10;

    public final static String REQUEST = "REQUEST";
    public final static String RESULT = "RESULT";
}
