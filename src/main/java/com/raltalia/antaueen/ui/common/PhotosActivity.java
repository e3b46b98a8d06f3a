/*
 * Photo picker screen built on BaseGalleryActivity: it reads the selection limit and the calling
 * page type from the intent, wires the toolbar views, and attaches the gallery into gallery_root.
 * The base gallery calls back here for configuration, selection counts, album names, taken or
 * chosen photos and single-photo clicks. Chosen or taken photos go out as a broadcast whose action
 * is MainActivitys.tag, carrying type "1", the calling page type and an EventEntry; the screen
 * then finishes. Opening the album list rotates an arrow and shows a backdrop, and an EventBus
 * message of type 607 reverses both.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.model.PhotoEntry;
import com.raltalia.antaueen.ui.text.BaseGalleryActivity;
import com.raltalia.antaueen.ui.text.Configuration;
import com.raltalia.antaueen.ui.text.EventEntry;
import com.raltalia.antaueen.ui.text.view.MainActivitys;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhotosActivity extends BaseGalleryActivity implements View.OnClickListener {
    private TextView mTextViewSelectedCount;
    private TextView mTextViewSend;
    private ImageView imgArrowBack;
    private TextView selectAlbum;
    private  ImageView imgPhotoArrow;
    private TextView photoPreview;
    private List<PhotoEntry> mSelectedPhotos;

    private int maxNum;

    private View viewHideBG;
    private int fromPageType;

    public static String tag = "com.raltalia.photochose";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        // setData runs before attachFragment, so maxNum and fromPageType already hold the intent
        // values when the gallery is attached.
        setData();
        initView();

        attachFragment(R.id.gallery_root);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration follows onStart and onStop, so the 607 message is received only while the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){

        mTextViewSelectedCount = (TextView) findViewById(R.id.selected_count);
        mTextViewSend = (TextView) findViewById(R.id.send_photos);
        imgArrowBack = (ImageView) findViewById(R.id.img_arrow_back);
        selectAlbum = (TextView) findViewById(R.id.txt_toolbar_title);
        imgPhotoArrow = (ImageView) findViewById(R.id.img_photo_arrow);
        photoPreview = (TextView) findViewById(R.id.txt_photo_preview);
        viewHideBG = findViewById(R.id.view_hide_bg);
        mTextViewSelectedCount.setOnClickListener(this);
        mTextViewSend.setOnClickListener(this);
        imgArrowBack.setOnClickListener(this);
        selectAlbum.setOnClickListener(this);
        photoPreview.setOnClickListener(this);
    }

    private void setData(){
        Intent intent = getIntent();
        // Without extras, the limit is 9 photos and the page type is -1.
        maxNum = intent.getIntExtra("max_num",9);
        fromPageType = intent.getIntExtra("from_page_type",-1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // After finishing on home, the call still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_arrow_back:
                finish();
                break;
            case R.id.txt_toolbar_title:
                openAlbum();
                viewHideBG.setVisibility(View.VISIBLE);
                setRotationAnimation(imgPhotoArrow);
                break;
            case R.id.send_photos:
                sendPhotos();
                break;
        }
    }

    @Override
    public Configuration getConfiguration() {
        // maxNum becomes the selection maximum; spacing, width and colour are fixed values.
        return new Configuration.Builder().hasCamera(true)
                .hasShade(true)
                .hasPreview(true)
                .setSpaceSize(4)//图片间隔
                .setPhotoMaxWidth(120)//最大
                .setCheckBoxColor(0xFFFF681D)//对号颜色
                .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDialogMode(-1)
                .setMaximum(maxNum)//图片选择数量
                .setTip(null)
                .setAblumsTitle(null)
                .build();
    }

    @Override
    public List<PhotoEntry> getSelectPhotos() {
        return mSelectedPhotos;
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the toolbar does
        // not shift when the count drops to zero; a count of 3 shows "3".
        mTextViewSelectedCount.setVisibility(count > 0 ? View.VISIBLE  : View.INVISIBLE);
        mTextViewSelectedCount.setText(String.valueOf(count));
    }

    @Override
    public void onAlbumChanged(String name) {
        selectAlbum.setText(name);
    }

    @Override
    public void onTakePhoto(PhotoEntry photo) {

        // A single taken photo is wrapped in a one-element list, so the receiver gets the same
        // EventEntry shape as for a chosen set.
        List<PhotoEntry> selectPhotos = new ArrayList<>();
        selectPhotos.add(photo);

        Intent intent = new Intent(MainActivitys.tag);
        Bundle bundle = new Bundle();
        bundle.putString("type","1");
        bundle.putInt("page_type",fromPageType);
        bundle.putSerializable("photo",new EventEntry(selectPhotos,16));
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onChoosePhotos(List<PhotoEntry> photos) {
        // Returns without broadcasting or finishing when nothing is chosen or the first photo's
        // path is null or empty; only the first entry's path is checked.
        if(photos.size() ==0 ||  StringUtils.isEmpty(photos.get(0).getPath())){
            return;
        }
        Intent intent = new Intent(MainActivitys.tag);
        Bundle bundle = new Bundle();
        bundle.putString("type","1");
        bundle.putInt("page_type",fromPageType);
        bundle.putSerializable("photo",new EventEntry(photos,16));
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onPhotoClick(PhotoEntry photo) {
        // Opens SeeImage for this one photo's path with code 2, and the picker stays open beneath
        // it.
        Intent intent =new Intent(PhotosActivity.this,SeeImage.class);
        intent.putExtra("path",photo.getPath());
        intent.putExtra("code",2);
        startActivity(intent);
    }

    @Override
    public void onPhotoPreview(List<PhotoEntry> photos) {

    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent msg) {
        switch (msg.getMessageType()) {
            case 607://设置收缩动画
                viewHideBG.setVisibility(View.GONE);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.counter_clickwise_rotation_down);
                animation.setInterpolator(new LinearInterpolator());
                // Fill-after keeps the arrow at the end angle of each animation, so the opening
                // and closing rotations alternate between two resting positions.
                animation.setFillAfter(true);
                imgPhotoArrow.setAnimation(animation);
                break;
        }

    }

    /**
     * 逆时针开启动画
     * @param imageView
     */
    private void setRotationAnimation(ImageView imageView){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.counter_clockwise_rotation_on);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        imageView.setAnimation(animation);
    }
}
