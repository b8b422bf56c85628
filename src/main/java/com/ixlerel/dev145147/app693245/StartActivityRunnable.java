/*
 * Wraps a startActivity call for the given context and intent so it can be passed around as a
 * Runnable and run later.
 */
package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable{

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
