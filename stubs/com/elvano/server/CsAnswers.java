/*
 * Part of the stand-in server (StandInServer): customer service: questions asked, replies, scores.
 */
package com.elvano.server;

import java.util.Map;

class CsAnswers {
    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        return null;
    }
}
