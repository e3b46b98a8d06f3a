/*
 * One pager page that loads a single image URL with Glide and shows a spinner until the image
 * arrives. newInstance stores the URL in the arguments so it survives when the fragment is
 * recreated. onCreateView inflates the layout, binds it, shows the spinner, reads the URL back and
 * starts the load.
 */
package com.raltalia.antaueen.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.photoview.PhotoView;

public class PhotoPreviewFragment extends Fragment{
    @BindView(R.id.pv_photo_preview)
    PhotoView pvPhotoPreview;
    @BindView(R.id.loading)
    ProgressBar loading;

    String imgUrl;
    View view;

    public static PhotoPreviewFragment newInstance(String url) {

        final PhotoPreviewFragment f = new PhotoPreviewFragment();

        Bundle args = new Bundle();
        args.putString("url", url);

        f.setArguments(args);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        view = inflater.inflate(R.layout.photo_preview_fragment, null);
        ButterKnife.bind(this, view);
        loading.setVisibility(View.VISIBLE);
        // Without arguments the URL is null, and the load still starts with that null value.
        imgUrl = getArguments() != null ? getArguments().getString("url") : null;

        setImgView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setImgView(){
        // Only a ready drawable is handled: the spinner is hidden and the image is shown. If the
        // load never delivers, the spinner stays visible.
        Glide.with(getContext()).load(imgUrl).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                loading.setVisibility(View.GONE);
                pvPhotoPreview.setImageDrawable(resource);
            }
        });
    }
}
