package com.elmevel.intouch.alacards.data;

/**
 * Holder for one card entry. Every String field stays null until its setter runs, and no setter
 * checks, trims or converts its argument. Null, empty or malformed text is stored as given and
 * returned unchanged. On the read side the only exception is getNote, which turns null into "".
 */
public final class CardDetails {

    /**
     * Reads 0 until setIndex runs, so this class alone cannot tell an unset index from a real
     * index of 0.
     */
    private int index;

    private String type;
    private String label;
    private String code;
    private String title;
    private String summary;
    private String detail;
    /**
     * A bare int with no range check. It reads 0 until setStatus runs, and any value, including a
     * negative one, is accepted.
     */
    private int status;
    /**
     * amount, limit and balance are held as text, so this class does no arithmetic, rounding or
     * currency handling. Callers must parse them before comparing or summing, because "10" and
     * "10.00" are different values here.
     */
    private String amount;
    private String place;
    /**
     * time, date and expiry are free text with no format check. Any text is kept, and comparing
     * them compares strings, not points in time.
     */
    private String time;
    private String date;
    private String website;
    private String fax;
    private String mobile;
    /**
     * bank, account and branch are independent fields; setting one never clears or changes
     * another.
     */
    private String bank;
    private String account;
    private String branch;
    private String country;
    private String region;
    /**
     * zip is text, so leading zeros survive.
     */
    private String zip;
    private String city;
    private String email;
    private String address;
    /**
     * phone, mobile and fax are separate free-text fields, and none is derived from another.
     */
    private String phone;
    private String note;
    private String holder;
    private String expiry;
    private String issuer;
    private String network;
    private String limit;
    private String balance;
    private String category;
    private String owner;
    private String name;
    /**
     * number is a String, so leading zeros and separators such as spaces or dashes are kept
     * exactly as passed in.
     */
    private String number;
    /**
     * secret is stored and returned as ordinary text; getSecret hands back exactly what setSecret
     * received.
     */
    private String secret;
    private String reference;

    // ---------------------------------------------------------------------
    // getRegion
    // ---------------------------------------------------------------------
    public final String getRegion() {
        return region;
    }

    // ---------------------------------------------------------------------
    // setCountry
    // ---------------------------------------------------------------------
    public final void setCountry(String value) {
        country = value;
    }

    // ---------------------------------------------------------------------
    // getZip
    // ---------------------------------------------------------------------
    public final String getZip() {
        return zip;
    }

    // ---------------------------------------------------------------------
    // setWebsite
    // ---------------------------------------------------------------------
    public final void setWebsite(String value) {
        website = value;
    }

    // ---------------------------------------------------------------------
    // getCountry
    // ---------------------------------------------------------------------
    public final String getCountry() {
        return country;
    }

    // ---------------------------------------------------------------------
    // setFax
    // ---------------------------------------------------------------------
    public final void setFax(String value) {
        fax = value;
    }

    // ---------------------------------------------------------------------
    // getWebsite
    // ---------------------------------------------------------------------
    public final String getWebsite() {
        return website;
    }

    // ---------------------------------------------------------------------
    // setMobile
    // ---------------------------------------------------------------------
    public final void setMobile(String value) {
        mobile = value;
    }

    // ---------------------------------------------------------------------
    // getFax
    // ---------------------------------------------------------------------
    public final String getFax() {
        return fax;
    }

    // ---------------------------------------------------------------------
    // setBank
    // ---------------------------------------------------------------------
    public final void setBank(String value) {
        bank = value;
    }

    // ---------------------------------------------------------------------
    // getMobile
    // ---------------------------------------------------------------------
    public final String getMobile() {
        return mobile;
    }

    // ---------------------------------------------------------------------
    // setAccount
    // ---------------------------------------------------------------------
    public final void setAccount(String value) {
        account = value;
    }

    // ---------------------------------------------------------------------
    // getBank
    // ---------------------------------------------------------------------
    public final String getBank() {
        return bank;
    }

    // ---------------------------------------------------------------------
    // setBranch
    // ---------------------------------------------------------------------
    public final void setBranch(String value) {
        branch = value;
    }

    // ---------------------------------------------------------------------
    // getAccount
    // ---------------------------------------------------------------------
    public final String getAccount() {
        return account;
    }

    // ---------------------------------------------------------------------
    // setDate
    // ---------------------------------------------------------------------
    public final void setDate(String value) {
        date = value;
    }

    // ---------------------------------------------------------------------
    // getBranch
    // ---------------------------------------------------------------------
    public final String getBranch() {
        return branch;
    }

    // ---------------------------------------------------------------------
    // setTime
    // ---------------------------------------------------------------------
    public final void setTime(String value) {
        time = value;
    }

    // ---------------------------------------------------------------------
    // getDate
    // ---------------------------------------------------------------------
    public final String getDate() {
        return date;
    }

    // ---------------------------------------------------------------------
    // setPlace
    // ---------------------------------------------------------------------
    public final void setPlace(String value) {
        place = value;
    }

    // ---------------------------------------------------------------------
    // getTime
    // ---------------------------------------------------------------------
    public final String getTime() {
        return time;
    }

    // ---------------------------------------------------------------------
    // getPlace
    // ---------------------------------------------------------------------
    public final String getPlace() {
        return place;
    }

    // ---------------------------------------------------------------------
    // getAmount
    // ---------------------------------------------------------------------
    public final String getAmount() {
        return amount;
    }

    // ---------------------------------------------------------------------
    // setStatus
    // ---------------------------------------------------------------------
    public final void setStatus(int value) {
        status = value;
    }

    // ---------------------------------------------------------------------
    // setAmount
    // ---------------------------------------------------------------------
    public final void setAmount(String value) {
        amount = value;
    }

    // ---------------------------------------------------------------------
    // getDetail
    // ---------------------------------------------------------------------
    public final String getDetail() {
        return detail;
    }

    // ---------------------------------------------------------------------
    // setDetail
    // ---------------------------------------------------------------------
    public final void setDetail(String value) {
        detail = value;
    }

    // ---------------------------------------------------------------------
    // setIndex
    // ---------------------------------------------------------------------
    public final void setIndex(int value) {
        index = value;
    }

    // ---------------------------------------------------------------------
    // getSummary
    // ---------------------------------------------------------------------
    public final String getSummary() {
        return summary;
    }

    // ---------------------------------------------------------------------
    // setSummary
    // ---------------------------------------------------------------------
    public final void setSummary(String value) {
        summary = value;
    }

    // ---------------------------------------------------------------------
    // getLabel
    // ---------------------------------------------------------------------
    public final String getLabel() {
        return label;
    }

    // ---------------------------------------------------------------------
    // setLabel
    // ---------------------------------------------------------------------
    public final void setLabel(String value) {
        label = value;
    }

    // ---------------------------------------------------------------------
    // getStatus
    // ---------------------------------------------------------------------
    public final int getStatus() {
        // Returns 0 until setStatus runs; see the status field.
        return status;
    }

    // ---------------------------------------------------------------------
    // setType
    // ---------------------------------------------------------------------
    public final void setType(String value) {
        type = value;
    }

    // ---------------------------------------------------------------------
    // getType
    // ---------------------------------------------------------------------
    public final String getType() {
        return type;
    }

    // ---------------------------------------------------------------------
    // setTitle
    // ---------------------------------------------------------------------
    public final void setTitle(String value) {
        title = value;
    }

    // ---------------------------------------------------------------------
    // getTitle
    // ---------------------------------------------------------------------
    public final String getTitle() {
        return title;
    }

    // ---------------------------------------------------------------------
    // setCode
    // ---------------------------------------------------------------------
    public final void setCode(String value) {
        code = value;
    }

    // ---------------------------------------------------------------------
    // getCode
    // ---------------------------------------------------------------------
    public final String getCode() {
        return code;
    }

    // ---------------------------------------------------------------------
    // setReference
    // ---------------------------------------------------------------------
    public final void setReference(String value) {
        reference = value;
    }

    // ---------------------------------------------------------------------
    // getReference
    // ---------------------------------------------------------------------
    public final String getReference() {
        return reference;
    }

    // ---------------------------------------------------------------------
    // setSecret
    // ---------------------------------------------------------------------
    public final void setSecret(String value) {
        secret = value;
    }

    // ---------------------------------------------------------------------
    // getIndex
    // ---------------------------------------------------------------------
    public final int getIndex() {
        // Returns 0 for an object that was never given an index.
        return index;
    }

    // ---------------------------------------------------------------------
    // setNumber
    // ---------------------------------------------------------------------
    public final void setNumber(String value) {
        number = value;
    }

    // ---------------------------------------------------------------------
    // getSecret
    // ---------------------------------------------------------------------
    public final String getSecret() {
        return secret;
    }

    // ---------------------------------------------------------------------
    // setOwner
    // ---------------------------------------------------------------------
    public final void setOwner(String value) {
        owner = value;
    }

    // ---------------------------------------------------------------------
    // getNumber
    // ---------------------------------------------------------------------
    public final String getNumber() {
        return number;
    }

    // ---------------------------------------------------------------------
    // setName
    // ---------------------------------------------------------------------
    public final void setName(String value) {
        name = value;
    }

    // ---------------------------------------------------------------------
    // getOwner
    // ---------------------------------------------------------------------
    public final String getOwner() {
        return owner;
    }

    // ---------------------------------------------------------------------
    // setCategory
    // ---------------------------------------------------------------------
    public final void setCategory(String value) {
        category = value;
    }

    // ---------------------------------------------------------------------
    // getName
    // ---------------------------------------------------------------------
    public final String getName() {
        return name;
    }

    // ---------------------------------------------------------------------
    // setBalance
    // ---------------------------------------------------------------------
    public final void setBalance(String value) {
        balance = value;
    }

    // ---------------------------------------------------------------------
    // getCategory
    // ---------------------------------------------------------------------
    public final String getCategory() {
        return category;
    }

    // ---------------------------------------------------------------------
    // setNetwork
    // ---------------------------------------------------------------------
    public final void setNetwork(String value) {
        network = value;
    }

    // ---------------------------------------------------------------------
    // getBalance
    // ---------------------------------------------------------------------
    public final String getBalance() {
        return balance;
    }

    // ---------------------------------------------------------------------
    // setLimit
    // ---------------------------------------------------------------------
    public final void setLimit(String value) {
        limit = value;
    }

    // ---------------------------------------------------------------------
    // getNetwork
    // ---------------------------------------------------------------------
    public final String getNetwork() {
        return network;
    }

    // ---------------------------------------------------------------------
    // setIssuer
    // ---------------------------------------------------------------------
    public final void setIssuer(String value) {
        issuer = value;
    }

    // ---------------------------------------------------------------------
    // getLimit
    // ---------------------------------------------------------------------
    public final String getLimit() {
        return limit;
    }

    // ---------------------------------------------------------------------
    // setExpiry
    // ---------------------------------------------------------------------
    public final void setExpiry(String value) {
        expiry = value;
    }

    // ---------------------------------------------------------------------
    // getIssuer
    // ---------------------------------------------------------------------
    public final String getIssuer() {
        return issuer;
    }

    // ---------------------------------------------------------------------
    // setHolder
    // ---------------------------------------------------------------------
    public final void setHolder(String value) {
        holder = value;
    }

    // ---------------------------------------------------------------------
    // getExpiry
    // ---------------------------------------------------------------------
    public final String getExpiry() {
        return expiry;
    }

    // ---------------------------------------------------------------------
    // setNote
    // ---------------------------------------------------------------------
    public final void setNote(String value) {
        // Passing null is allowed; getNote will still return "" afterwards.
        note = value;
    }

    // ---------------------------------------------------------------------
    // getHolder
    // ---------------------------------------------------------------------
    public final String getHolder() {
        return holder;
    }

    // ---------------------------------------------------------------------
    // setPhone
    // ---------------------------------------------------------------------
    public final void setPhone(String value) {
        phone = value;
    }

    // ---------------------------------------------------------------------
    // getNote
    // ---------------------------------------------------------------------
    public final String getNote() {
        // note is the only field with this fallback. Callers can append to it or measure it
        // without a null check, but an unset note and one set to "" look the same. Every other
        // getter here can return null.
        if (note == null) {
            return "";
        }
        return note;
    }

    // ---------------------------------------------------------------------
    // setEmail
    // ---------------------------------------------------------------------
    public final void setEmail(String value) {
        email = value;
    }

    // ---------------------------------------------------------------------
    // getPhone
    // ---------------------------------------------------------------------
    public final String getPhone() {
        return phone;
    }

    // ---------------------------------------------------------------------
    // setAddress
    // ---------------------------------------------------------------------
    public final void setAddress(String value) {
        address = value;
    }

    // ---------------------------------------------------------------------
    // getEmail
    // ---------------------------------------------------------------------
    public final String getEmail() {
        return email;
    }

    // ---------------------------------------------------------------------
    // setCity
    // ---------------------------------------------------------------------
    public final void setCity(String value) {
        city = value;
    }

    // ---------------------------------------------------------------------
    // getAddress
    // ---------------------------------------------------------------------
    public final String getAddress() {
        return address;
    }

    // ---------------------------------------------------------------------
    // setRegion
    // ---------------------------------------------------------------------
    public final void setRegion(String value) {
        region = value;
    }

    // ---------------------------------------------------------------------
    // getCity
    // ---------------------------------------------------------------------
    public final String getCity() {
        return city;
    }

    // ---------------------------------------------------------------------
    // setZip
    // ---------------------------------------------------------------------
    public final void setZip(String value) {
        zip = value;
    }

}
