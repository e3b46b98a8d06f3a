/*
 * Bitmap helpers used around photo upload and display. Decoding samples large images down so the
 * longer side is at most 1280 pixels. The compressed copy is written as a temporary JPEG in the
 * cache directory, and saveCompressBitmap chains these two steps for a PhotoEntry. The remaining
 * helpers rotate portrait images, mask an image into a rounded rectangle and insert a bitmap into
 * the system gallery.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.model.PhotoEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：读入时压缩、转正、切圆角，保存压缩图（上传用）和保存到相册。
 */
public class BitmapUtil {

    /** 读入后长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    /** 按采样率读入图片文件；文件不存在或不能解码时返回 null */
    public static Bitmap compressImageFromFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read, no pixels. For a missing or undecodable
        // file the sizes stay -1, the loop never runs and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubling keeps the sample size a power of two: a 4000x3000 photo tries 4000, 2000, then
        // 1000, stops at sample size 4 and decodes to 1000x750.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 竖着拍的照片转 90 度成横向，与横向的显示框一致；横向的（或 null）原样返回 */
    public static Bitmap adjustBitmapRotation(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() >= bitmap.getHeight()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        // setRotate(90) turns the image clockwise, so width and height swap in the new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 以 JPEG（质量 80）存入应用的缓存目录，返回文件路径；失败返回 null */
    public static String saveCompressionBitmap(Context context, Bitmap bitmap) {
        try {
            // createTempFile adds a unique part to the name, so repeated saves never overwrite
            // each other.
            File file = File.createTempFile("compress_", ".jpg", context.getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                // The stream is closed even if compress throws. An IOException from creating,
                // writing or closing the file makes the method return null.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 压缩所选的图片并保存，返回压缩图的路径；读不出图片时返回 null */
    public static String saveCompressBitmap(PhotoEntry photoEntry) {
        Bitmap bitmap = compressImageFromFile(photoEntry.getPath());
        // Uses the application context from ExampleApplication because this method has no context
        // parameter.
        return bitmap == null ? null : saveCompressionBitmap(ExampleApplication.getContextObject(), bitmap);
    }

    /** 缩放到 width x height 并切成半径 radius 的圆角 */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, float radius) {
        if (image == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, width, height);
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps image pixels only
        // where the mask is opaque, so the corners stay transparent.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect draws the whole image stretched into width x height, without keeping
        // its aspect ratio.
        canvas.drawBitmap(image, null, rect, paint);
        return output;
    }

    /** 保存到系统相册并提示结果 */
    public static void saveBitmap(Bitmap bitmap, Context context) {
        String name = DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".jpg";
        // insertImage returns null when the gallery insert fails, which selects the failure toast.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        Toast.makeText(context, uri != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
