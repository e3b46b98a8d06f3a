/*
 * Stand-in for the Qiyu (Unicorn) customer service SDK: the user profile handed to Unicorn.setUserInfo.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of {"key", "value"} entries. */
    public String data;
}
