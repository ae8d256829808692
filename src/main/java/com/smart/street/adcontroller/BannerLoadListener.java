package com.smart.street.adcontroller;

/**
 * Callbacks of a banner load: the banner is showing, it failed to load, or the user closed it.
 */
public interface BannerLoadListener {

    /**
     * Called once the banner has loaded and is on screen.
     */
    void onLoadFinish();

    void onLoadError();

    void onAdClose();
}
