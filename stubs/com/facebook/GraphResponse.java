/*
 * Stand-in for the Facebook SDK (not available here): the answer of a Graph request.
 */
package com.facebook;

public class GraphResponse {
}
