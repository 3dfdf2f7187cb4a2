package com.melsatix.groups.Model;

/**
 * A group under Groupz. Firebase's getValue(Class) needs the no-argument constructor.
 */
public class GroupsModel {

    String image,name;

    public GroupsModel() {
    }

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
