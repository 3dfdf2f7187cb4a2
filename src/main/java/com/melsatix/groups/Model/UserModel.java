/*
 * Holds a user record with name, id, earning, profile, mobile and gender. Every field is a String,
 * earning included, so any arithmetic on it needs parsing. Access is through getters only, and the
 * empty constructor allows reflective creation.
 */
package com.melsatix.groups.Model;

public class UserModel {

    String name,id,earning,profile,mobile,gender;

    public UserModel() {
    }

    public UserModel(String name, String id, String earning, String profile, String mobile, String gender) {
        this.name = name;
        this.id = id;
        this.earning = earning;
        this.profile = profile;
        this.mobile = mobile;
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getEarning() {
        return earning;
    }

    public String getProfile() {
        return profile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }
}
