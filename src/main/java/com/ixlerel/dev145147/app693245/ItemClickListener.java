package com.ixlerel.dev145147.app693245;

import android.view.View;

/**
 * Click callback that also passes the holder, so the clicked item's binding is reachable.
 */
public interface ItemClickListener {

    /**
     * On item click.
     *
     * @param v The view that was clicked
     * @param viewHolder The view holder of clicked item
     */
    void onItemClick(View v, BindingViewHolder viewHolder);
}
