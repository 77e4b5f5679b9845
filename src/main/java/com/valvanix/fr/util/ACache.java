/*
 * Keeps string values in one file per key under the ACache folder of the app cache directory. put
 * writes a deadline in milliseconds on the first line, then the value. getAsString reads the whole
 * file and deletes it, returning null, once a nonzero deadline has passed; otherwise it returns
 * the text after the first newline.
 */
package com.valvanix.fr.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下；可设置保存秒数
 */
public class ACache {
	private File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	public void put(String key, String value) {
		write(key, 0, value);
	}

	public void put(String key, String value, int saveTime) {
		// saveTime is in seconds; the 1000L makes the product long, so large values don't overflow
		// int before the current time is added.
		write(key, System.currentTimeMillis() + saveTime * 1000L, value);
	}

	/** 没有或已过期时返回 null */
	public String getAsString(String key) {
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		String content;
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			content = out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Only the first newline is searched, so a value may itself hold newlines and still comes
		// back whole.
		int split = content.indexOf('\n');
		long deadline = Long.parseLong(content.substring(0, split));
		if (deadline != 0 && System.currentTimeMillis() > deadline) {
			file.delete();
			return null;
		}
		return content.substring(split + 1);
	}

	public void remove(String key) {
		new File(dir, key).delete();
	}

	// 文件内容：第一行是过期时间（毫秒，0 表示不过期），其后是值
	private void write(String key, long deadline, String value) {
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, key));
			out.write((deadline + "\n" + value).getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
