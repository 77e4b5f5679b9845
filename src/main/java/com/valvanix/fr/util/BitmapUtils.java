/*
 * Decodes an image file down-sampled toward 480 by 800, and writes a bitmap as JPEG at quality 80
 * into a new file under the picture directory.
 */
package com.valvanix.fr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class BitmapUtils {

	/** 按比例缩小到约 480x800 */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Integer ratios: 1920x2560 gives max(4, 3) = 4 and decodes at 480x640. An image smaller
		// than the target gives 0, which is raised to 1.
		int sample = Math.max(opts.outWidth / 480, opts.outHeight / 800);
		opts.inSampleSize = sample < 1 ? 1 : sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 以 JPEG 存到图片目录；图片读不出（文件不在）时抛出 IOException */
	public static File saveFile(Bitmap bm) throws IOException {
		if (bm == null) {
			throw new IOException("图片无法读取");
		}
		File file = new File(ConstUtils.getPictureDir() + ConstUtils.getPictureName());
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
		return file;
	}
}
