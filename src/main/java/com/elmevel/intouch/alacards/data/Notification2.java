package com.elmevel.intouch.alacards.data;

public final class Notification2 {

    private String voucherDesc;
    private String message;
    private String errorCode;
    /**
     * A boxed Boolean that defaults to false. setSuccess(null) is accepted, after which isSuccess
     * returns null and unboxing it in a condition throws NullPointerException.
     */
    private Boolean success = false;

    public String getErrorCode() {
        return errorCode;
    }

    public void setSuccess(Boolean value) {
        success = value;
    }

    public void setErrorCode(String value) {
        errorCode = value;
    }

    public Boolean isSuccess() {
        return success;
    }

    public void setVoucherDesc(String value) {
        voucherDesc = value;
    }

    public String getVoucherDesc() {
        return voucherDesc;
    }

    public void setMessage(String value) {
        message = value;
    }

    public String getMessage() {
        return message;
    }

}
