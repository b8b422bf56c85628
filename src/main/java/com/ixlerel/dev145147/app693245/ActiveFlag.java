package com.ixlerel.dev145147.app693245;

/**
 * Single boolean query for whether the implementing object is active.
 */
public interface ActiveFlag {

    /**
     * Is active.
     *
     * @return whether it is active
     */
    boolean isActive();
}
