/*
 * Stand-in for the Cocos2d-x Lua bridge: keeps the retained Lua function ids, prints each string
 * handed to Lua and keeps it in CALLS for whoever plays the Lua side. No Lua engine runs.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    public static final Set<Integer> RETAINED = new HashSet<Integer>();
    public static final List<String> CALLS = new ArrayList<String>();

    /**
     * Counts all retained ids; Cocos2d-x returns this function's retain count.
     */
    public static int retainLuaFunction(int luaFunctionId) {
        RETAINED.add(luaFunctionId);
        return RETAINED.size();
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        RETAINED.remove(luaFunctionId);
        return RETAINED.size();
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (!RETAINED.contains(luaFunctionId)) {
            return -1;
        }
        System.out.println("lua(" + luaFunctionId + ") <- " + value);
        synchronized (CALLS) {
            CALLS.add(value);
        }
        return 0;
    }
}
