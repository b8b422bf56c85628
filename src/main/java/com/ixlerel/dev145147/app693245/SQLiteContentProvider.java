/*
 * Abstract base ContentProvider that only holds a per-thread inBatch flag.
 */
package com.ixlerel.dev145147.app693245;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

}
