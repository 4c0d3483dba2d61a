/*
 * Part of the stand-in server (StandInServer): the user centre's start: float control, member info, platform config, phone area codes, red dot.
 */
package com.elvano.server;

import java.util.Map;

class PlatAnswers {
    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        return null;
    }
}
