/*
 * Describes an image source by its kind (TYPE_URL, TYPE_CONTENT or TYPE_RES), a path and an id,
 * all fixed at construction and exposed only through getters.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

public class Image implements Serializable {
	public static final int TYPE_URL = 0;// 图片在线的url
	public static final int TYPE_CONTENT = 1;// 图片的stream流
	public static final int TYPE_RES = 2;// 图片的资源文件
	private int type;
	private String path;
	private String id;

	public Image(int type, String path, String id) {
		this.type = type;
		this.path = path;
		this.id = id;
	}

	public Image(int resId) {
		this.type = TYPE_RES;
		this.path = "drawable://" + resId;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}
}
