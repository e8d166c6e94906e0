/*
 * Carries search options that start with non-null values (empty strings, limit 0 and active
 * false); each is set and read in its own pair with no validation.
 */
package com.elmevel.intouch.alacards.data;

public final class SearchFilter {

    private String fbId = "";
    private String userId = "";

    private String category = "";
    private String region = "";

    /**
     * 0 until setLimit runs, and any int, negative included, is accepted.
     */
    private int limit = 0;
    /**
     * Boxed, so setActive(null) is kept and getActive hands null back; only the initializer
     * guarantees false.
     */
    private Boolean active = false;

    public String getUserId() {
        return userId;
    }

    public void setLimit(int value) {
        limit = value;
    }


    public void setActive(Boolean value) {
        active = value;
    }

    public void setUserId(String value) {
        userId = value;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String value) {
        fbId = value;
    }

    public Boolean getActive() {
        return active;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getCategory() {
        return category;
    }

    public void setRegion(String value) {
        region = value;
    }

    public String getRegion() {
        return region;
    }

    public int getLimit() {
        return limit;
    }

}
