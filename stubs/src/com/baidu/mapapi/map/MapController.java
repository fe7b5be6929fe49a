/*
 * Stand-in for the Baidu map SDK's controller: keeps the zoom and the centre it is given.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private int zoom;
    private GeoPoint center;

    public void setOverlookingGesturesEnabled(boolean on) {
    }

    public void setZoomGesturesEnabled(boolean on) {
    }

    public void setRotationGesturesEnabled(boolean on) {
    }

    public void setScrollGesturesEnabled(boolean on) {
    }

    public void enableClick(boolean on) {
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void animateTo(GeoPoint point) {
        this.center = point;
    }
}
