package com.elmevel.intouch.alacards.data;

import java.util.ArrayList;

/**
 * Holder for one transaction, with all fields null until set. amount, fee and balance are Strings,
 * so no arithmetic or rounding happens here, and "5" and "5.00" differ.
 */
public final class Transaction {

    private String type;
    private String amount;
    private String status;
    private String currency;
    private String location;
    private String merchant;
    private String tag;
    /**
     * timestamp is free text, so ordering transactions by it compares strings, not times.
     */
    private String timestamp;
    private String note;
    private String balance;
    private String fee;
    private String reference;
    private String memo;
    private String channel;
    private String creator;
    private ArrayList<String> entries;

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        tag = value;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show through
     * getEntries, and changes made through getEntries reach the caller's list.
     */
    public void setEntries(ArrayList<String> value) {
        entries = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        creator = value;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String value) {
        merchant = value;
    }

    /**
     * Returns null until setEntries runs.
     */
    public ArrayList<String> getEntries() {
        return entries;
    }

    public void setReference(String value) {
        reference = value;
    }

    public String getReference() {
        return reference;
    }

    public void setTimestamp(String value) {
        timestamp = value;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCurrency(String value) {
        currency = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAmount(String value) {
        amount = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setFee(String value) {
        fee = value;
    }

    public String getFee() {
        return fee;
    }

    public void setBalance(String value) {
        balance = value;
    }

    public String getBalance() {
        return balance;
    }

    public void setChannel(String value) {
        channel = value;
    }

    public String getChannel() {
        return channel;
    }

    public void setStatus(String value) {
        status = value;
    }

    public String getStatus() {
        return status;
    }

    public void setType(String value) {
        type = value;
    }

    public String getType() {
        return type;
    }

    public void setMemo(String value) {
        memo = value;
    }

    public String getMemo() {
        return memo;
    }

    public void setLocation(String value) {
        location = value;
    }

    public String getLocation() {
        return location;
    }

    public void setNote(String value) {
        note = value;
    }

    public String getNote() {
        return note;
    }

}
