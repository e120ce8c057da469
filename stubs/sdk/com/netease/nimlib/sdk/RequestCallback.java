package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's RequestCallback (the SDK is not served). */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
