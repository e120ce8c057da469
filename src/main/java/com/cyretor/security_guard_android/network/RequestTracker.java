package com.cyretor.security_guard_android.network;

/**
 * Keeps request calls by key so they can be cancelled individually or all together.
 */
public interface RequestTracker<T> {

    void register(T key, i.f.d_2 call);

    void cancelAll();

    void remove(T key);

    void cancel(T key);
}
