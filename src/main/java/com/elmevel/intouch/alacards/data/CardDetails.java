/*
 * Holds the display and contact data of one card and its merchant as plain fields, each read and
 * written through its own getter and setter with no validation, parsing or link between fields.
 * Strings start null, and the two ints, order and status, start at 0. getNote is the only getter
 * that alters what it returns, giving "" in place of null; every other getter hands back the
 * stored value as is. Nothing is computed here, so amounts, balances and colours stay as whatever
 * text the caller set.
 */
package com.elmevel.intouch.alacards.data;

public final class CardDetails {

    /**
     * Reads 0 until setOrder runs, so this class alone cannot tell an unset order from a real
     * order of 0.
     */
    private int order;

    /**
     * type and merchantType are separate fields, so setting one leaves the other unchanged.
     */
    private String type;
    private String label;
    private String code;
    private String title;
    /**
     * Stored as text only. Nothing here loads or checks the image it names, and backgroundImage is
     * kept apart from it.
     */
    private String logoImageSmall;
    private String adsDescription;
    /**
     * Starts at 0 and accepts any int, negatives included, so 0 cannot show whether setStatus ever
     * ran.
     */
    private int status;
    /**
     * Kept as text, so any number format the caller sets survives unchanged. Reading it as a
     * number is left to the caller, who must handle null and non-numeric text.
     */
    private String amount;
    /**
     * Distinct from lastUpdate; updating one timestamp never touches the other.
     */
    private String adsLastUpdate;
    /**
     * time and date are free text with no format check. Any text is kept, and comparing
     * them compares strings, not points in time.
     */
    private String time;
    private String date;
    /**
     * locationFileUrl, mapPinUrl and merchantWebUrl are plain strings. A malformed address is kept
     * and only fails where it is opened.
     */
    private String locationFileUrl;
    /**
     * fax, mobile and phone are three separate numbers, with no fallback from one to another.
     */
    private String fax;
    private String mobile;
    /**
     * memberFullName, account and branch are independent fields; setting one never clears or changes
     * another.
     */
    private String memberFullName;
    private String account;
    private String branch;
    /**
     * country, region, city and address are separate and never cross-checked, so the stored city
     * need not lie in the stored region.
     */
    private String country;
    private String region;
    private String backgroundImage;
    private String city;
    /**
     * The member-side email, distinct from merchantEmail.
     */
    private String email;
    private String address;
    private String phone;
    private String note;
    private String mapPinUrl;
    private String pointDescription;
    private String lastUpdate;
    private String merchantWebUrl;
    private String limit;
    private String balance;
    private String category;
    /**
     * Colour as unparsed text, so an invalid value is only found wherever it gets parsed.
     */
    private String cardTextColor;
    private String name;
    private String merchantType;
    private String merchantEmail;
    private String reference;

    // ---------------------------------------------------------------------
    // getRegion
    // ---------------------------------------------------------------------
    public final String getRegion() {
        // Returns whatever setRegion last stored, null included, with no fallback to country or
        // city.
        return region;
    }

    // ---------------------------------------------------------------------
    // setCountry
    // ---------------------------------------------------------------------
    public final void setCountry(String value) {
        // Replaces any earlier country outright; setCountry(null) makes getCountry return null
        // again.
        country = value;
    }

    // ---------------------------------------------------------------------
    // getBackgroundImage
    // ---------------------------------------------------------------------
    public final String getBackgroundImage() {
        // Hands back the stored image reference as text, and nothing checks that it exists.
        return backgroundImage;
    }

    // ---------------------------------------------------------------------
    // setLocationFileUrl
    // ---------------------------------------------------------------------
    public final void setLocationFileUrl(String value) {
        // Stores the text without parsing, so the value kept may not be a valid URL.
        locationFileUrl = value;
    }

    // ---------------------------------------------------------------------
    // getCountry
    // ---------------------------------------------------------------------
    public final String getCountry() {
        // Null until setCountry runs, because the field has no initializer.
        return country;
    }

    // ---------------------------------------------------------------------
    // setFax
    // ---------------------------------------------------------------------
    public final void setFax(String value) {
        // Overwrites only fax; mobile and phone keep their values.
        fax = value;
    }

    // ---------------------------------------------------------------------
    // getLocationFileUrl
    // ---------------------------------------------------------------------
    public final String getLocationFileUrl() {
        // Returns exactly the text given to setLocationFileUrl.
        return locationFileUrl;
    }

    // ---------------------------------------------------------------------
    // setMobile
    // ---------------------------------------------------------------------
    public final void setMobile(String value) {
        // Overwrites only mobile. An empty string is stored as empty and is not turned into null.
        mobile = value;
    }

    // ---------------------------------------------------------------------
    // getFax
    // ---------------------------------------------------------------------
    public final String getFax() {
        // Null until setFax runs; unlike getNote, there is no empty-string substitute.
        return fax;
    }

    // ---------------------------------------------------------------------
    // setMemberFullName
    // ---------------------------------------------------------------------
    public final void setMemberFullName(String value) {
        // Kept as one string, and nothing here splits it into given and family names.
        memberFullName = value;
    }

    // ---------------------------------------------------------------------
    // getMobile
    // ---------------------------------------------------------------------
    public final String getMobile() {
        // Returns the stored mobile text, including any spaces or symbols it was given.
        return mobile;
    }

    // ---------------------------------------------------------------------
    // setAccount
    // ---------------------------------------------------------------------
    public final void setAccount(String value) {
        // Because this is a String, an account such as "007" keeps its leading zeros.
        account = value;
    }

    // ---------------------------------------------------------------------
    // getMemberFullName
    // ---------------------------------------------------------------------
    public final String getMemberFullName() {
        // Null until setMemberFullName runs.
        return memberFullName;
    }

    // ---------------------------------------------------------------------
    // setBranch
    // ---------------------------------------------------------------------
    public final void setBranch(String value) {
        // Accepts any text, with no check that it matches a known branch.
        branch = value;
    }

    // ---------------------------------------------------------------------
    // getAccount
    // ---------------------------------------------------------------------
    public final String getAccount() {
        // Returns the account text exactly as stored.
        return account;
    }

    // ---------------------------------------------------------------------
    // setDate
    // ---------------------------------------------------------------------
    public final void setDate(String value) {
        // Changes only date. A caller moving both date and time must also call setTime, or the
        // pair mixes old and new values.
        date = value;
    }

    // ---------------------------------------------------------------------
    // getBranch
    // ---------------------------------------------------------------------
    public final String getBranch() {
        // Returns the branch text as stored, or null if it was never set.
        return branch;
    }

    // ---------------------------------------------------------------------
    // setTime
    // ---------------------------------------------------------------------
    public final void setTime(String value) {
        // Stored as given, with no parsing or time-zone handling.
        time = value;
    }

    // ---------------------------------------------------------------------
    // getDate
    // ---------------------------------------------------------------------
    public final String getDate() {
        // Returns the date text unchanged, so its format is whatever the setter received.
        return date;
    }

    // ---------------------------------------------------------------------
    // setAdsLastUpdate
    // ---------------------------------------------------------------------
    public final void setAdsLastUpdate(String value) {
        // Overwrites only adsLastUpdate; lastUpdate is unaffected.
        adsLastUpdate = value;
    }

    // ---------------------------------------------------------------------
    // getTime
    // ---------------------------------------------------------------------
    public final String getTime() {
        // Returns the time text unchanged, or null until setTime runs.
        return time;
    }

    // ---------------------------------------------------------------------
    // getAdsLastUpdate
    // ---------------------------------------------------------------------
    public final String getAdsLastUpdate() {
        // Returns the ads timestamp as text, with no conversion.
        return adsLastUpdate;
    }

    // ---------------------------------------------------------------------
    // getAmount
    // ---------------------------------------------------------------------
    public final String getAmount() {
        // A caller parsing this must allow for null and for text that is not a number.
        return amount;
    }

    // ---------------------------------------------------------------------
    // setStatus
    // ---------------------------------------------------------------------
    public final void setStatus(int value) {
        // Any int is stored, including negatives, and no set of allowed values is enforced.
        status = value;
    }

    // ---------------------------------------------------------------------
    // setAmount
    // ---------------------------------------------------------------------
    public final void setAmount(String value) {
        // Stored as given, so "10" and "10.00" remain different values.
        amount = value;
    }

    // ---------------------------------------------------------------------
    // getAdsDescription
    // ---------------------------------------------------------------------
    public final String getAdsDescription() {
        // Null until setAdsDescription runs.
        return adsDescription;
    }

    // ---------------------------------------------------------------------
    // setAdsDescription
    // ---------------------------------------------------------------------
    public final void setAdsDescription(String value) {
        // Replaces the whole description; nothing is appended.
        adsDescription = value;
    }

    // ---------------------------------------------------------------------
    // setOrder
    // ---------------------------------------------------------------------
    public final void setOrder(int value) {
        // Accepts any int, negative or repeated across objects, and nothing here keeps orders
        // unique.
        order = value;
    }

    // ---------------------------------------------------------------------
    // getLogoImageSmall
    // ---------------------------------------------------------------------
    public final String getLogoImageSmall() {
        // Returns the stored small-logo reference unchanged.
        return logoImageSmall;
    }

    // ---------------------------------------------------------------------
    // setLogoImageSmall
    // ---------------------------------------------------------------------
    public final void setLogoImageSmall(String value) {
        // Sets only the small logo; backgroundImage is separate.
        logoImageSmall = value;
    }

    // ---------------------------------------------------------------------
    // getLabel
    // ---------------------------------------------------------------------
    public final String getLabel() {
        // Null until setLabel runs. label, title and name never stand in for one another.
        return label;
    }

    // ---------------------------------------------------------------------
    // setLabel
    // ---------------------------------------------------------------------
    public final void setLabel(String value) {
        // Overwrites label only.
        label = value;
    }

    // ---------------------------------------------------------------------
    // getStatus
    // ---------------------------------------------------------------------
    public final int getStatus() {
        // Returns 0 for an object whose status was never set.
        return status;
    }

    // ---------------------------------------------------------------------
    // setType
    // ---------------------------------------------------------------------
    public final void setType(String value) {
        // Sets type only; merchantType keeps its value.
        type = value;
    }

    // ---------------------------------------------------------------------
    // getType
    // ---------------------------------------------------------------------
    public final String getType() {
        // Returns the type text as stored, with no mapping to fixed values.
        return type;
    }

    // ---------------------------------------------------------------------
    // setTitle
    // ---------------------------------------------------------------------
    public final void setTitle(String value) {
        // Overwrites title only; label and name are unchanged.
        title = value;
    }

    // ---------------------------------------------------------------------
    // getTitle
    // ---------------------------------------------------------------------
    public final String getTitle() {
        // Null until setTitle runs.
        return title;
    }

    // ---------------------------------------------------------------------
    // setCode
    // ---------------------------------------------------------------------
    public final void setCode(String value) {
        // Stored as text, so leading zeros or letters in a code survive.
        code = value;
    }

    // ---------------------------------------------------------------------
    // getCode
    // ---------------------------------------------------------------------
    public final String getCode() {
        // Returns the code text unchanged.
        return code;
    }

    // ---------------------------------------------------------------------
    // setReference
    // ---------------------------------------------------------------------
    public final void setReference(String value) {
        // Overwrites reference only.
        reference = value;
    }

    // ---------------------------------------------------------------------
    // getReference
    // ---------------------------------------------------------------------
    public final String getReference() {
        // Null until setReference runs.
        return reference;
    }

    // ---------------------------------------------------------------------
    // setMerchantEmail
    // ---------------------------------------------------------------------
    public final void setMerchantEmail(String value) {
        // Sets the merchant's email; the separate email field is untouched.
        merchantEmail = value;
    }

    // ---------------------------------------------------------------------
    // getOrder
    // ---------------------------------------------------------------------
    public final int getOrder() {
        // Returns 0 for an object that was never given an order.
        return order;
    }

    // ---------------------------------------------------------------------
    // setMerchantType
    // ---------------------------------------------------------------------
    public final void setMerchantType(String value) {
        // Sets merchantType only; type keeps its value.
        merchantType = value;
    }

    // ---------------------------------------------------------------------
    // getMerchantEmail
    // ---------------------------------------------------------------------
    public final String getMerchantEmail() {
        // Null until setMerchantEmail runs, with no fallback to email.
        return merchantEmail;
    }

    // ---------------------------------------------------------------------
    // setCardTextColor
    // ---------------------------------------------------------------------
    public final void setCardTextColor(String value) {
        // Stored unparsed, so an invalid colour is accepted here.
        cardTextColor = value;
    }

    // ---------------------------------------------------------------------
    // getMerchantType
    // ---------------------------------------------------------------------
    public final String getMerchantType() {
        // Returns the merchant type text as stored.
        return merchantType;
    }

    // ---------------------------------------------------------------------
    // setName
    // ---------------------------------------------------------------------
    public final void setName(String value) {
        // Overwrites name only; title and label are unchanged.
        name = value;
    }

    // ---------------------------------------------------------------------
    // getCardTextColor
    // ---------------------------------------------------------------------
    public final String getCardTextColor() {
        // Returns the colour text exactly as it was set.
        return cardTextColor;
    }

    // ---------------------------------------------------------------------
    // setCategory
    // ---------------------------------------------------------------------
    public final void setCategory(String value) {
        // Free text, with no check against a list of categories.
        category = value;
    }

    // ---------------------------------------------------------------------
    // getName
    // ---------------------------------------------------------------------
    public final String getName() {
        // Null until setName runs.
        return name;
    }

    // ---------------------------------------------------------------------
    // setBalance
    // ---------------------------------------------------------------------
    public final void setBalance(String value) {
        // Stored as text, and nothing here compares balance with limit.
        balance = value;
    }

    // ---------------------------------------------------------------------
    // getCategory
    // ---------------------------------------------------------------------
    public final String getCategory() {
        // Returns the category text as stored.
        return category;
    }

    // ---------------------------------------------------------------------
    // setMerchantWebUrl
    // ---------------------------------------------------------------------
    public final void setMerchantWebUrl(String value) {
        // Stored without parsing or any check of its scheme.
        merchantWebUrl = value;
    }

    // ---------------------------------------------------------------------
    // getBalance
    // ---------------------------------------------------------------------
    public final String getBalance() {
        // A caller parsing this must allow for null and non-numeric text.
        return balance;
    }

    // ---------------------------------------------------------------------
    // setLimit
    // ---------------------------------------------------------------------
    public final void setLimit(String value) {
        // Stored as text, so an empty string and null are kept as different values.
        limit = value;
    }

    // ---------------------------------------------------------------------
    // getMerchantWebUrl
    // ---------------------------------------------------------------------
    public final String getMerchantWebUrl() {
        // Returns the web address text unchanged.
        return merchantWebUrl;
    }

    // ---------------------------------------------------------------------
    // setLastUpdate
    // ---------------------------------------------------------------------
    public final void setLastUpdate(String value) {
        // Overwrites lastUpdate only; adsLastUpdate is unaffected.
        lastUpdate = value;
    }

    // ---------------------------------------------------------------------
    // getLimit
    // ---------------------------------------------------------------------
    public final String getLimit() {
        // Null until setLimit runs.
        return limit;
    }

    // ---------------------------------------------------------------------
    // setPointDescription
    // ---------------------------------------------------------------------
    public final void setPointDescription(String value) {
        // Replaces the whole point description.
        pointDescription = value;
    }

    // ---------------------------------------------------------------------
    // getLastUpdate
    // ---------------------------------------------------------------------
    public final String getLastUpdate() {
        // Returns the stored timestamp text with no parsing.
        return lastUpdate;
    }

    // ---------------------------------------------------------------------
    // setMapPinUrl
    // ---------------------------------------------------------------------
    public final void setMapPinUrl(String value) {
        // Stored as text; the pin image is not loaded here.
        mapPinUrl = value;
    }

    // ---------------------------------------------------------------------
    // getPointDescription
    // ---------------------------------------------------------------------
    public final String getPointDescription() {
        // Null until setPointDescription runs.
        return pointDescription;
    }

    // ---------------------------------------------------------------------
    // setNote
    // ---------------------------------------------------------------------
    public final void setNote(String value) {
        // Null is accepted here, and getNote reports it as an empty string.
        note = value;
    }

    // ---------------------------------------------------------------------
    // getMapPinUrl
    // ---------------------------------------------------------------------
    public final String getMapPinUrl() {
        // Returns the pin reference unchanged.
        return mapPinUrl;
    }

    // ---------------------------------------------------------------------
    // setPhone
    // ---------------------------------------------------------------------
    public final void setPhone(String value) {
        // Overwrites phone only; mobile and fax keep their values.
        phone = value;
    }

    // ---------------------------------------------------------------------
    // getNote
    // ---------------------------------------------------------------------
    public final String getNote() {
        // Maps a missing note to "" so callers can use the result without a null check. For
        // example, a note that was never set, or set with setNote(null), gives "", and
        // setNote("x") gives "x". A stored "" also gives "", so the two cases look the same.
        if (note == null) {
            return "";
        }
        return note;
    }

    // ---------------------------------------------------------------------
    // setEmail
    // ---------------------------------------------------------------------
    public final void setEmail(String value) {
        // Sets the member-side email only.
        email = value;
    }

    // ---------------------------------------------------------------------
    // getPhone
    // ---------------------------------------------------------------------
    public final String getPhone() {
        // Returns the phone text as stored, or null if it was never set.
        return phone;
    }

    // ---------------------------------------------------------------------
    // setAddress
    // ---------------------------------------------------------------------
    public final void setAddress(String value) {
        // Holds one free-text address. city, region and country are stored apart and are not
        // derived from it.
        address = value;
    }

    // ---------------------------------------------------------------------
    // getEmail
    // ---------------------------------------------------------------------
    public final String getEmail() {
        // Null until setEmail runs, with no fallback to merchantEmail.
        return email;
    }

    // ---------------------------------------------------------------------
    // setCity
    // ---------------------------------------------------------------------
    public final void setCity(String value) {
        // Overwrites city only; region and country are unchanged.
        city = value;
    }

    // ---------------------------------------------------------------------
    // getAddress
    // ---------------------------------------------------------------------
    public final String getAddress() {
        // Returns the address text unchanged.
        return address;
    }

    // ---------------------------------------------------------------------
    // setRegion
    // ---------------------------------------------------------------------
    public final void setRegion(String value) {
        // Overwrites region only, with no check that it fits the stored country.
        region = value;
    }

    // ---------------------------------------------------------------------
    // getCity
    // ---------------------------------------------------------------------
    public final String getCity() {
        // Null until setCity runs.
        return city;
    }

    // ---------------------------------------------------------------------
    // setBackgroundImage
    // ---------------------------------------------------------------------
    public final void setBackgroundImage(String value) {
        // Replaces the background image reference; logoImageSmall is separate.
        backgroundImage = value;
    }

}
