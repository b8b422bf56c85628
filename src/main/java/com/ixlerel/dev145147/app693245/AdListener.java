package com.ixlerel.dev145147.app693245;

/**
 * Listener of an ad's events; the banner and native kinds extend it.
 */
public interface AdListener {
}
