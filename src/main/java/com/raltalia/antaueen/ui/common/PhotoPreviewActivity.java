/*
 * Full-screen pager that shows one image for each URL in the "img_urls" list extra, with a text
 * counter of the current page over the total. onCreate binds the views, reads the list, then
 * builds the adapter and the counter. Each page is a PhotoPreviewFragment made from one URL, and a
 * page-change listener keeps the counter in step.
 */
package com.raltalia.antaueen.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends AppCompatActivity {
    List<String> imgUrls = new ArrayList<>();

    @BindView(R.id.hvp_preview)
    HackyViewPager hvpPreview;
    @BindView(R.id.indicator)
    TextView indicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);

        getImgList();
        initView();
    }

    private void getImgList(){
        // Replaces the empty default list. It becomes null when the extra is absent, and getCount
        // treats that as zero pages.
        imgUrls = getIntent().getStringArrayListExtra("img_urls");

    }
    private void initView() {
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(),imgUrls);

        hvpPreview.setAdapter(mAdapter);

        // The counter starts at page 1: for three URLs the format gets 1 and 3, and selecting
        // index 2 later passes 3 and 3.
        CharSequence text = getString(R.string.viewpager_indicator,
                1, hvpPreview.getAdapter().getCount());
        indicator.setText(text);

        hvpPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CharSequence text = getString(R.string.viewpager_indicator,
                        position + 1, hvpPreview.getAdapter().getCount());
                indicator.setText(text);
            }
        });
    }

    /**
     * With a fragment-state adapter, off-screen pages may have their fragment destroyed and its
     * state saved, and getItem rebuilds each page from the URL at its position.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> img_urls;

        public ImagePagerAdapter(FragmentManager fm, List<String> img_urls) {
            super(fm);
            this.img_urls = img_urls;
        }

        @Override
        public int getCount() {
            return img_urls == null ? 0 : img_urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = img_urls.get(position);
            return PhotoPreviewFragment.newInstance(url);

        }

    }
}
