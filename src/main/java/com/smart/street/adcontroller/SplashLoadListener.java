package com.smart.street.adcontroller;

/**
 * Callbacks of a splash ad: it ran to its end (shown, skipped or timed out), or it failed to load.
 */
public interface SplashLoadListener {

    /**
     * One callback covers shown, skipped and timed out; callers cannot tell them apart.
     */
    void onLoadFinish();

    void onLoadError();
}
