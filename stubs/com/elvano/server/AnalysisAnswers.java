/*
 * Part of the stand-in server (StandInServer): the analysis reports (events, custom data, online time).
 */
package com.elvano.server;

import java.util.Map;

class AnalysisAnswers {
    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        return null;
    }
}
