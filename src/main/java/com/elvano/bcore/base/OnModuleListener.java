package com.elvano.bcore.base;

/**
 * Receives every result a module sends: the module's name, the function and its JSON result.
 */
public interface OnModuleListener {
    /**
     * result is the JSONObject text built by sendResult. It is called on the sender's thread.
     */
    void onModule(String moduleName, String funcName, String result);
}
