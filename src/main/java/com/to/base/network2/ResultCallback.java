/*
 * SdkApiClient calls exactly one of these per request: onSuccess when the code is 0, onFailure
 * otherwise.
 */
package com.to.base.network2;

/**
 * The answer of a server call, on the main thread.
 */
public interface ResultCallback<T> {
    void onSuccess(int code, T data);

    void onFailure(int code, String msg);
}
