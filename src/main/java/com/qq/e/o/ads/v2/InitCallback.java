/*
 * Callback that HXSdk.complete runs once after an init ends, whether it succeeded or failed.
 */
package com.qq.e.o.ads.v2;

/**
 * Run once when an init of the SDK has ended (successfully or not).
 */
public interface InitCallback {

    void initComplete();
}
