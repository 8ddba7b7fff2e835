package com.briravio.common.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Takes any object (a String, a Uri, a bean): null, or an object whose text is empty, counts as
     * empty.
     */
    public static boolean isEmpty(Object o) {
        return o == null || o.toString().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
