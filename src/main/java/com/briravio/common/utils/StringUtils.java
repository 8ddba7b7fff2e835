package com.briravio.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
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

    /**
     * A dateline in seconds as "yyyy-MM-dd HH:mm"; text that is not a number is shown as it is.
     */
    public static String timeStampDate1(String dateline) {
        if (isEmpty(dateline)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(dateline.trim()) * 1000));
        } catch (NumberFormatException e) {
            return dateline;
        }
    }
}
