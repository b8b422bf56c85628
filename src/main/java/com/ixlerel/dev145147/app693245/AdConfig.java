package com.ixlerel.dev145147.app693245;

public final class AdConfig {

    public interface AdPlacement extends com.ixlerel.dev145147.app693245.ads.AdPlacement {
    }

    public interface Placement extends com.ixlerel.dev145147.app693245.ads.AdPlacement {
    }
}
