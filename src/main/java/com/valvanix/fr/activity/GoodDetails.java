/*
 * Shows the product passed in the launching intent under "gooddetails", and lets a logged-in user
 * add it to the cart. onCreate stores the intent before calling initView, which reads the product
 * from it into mProductBean and fills the views. The add-to-cart click later reuses that bean's
 * ID. Without a login, the click opens LoginActivity instead of calling the server.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ToastUtils;

/**
 * 商品详情
 */
public class GoodDetails extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.iv_gooddetails_img)
	private ImageView ivImg;
	@ViewInject(id = R.id.tv_gooddetails_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.tv_gooddetails_brand)
	private TextView tvBrand;
	@ViewInject(id = R.id.tv_gooddetails_size)
	private TextView tvSize;
	@ViewInject(id = R.id.tv_gooddetails_color)
	private TextView tvColor;
	@ViewInject(id = R.id.tv_gooddetails_newold)
	private TextView tvNewOld;
	@ViewInject(id = R.id.tv_gooddetails_price)
	private TextView tvPrice;
	@ViewInject(id = R.id.tv_gooddetails_oldprice)
	private TextView tvOldPrice;
	@ViewInject(id = R.id.tv_gooddetails_content)
	private TextView tvContent;
	@ViewInject(id = R.id.btn_gooddetails_addcart)
	private Button btnAddCart;

	/**
	 * Captured in onCreate so that initView can read the product extra from it.
	 */
	private Intent intent;
	private Context context;
	/**
	 * Set only in initView and only when the intent is non-null; onClick sends its ID to the cart
	 * request.
	 */
	private ProductBean mProductBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gooddetails);
		intent = getIntent();
		context = this;
		// Must run after setContentView and after intent is assigned, since it binds the views and
		// reads the intent.
		initView();
	}

	private void initView() {
		btnBack.setOnClickListener(this);
		btnAddCart.setOnClickListener(this);
		if (intent != null) {
			mProductBean = (ProductBean) intent.getSerializableExtra("gooddetails");
			tvTitleName.setText(mProductBean.getTitle());
			ImageLoader.getInstance().displayImage(mProductBean.getImg(), ivImg);
			// setFlags replaces every paint flag, so anti-aliasing is added back next to the
			// strike-through that crosses out the old price.
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tvTitle.setText(mProductBean.getTitle());
			tvBrand.setText(mProductBean.getCateName2());
			// The size value is shown after a fixed "尺寸" label, and both prices below get a "￥"
			// prefix.
			tvSize.setText("尺寸" + mProductBean.getSize());
			tvColor.setText(mProductBean.getColor());
			tvNewOld.setText(mProductBean.getNewOld());
			tvPrice.setText("￥" + mProductBean.getPrice());
			tvOldPrice.setText("￥" + mProductBean.getOldPrice());
			tvContent.setText(mProductBean.getContent());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menulogin_back:
			finish();
			break;
		case R.id.btn_gooddetails_addcart:
			if (isLogin()) {
				showProgress("正在加载，请稍后...");
				// Sends the session guid, the product ID and an empty string as the third
				// argument.
				HttpGetPost.CartAdd(getLogin().getGuid(), mProductBean.getID(), "", new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// The reply's message is toasted whatever its success flag says, so the
						// server text tells the user the outcome.
						BaseBean<String> bb = BaseBean.fromJson(t, String.class);
						ToastUtils.show(context, bb.getMsg());
						dismissProgress();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// A network failure only hides the progress dialog and shows no message.
						dismissProgress();
					}
				});
			} else {
				// Without a login the click leaves the cart untouched and opens the login screen.
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}
}
