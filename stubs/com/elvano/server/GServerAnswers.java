/*
 * Part of the stand-in server (StandInServer): the game's servers and roles (GServerSDK's six endpoints).
 */
package com.elvano.server;

import java.util.Map;

class GServerAnswers {
    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        return null;
    }
}
