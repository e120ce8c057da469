/*
 * Keeps one process-wide map from caller-chosen keys to reactive-streams subscriptions, so
 * in-flight requests can be cancelled by key or all at once. A caller registers a subscription
 * under a key. Later it either cancels that key, which cancels the subscription and drops the
 * entry, or removes it, which drops the entry without cancelling. The map is a plain ArrayMap with
 * no locking.
 */
package com.cyretor.security_guard_android.network;

import androidx.collection.ArrayMap;

import org.reactivestreams.Subscription;

import java.util.ArrayList;

public class HttpCallManager implements RequestTracker<Object> {

    private static HttpCallManager instance;

    private ArrayMap<Object, Subscription> requestMap;

    private HttpCallManager() {
        requestMap = new ArrayMap<>();
    }

    public static HttpCallManager getInstance() {
        if (instance == null) {
            synchronized (HttpCallManager.class) {
                if (instance == null) {
                    instance = new HttpCallManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void register(Object key, Subscription call) {
        // Registering again under the same key replaces the earlier subscription without
        // cancelling it.
        requestMap.put(key, call);
    }

    @Override
    public void cancelAll() {
        if (requestMap.isEmpty()) {
            return;
        }
        // 遍历副本，cancel 会从 requestMap 中移除
        for (Object s : new ArrayList<>(requestMap.keySet())) {
            cancel(s);
        }
    }

    @Override
    public void remove(Object key) {
        if (requestMap.isEmpty()) {
            return;
        }
        requestMap.remove(key);
    }

    /**
     * Drops every entry without cancelling any subscription, unlike cancelAll.
     */
    public void clear() {
        if (requestMap.isEmpty()) {
            return;
        }
        requestMap.clear();
    }

    @Override
    public void cancel(Object key) {
        if (requestMap.isEmpty()) {
            return;
        }
        // An unknown key is ignored.
        if (requestMap.get(key) == null) {
            return;
        }
        requestMap.get(key).cancel();
        requestMap.remove(key);
    }
}
