/*
 * Part of the stand-in server (StandInServer): the summary screen's limited activities and the video list.
 */
package com.elvano.server;

import java.util.Map;

class SummaryAnswers {
    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        return null;
    }
}
