/*
 * Extends ViewPager only to carry one public field. Both constructors pass straight through, and
 * the AttributeSet one is the one used for layout inflation.
 */
package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewers' pager. activeView is the page reference the viewers clear on a page change.
 */
public class PhotoViewPager extends ViewPager {

    public View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
