/*
 * Shows a list of images full screen in a ViewPager, one image a page, with an "n/total" counter
 * and a back button. openActivity passes the list through the static tempImages and only the start
 * index through the Intent. onCreate copies the non-null entries into mImages and then clears the
 * static, so openActivity has to run before each start. Local files (filesource 1) load from disk;
 * any other path goes to Glide as a string, with a placeholder drawable.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblarel.NewCloudApp.beans.Image;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 附件大图预览，左右滑动切换
 */
public class PreviewActivity extends BaseActivity {

    /**
     * 图片列表经静态字段传入（Image不可序列化），跳过列表末尾的null（添加格）
     */
    private static ArrayList<Image> tempImages;

    private ArrayList<Image> mImages;
    private TextView tvIndicator;

    /**
     * @param selectImages   已选的图片，预览时不用
     * @param maxSelectCount 可选数量，预览时不用
     * @param position       首先显示的图片
     */
    public static void openActivity(Activity activity, ArrayList<Image> images, ArrayList<Image> selectImages, int maxSelectCount, int position) {
        // Written before the Activity starts and read once in onCreate; a second call before that
        // onCreate replaces the first list.
        tempImages = images;
        Intent intent = new Intent(activity, PreviewActivity.class);
        // Only the index goes into the Intent; selectImages and maxSelectCount are not passed on.
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Nulls are dropped, so the Intent's position counts against the filtered list: with [a,
        // b, null] and position 1, the pager opens on b.
        mImages = new ArrayList<>();
        if (tempImages != null) {
            for (Image image : tempImages) {
                if (image != null) {
                    mImages.add(image);
                }
            }
        }
        // The static no longer holds the list after this copy; a later onCreate without a new
        // openActivity call finds null and gets an empty list.
        tempImages = null;

        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager vpImage = (ViewPager) findViewById(R.id.vp_image);
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the filtered list, which is not changed after
                // onCreate.
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                Image image = mImages.get(position);
                // filesource 1 marks a local file, loaded through File; any other value passes the
                // path string to Glide, with icon_file_tupian shown until the image loads.
                if (image.getFilesource() == 1) {
                    Glide.with(PreviewActivity.this).load(new File(image.getPath())).into(imageView);
                } else {
                    Glide.with(PreviewActivity.this).load(image.getPath()).placeholder(R.drawable.icon_file_tupian).into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key object is the view that instantiateItem added, so it can be removed
                // directly.
                container.removeView((View) object);
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page index 2 of 5 reads "3/5".
                tvIndicator.setText((position + 1) + "/" + mImages.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // A position at or past the end is ignored, and the pager stays on its first page.
        if (position < mImages.size()) {
            vpImage.setCurrentItem(position);
        }
        // Sets the counter for the starting page, including page 0, where no page change is
        // reported; with no images this reads "1/0".
        tvIndicator.setText((vpImage.getCurrentItem() + 1) + "/" + mImages.size());
    }
}
