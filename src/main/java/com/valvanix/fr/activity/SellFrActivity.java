/*
 * Lets a user list an item for consignment, with seven photo slots filled from the camera, pickers
 * for category, brand, color, size, address and user info, and two price fields that show derived
 * figures as the user types. Each picker is another activity started for a result.
 * onActivityResult copies the returned title into a text view and the returned id into a field,
 * and treats any OK result as a new photo for the slot held in imageId. On confirm, isDone checks
 * the form and ImageUploadQueue uploads the queued photos. Only the queue's success callback sends
 * ProductSave, and its HttpCallBack closes the screen whether the save passed or failed.
 */
package com.valvanix.fr.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.Image;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.ImageUploadQueue;
import com.valvanix.fr.util.Arith;
import com.valvanix.fr.util.CameraUtil;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.view.AlertDialog;

import java.io.File;

/**
 * 寄卖-发布产品
 */
public class SellFrActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;

	@ViewInject(id = R.id.btn_sellfr_cate)
	private PercentLinearLayout btnCate;

	@ViewInject(id = R.id.tv_sellfr_cate)
	private TextView tvCate;

	@ViewInject(id = R.id.btn_sellfr_brand)
	private PercentLinearLayout btnBrand;

	@ViewInject(id = R.id.tv_sellfr_brand)
	private TextView tvBrand;

	@ViewInject(id = R.id.btn_sellfr_color)
	private PercentLinearLayout btnColor;

	@ViewInject(id = R.id.tv_sellfr_color)
	private TextView tvColor;

	@ViewInject(id = R.id.btn_sellfr_size)
	private PercentLinearLayout btnSize;

	@ViewInject(id = R.id.tv_sellfr_size)
	private TextView tvSize;

	@ViewInject(id = R.id.edt_sellfr_olprice)
	private EditText edtOldPrice;

	@ViewInject(id = R.id.tv_sellfr_adprice)
	private TextView tvAdPrice;

	@ViewInject(id = R.id.edt_sellfr_saleprice)
	private EditText edtSalePrice;

	@ViewInject(id = R.id.tv_sellfr_make)
	private TextView tvMakeMoney;

	@ViewInject(id = R.id.btn_sellfr_image1)
	private ImageButton btnDelImage1;

	@ViewInject(id = R.id.btn_sellfr_image2)
	private ImageButton btnDelImage2;

	@ViewInject(id = R.id.btn_sellfr_image3)
	private ImageButton btnDelImage3;

	@ViewInject(id = R.id.btn_sellfr_image4)
	private ImageButton btnDelImage4;

	@ViewInject(id = R.id.btn_sellfr_image5)
	private ImageButton btnDelImage5;

	@ViewInject(id = R.id.btn_sellfr_image6)
	private ImageButton btnDelImage6;

	@ViewInject(id = R.id.btn_sellfr_image7)
	private ImageButton btnDelImage7;

	@ViewInject(id = R.id.iv_sellfr_image1)
	private ImageView btnImage1;

	@ViewInject(id = R.id.iv_sellfr_image2)
	private ImageView btnImage2;

	@ViewInject(id = R.id.iv_sellfr_image3)
	private ImageView btnImage3;

	@ViewInject(id = R.id.iv_sellfr_image4)
	private ImageView btnImage4;

	@ViewInject(id = R.id.iv_sellfr_image5)
	private ImageView btnImage5;

	@ViewInject(id = R.id.iv_sellfr_image6)
	private ImageView btnImage6;

	@ViewInject(id = R.id.iv_sellfr_image7)
	private ImageView btnImage7;

	@ViewInject(id = R.id.btn_sellfr_add)
	private PercentLinearLayout btnAdd;

	@ViewInject(id = R.id.tv_sellfr_add)
	private TextView tvAdd;

	/**
	 * Id chosen in the list screen opened with request code 101 (resulttype buyadd); it is sent in
	 * the save request as it stands, null if never chosen.
	 */
	private String addid;

	@ViewInject(id = R.id.btn_sellfr_userinfo)
	private PercentLinearLayout btnUseinfo;

	@ViewInject(id = R.id.tv_sellfr_userinfo)
	private TextView tvUserinfo;

	/**
	 * Id chosen in the list screen opened with request code 103 (resulttype useinfo) and sent in
	 * the save request.
	 */
	private String useinfoid;

	@ViewInject(id = R.id.btn_sellfr_productinfo)
	private PercentLinearLayout btnProinfo;

	@ViewInject(id = R.id.tv_sellfr_productinfo)
	private TextView tvProinfo;

	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;// 返回

	@ViewInject(id = R.id.btn_sellfr_confirm)
	private Button btnConfrimSell;// 确定

	private CameraUtil mCameraUtil;// 拍照工具
	/**
	 * Path last returned by CameraUtil in onActivityResult, queued and displayed under the current
	 * imageId.
	 */
	private String imagePath;// 图片路径
	private String imageUrl;
	private String cateid;
	/**
	 * Holds the brand id, not a second category id. It is set from brandid on result code 4 and
	 * reset to null whenever a new category is picked.
	 */
	private String cateid2;
	private String colorid;
	private String sizeid;
	private String content;// 产品信息
	/**
	 * Slot number "1" to "7" of the photo being taken. A tap on a slot sets it, and the camera
	 * result reads it both to pick the image view and to key the upload queue entry, so the photo
	 * lands in the slot tapped last.
	 */
	private String imageId;// 图片Id
	/**
	 * Sent to ProductSave as the model id string "12".
	 */
	private int MODEL_ID_SALEFR = 12;// fr编号为12

	/**
	 * Category type from the category picker's catetype extra, passed as sizetype to the size
	 * list; it stays null until a category is chosen.
	 */
	private String sizeType;// 分类类型

	private Context context;
	private Activity activity;

	/**
	 * Holds the photos keyed by slot id; remove with the same id drops a deleted slot's photo, and
	 * getImageStr supplies the uploaded images to the save request.
	 */
	private ImageUploadQueue mImageUploadQueue; // 上传工具

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellmain_sell);
		context = this;
		activity = this;
		initView();
	}

	/**
	 * 是否能发布产品
	 */
	private Boolean isDone() {
		// The front photo counts as taken only while slot 1's delete button is visible, which
		// addPicture sets and the slot-1 delete case clears. The checks stop at the first failure,
		// so only one toast shows.
		if (btnDelImage1.getVisibility() == View.GONE) {
			ToastUtils.show(context, "请拍摄正面照片");
			return false;
		} else if (tvCate.getText().toString().trim().equals("")
				|| tvBrand.getText().toString().trim().equals("")) {
			ToastUtils.show(context, "请选择分类和品牌");
			return false;
		} else if (edtOldPrice.getText().toString().trim().equals("")
				|| edtSalePrice.getText().toString().trim().equals("")) {
			ToastUtils.show(context, "请输入原价和售价");
			return false;
		}
		return true;
	}

	/**
	 * Every tappable view gets this activity as listener, so onClick dispatches by view id; the
	 * two price watchers are attached here as well.
	 */
	private void initView() {
		tvTitleName.setText("寄卖");
		mCameraUtil = new CameraUtil(context, activity);
		// The upload queue is built with the logged-in user's guid, so getLogin() must return a
		// user when this runs.
		mImageUploadQueue = new ImageUploadQueue(context, "photo", getLogin()
				.getGuid());
		btnCate.setOnClickListener(this);
		btnBrand.setOnClickListener(this);
		btnColor.setOnClickListener(this);
		btnSize.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnUseinfo.setOnClickListener(this);
		btnProinfo.setOnClickListener(this);
		btnImage1.setOnClickListener(this);
		btnImage2.setOnClickListener(this);
		btnImage3.setOnClickListener(this);
		btnImage4.setOnClickListener(this);
		btnImage5.setOnClickListener(this);
		btnImage6.setOnClickListener(this);
		btnImage7.setOnClickListener(this);
		btnDelImage1.setOnClickListener(this);
		btnDelImage2.setOnClickListener(this);
		btnDelImage3.setOnClickListener(this);
		btnDelImage4.setOnClickListener(this);
		btnDelImage5.setOnClickListener(this);
		btnDelImage6.setOnClickListener(this);
		btnDelImage7.setOnClickListener(this);
		edtOldPrice.setOnClickListener(this);
		btnConfrimSell.setOnClickListener(this);
		edtOldPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 清空输入时不计算
				if (edtOldPrice.getText().toString().trim().equals(""))
					return;
				try {
					// The suggested price range is 30% to 50% of the original price, joined by
					// "-", e.g. 100 gives about 30 and 50. Double.valueOf throws on text such as
					// "."; the catch ignores that and leaves the previous range on screen.
					tvAdPrice.setText(String.valueOf(Arith.mul(Double
							.valueOf(edtOldPrice.getText().toString().trim()),
							0.3))
							+ "-"
							+ String.valueOf(Arith.mul(Double.valueOf(edtOldPrice
									.getText().toString().trim()), 0.5)));
				} catch (NumberFormatException e) {
					// 只输入了"."等不完整的数字时也不计算
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				edtOldPrice.clearFocus();
				edtOldPrice.requestFocus();
			}
		});
		edtSalePrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 清空输入时不计算
				if (edtSalePrice.getText().toString().trim().equals(""))
					return;
				try {
					// The earnings shown are the sale price minus 9% of it, e.g. 200 gives 200 -
					// 18 = 182; incomplete numbers are skipped as in the original-price watcher.
					tvMakeMoney.setText(String.valueOf(Arith.sub(Double
							.valueOf(edtSalePrice.getText().toString().trim()), Arith
							.mul(Double.valueOf(edtSalePrice.getText().toString()
									.trim()), 0.09))));
				} catch (NumberFormatException e) {
					// 只输入了"."等不完整的数字时也不计算
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// One intent for the shared list screen. The color, size, address and user-info cases each
		// set resulttype on it and use their own request code, so onActivityResult can tell the
		// answers apart.
		Intent intent = new Intent(context, ModelParamListActivity.class);
		switch (v.getId()) {
		case R.id.iv_sellfr_image1:
			// Photo slots work in pairs. Tapping an image opens the camera and records the slot in
			// imageId for onActivityResult. Tapping its delete button empties the view, hides the
			// button and removes the queued photo with the same id.
			mCameraUtil.toCameraProduct();
			btnImage1.setFocusable(true);
			btnImage1.setFocusableInTouchMode(true);
			btnImage1.requestFocus();
			btnImage1.findFocus();
			imageId = "1";
			break;
		case R.id.btn_sellfr_image1:
			btnImage1.setImageBitmap(null);
			btnDelImage1.setVisibility(View.GONE);
			mImageUploadQueue.remove("1");
			break;
		case R.id.iv_sellfr_image2:
			mCameraUtil.toCameraProduct();
			imageId = "2";
			break;
		case R.id.btn_sellfr_image2:
			btnImage2.setImageBitmap(null);
			btnDelImage2.setVisibility(View.GONE);
			mImageUploadQueue.remove("2");
			break;
		case R.id.iv_sellfr_image3:
			mCameraUtil.toCameraProduct();
			imageId = "3";
			break;
		case R.id.btn_sellfr_image3:
			btnImage3.setImageBitmap(null);
			btnDelImage3.setVisibility(View.GONE);
			mImageUploadQueue.remove("3");
			break;
		case R.id.iv_sellfr_image4:
			mCameraUtil.toCameraProduct();
			imageId = "4";
			break;
		case R.id.btn_sellfr_image4:
			btnImage4.setImageBitmap(null);
			btnDelImage4.setVisibility(View.GONE);
			mImageUploadQueue.remove("4");
			break;
		case R.id.iv_sellfr_image5:
			mCameraUtil.toCameraProduct();
			imageId = "5";
			break;
		case R.id.btn_sellfr_image5:
			btnImage5.setImageBitmap(null);
			btnDelImage5.setVisibility(View.GONE);
			mImageUploadQueue.remove("5");
			break;
		case R.id.iv_sellfr_image6:
			mCameraUtil.toCameraProduct();
			imageId = "6";
			break;
		case R.id.btn_sellfr_image6:
			btnImage6.setImageBitmap(null);
			btnDelImage6.setVisibility(View.GONE);
			mImageUploadQueue.remove("6");
			break;
		case R.id.iv_sellfr_image7:
			mCameraUtil.toCameraProduct();
			imageId = "7";
			break;
		case R.id.btn_sellfr_image7:
			btnImage7.setImageBitmap(null);
			btnDelImage7.setVisibility(View.GONE);
			mImageUploadQueue.remove("7");
			break;
		case R.id.btn_sellfr_cate:
			// Category and brand share request code 2; onActivityResult tells their answers apart
			// by result code 5 and 4 instead.
			startActivityForResult(new Intent(context, CateActivity.class), 2);
			break;
		case R.id.btn_sellfr_brand:
			startActivityForResult(new Intent(context, BrandListActivity.class),
					2);
			break;
		case R.id.btn_sellfr_color:
			intent.putExtra("resulttype", "color");
			startActivityForResult(intent, 3);
			break;
		case R.id.btn_sellfr_size:
			// Size can be picked only after a category, because the category's type is sent as
			// sizetype.
			if (!tvCate.getText().toString().trim().equals("")) {
				intent.putExtra("sizetype", sizeType);
				intent.putExtra("resulttype", "size");
				startActivityForResult(intent, 4);
			} else {
				new AlertDialog(context, "请选择分类",
						new AlertDialog.OnClickListener() {

							@Override
							public void onClick() {

							}
						}, null).show();
			}

			break;
		case R.id.btn_sellfr_add:
			intent.putExtra("resulttype", "buyadd");
			startActivityForResult(intent, 101);
			break;
		case R.id.btn_sellfr_userinfo:
			intent.putExtra("resulttype", "useinfo");
			startActivityForResult(intent, 103);
			break;
		case R.id.btn_sellfr_confirm:
			if (isDone()) {
				// The progress dialog stays up until HttpCallBack or the upload failure handler
				// dismisses it.
				showProgress("正在加载，请稍后...");
				mImageUploadQueue.start();
				mImageUploadQueue
						.setOnUploadListener(new ImageUploadQueue.OnUploadListener() {

							@Override
							public void onUploadSuccess() {
								// Runs when the queue reports a successful upload. The empty
								// strings fill parameters this screen does not collect, the sale
								// model id is 12, and getImageStr passes the uploaded images.
								HttpGetPost.ProductSave(
										getLogin().getGuid(),
										String.valueOf(MODEL_ID_SALEFR),
										cateid,
										cateid2,
										String.valueOf(1),
										colorid,
										sizeid,
										"",
										"",
										addid,
										"",
										useinfoid,
										"",
										"",
										"",
										"",
										"",
										content,
										"",
										"",
										edtOldPrice.getText().toString().trim(),
										"",
										edtSalePrice.getText().toString()
												.trim(), "", "",
										mImageUploadQueue.getImageStr(), "",
										new HttpCallBack());
							}

							@Override
							public void onUploadStart() {

							}

							@Override
							public void onUploadFail() {
								// On upload failure only the dialog closes; the screen stays open
								// so the user can try again.
								ToastUtils.show(context, "图片上传出错");
								dismissProgress();
							}
						});
			}
			break;
		}
	}

	/**
	 * 加载Image
	 */
	private void addPicture(String imgPath) {
		// With no path only a toast shows, and the slot's view and delete button are left as they
		// were.
		if (imgPath == null) {
			ToastUtils.show(context, "加载错误");
		} else {
			File file = new File(imgPath);
			Uri uri = Uri.fromFile(file);
			// Every slot is switched to center crop, not only the one being filled, so all photos
			// share the same cropping.
			btnImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			btnImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
			btnImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
			btnImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
			btnImage5.setScaleType(ImageView.ScaleType.CENTER_CROP);
			btnImage6.setScaleType(ImageView.ScaleType.CENTER_CROP);
			btnImage7.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The target is the slot recorded by the last tap. Its delete button becomes visible,
			// and for slot 1 that is what isDone checks.
			if (imageId.equals("1")) {
				ImageLoader.getInstance().displayImage(uri.toString(),
						btnImage1);
				btnDelImage1.setVisibility(View.VISIBLE);
			} else if (imageId.equals("2")) {
				ImageLoader.getInstance().displayImage(uri.toString(),
						btnImage2);
				btnDelImage2.setVisibility(View.VISIBLE);
			} else if (imageId.equals("3")) {
				ImageLoader.getInstance().displayImage(uri.toString(),
						btnImage3);
				btnDelImage3.setVisibility(View.VISIBLE);
			} else if (imageId.equals("4")) {
				ImageLoader.getInstance().displayImage(uri.toString(),
						btnImage4);
				btnDelImage4.setVisibility(View.VISIBLE);
			} else if (imageId.equals("5")) {
				ImageLoader.getInstance().displayImage(uri.toString(),
						btnImage5);
				btnDelImage5.setVisibility(View.VISIBLE);
			} else if (imageId.equals("6")) {
				ImageLoader.getInstance().displayImage(uri.toString(),
						btnImage6);
				btnDelImage6.setVisibility(View.VISIBLE);
			} else if (imageId.equals("7")) {
				ImageLoader.getInstance().displayImage(uri.toString(),
						btnImage7);
				btnDelImage7.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is taken as a camera return: the path is fetched and an Image is queued
		// under the current imageId. Only request code 10001 also shows the photo in its slot.
		if (resultCode == RESULT_OK) {
			imagePath = mCameraUtil.getImgPath(requestCode, resultCode, data);
			Image mImage = new Image(Image.TYPE_CONTENT, imagePath, imageId);
			mImageUploadQueue.add(mImage);// 将照片加入上传队列中

			switch (requestCode) {
			case 10001:
				addPicture(imagePath);
				break;
			}
		}
		// This switch goes by result code: 4 is the brand picker's answer and 5 the category
		// picker's.
		if (data != null)
			switch (resultCode) {
			case 4:
				tvBrand.setText(data.getStringExtra("brandtitle"));
				cateid2 = data.getStringExtra("brandid");
				break;
			case 5:
				cateid = data.getStringExtra("cateid");
				sizeType = data.getStringExtra("catetype");
				tvCate.setText(data.getStringExtra("catetitle"));
				// A new category clears brand, color and size, both the views and the ids, because
				// earlier choices may not fit it.
				tvBrand.setText("");
				tvColor.setText("");
				tvSize.setText("");
				cateid2 = null;
				colorid = null;
				sizeid = null;
				break;
			}
		if (data == null)
			return;
		// This switch goes by request code and handles the list screen started in onClick. Request
		// code 4 here means size and has nothing to do with result code 4 above.
		switch (requestCode) {
		case 3:
			tvColor.setText(data.getStringExtra("modeltitle"));
			colorid = data.getStringExtra("modelid");
			break;
		case 4:
			tvSize.setText(data.getStringExtra("modeltitle"));
			sizeid = data.getStringExtra("modelid");
			break;
		case 101:
			tvAdd.setText(data.getStringExtra("modeltitle"));
			addid = data.getStringExtra("modelid");
			break;
		case 103:
			tvUserinfo.setText(data.getStringExtra("modeltitle"));
			useinfoid = data.getStringExtra("modelid");
			break;
		}
	}

	/**
	 * 回调
	 */
	private class HttpCallBack extends AjaxCallBack<String> {
		@Override
		public void onSuccess(String t) {
			// Both outcomes only toast the server message, and the screen finishes in both, as it
			// also does on network failure.
			BaseBean<String> bb = BaseBean.fromJson(t, String.class);
			if (bb.getSuccess().equals("true")) {
				ToastUtils.show(context, bb.getMsg());
			} else {
				ToastUtils.show(context, bb.getMsg());
			}
			finish();
			dismissProgress();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			ToastUtils.show(context, strMsg);
			finish();
			dismissProgress();
		}
	}
}
