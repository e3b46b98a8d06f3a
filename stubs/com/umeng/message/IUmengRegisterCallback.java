/*
 * Stand-in for the Umeng push SDK: the device registration callback type.
 * The stand-in PushAgent never registers a device, so nothing calls it.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
