/*
 * Null-tolerant equality: two nulls are equal, and one null against a value is not.
 */
package com.ixlerel.dev145147.app693245;

import java.util.Objects;

public final class EqualsHelper {

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
