/*
 * After the framework's own startup, initializes NotificationHelper with the application instance.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Application;

public class GalleryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.init(this);
    }
}
