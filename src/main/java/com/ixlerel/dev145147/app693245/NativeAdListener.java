/*
 * Marker type for native ad callbacks; it adds nothing to AdListener.
 */
package com.ixlerel.dev145147.app693245;

public interface NativeAdListener extends AdListener {
}
