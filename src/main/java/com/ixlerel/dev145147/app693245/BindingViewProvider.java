/*
 * Lets callers pick a primary and a secondary view out of a given data binding.
 */
package com.ixlerel.dev145147.app693245;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface BindingViewProvider {

    View getPrimaryView(ViewDataBinding binding);

    View getSecondaryView(ViewDataBinding binding);
}
