/*
 * Holds one customer's personal, work and address details as strings. Each field is written and
 * read through its own setter and getter, with no parsing, validation or default, so every field
 * is null until set. The address parts, from province down to village, are separate fields, and
 * nothing checks that they agree.
 */
package com.elmevel.intouch.alacards.data;

public final class CustomerProfile {

    private String firstName;
    private String lastName;
    /**
     * A date kept as text. Its format is whatever the caller supplied, and no age or date
     * arithmetic happens here.
     */
    private String birthDate;
    private String birthPlace;
    private String gender;
    private String nationality;
    private String occupation;
    private String employer;
    /**
     * Income is text, so "1000" and "1,000" are different values and no sum is possible here.
     */
    private String income;
    private String maritalStatus;
    private String motherName;
    /**
     * idNumber and taxId are separate strings. Leading zeros in either survive because nothing
     * converts them to numbers.
     */
    private String idNumber;
    private String taxId;
    /**
     * Kept as text, so a postal code such as "01234" keeps its leading zero.
     */
    private String postalCode;
    private String province;
    private String district;
    private String subDistrict;
    private String street;
    private String village;
    /**
     * landline and extension are stored apart, and nothing joins them into one dialable number.
     */
    private String landline;
    private String extension;

    /**
     * Returns the extension alone, or null until setExtension runs.
     */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String value) {
        extension = value;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String value) {
        motherName = value;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        firstName = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        lastName = value;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String value) {
        birthDate = value;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String value) {
        birthPlace = value;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String value) {
        gender = value;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String value) {
        nationality = value;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String value) {
        occupation = value;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String value) {
        employer = value;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String value) {
        income = value;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String value) {
        maritalStatus = value;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String value) {
        idNumber = value;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String value) {
        taxId = value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        postalCode = value;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String value) {
        province = value;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String value) {
        // Overwrites district only; subDistrict and province keep their values.
        district = value;
    }

    public String getSubDistrict() {
        return subDistrict;
    }

    public void setSubDistrict(String value) {
        subDistrict = value;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        street = value;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String value) {
        village = value;
    }

    public String getLandline() {
        return landline;
    }

    /**
     * Stores the number as given, including any spaces or symbols.
     */
    public void setLandline(String value) {
        landline = value;
    }

}
