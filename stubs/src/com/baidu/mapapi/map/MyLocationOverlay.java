/*
 * Stand-in for the Baidu map SDK's own-position overlay: keeps the position it is given.
 */
package com.baidu.mapapi.map;

public class MyLocationOverlay {
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public void enableCompass() {
    }
}
