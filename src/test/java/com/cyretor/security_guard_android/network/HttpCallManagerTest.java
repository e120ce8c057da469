/*
 * Checks the cancel bookkeeping of HttpCallManager's shared instance with three counting
 * subscriptions registered under distinct keys. Cancelling one key twice must reach its
 * subscription once. cancelAll must then cancel each of the other two exactly once and leave the
 * already-cancelled one alone, and a second cancelAll must add nothing.
 */
package com.cyretor.security_guard_android.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Subscription;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpCallManagerTest {

    /**
     * Counts how often cancel is called; request ignores the demand, since only cancellation is
     * under test.
     */
    static class CountingSubscription implements Subscription {
        int cancels;

        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            cancels++;
        }
    }

    @Test
    public void cancelStopsOneCallOnceAndCancelAllTheRest() {
        HttpCallManager manager = HttpCallManager.getInstance();
        CountingSubscription first = new CountingSubscription();
        CountingSubscription second = new CountingSubscription();
        CountingSubscription third = new CountingSubscription();
        manager.register("first", first);
        manager.register("second", second);
        manager.register("third", third);

        manager.cancel("first");
        manager.cancel("first");
        assertEquals(1, first.cancels);

        manager.cancelAll();
        assertEquals(1, first.cancels);
        assertEquals(1, second.cancels);
        assertEquals(1, third.cancels);
        manager.cancelAll();
        assertEquals(1, second.cancels);
    }
}
