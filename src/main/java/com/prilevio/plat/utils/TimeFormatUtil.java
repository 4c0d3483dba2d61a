package com.prilevio.plat.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Server times come as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeFormatUtil {

    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";

    /** Month, day and time of a server time; the text itself when it is no such time. */
    public static String StringFormatDate2(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /** Date of a server time; the text itself when it is no such time. */
    public static String StringFormatDate3(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** A server time in epoch ms, 0 when absent or unreadable. */
    public static long StringFormatLong2(String time) {
        try {
            // Locale.US keeps the parsing independent of the device locale. Null input, or text
            // not in the SERVER form, throws here and gives 0.
            return new SimpleDateFormat(SERVER, Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String format(String time, String pattern) {
        long ms = StringFormatLong2(time);
        // 0 means unreadable, so the input comes back unchanged. A readable server time is
        // reformatted to the given pattern.
        return ms == 0 ? time : new SimpleDateFormat(pattern, Locale.US).format(ms);
    }
}
