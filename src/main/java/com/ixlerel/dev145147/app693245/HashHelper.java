/*
 * Each step multiplies the seed by 31 and then adds. For example, hash(1, 5) = 36, so the order of
 * steps changes the result.
 */
package com.ixlerel.dev145147.app693245;

import java.util.Arrays;

/**
 * Folds values into a running hash, arrays by content.
 */
public final class HashHelper {

    public static int hash(int seed, int value) {
        return 31 * seed + value;
    }

    public static int hash(int seed, Object[] values) {
        return 31 * seed + Arrays.hashCode(values);
    }
}
