// Stand-in for Facebook's Graph API response (a sign-in service that can't be reached here).
package com.facebook;

/**
 * Empty here; Facebook's carries the JSON and any error.
 */
public class GraphResponse {
}
