/*
 * Holds three ad-related strings named small banner, long banner and fullscreen behind getters,
 * with an empty constructor for reflective creation.
 */
package com.melsatix.groups.Model;

public class Ads {

    String small_banner,long_banner,fullscreen;

    public Ads() {
    }

    public Ads(String small_banner, String long_banner, String fullscreen) {
        this.small_banner = small_banner;
        this.long_banner = long_banner;
        this.fullscreen = fullscreen;
    }

    public String getSmall_banner() {
        return small_banner;
    }

    public String getLong_banner() {
        return long_banner;
    }

    public String getFullscreen() {
        return fullscreen;
    }
}
