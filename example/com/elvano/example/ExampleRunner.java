package com.elvano.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the game's activity under Robolectric and plays the Lua calls given as groups of three
 * arguments: module, function, JSON params. A function written as bool:f, int:f or string:f is
 * called through the typed variant and its value printed; every string that reaches the Lua
 * handler is printed as it comes.
 */
public class ExampleRunner {
    public static void main(String[] args) {
        // Robolectric loads the session in a class loader of its own: the calls go as a property.
        System.setProperty("example.calls", String.join("\n", args));
        // JUnitCore runs the session's single test; each failure's stack trace goes to stderr.
        Result result = JUnitCore.runClasses(ExampleSession.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when the session passed and 1 otherwise, so a calling script can
        // check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
