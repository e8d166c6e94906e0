package com.elmevel.intouch.alacards.data;

public final class Notification2 {

    private String title;
    private String body;
    private String sender;
    /**
     * A boxed Boolean that defaults to false. setRead(null) is accepted, after which isSuccess
     * returns null and unboxing it in a condition throws NullPointerException.
     */
    private Boolean read = false;

    public String getErrorCode() {
        return sender;
    }

    public void setRead(Boolean value) {
        read = value;
    }

    public void setSender(String value) {
        sender = value;
    }

    public Boolean isSuccess() {
        return read;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getVoucherDesc() {
        return title;
    }

    public void setBody(String value) {
        body = value;
    }

    public String getMessage() {
        return body;
    }

}
