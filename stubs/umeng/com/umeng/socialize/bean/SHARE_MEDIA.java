// Stand-in for the Umeng social SDK, which no registry serves: only the platform the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
