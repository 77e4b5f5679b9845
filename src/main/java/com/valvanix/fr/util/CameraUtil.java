/*
 * Starts the camera app with an output file under the picture directory and keeps that file in a
 * field, so getImgPath can return its path when the result comes back; toCameraProduct has to run
 * first.
 */
package com.valvanix.fr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照：照片存到图片目录，结果请求码 10001
 */
public class CameraUtil {
	private Activity activity;
	private File file;

	public CameraUtil(Context context, Activity activity) {
		this.activity = activity;
	}

	public void toCameraProduct() {
		file = new File(ConstUtils.getPictureDir() + ConstUtils.getPictureName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, 10001);
	}

	public String getImgPath(int requestCode, int resultCode, Intent data) {
		return file.getPath();
	}
}
