/*
 * Full-screen image viewer. onCreate reads a URL list and a start index from the launching Intent,
 * fills a paging view with one ImageDetailFragment per URL, and keeps an "n/total" label in step
 * with the page on screen. currentPosition is shared between the page listener and saveImage, so
 * the save button acts on the page last selected: Glide loads that URL as a Bitmap and hands it to
 * BitmapUtil. The calls in onCreate must run in order: bind the views, read the Intent, build the
 * pager, then set the label, because each step uses fields filled by the one before.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.BitmapUtil;
import com.raltalia.antaueen.view.HackyViewPager;

import java.util.List;

/**
 * Class：查看大图
 */
public class CarInfoImageActivity extends FragmentActivity {
    @BindView(R.id.carinfo_img_viewpager)
    HackyViewPager carInfoImgPager;
    @BindView(R.id.indicator_text)
    TextView indicatorText;
    @BindView(R.id.img_back)
    ImageView backImg;

    /**
     * Zero-based index of the shown image. It starts from the "current_position" extra, which is 0
     * when absent, and onPageSelected updates it.
     */
    int currentPosition;
    /**
     * Comes from the "imgURLList" extra. The adapter, the label and saveImage all read this same
     * list.
     */
    List<String> imgURLList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_image);
        ButterKnife.bind(this);

        getCarInfoIntent();

        setCarInfoImgPager();

        setInitialView();
    }


    @OnClick(R.id.img_back)
    public void toBack(View view) {
        finish();
    }

    //保存图片
    @OnClick(R.id.txt_save_image)
    public void saveImage(View view) {
        // Glide loads the image asynchronously, so BitmapUtil.saveBitmap runs later in
        // onResourceReady, after the bitmap has been decoded, not within this click.
        Glide.with(this)
            .load(imgURLList.get(currentPosition))
            .asBitmap()
            .into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            BitmapUtil.saveBitmap(resource, CarInfoImageActivity.this);
        }
    });
    }

    private void getCarInfoIntent() {
        Intent intent = getIntent();
        imgURLList = intent.getStringArrayListExtra("imgURLList");
        currentPosition = intent.getIntExtra("current_position", 0);
    }

    /**
     * Shows a one-based position, so start index 2 with 5 URLs gives "3/5", and index 0 gives
     * "1/5".
     */
    private void setInitialView() {
        if (currentPosition == 0) {
            indicatorText.setText("1/" + imgURLList.size());

        } else {
            indicatorText.setText(currentPosition + 1 + "/" + imgURLList.size());
        }
    }

    private void setCarInfoImgPager() {
        // The third argument 0 becomes code, and every ImageDetailFragment receives that same
        // value.
        PagerAdapter imagePageAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imgURLList, 0);
        carInfoImgPager.setAdapter(imagePageAdapter);
        // The listener is added only after the jump to the start page, so the label for that page
        // comes from setInitialView rather than from onPageSelected.
        carInfoImgPager.setCurrentItem(currentPosition);
        carInfoImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the index to one-based for display: position 4 of 10 URLs shows "5/10".
                // Storing the position keeps saveImage aimed at this page.
                indicatorText.setText((position + 1) + "/" + imgURLList.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * FragmentStatePagerAdapter drops the fragments of pages that are off screen and keeps only
     * their saved state, so a long list does not hold every page at once.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> img_urls;
        public int code;

        public ImagePagerAdapter(FragmentManager fm, List<String> img_urls, int code) {
            super(fm);
            this.img_urls = img_urls;
            this.code = code;
        }

        @Override
        public int getCount() {
            // A null list gives a pager with zero pages.
            return img_urls == null ? 0 : img_urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = img_urls.get(position);
            return ImageDetailFragment.newInstance(url, code, 1);
        }

    }
}
