/*
 * Stand-in for the Qiyu (Unicorn) customer service SDK: the power saving settings (none are set).
 */
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
}
