/*
 * A value holder for the member's profile, with every field kept as a string exactly as received,
 * including the date of birth and kids. Nothing can change after construction. The no-argument
 * constructor gives all-empty fields.
 */
package com.elmevel.intouch.alacards.data;

/**
 * The signed-in member's own profile, as the server returns it for the edit screen. Every field is
 * "" until set.
 */
public final class MemberProfile {

    private String username = "";
    private String firstName = "";
    private String lastName = "";
    private String mobile = "";
    private String dob = "";
    private String gender = "";
    private String city = "";
    private String relationship = "";
    private String kids = "";
    private String celebrating = "";

    public MemberProfile() {
    }

    /**
     * Arguments are stored as given, so a null argument stays null and its getter returns null.
     * All ten parameters are Strings, so callers must follow this order exactly: two swapped
     * arguments still compile.
     */
    public MemberProfile(String username, String firstName, String lastName, String mobile, String dob,
            String gender, String city, String relationship, String kids, String celebrating) {
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.dob = dob;
        this.gender = gender;
        this.city = city;
        this.relationship = relationship;
        this.kids = kids;
        this.celebrating = celebrating;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getKids() {
        return kids;
    }

    public String getCelebrating() {
        return celebrating;
    }
}
