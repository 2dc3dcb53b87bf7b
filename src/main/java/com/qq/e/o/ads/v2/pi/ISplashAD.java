/*
 * Holds a splash delegate so that its owner can tear it down.
 */
package com.qq.e.o.ads.v2.pi;

/** A splash delegate shows itself once loaded; only its teardown is called from outside. */
public interface ISplashAD {

    void destroy();
}
