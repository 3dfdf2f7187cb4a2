/*
 * Holds a group's image and name; DatabaseReference.setValue stores one through these getters as
 * image and name fields.
 */
package com.melsatix.groups.Model;

/**
 * A group under Groupz.
 */
public class GroupsModel {

    String image,name;

    public GroupsModel(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
