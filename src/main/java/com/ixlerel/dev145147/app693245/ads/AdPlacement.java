/*
 * Integer codes naming the ad slots: content, content ad and interstitial.
 */
package com.ixlerel.dev145147.app693245.ads;

/**
 * Where an ad would be placed.
 */
public interface AdPlacement {
    int CONTENT = 0;
    int CONTENT_AD = 1;
    int INTERSTITIAL = 2;
}
