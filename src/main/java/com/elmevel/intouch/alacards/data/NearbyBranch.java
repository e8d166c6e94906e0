/*
 * Pairs a branch's name, address and coordinates, fixed at construction, with a distance in metres
 * that is set later and shown in kilometres.
 */
package com.elmevel.intouch.alacards.data;

public final class NearbyBranch {

    private String name;
    private String address;

    private Double latitude;
    private Double longitude;
    private float distanceMeters;

    public NearbyBranch(String name,
                        String address,
                        Double latitude,
                        Double longitude) {

        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;

    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setDistanceMeters(float value) {
        distanceMeters = value;
    }

    public float getDistanceMeters() {
        return distanceMeters;
    }

    public String getDistanceText() {
        // The division is done in float and the result is shown to two decimals. For example,
        // 1234.5 m gives 1.2345, shown as "1.23 km.", and before setDistanceMeters runs the text
        // is "0.00 km.". The decimal mark follows the default locale.
        return String.format("%.2f km.", distanceMeters / 1000);
    }

}
