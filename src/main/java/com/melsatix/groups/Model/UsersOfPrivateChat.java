/*
 * Holds name, id and deleteID strings for a private-chat user, exposed through getters, with an
 * empty constructor for reflective creation.
 */
package com.melsatix.groups.Model;

public class UsersOfPrivateChat {

    String name,id,deleteID;

    public UsersOfPrivateChat() {
    }

    public UsersOfPrivateChat(String name, String id,String deleteID) {
        this.name = name;
        this.id = id;
        this.deleteID = deleteID;

    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getDeleteID() {
        return deleteID;
    }
}
