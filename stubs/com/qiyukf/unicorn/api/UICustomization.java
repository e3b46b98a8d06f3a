/*
 * Stand-in for the Qiyu (Unicorn) customer service SDK: the chat screen look (avatar urls).
 */
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String leftAvatar;
    public String rightAvatar;
}
