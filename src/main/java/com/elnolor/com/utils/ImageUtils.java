/*
 * Opens the third-party picture selector for images from an Activity or a Fragment, and saves
 * bitmaps as JPEG files that the media scanner is told about. Both loadLocalPic overloads share
 * open, so the gallery settings stay identical. The chosen images come back through the host's
 * onActivityResult with CHOOSE_REQUEST.
 */
package com.elnolor.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.elnolor.com.HotFixApplication;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片：从相册选图（结果以 PictureConfig.CHOOSE_REQUEST 回到 onActivityResult），保存图片到相册。
 */
public class ImageUtils {

	public static void loadLocalPic(Activity activity, int maxNum, boolean crop) {
		open(PictureSelector.create(activity), maxNum, crop);
	}

	public static void loadLocalPic(Fragment fragment, int maxNum, boolean crop) {
		open(PictureSelector.create(fragment), maxNum, crop);
	}

	private static void open(PictureSelector selector, int maxNum, boolean crop) {
		// A maxNum above 1 switches to multiple selection, so maxNum 1 gives a single pick;
		// compression is always on.
		PictureSelectionModel model = selector.openGallery(PictureMimeType.ofImage()).maxSelectNum(maxNum)
				.selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE).enableCrop(crop).compress(true);
		// Cropping is locked to a square 1:1 frame.
		if (crop) model.withAspectRatio(1, 1);
		model.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	/** 把图片存为相册目录下的 name.jpg，并通知相册 */
	public static File saveBitmapShow(Bitmap bitmap, String name) {
		// Files go to the app-specific external pictures folder, and an existing file with the
		// same name is overwritten. Any exception is logged and yields null.
		File dir = HotFixApplication.mApp.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, name + ".jpg");
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			HotFixApplication.mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		} catch (Exception e) {
			LogUtil.e("ImageUtils", "save " + e);
			return null;
		}
		return file;
	}
}
