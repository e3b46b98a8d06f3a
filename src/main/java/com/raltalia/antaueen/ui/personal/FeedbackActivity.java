/*
 * Runs a feedback form where the user types text and a phone number, attaches photos shown in a
 * six-column grid, and submits everything. photoEntries holds the picked photos plus a trailing
 * empty entry that acts as the add button; the picker broadcast, the delete dialog and the preview
 * popup all edit that list and refresh the adapter. On commit, photos not yet uploaded are
 * compressed and uploaded one at a time through OSSClientUtil, each success starting the next.
 * After the last one, uploadFeedback posts the form with the collected photo keys while a progress
 * dialog stays up.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.PhotoEntry;
import com.raltalia.antaueen.ui.common.PhotosActivity;
import com.raltalia.antaueen.ui.common.SeeImage;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.personal.adapter.FeedbackPhotoAdpater;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.text.EventEntry;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.OSSClientUtil;
import com.raltalia.antaueen.view.BitmapUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    @BindView(R.id.edt_feedback)
    EditText edtFeedback;
    @BindView(R.id.edt_feedback_phone)
    EditText edtFeedbackPhone;
    @BindView(R.id.btn_feedback_commit)
    TextView btnFeedbackCommit;
    @BindView(R.id.rlv_feedback_imgs)
    RecyclerView rlvFeedbackImgs;
    FeedbackPhotoAdpater adapter;
    /**
     * Picked photos in display order, followed by an empty PhotoEntry as the add slot; the
     * receiver drops that slot when the list reaches seven entries.
     */
    List<PhotoEntry> photoEntries;
    private PopupWindow popPreview;
    /**
     * Index into photoEntries of the photo last short-clicked; the preview and delete buttons of
     * popPreview act on this index.
     */
    private int previewPosition;
    private ProgressDialog uploadProgerss;
    /**
     * Photos queued in the current commit; its order fixes both the upload sequence and the order
     * of keys in the img parameter.
     */
    List<PhotoEntry> uploadPhotoList;
    OSSClientUtil ossClientUtil;
    /**
     * Broadcast action this screen registers for, on which photos come back from the picker.
     */
    public static String tag = "com.raltalia.chosephoto";
    private boolean isUploadPhoto = false;
    /**
     * Index into uploadPhotoList of the photo currently uploading; reset to 0 on every commit.
     */
    int currentUploadItem = 0;
    private int uploadSuccess_What = 1;
    private int uploadAllSuccess_What = 2;

    /**
     * Dispatches on the what code: uploadSuccess_What refreshes the grid, uploadAllSuccess_What
     * closes the progress dialog. Returning false lets Handler.handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == uploadSuccess_What) {
                adapter.notifyDataSetChanged();
            } else if (msg.what == uploadAllSuccess_What) {
                Logger.d("上传完成");
                uploadProgerss.dismiss();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must precede initView, because creatPhotoList configures rlvFeedbackImgs;
        // initPopPreview must run before any photo tap can show popPreview.
        ButterKnife.bind(this);
        initView();
        setData();
        initPopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setData; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(broadcastReceiver);
    }

    private void initView() {
        photoEntries = new ArrayList<>();
        // The list starts with only the empty add-slot entry, so the grid first shows just the add
        // button.
        photoEntries.add(new PhotoEntry());
        creatPhotoList();
    }

    private void setData() {
        IntentFilter filter = new IntentFilter(tag);
        // NOT_EXPORTED: only this app's photo picker may hand a photo to this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }


    private void creatPhotoList() {

        // Six columns with one span per item, so six photos fill a single row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        rlvFeedbackImgs.setLayoutManager(layoutManager);
        rlvFeedbackImgs.addItemDecoration(new ItemDivider(UIUtil.dip2px(this, 10.0), 0, getResources().getColor(R.color.main_white)));
        adapter = new FeedbackPhotoAdpater(photoEntries, this);
        rlvFeedbackImgs.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemShortClickListener(View itemView, int position, Object object) {
                // A null item object marks the add slot, which opens the picker with a limit of
                // six photos.
                if (object == null) {
                    //添加图片,跳转到图片选择界面
                    Intent intent = new Intent(FeedbackActivity.this, PhotosActivity.class);
                    intent.putExtra("max_num", 6 );
                    startActivity(intent);
                    // Half a second later the current entry count is broadcast to the picker; the
                    // count includes the empty add slot, so with two photos it sends 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent("com.raltalia.broadcast.count");
                            intent.putExtra("count", photoEntries.size());
                            sendBroadcast(intent);
                        }
                    }, 500);
                } else {
                    // The window is dimmed to 60% opacity while the preview popup is shown; the
                    // popup's dismiss listener restores full opacity.
                    previewPosition = position;
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = (float) 0.6;
                    getWindow().setAttributes(lp);
                    popPreview.showAtLocation((View) findViewById(R.id.view_feedback), Gravity.BOTTOM, 0, -UIUtil.getVirtuakeyHight(FeedbackActivity.this));
                }
            }

            @Override
            public void itemLongClickListener(View itemView, final int position, Object object) {
                if (position != photoEntries.size() + 1) {
                    // The custom layout replaces the dialog content after show, and its title and
                    // buttons are then looked up in that window.
                    final AlertDialog dlg = new AlertDialog.Builder(FeedbackActivity.this).create();
                    dlg.show();
                    Window window = dlg.getWindow();
                    window.setContentView(R.layout.newdialog_layout);
                    TextView textView = (TextView) window.findViewById(R.id.dilog_title);
                    textView.setText("确认是否删除");
                    Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
                    Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                            // If the list now ends with a real photo, the slot had been dropped at
                            // six photos, so an empty one is appended. Example: six photos, delete
                            // one, five remain and the last has a path, so a slot makes six
                            // entries; with four photos plus slot, deleting leaves the slot last
                            // and nothing is added.
                            photoEntries.remove(position);
                            if (photoEntries.get(photoEntries.size() - 1).getPath() != null) {
                                photoEntries.add(new PhotoEntry());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view) {
        finish();
    }

    @OnClick(R.id.txt_toolbar_menu)
    public void toolbarMenuOnClick(View view) {
        Intent intent = new Intent(this, MyFeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_feedback_commit)
    public void CommitOnClick(View view) {
        // A fresh queue and a new non-cancelable progress dialog per commit; the dialog stays
        // until a callback dismisses it.
        uploadPhotoList = new ArrayList<>();
        initUpLoadPop();

        Logger.d(photoEntries.size());
        //判断是否有图片
        if (photoEntries.size() > 1) {

            for (PhotoEntry photoEntry : photoEntries) {
                // Only entries not yet uploaded and holding a path are compressed and queued; the
                // empty add slot has no path and is skipped.
                if (!photoEntry.isUpload()&&photoEntry.getPath()!=null) {
                    String path = BitmapUtil.saveCompressBitmap(photoEntry);//先压缩图片
                    photoEntry.setCompressPath(path);//将压缩图片路径存储到实体类中
                    uploadPhotoList.add(photoEntry);
                }
            }

            currentUploadItem = 0;
            // When every photo was already uploaded, the form is posted at once and
            // getImgPhotoPath yields null for img.
            if (uploadPhotoList.isEmpty()) {
                uploadFeedback();
                return;
            }
            ossClientUtil = OSSClientUtil.getInstance(this);
            // Only the first upload starts here; PhotoUpload starts each following one, so uploads
            // never overlap.
            ossClientUtil.setUploadResponseListener(new PhotoUpload());
            ossClientUtil.ossUploadPhoto(uploadPhotoList.get(currentUploadItem), currentUploadItem);
        } else {
            uploadFeedback();
        }
    }

    private class PhotoUpload implements OSSClientUtil.PhotoUploadResponseListener {
        @Override
        public void onUploadProgress(long currentSize, long totalSize) {

        }

        @Override
        public void onItemUploadSuccess(int position) {
            Log.i("上传操作", "上传成功" + position);
            if (position == uploadPhotoList.size() - 1) {
                uploadFeedback();
            } else {
                if (currentUploadItem != uploadPhotoList.size() - 1) {
                    currentUploadItem++;
                    ossClientUtil.ossUploadPhoto(uploadPhotoList.get(currentUploadItem), currentUploadItem);
                }
            }
        }

        @Override
        public void onUploadSuccess() {
            Toast.makeText(FeedbackActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
            uploadProgerss.dismiss();
        }

        @Override
        public void onUploadFailure() {
            Toast.makeText(FeedbackActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            isUploadPhoto = true;
            uploadProgerss.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //预览
            case R.id.btn_feedback_preview:
                Intent intent = new Intent(this, SeeImage.class);
                // Hands the tapped photo's path and isUrl flag to SeeImage, then closes the popup.
                intent.putExtra("path", (photoEntries.get(previewPosition)).getPath());
                intent.putExtra("isUrl", photoEntries.get(previewPosition).getIsUrl());
                intent.putExtra("code", 2);
                startActivity(intent);
                popPreview.dismiss();
                break;
            //删除
            case R.id.btn_feedback_delet:
                // Same slot rule as the long-press delete, but StringUtils.isEmpty also treats an
                // empty path as no photo.
                photoEntries.remove(previewPosition);
                PhotoEntry lastPhoto = photoEntries.get(photoEntries.size() - 1);
                if (!StringUtils.isEmpty(lastPhoto.getPath())) {
                    photoEntries.add(new PhotoEntry());
                }
                adapter.notifyDataSetChanged();
                popPreview.dismiss();
                break;
            case R.id.pop_btn_no:
                popPreview.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the preview, delete and cancel popup once, with all three buttons routed to this
     * activity's onClick. Being focusable and outside-touchable with a background drawable lets a
     * tap outside close it, and every close restores the opacity lowered on a photo tap.
     */
    private void initPopPreview() {
        popPreview = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_feedback_preview, null);
        Button btnPreview = (Button) popView.findViewById(R.id.btn_feedback_preview);
        Button btnDele = (Button) popView.findViewById(R.id.btn_feedback_delet);
        Button btnCancel = (Button) popView.findViewById(R.id.pop_btn_no);
        btnPreview.setOnClickListener(this);
        btnDele.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        popPreview.setContentView(popView);
        popPreview.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popPreview.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popPreview.setFocusable(true);
        popPreview.setOutsideTouchable(true);
        popPreview.setBackgroundDrawable(new BitmapDrawable());
        popPreview.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initUpLoadPop() {
        uploadProgerss = new ProgressDialog(this);
        uploadProgerss.setIndeterminate(true);
        uploadProgerss.setCancelable(false);
        uploadProgerss.setIndeterminateDrawable(getResources().getDrawable(R.drawable.animation));
        uploadProgerss.setMessage("正在上传");
        uploadProgerss.show();
    }

    private String getFeedbackContent() {
        return edtFeedback.getText().toString();
    }

    private String getFeedbackPhone() {
        return edtFeedbackPhone.getText().toString();
    }

    /**
     * Joins this commit's upload keys with commas, so keys a, b, c give "a,b,c"; an empty queue
     * yields null rather than an empty string.
     */
    private String getImgPhotoPath() {
        StringBuilder imgStr = new StringBuilder();
        String s = null;
        if (uploadPhotoList.size() > 0) {
            for (int i = 0; i < uploadPhotoList.size(); i++) {
                imgStr.append(uploadPhotoList.get(i).getOosPhotoKey());
                if (i != uploadPhotoList.size() - 1) {
                    imgStr.append(",");
                }
            }
            s = imgStr.toString();
        }
        return s;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type "1" carries an EventEntry whose photos go in before the add slot only when its
            // id is 16; type "2" carries one PhotoEntry inserted at the same place.
            if ("1".equals(intent.getExtras().getString("type"))) {
                EventEntry eventEntry = (EventEntry) intent.getExtras().getSerializable("photo");
                if (eventEntry.id == 16) {
                    photoEntries.addAll(photoEntries.size() - 1, eventEntry.photos);
                }
            } else if ("2".equals(intent.getExtras().getString("type"))) {
                PhotoEntry photoEntry = (PhotoEntry) intent.getExtras().getSerializable("photo");
                photoEntries.add(photoEntries.size() - 1, photoEntry);
            }
            Logger.d(photoEntries.size());

            //已满6张图片时移除末尾的添加项
            if (photoEntries.size() == 7) {
                photoEntries.remove(photoEntries.size() - 1);
            }

            adapter.notifyDataSetChanged();
        }
    };

    private void uploadFeedback() {
        // Posts user id, text, phone and the comma-joined photo keys. Every outcome dismisses the
        // progress dialog: status 1 shows success, while another status, unparsable JSON or a
        // network error shows failure.
        String userId = CommonConstant.getUserID(this);
        VolleyUtil.post(Config.UPLOAD_FEEDBACK)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Logger.d(response);
                            if (jsonObject.getInt("status") == 1) {
                                ToastUtil.getInstance().showShortToast(FeedbackActivity.this, "上传成功");
                            } else {
                                ToastUtil.getInstance().showShortToast(FeedbackActivity.this, "上传失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showShortToast(FeedbackActivity.this, "上传失败");
                        }
                        uploadProgerss.dismiss();
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        ToastUtil.getInstance().showShortToast(FeedbackActivity.this, "上传失败");
                        uploadProgerss.dismiss();
                    }
                })
                .build()
                .addParam("user_id", userId)
                .addParam("content", getFeedbackContent())
                .addParam("phone", getFeedbackPhone())
                .addParam("img", getImgPhotoPath())
                .start();
    }

}
