// Stand-in for the Umeng share service (not served by any registry): the share targets the app
// offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
