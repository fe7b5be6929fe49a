/*
 * Stand-in for the Baidu location SDK's fix: an Android Location, with its address from
 * Android's Geocoder.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

public class BDLocation {
    private final Location location;
    private Address address;

    BDLocation(Context context, Location location) {
        this.location = location;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0);
            }
        } catch (Exception e) {
            address = null;
        }
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public boolean hasRadius() {
        return location.hasAccuracy();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public float getDerect() {
        return location.getBearing();
    }

    public String getAddrStr() {
        return address == null ? null : address.getAddressLine(0);
    }

    public String getCityCode() {
        return address == null ? null : address.getPostalCode();
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }
}
