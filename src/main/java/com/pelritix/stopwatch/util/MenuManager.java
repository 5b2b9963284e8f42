/*
 * Declares an empty class that has no members and holds no state.
 */
package com.pelritix.stopwatch.util;

public class MenuManager {
}
