/*
 * Shows a swipeable full-screen gallery of image URLs and can save the current image to the
 * gallery. The caller passes the URLs as a JSON array string plus a start index in the intent.
 * onCreate parses them, turns on swipe-back, and sets up a ViewPager whose adapter loads each page
 * with Glide into a zoomable PhotoView. A page counter and mPosition follow the selected page, and
 * the save button loads that URL again as a bitmap into simpleTarget, which writes it out.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.jiuwei117478.SwipeBackActivity;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.SDCardHelper;

import java.util.ArrayList;

/**
 * 查看图片信息的Activity
 */
public class ImageActivity extends SwipeBackActivity implements View.OnClickListener{

    private String TAG = "ImageActivity";
    private ArrayList<String> imageList;
    private int index;

    private ViewPager vpImage;
    private TextView tvSave;
    private ImageView ivBack;
    private TextView tvPage;
    /**
     * Index of the page on screen; onPageSelected keeps it current and saving reads it.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        //数据提取
        initInten(getIntent());
        //滑动返回
        getSwipeBackLayout().setEdgeTrackingEnabled(5);
        //View初始化
        intiView();
    }


    private void initInten(Intent intent){
        String strUrls = intent.getStringExtra(Constants.imageUrls);
        // Falls back to the first image when no index is passed.
        index = intent.getIntExtra(Constants.imageIndex,0);
        Logger.i(TAG,"#strUrls:"+strUrls+"#index:"+index);
        imageList = GsonUtil.jsonToList(strUrls,String.class);
    }

    private void intiView(){
        vpImage = (ViewPager) findViewById(R.id.vp_image);
        tvSave = (TextView) findViewById(R.id.tv_save);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvPage = (TextView) findViewById(R.id.tv_page);
        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        vpImage.setAdapter(new GuidePagerAdapter(imageList));
        vpImage.setCurrentItem(index);
        mPosition = index;
        // The counter is one-based: starting at index 2 of 5 images shows 3/5.
        tvPage.setText((index+1)+"/"+imageList.size());
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvPage.setText((position+1)+"/"+imageList.size());
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                // Leaving fades both ways, the same as tapping an image.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.tv_save:
                Logger.i(TAG,"imageList.get(mPosition):"+imageList.get(mPosition));
                // Saving runs a fresh bitmap load of the current URL rather than reading the
                // view's drawable; the bitmap arrives in simpleTarget.
                Glide.with(ImageActivity.this).load(imageList.get(mPosition)).asBitmap().into(simpleTarget);
                break;
        }
    }

    /**
     * Inflates a new page for each position and removes it on destroy; the page view itself is the
     * key object, which is why isViewFromObject compares by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private ArrayList<String> imageAdapList;

        public GuidePagerAdapter(ArrayList<String> imageList) {
            this.imageAdapList = imageList;
        }

        public void setData(ArrayList<String> imageList){
            this.imageAdapList = imageList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return imageAdapList == null ? 0 : imageAdapList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and added to the container by hand below, so the container
            // holds the view until destroyItem removes it.
            View view = LayoutInflater.from(ImageActivity.this).inflate(R.layout.item_image,null);
            PhotoView ivImage = (PhotoView) view.findViewById(R.id.iv_image);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            });
            // DiskCacheStrategy.ALL caches both the source and the resized image, so a later save
            // of the same URL can be served from disk.
            Glide.with(ImageActivity.this).load(imageAdapList.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImage);
            container.addView(view);
            return view;
        }
    }

    //Glide 可以根据SimpleTarget保存到自己想要的路径
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        // Runs once the save load completes; the bitmap goes to SDCardHelper, which stores it in
        // the gallery.
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
            Logger.i(TAG,"simpleTarget");
            SDCardHelper.saveImageToGallery(ImageActivity.this, resource);
        }

        // When the load fails, the user sees a save-failed toast and nothing is written.
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            Logger.i(TAG,"加载图片失败",e);
            Toast.makeText(ImageActivity.this,"图片保存失败",Toast.LENGTH_SHORT).show();
        }
    };
}
