package com.elmevel.intouch.alacards.data;

/**
 * Address holder whose fields are null until set; setters store input unchanged. zipCode is a
 * String, so leading zeros survive.
 */
public final class AddressInfo {

    private String street;
    private String city;
    private String district;
    private String province;
    private String country;
    private String zipCode;
    private String landmark;

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        street = value;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String value) {
        district = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String value) {
        province = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        country = value;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String value) {
        zipCode = value;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String value) {
        landmark = value;
    }

}
