/*
 * Holds version, new_version, log and link strings with getters and an empty constructor. No
 * comparison between the two versions happens here.
 */
package com.melsatix.groups.Model;

public class Update {

    String version,new_version,log,link;

    public Update() {
    }

    public Update(String version, String new_version, String log, String link) {
        this.version = version;
        this.new_version = new_version;
        this.log = log;
        this.link = link;
    }

    public String getVersion() {
        return version;
    }

    public String getNew_version() {
        return new_version;
    }

    public String getLog() {
        return log;
    }

    public String getLink() {
        return link;
    }
}
