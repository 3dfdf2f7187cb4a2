/*
 * Holds one chat entry: sender name, message text, deleteid, id and timestamp, all as strings. The
 * empty constructor allows reflective creation before the fields are filled. Timestamp is text, so
 * ordering by it is textual unless parsed.
 */
package com.melsatix.groups.Model;

public class ChatModel {

    String name,msg,deleteid,id,timestamp;

    public ChatModel() {
    }

    public ChatModel(String name, String msg, String deleteid, String id, String timestamp) {
        this.name = name;
        this.msg = msg;
        this.deleteid = deleteid;
        this.id = id;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getDeleteid() {
        return deleteid;
    }

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
