package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewers' pager. The View fields are the page references the viewers clear on a page change.
 */
public class PhotoViewPager extends ViewPager {

    public View d;
    public View activeView;
    public View currentPageView;
    public View currentView;
    public View activeItem;
    public View pageChangeListener;
    public View pageState;
    public View scrollTarget;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public void jumpToPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
