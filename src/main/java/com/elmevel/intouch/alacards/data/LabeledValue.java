/*
 * Groups four separate strings, label, key, value and unit, each null until set; nothing here
 * combines or formats them.
 */
package com.elmevel.intouch.alacards.data;

public final class LabeledValue {

    private String label;
    private String key;
    private String value;
    private String unit;

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        key = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // "this." is needed because the parameter named value hides the field; without it the
        // field would never change.
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        unit = value;
    }

}
