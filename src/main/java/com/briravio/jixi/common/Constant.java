package com.briravio.jixi.common;

/**
 * App-wide keys. INTENT_PARAM1..3 are Intent and Bundle extra keys used next to the plain
 * "intent_param" key, so each value differs from it and from the others. IS_SHOW_YSXY and
 * IS_TO_CLEAR_USER are SpUtils keys.
 */
public class Constant {

    public static final String INTENT_PARAM1 = "intent_param1";
    public static final String INTENT_PARAM2 = "intent_param2";
    public static final String INTENT_PARAM3 = "intent_param3";

    /**
     * Set once the user agreed to the privacy terms.
     */
    public static final String IS_SHOW_YSXY = "is_show_ysxy";

    /**
     * Set after the first start has dropped a stored user.
     */
    public static final String IS_TO_CLEAR_USER = "is_to_clear_user";
}
