/*
 * Base for events that keep a retry count and compute randomised backoff delays in milliseconds.
 */
package com.netease.nrtc.report.core;

import java.util.Random;

public abstract class RetryableEvent implements Event {

    protected static final Random random = new Random();

    private int retryCount = 0;

    // Randomised delay that doubles with every retry after the second one
    protected int backoffDelay(int retryCount) {
        // Counts 0 and 1 give 2500 to 9999 ms, count 2 gives 10000 to 19999, and count 3 gives
        // 20000 to 39999.
        if (retryCount < 2) {
            return random.nextInt(10000) * 3 / 4 + 2500;
        }
        int limit = (1 << (retryCount - 2)) * 10000;
        return limit + random.nextInt(limit);
    }

    @Override
    public void onRetry() {
        retryCount++;
    }

    @Override
    public boolean isRetryExhausted() {
        return retryCount > maxRetry();
    }

    @Override
    public int nextRetryDelay() {
        return backoffDelay(retryCount);
    }

    public int maxRetry() {
        return 2;
    }
}
