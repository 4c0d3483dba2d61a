/*
 * The success result code, 1; static but not final, so reassignable.
 */
package com.mellerel.framework;

public class ErrorCode {
    public static int SUCCESS = 1;
}
