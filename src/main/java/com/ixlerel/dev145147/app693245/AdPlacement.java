package com.ixlerel.dev145147.app693245;

public interface AdPlacement extends com.ixlerel.dev145147.app693245.ads.AdPlacement {
}
