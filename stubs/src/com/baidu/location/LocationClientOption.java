/*
 * Stand-in for the Baidu location SDK's options: GPS or network, and the scan span in ms.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps = false;
    private int scanSpan = 0;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    boolean isOpenGps() {
        return openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    int getScanSpan() {
        return scanSpan;
    }
}
