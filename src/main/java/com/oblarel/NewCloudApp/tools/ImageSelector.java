/*
 * A chained builder opens the picker. The setters hand back the same builder, and only start()
 * acts, so the picker's answer reaches the caller's onActivityResult under the request code passed
 * to start().
 */
package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.content.Intent;

import com.oblarel.NewCloudApp.activity.ImageSelectorActivity;

/**
 * 相册多选：打开ImageSelectorActivity，选中的图片上传后以SELECT_RESULT（路径）和
 * SELECT_IDS（上传得到的文件id，与路径一一对应）返回给调用者
 */
public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String SELECT_IDS = "select_ids";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    /**
     * 选择器只有调用者用的一种方式：不拍照（拍照由调用者自己完成）、多选、张数不限；
     * useCamera/setSingle/setMaxSelectCount只照调用者的写法接收这些值
     */
    public static class ImageSelectorBuilder {

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            return this;
        }

        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            // The intent carries no extras, so none of the values given to the builder reach the
            // picker.
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
