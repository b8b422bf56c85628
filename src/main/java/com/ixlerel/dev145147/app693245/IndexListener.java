/*
 * Callback handed the new index when an index changes.
 */
package com.ixlerel.dev145147.app693245;

public interface IndexListener {

    void onIndexChanged(int index);
}
