/*
 * Runs on a worker thread to shrink an image file, write it as JPEG to the target path, and post
 * COMPRESS_IMAGE_SUCCESS with that path to the given handler.
 */
package com.iflytek.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageThread implements Runnable {

	private String filePath;

	private String fileName;

	private Handler handler;

	public ImageThread(String filePath, String fileName, Handler handler) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap;
		// If this returns null, compress below throws, the catch logs it, compressed stays false
		// and no message is sent.
		bitmap = BitmapUtils.compressBitmap(filePath, 680, 800);

		FileOutputStream out = null;
		boolean compressed = false;
		try {
			// Despite the variable name this is the output file itself; it is created empty before
			// the stream opens.
			File fileDir = new File(fileName);
			if (!fileDir.exists()) {
				fileDir.createNewFile();
			}
			out = new FileOutputStream(fileName);
			// JPEG quality is 80; the boolean result later decides whether the handler is
			// notified.
			compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
					// 通知界面图片压缩成功
					Message message = new Message();
					// The message is sent only when the image was compressed and the stream was then
					// flushed and closed without an IOException.
					message.what = QuestionImageUtil.COMPRESS_IMAGE_SUCCESS;
					message.obj = fileName;
					if (compressed) {
						handler.sendMessage(message);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
