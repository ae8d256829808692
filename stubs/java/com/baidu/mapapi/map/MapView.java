package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView (not served here): a plain view holding the BaiduMap
 * model. Nothing is drawn; once the view is attached to a window the map counts as loaded and its
 * OnMapLoadedCallback runs (posted, like the SDK's first frame).
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onShown();
            }
        });
    }

    /** No zoom controls are drawn, so there are none to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing is drawn, so there is no drawing to resume. */
    public void onResume() {
    }

    /** Nothing is drawn, so there is no drawing to pause. */
    public void onPause() {
    }

    /** The map is never restored from a bundle here, so nothing is read. */
    public void onCreate(Context context, android.os.Bundle savedInstanceState) {
    }

    /** The map is never restored from a bundle here, so nothing is written. */
    public void onSaveInstanceState(android.os.Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }
}
