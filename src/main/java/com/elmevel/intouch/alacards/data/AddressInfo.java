/*
 * Bundles an address in five parts, from street up to country, with a time and a message id; each
 * field is set and read through its own pair, and the fields are never cross-checked against each
 * other.
 */
package com.elmevel.intouch.alacards.data;

/**
 * Address holder whose fields are null until set; setters store input unchanged.
 */
public final class AddressInfo {

    private String street;
    private String city;
    private String district;
    private String province;
    private String country;
    /**
     * Free text stored without parsing, so no format or time-zone rule applies to it.
     */
    private String time;
    /**
     * Kept next to the address, but nothing here looks anything up by it.
     */
    private String messageId;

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

    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        time = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        messageId = value;
    }

}
