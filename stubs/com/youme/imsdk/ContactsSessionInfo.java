/*
 * Stand-in for the YouMe IM SDK's ContactsSessionInfo (the IM server is not rebuilt): the type only.
 */
package com.youme.imsdk;

public class ContactsSessionInfo {
}
