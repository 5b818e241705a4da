package com.oblarel.NewCloudApp.myInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Result of a share: state is ShareDialog.SUCCESSED, ERROR or CANCEL, platform the one shared to.
 */
public interface ShareState {
    void getShareState(int state, SHARE_MEDIA platform);
}
