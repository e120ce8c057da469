/*
 * Declares how request subscriptions are registered under a key and later cancelled or removed.
 */
package com.cyretor.security_guard_android.network;

import org.reactivestreams.Subscription;

public interface RequestTracker<T> {

    void register(T key, Subscription call);

    void cancelAll();

    void remove(T key);

    void cancel(T key);
}
