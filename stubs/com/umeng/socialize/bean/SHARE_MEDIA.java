// Stand-in for the share SDK's platform list (com.umeng.socialize, not served here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
