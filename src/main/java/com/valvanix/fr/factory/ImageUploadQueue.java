/*
 * Uploads a list of images one after another and collects the server path for each, in the
 * original order. start resets index and calls upload. An image of URL type is recorded directly;
 * any other image is compressed and saved through BitmapUtils and posted with IndexUploadFile.
 * nextUpload appends each path and moves on to the next image, and after the last one
 * uploadSuccess closes the dialog and notifies the listener. The listener must be set before
 * start, because both outcomes call it without a null check, and paths is never cleared, so a
 * second start appends to earlier results.
 */
package com.valvanix.fr.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.Image;
import com.valvanix.fr.util.BitmapUtils;
import com.valvanix.fr.view.ProgressDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传队列(同一队列只提交同类型图片，逐个上传)
 */
public class ImageUploadQueue {

	/** 头像 */
	public static final int TYPE_PORTRAIT = 1;
	/** 证书 */
	public static final int TYPE_CERTIFICATE = 2;
	/** 作品 */
	public static final int TYPE_PICTURE = 3;

	private Context mContext;
	
	// 上传文件列表
	private List<Image> images;
	// result list
	private List<String> paths;
	/**
	 * Position in images of the upload in progress; it is only valid while a chain started by
	 * start is running.
	 */
	private int index;

	// 上传监听
	private OnUploadListener onUploadListener;
	
	private ProgressDialog mProgressDialog;
	
	String guid;
	
	private String mType;

	public ImageUploadQueue(Context context, String type, String guid) {
		mContext = context;
		
		images = new ArrayList<Image>();
		paths = new ArrayList<String>();
		
		this.mType = type;
		this.guid = guid;
	}
	
	public void replace(Image image){
		images.clear();
		images.add(image);
	}

	public void add(Image image) {
		images.add(image);
	}
	
	public void remove(int position){
		images.remove(position);
	}
	
	/**
	 * 通过id移除
	 * @param id
	 */
	public void remove(String id){
		for(int i = 0; i < images.size(); i++){
			if(images.get(i).getId().equals(id)){
				images.remove(i);
			}
		}
	}

	public int size() {
		return images.size();
	}

	public boolean isEmpty() {
		return images.isEmpty();
	}

	/**
	 * With an empty queue, success is reported at once, inside this call.
	 */
	public void start() {
		if (images.isEmpty()) {
			uploadSuccess();
		} else {
			index = 0;
			try {
				upload();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void upload() throws FileNotFoundException {
		
		String path = images.get(index).getPath();
		
		//判断是否已存在地址
		if(images.get(index).getType() == Image.TYPE_URL){
			nextUpload(path);
		} else {
			try {
				HttpGetPost.IndexUploadFile(guid, mType, BitmapUtils.saveFile(BitmapUtils.getimage(path)), new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							onUploadListener.onUploadFail();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							
							BaseBean<String> bb = BaseBean.fromJson(t, String.class);
							// Success is decided by comparing the string field to "true"; msg then
							// carries the stored path that is recorded for this image.
							if (bb.getSuccess().equals("true")) {
								String path = bb.getMsg();
								nextUpload(path);
							} else {
								onUploadListener.onUploadFail();
							}
						}
					});
			} catch (IOException e) {
				e.printStackTrace();
				// 与请求失败一样稍后在主线程通知：调用方可能在 start() 之后才设置监听
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onUploadListener.onUploadFail();
					}
				});
			}
		}
	}

	/**
	 * 递归下一个
	 * @param path
	 */
	private void nextUpload(String path) {
		// Paths line up with images: for three images where the second is URL-type, paths becomes
		// [uploaded1, url2, uploaded3].
		paths.add(path);

		index++;
		if (index < images.size()) {
			try {
				upload();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			uploadSuccess();
		}
	}

	private void uploadSuccess() {
		hideProgress();
		onUploadListener.onUploadSuccess();
	}

	protected void showProgress(int index) {
		if (mProgressDialog == null) {
			// The message is set only when the dialog is first created: index 0 with 3 images
			// gives "正在提交(1/3)...", and later calls do not update it.
			mProgressDialog = new ProgressDialog(mContext).setMessage("正在提交("+(index+1)+"/"+images.size()+")...");
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	protected void dismissProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	
	private void hideProgress(){
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
		}
	}

	public List<String> getImagePaths() {
		return paths;
	}
	
	/**
	 * Joins with commas and trims the last one: ["a","b"] gives "a,b,", which becomes "a,b"; no
	 * paths gives "".
	 */
	public String getImageStr(){
		String pathStr = "";
		if(paths != null){
			for(String path : paths){
				pathStr += path + ",";
			}
			if(pathStr.isEmpty()){
				return pathStr;
			}
			return pathStr.substring(0, pathStr.length() - 1);
		}
		return null;
	}

	public void setOnUploadListener(OnUploadListener listener) {
		this.onUploadListener = listener;
	}

	public interface OnUploadListener {
		public void onUploadStart();

		public void onUploadSuccess();

		public void onUploadFail();

	}
}
