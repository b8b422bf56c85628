/*
 * Reports a count through size(); the type parameter T is not used here.
 */
package com.ixlerel.dev145147.app693245;

public interface CountProvider<T> {
    int size();
}
