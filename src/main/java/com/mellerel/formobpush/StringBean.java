package com.mellerel.formobpush;

/**
 * Result carrying one string, such as the registration id.
 */
public class StringBean extends ResultBean<String> {
}
