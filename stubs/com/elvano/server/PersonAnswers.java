/*
 * Part of the stand-in server (StandInServer): the person centre: profile, sign-in, binding, gifts, serials.
 */
package com.elvano.server;

import java.util.Map;

class PersonAnswers {
    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        return null;
    }
}
