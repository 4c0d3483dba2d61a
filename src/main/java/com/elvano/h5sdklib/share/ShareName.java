package com.elvano.h5sdklib.share;

import java.util.Arrays;

/** Share channel names by type id, and the result codes the page gets. */
public class ShareName {
    /**
     * SUCCESS, CANCEL and FAILED are the result codes the page gets for a share.
     */
    public static final int SUCCESS = 1, CANCEL = 2, FAILED = 3;
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    public static String getTypeName(int type) {
        return type >= 1 && type <= NAMES.length ? NAMES[type - 1] : null;
    }

    /** The type id of a channel name, 0 for an unknown one. */
    public static int getType(String name) {
        // indexOf gives -1 for an unknown name, which becomes 0; for example "QQ好友" gives 3.
        return Arrays.asList(NAMES).indexOf(name) + 1;
    }
}
