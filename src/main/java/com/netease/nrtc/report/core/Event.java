package com.netease.nrtc.report.core;

import i.e.g_2;
import i.e.i_2;

/**
 * Each concrete class is matched to its queue by exact runtime class.
 */
public interface Event {
    i_2 toJson() throws g_2;

    /**
     * 上报类型
     *
     * @return 类类型
     */
    Class eventClass();

    void onRetry();

    boolean isRetryExhausted();

    int nextRetryDelay();
}
