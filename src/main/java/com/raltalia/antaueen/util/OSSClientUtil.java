/*
 * Uploads one feedback photo per call through HttpUtil as a multipart POST and reports progress,
 * success and failure through a single shared listener. The singleton keeps the application
 * context, not the caller's. setUploadResponseListener must be called before ossUploadPhoto,
 * because every callback calls the listener directly, including the early failure for a missing
 * file.
 */
package com.raltalia.antaueen.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.PhotoEntry;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 反馈图片上传。原为阿里云 OSS；这里以 HTTP multipart POST 传到文件服务器：
 * 字段 key（对象名，如 feedback/12_1700000000000_0.jpg）和 file（图片），2xx 即成功，
 * 之后图片地址为 FILE_HOST + key，记在 PhotoEntry 的 oosPhotoKey 中。
 */
public class OSSClientUtil {
    static final String FILE_HOST = "http://files.example/";
    static final String UPLOAD_URL = FILE_HOST + "oss/upload";

    private static OSSClientUtil instance;
    private final Context context;
    private PhotoUploadResponseListener listener;

    private OSSClientUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static OSSClientUtil getInstance(Context context) {
        if (instance == null) {
            // The first call creates the instance; later calls ignore their context argument.
            instance = new OSSClientUtil(context);
        }
        return instance;
    }

    public void setUploadResponseListener(PhotoUploadResponseListener listener) {
        this.listener = listener;
    }

    /** 上传一张（优先压缩图），position 原样回传给 onItemUploadSuccess */
    public void ossUploadPhoto(final PhotoEntry photo, final int position) {
        // The compressed copy is sent when one exists; otherwise the original file is sent.
        String path = photo.getCompressPath() != null ? photo.getCompressPath() : photo.getPath();
        // Example: user id 7 uploading the photo at position 2 gets feedback/7_<current
        // millis>_2.jpg, so photos in one batch differ by position even within the same
        // millisecond.
        final String key = "feedback/" + CommonConstant.getUserID(context) + "_"
                + System.currentTimeMillis() + "_" + position + ".jpg";
        RequestParams params = new RequestParams();
        params.put("key", key);
        try {
            params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            // A missing file is reported as a failure without making any network request.
            listener.onUploadFailure();
            return;
        }
        HttpUtil.post(UPLOAD_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                listener.onUploadProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Stores the full address of the uploaded object on the photo and marks it
                // uploaded before notifying, so listeners see the updated entry. onUploadSuccess
                // fires before onItemUploadSuccess.
                photo.setOosPhotoKey(FILE_HOST + key);
                photo.setUpload(true);
                listener.onUploadSuccess();
                listener.onItemUploadSuccess(position);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listener.onUploadFailure();
            }
        });
    }

    public interface PhotoUploadResponseListener {
        void onUploadProgress(long currentSize, long totalSize);

        void onItemUploadSuccess(int position);

        void onUploadSuccess();

        void onUploadFailure();
    }
}
