/*
 * Two-method callback: onFinish takes no arguments, while onError receives a message string.
 */
package com.telmevia.sdk;

public interface InitCallback {
    void onFinish();

    void onError(String msg);
}
