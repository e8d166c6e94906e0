/*
 * Carries one transaction's details as plain values, each written and read through its own setter
 * and getter, with outletCodes as the only list. No method combines, checks or derives fields.
 */
package com.elmevel.intouch.alacards.data;

import java.util.ArrayList;

/**
 * Holder for one transaction, with all fields null until set. amount and balance are Strings,
 * so no arithmetic or rounding happens here, and "5" and "5.00" differ.
 */
public final class Transaction {

    private String type;
    private String amount;
    /**
     * status is text here, and any string is stored with no fixed set of values checked.
     */
    private String status;
    /**
     * merchantId and memberId are separate strings, and nothing here checks that they belong
     * together.
     */
    private String merchantId;
    private String termCondition;
    private String memberId;
    /**
     * A free-text tag with no check against any list.
     */
    private String tag;
    /**
     * Kept as text, so ordering transactions by it compares characters. That matches time order
     * only if every value uses the same fixed-width format.
     */
    private String timestamp;
    private String note;
    private String balance;
    private String cardLogoImage;
    /**
     * Stored as given, and nothing here keeps references unique across transactions.
     */
    private String reference;
    /**
     * type and typeImage are set separately, so after setType the old typeImage remains until
     * setTypeImage also runs.
     */
    private String typeImage;
    /**
     * description, note and termCondition are three separate texts, and none falls back to
     * another.
     */
    private String description;
    /**
     * A colour as unparsed text, separate from cardLogoImage.
     */
    private String colorCard;
    private ArrayList<String> outletCodes;

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        tag = value;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show through
     * getOutletCodes, and changes made through getOutletCodes reach the caller's list.
     */
    public void setOutletCodes(ArrayList<String> value) {
        outletCodes = value;
    }

    public String getColorCard() {
        return colorCard;
    }

    public void setColorCard(String value) {
        colorCard = value;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String value) {
        memberId = value;
    }

    /**
     * Returns null until setOutletCodes runs.
     */
    public ArrayList<String> getOutletCodes() {
        return outletCodes;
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

    public void setMerchantId(String value) {
        merchantId = value;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setAmount(String value) {
        amount = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setCardLogoImage(String value) {
        cardLogoImage = value;
    }

    public String getCardLogoImage() {
        return cardLogoImage;
    }

    public void setBalance(String value) {
        balance = value;
    }

    public String getBalance() {
        return balance;
    }

    public void setDescription(String value) {
        description = value;
    }

    public String getDescription() {
        return description;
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

    public void setTypeImage(String value) {
        typeImage = value;
    }

    public String getTypeImage() {
        return typeImage;
    }

    public void setTermCondition(String value) {
        termCondition = value;
    }

    public String getTermCondition() {
        return termCondition;
    }

    public void setNote(String value) {
        note = value;
    }

    public String getNote() {
        return note;
    }

}
