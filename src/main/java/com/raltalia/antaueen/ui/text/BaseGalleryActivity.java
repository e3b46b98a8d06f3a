/*
 * Runs a photo picker. attachFragment reads the subclass Configuration, seeds the selection from
 * getSelectPhotos, scans MediaStore into per-album lists and installs a GalleryFragment whose grid
 * comes from createGrid. Taps in the grid go through PhotoAdapter to toggle, takePhoto or
 * onPhotoClick, and openAlbum changes which album list the grid shows. The selection limit starts
 * at cfg.maximum and a count broadcast can lower it. attachFragment must run before any grid,
 * dialog or toggle code, because those read cfg and adapter.
 */
package com.raltalia.antaueen.ui.text;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.model.PhotoEntry;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选图页面的基类：列出相册（MediaStore）里的图片，按相册切换，选图、拍照，
 * 结果交给子类的 onChoosePhotos / onTakePhoto
 */
public abstract class BaseGalleryActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Key of the album that holds every image; loadPhotos inserts it first, so LinkedHashMap order
     * keeps it at the top of the album dialog.
     */
    private static final String ALL_PHOTOS = "所有图片";

    /**
     * Null until attachFragment runs; onDestroy relies on that to know whether the receiver was
     * registered.
     */
    private Configuration cfg;
    /**
     * Current selection limit; toggle refuses additions once selectedPhotos reaches it.
     */
    private int maximum;
    /**
     * Maps album name to photos in insertion order; the same PhotoEntry object sits both in the
     * all-images list and in its own bucket's list.
     */
    private final Map<String, List<PhotoEntry>> albums = new LinkedHashMap<>();
    /**
     * The list the grid adapter reads from; picking an album refills it in place.
     */
    private final List<PhotoEntry> shownPhotos = new ArrayList<>();
    /**
     * Membership is checked by path through indexOfSelected, not by object identity.
     */
    private final List<PhotoEntry> selectedPhotos = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Target file of the last camera request, read back in onActivityResult.
     */
    private File cameraFile;

    public abstract Configuration getConfiguration();

    public abstract List<PhotoEntry> getSelectPhotos();

    public abstract void onSelectedCountChanged(int count);

    public abstract void onAlbumChanged(String name);

    public abstract void onTakePhoto(PhotoEntry photo);

    public abstract void onChoosePhotos(List<PhotoEntry> photos);

    public abstract void onPhotoClick(PhotoEntry photo);

    public abstract void onPhotoPreview(List<PhotoEntry> photos);

    /** 打开页面已有几项（含"添加"格），可选张数相应减少 */
    private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each existing item beyond the first uses up one slot: with cfg.maximum 9 and count
            // 4, maximum becomes 9 - 3 = 6. A missing extra defaults to 1 and leaves the full
            // limit.
            maximum = cfg.maximum - (intent.getIntExtra("count", 1) - 1);
        }
    };

    /** 把图片网格放进 containerId */
    protected void attachFragment(int containerId) {
        // cfg and maximum must be set before the grid exists, because PhotoAdapter reads
        // cfg.hasCamera when it is constructed.
        cfg = getConfiguration();
        maximum = cfg.maximum;
        // A null result from getSelectPhotos just leaves the selection empty.
        if (getSelectPhotos() != null) {
            selectedPhotos.addAll(getSelectPhotos());
        }
        loadPhotos();
        // Registered only here, which is why onDestroy checks cfg before unregistering.
        registerReceiver(countReceiver, new IntentFilter("com.raltalia.broadcast.count"));
        getSupportFragmentManager().beginTransaction().replace(containerId, new GalleryFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cfg != null) {
            unregisterReceiver(countReceiver);
        }
    }

    /**
     * Queries images newest first and files each one under the all-images list and under its
     * bucket name, creating the bucket list the first time that name appears. A null cursor leaves
     * only an empty all-images album. The grid starts out showing every image.
     */
    private void loadPhotos() {
        List<PhotoEntry> all = new ArrayList<>();
        albums.put(ALL_PHOTOS, all);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhotoEntry photo = new PhotoEntry(cursor.getString(0));
                all.add(photo);
                if (!albums.containsKey(cursor.getString(1))) {
                    albums.put(cursor.getString(1), new ArrayList<PhotoEntry>());
                }
                albums.get(cursor.getString(1)).add(photo);
            }
            cursor.close();
        }
        shownPhotos.addAll(all);
    }

    /** 相册列表，关闭时发 MessageEvent 607 */
    protected void openAlbum() {
        // Snapshot of album names in map order; the clicked index maps back to a name through this
        // array.
        final String[] names = albums.keySet().toArray(new String[0]);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(cfg.ablumsTitle)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Clears and refills rather than reassigning, so the adapter keeps reading
                        // the same list instance.
                        shownPhotos.clear();
                        shownPhotos.addAll(albums.get(names[which]));
                        adapter.notifyDataSetChanged();
                        onAlbumChanged(names[which]);
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Posted on every dismissal, whether or not an album was picked.
                EventBus.getDefault().post(new MessageEvent(607));
            }
        });
        dialog.show();
        // The layout is set after show(), once the dialog window exists; the width fills the
        // screen and the height comes from cfg.dialogHeight.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, cfg.dialogHeight);
    }

    protected void sendPhotos() {
        // Hands out a copy, so the subclass can keep or change it without touching the live
        // selection.
        onChoosePhotos(new ArrayList<>(selectedPhotos));
    }

    /**
     * Linear search by path that returns -1 when the path is absent, so a fresh PhotoEntry for a
     * file already chosen still counts as selected.
     */
    private int indexOfSelected(PhotoEntry photo) {
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).getPath().equals(photo.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes a selected photo, or adds an unselected one if there is room. Otherwise it shows
     * cfg.tip, or a default message naming the limit. The grid and the count callback are
     * refreshed in every case.
     */
    private void toggle(PhotoEntry photo) {
        int index = indexOfSelected(photo);
        if (index >= 0) {
            selectedPhotos.remove(index);
        } else if (selectedPhotos.size() < maximum) {
            selectedPhotos.add(photo);
        } else {
            Toast.makeText(this, cfg.tip != null ? cfg.tip : "最多选择" + maximum + "张图片", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        onSelectedCountChanged(selectedPhotos.size());
    }

    private void takePhoto() {
        // Names the file after the current time in milliseconds, inside the app's external
        // pictures folder; the camera app writes the image there.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Only a successful capture for this request code reaches the subclass; the new photo
            // is not added to the grid or the selection here.
            onTakePhoto(new PhotoEntry(cameraFile.getPath()));
        }
    }

    /**
     * Column width and spacing come from cfg in dp and are scaled by screen density: photoMaxWidth
     * 100 on a density-3 screen gives 300 px columns, stretched to fill the row. The adapter field
     * is assigned here, and openAlbum and toggle depend on it.
     */
    private GridView createGrid() {
        float dp = getResources().getDisplayMetrics().density;
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth((int) (cfg.photoMaxWidth * dp));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing((int) (cfg.spaceSize * dp));
        grid.setVerticalSpacing((int) (cfg.spaceSize * dp));
        grid.setAdapter(adapter = new PhotoAdapter());
        return grid;
    }

    /** 第一格拍照（hasCamera），其后为图片；点图片预览（hasPreview）或选中，点勾选中 */
    private class PhotoAdapter extends BaseAdapter {
        /**
         * Is 1 when the camera cell takes position 0, which shifts every photo by one: with the
         * camera on, position 3 shows shownPhotos[2].
         */
        private final int offset = cfg.hasCamera ? 1 : 0;

        @Override
        public int getCount() {
            return shownPhotos.size() + offset;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the camera cell, which getView uses to tell it apart.
            return position < offset ? null : shownPhotos.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Views are recycled, so each branch below resets the image, alpha, checkbox
                // visibility and listeners.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false);
            }
            ImageView img = (ImageView) view.findViewById(R.id.img_gallery_photo);
            CheckBox check = (CheckBox) view.findViewById(R.id.cb_gallery_photo);
            final PhotoEntry photo = (PhotoEntry) getItem(position);
            if (photo == null) {
                // Cancels any pending Glide load on a recycled view, so a late photo cannot
                // overwrite the camera icon.
                Glide.clear(img);
                img.setImageResource(android.R.drawable.ic_menu_camera);
                img.setAlpha(1f);
                check.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return view;
            }
            boolean selected = indexOfSelected(photo) >= 0;
            Glide.with(BaseGalleryActivity.this).load(new File(photo.getPath())).centerCrop().into(img);
            // Selected photos are dimmed to half opacity only when cfg.hasShade is on.
            img.setAlpha(selected && cfg.hasShade ? 0.5f : 1f);
            check.setVisibility(View.VISIBLE);
            check.setChecked(selected);
            check.setButtonTintList(ColorStateList.valueOf(cfg.checkBoxColor));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(photo);
                }
            });
            // With preview on, tapping the photo opens it and only the checkbox selects; with
            // preview off, both select.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cfg.hasPreview) {
                        onPhotoClick(photo);
                    } else {
                        toggle(photo);
                    }
                }
            });
            return view;
        }
    }

    /** 图片网格 */
    public static class GalleryFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Builds the grid from the hosting activity, so this fragment must be attached to a
            // BaseGalleryActivity.
            return ((BaseGalleryActivity) getActivity()).createGrid();
        }
    }
}
