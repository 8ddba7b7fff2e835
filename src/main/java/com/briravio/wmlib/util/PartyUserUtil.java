package com.briravio.wmlib.util;

import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.bean.MemberInfo;

/**
 * The volunteer member of this phone, kept in SpUtils. A member counts as logged in while a
 * stored member has a token.
 */
public class PartyUserUtil {

    private static final String KEY_MEMBER = "wm_member_info";

    /**
     * The stored member, or null when none is stored.
     */
    public static MemberInfo getMember() {
        return SpUtils.getBean(KEY_MEMBER, MemberInfo.class);
    }

    public static boolean isMemberLogin() {
        MemberInfo member = getMember();
        return member != null && !StringUtils.isEmpty(member.getToken());
    }

    public static void saveMember(MemberInfo member) {
        SpUtils.put(KEY_MEMBER, member);
    }
}
