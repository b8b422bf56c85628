/*
 * Single-method callback that receives only the index, not the view.
 */
package com.ixlerel.dev145147.app693245;

/**
 * Click on the item at a position.
 */
public interface ItemClickListener2 {

    void onItemClick(int position);
}
