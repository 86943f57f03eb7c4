/*
 * Loads image files into bitmaps, optionally shrunk to fit a box, and writes bitmaps back to
 * files. compressBitmap reads the image bounds first, decodes with a power-of-two sample size, and
 * then scales the rest of the way. saveFile creates missing folders and then compresses at quality
 * 100.
 */
package com.iflytek.elpmobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 按需缩小读取图片，结果不超过 width × height（保持比例）；读不出时返回 null
     */
    public static Bitmap compressBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills in only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves the dimensions not positive, so null is returned
        // before any full decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 采样率取 2 的幂，采样后的宽高仍不小于要求的宽高
        int sampleSize = 1;
        // Example: a 4000x3000 image and a 1000x1000 box; at sampleSize 1 the halves 2000x1500
        // pass, at 2 the height 3000/4 = 750 fails, so sampling stays 2 and decodes 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, min(1000/2000, 1000/1500) = 0.5 gives 1000x750; a scale of 1 or
        // more keeps the decoded size, so small images are never enlarged.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale < 1f) {
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap may hand back the same bitmap, and recycling it then would break
            // the returned bitmap.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * 把图片按给定格式写到 path，目录不存在时先建目录；写成功返回 true
     */
    public static boolean saveFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality of 100 matters only for lossy formats such as JPEG; the value of
            // compress is what gets returned.
            boolean result = bitmap.compress(format, 100, out);
            out.flush();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 原样读取图片文件，读不出时返回 null
     */
    public static Bitmap getBitmap(String path) {
        // No sampling, so a large file is decoded at its full size.
        return BitmapFactory.decodeFile(path);
    }
}
