// Stand-in for the Google Maps SDK's LatLng (play-services-maps is not served here): a point's latitude and longitude.
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
