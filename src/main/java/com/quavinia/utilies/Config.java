/*
 * Holds only public static final String constants and has no behaviour. Most are lowercase key
 * names; one is a full store web address.
 */
package com.quavinia.utilies;

public class Config {
    /**
     * Each key's value is its own name in lowercase, which makes stored or logged keys easy to
     * match back to these constants.
     */
    public static final String AUTO_AZKAR = "auto_azkar";
    public static final String BUTTON_MENU_TEXT = "button_menu_text";
    public static final String IS_FOREGROUND = "is_foreground";
    public static final String WAY_TO_ALLAH_URL = "https://play.google.com/store/apps/details?id=com.quavinia";
    public static final String SELECTED = "selected";
    public static final String NOT_FIRST_TIME = "not_first_time";
    public static final String FONT_SIZE = "font_size";
    public static final String APPEAR_RATING_MESSAGE = "appear_rating_message";
    public static final String NOTIFICATION_CONTENT = "notification_content";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String TITLE = "title";
    /**
     * Unlike the keys around them, these two are short values, "image" and "text", named as types
     * under NOTIFICATION_TYPE.
     */
    public static final String NOTIFICATION_TYPE_IMAGE = "image";
    public static final String NOTIFICATION_TYPE_TEXT = "text";
    public static final String LEARN_OBJS = "learn_objs";

}
