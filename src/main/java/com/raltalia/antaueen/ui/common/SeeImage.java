/*
 * Shows one image full screen, and for plain local files offers to save a copy to external
 * storage. The "code" extra picks the source. Code 5 loads "path" through BitmapUtils with saving
 * hidden, and code 2 either loads it or decodes a local file depending on "isUrl". Any other value
 * decodes "path" as a file and wires the save button, and a tap on the photo closes the screen.
 */
package com.raltalia.antaueen.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.raltalia.antaueen.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 查看图片 Activity
 */
public class SeeImage extends Activity {
	BitmapUtils bitmapUtils;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_image);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		final com.raltalia.antaueen.ui.photoview.PhotoView imageView = (com.raltalia.antaueen.ui.photoview.PhotoView) findViewById(R.id.imageView);

		bitmapUtils = new BitmapUtils(getApplicationContext());
		// Disk caching stays on and memory caching is off, so repeat views reuse downloaded files
		// without keeping bitmaps in the cache.
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configMemoryCacheEnabled(false);
		final Bitmap bitmap;
		TextView save = (TextView) findViewById(R.id.save);
		Intent intent = getIntent();
		String path = intent.getStringExtra("path");
		if (intent.getIntExtra("code", 0) == 5) {
			bitmapUtils.display(imageView, path);
			save.setVisibility(View.GONE);
		} else if (intent.getIntExtra("code", 0) == 2) {

			save.setVisibility(View.GONE);

			// An isUrl of 1 means path is a URL loaded by BitmapUtils; any other value, including
			// a missing extra, decodes it as a local file.
			if (intent.getIntExtra("isUrl", 0) != 1) {
				bitmap = BitmapFactory.decodeFile(path);
				System.out.println("result:1:" + bitmap + "==" + path);
				imageView.setImageBitmap(bitmap);
			} else {
				bitmapUtils.display(imageView, path);
			}

		} else {
			// The bitmap is final so the save listener can capture it; decodeFile returns null
			// when the file cannot be decoded.
			bitmap = BitmapFactory.decodeFile(path);
			System.out.println("result:1:" + bitmap + "==" + path);
			save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					saveBitmap(bitmap);

				}
			});
			imageView.setImageBitmap(bitmap);

		}
		imageView
				.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						finish();
					}
				});

	}

	/**
	 * 保存bimtap 到本地
	 */
	public void saveBitmap(Bitmap bm) {
		// hh is the 12-hour hour, so names are unique per second only within twelve hours. For
		// example, 01:05:07 and 13:05:07 on the same day give the same name, and the later save
		// overwrites the earlier file.
		String picName = DateFormat.format(
				"yyyyMMdd_hhmmss",
				Calendar.getInstance(Locale.CHINA))
				+ ".jpg";
		File f = null;
		String img_path;
		File sdcardDir = Environment.getExternalStorageDirectory();
		img_path = sdcardDir.getPath() + "/AntAueen/";
		File file = new File(
				img_path);
		if (!file.exists()) { // 检测目录是否存在
			file.mkdirs(); // 目录不存在的情况下，创建目录
		}
		f = new File(
				img_path, picName);

		try {
			f.createNewFile();
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(f);
			// When compress cannot encode it returns false. The stream is then closed and an
			// exception thrown, so the catch below deletes the partial file and shows the failure
			// toast.
			if (!bm.compress(Bitmap.CompressFormat.JPEG, 90, fOut)) {
				fOut.close();
				throw new IOException("compress failed");
			}
			fOut.flush();
			fOut.close();
			Log.e("TAG", "保存图片");
			Toast.makeText(SeeImage.this,"保存成功",Toast.LENGTH_SHORT).show();
			// Asks the media scanner to index the new file so that gallery apps list it.
			Intent scanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(f);
			scanIntent.setData(uri);
			sendBroadcast(scanIntent);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			f.delete();
			Toast.makeText(SeeImage.this,"保存失败",Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			f.delete();
			Toast.makeText(SeeImage.this,"保存失败",Toast.LENGTH_SHORT).show();
		}

	}
}
