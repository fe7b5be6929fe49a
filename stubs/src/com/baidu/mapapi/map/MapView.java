/*
 * Stand-in for the Baidu map SDK's MapView. The map is a renderer and is not rebuilt: this is a
 * plain View that a layout can hold, with a controller and overlays that keep what they are given.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final MapController controller = new MapController();
    private final List<Object> overlays = new ArrayList<Object>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public void setDoubleClickZooming(boolean on) {
    }

    public MapController getController() {
        return controller;
    }

    public List<Object> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        overlays.clear();
    }
}
