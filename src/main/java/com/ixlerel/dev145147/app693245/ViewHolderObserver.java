package com.ixlerel.dev145147.app693245;

/**
 * Observer of a BindingViewHolder.
 */
public interface ViewHolderObserver {
}
