/*
 * Stand-in for the Qiyu (Unicorn) customer service SDK: the options holder Unicorn.updateOptions takes.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
    public SavePowerConfig savePowerConfig;
}
