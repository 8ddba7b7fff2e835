package utils;

/**
 * Text checks of the member screens; isEmpty and the phone pattern come from the common StringUtils.
 */
public class StringUtils extends com.briravio.common.utils.StringUtils {

    public static boolean isMobileNum(String mobile) {
        return isPhone(mobile);
    }

    /** Digits only, at least one. */
    public static boolean isNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
