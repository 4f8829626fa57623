// Stand-in for the Umeng social SDK's share-platform enum (imported by the app as
// com.umeng.socialize.c.c). Only the platforms the share sheet offers.
package com.umeng.socialize.c;

public enum c {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
