package com.ixlerel.dev145147.app693245;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Lets callers reach the image view held inside an item binding.
 */
public interface ImageViewProvider {

    /**
     * Gets item image view.
     *
     * @param binding the binding
     * @return the item image view
     */
    View getItemImageViewFromBinding(ViewDataBinding binding);
}
