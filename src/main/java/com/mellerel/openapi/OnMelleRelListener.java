package com.mellerel.openapi;

/**
 * Receives every module result for the game.
 */
public interface OnMelleRelListener {
    /**
     * This is called for all modules' results, so check moduleName and funcName first.
     */
    void onMelleRel(String moduleName, String funcName, String result);
}
