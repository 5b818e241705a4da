package com.oblarel.NewCloudApp.myInterface;

/**
 * Hands a number back from an adapter to its screen (MsgNotificationLvAdapter.sendData).
 */
public interface GetList {
    void getData(int num);
}
