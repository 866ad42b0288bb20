/*
 * Throws IllegalArgumentException with the given message when the object is null.
 */
package com.privono.sdk.util;

public class AssertUtils {

    public static void assertNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
