/*
 * Shared string keys, including field names such as type, title, bannerUrl, link and button and
 * one named for a device token; Types holds values a type field can carry.
 */
package com.peltemex.utilities.notification;

public class Constants {

    /**
     * Types is a non-static inner class, but its members are compile-time constants, so
     * Constants.Types.MESSAGE is read without any instance.
     */
    public class Types {

        public static final String MESSAGE = "message";
        public static final String WEBLINK = "weblink";
        public static final String GOOGLEPLAY = "googleplay";
        public static final String RATEAPP = "rateapp";
    }
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String BANNER_URL = "bannerUrl";
    public static final String FIREBASE_MESSAGE = "firebasemessage";
    public static final String LINK = "link";
    public static final String PACKAGENAME = "packageName";
    public static final String BUTTON = "button";
    public static final String GCM_DEVICE_TOKEN ="gcm_device_token";
}
