/*
 * Stand-in for the YouMe IM SDK's UserStatusInfo (the IM server is not rebuilt): the type only.
 */
package com.youme.imsdk.internal;

public class UserStatusInfo {
}
