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
    public static final String IS_SINGLE = "is_single";
    public static final String MAX_SELECT_COUNT = "max_select_count";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean isSingle = false;
        private int maxSelectCount;

        /**
         * 选择器不提供拍照，拍照由调用者自己完成
         */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /**
         * 最多选几张，0为不限
         */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(IS_SINGLE, isSingle);
            intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
