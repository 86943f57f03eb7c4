/*
 * Starts the system camera or gallery for a result, then turns that result into a local file path.
 * Both open methods use this class's private request codes, so getImage recognizes only their
 * results. Callers pass onActivityResult's arguments straight through.
 */
package com.iflytek.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.iflytek.iclasssx.IClassX_Url;

import java.io.File;

/**
 * 调用系统相机、相册取图片
 */
public class GetPhotoBySys {

	/** 从相册选取图片 */
	private static final int REQUEST_CODE_PHOTO_LIB = 1000;

	/** 拍照 */
	private static final int REQUEST_CODE_CAMERA = 2000;

	/** 拍照，照片存到IClassX_Url.CAMERA_PHOTO_PATH */
	public static void openCameraSave(Activity activity) {
		File file = new File(IClassX_Url.CAMERA_PHOTO_PATH);
		// The parent folders must exist before the camera app writes the photo to the path passed
		// as EXTRA_OUTPUT.
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/** 从相册选一张图片 */
	public static void openSysPhotoLibSelectSingle(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_CODE_PHOTO_LIB);
	}

	/**
	 * 取相册或拍照结果的本地路径；不是取图片的结果（或已取消）时返回""
	 */
	public static String getImage(Activity activity, int requestCode, int resultCode, Intent data) {
		String filePath = "";
		// 从相册选取图片
		if (requestCode == REQUEST_CODE_PHOTO_LIB && resultCode == Activity.RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			Cursor cursor = null;
			try {
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				// Looks up the file-path column for the picked content URI. If the query or read
				// throws, the URI's own path is used instead.
				cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				filePath = cursor.getString(columnIndex);
			} catch (Exception e) {
				filePath = selectedImage.getPath();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// 拍照
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
			// The camera result carries no path of its own, so the fixed path handed to the camera
			// is returned.
			filePath = IClassX_Url.CAMERA_PHOTO_PATH;
		}
		return filePath;
	}
}
