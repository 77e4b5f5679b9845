/*
 * Form for adding a shipping address or editing an existing one. The "edit" extra picks the mode,
 * and edit mode fills the fields from the serialized "detials" bean. Done sends an add or edit
 * request through HttpGetPost and registers a response handler with JSONFactory. Once the server
 * replies, the screen shows the message and closes, and the list screen that started it reloads.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.AddressBean;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.JSONFactory;
import com.valvanix.fr.implement.HttpImplement;
import com.valvanix.fr.util.ToastUtils;

public class AddressCenterEditActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.btn_menulogin_done)
	private Button btnDone;
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	@ViewInject(id = R.id.edt_edtiaddress_person)
	private EditText edtPersonName;
	@ViewInject(id = R.id.edt_edtiaddress_mobile)
	private EditText edtMobile;
	@ViewInject(id = R.id.tv_edtiaddress_city)
	private TextView tvCity;
	@ViewInject(id = R.id.edt_edtiaddress_address)
	private EditText edtAddress;
	@ViewInject(id = R.id.rbtn_addcenteredit_default)
	private CheckBox chDefault;
	private Intent intent;
	private Context context;
	private AddressBean mAddressBean;
	private String pageName;
	/**
	 * Default flag sent to the server: "1" when the checkbox is ticked, "0" otherwise.
	 */
	private String check;
	private int defaultpostion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresscenter_edit);
		intent = getIntent();
		context = this;
		initView();
	}

	private void initView() {
		btnDone.setVisibility(View.VISIBLE);
		btnDone.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		if (intent != null) {
			pageName = intent.getStringExtra("edit");
			// Only the value "edit" loads an existing address; every other value gives an empty
			// add form.
			if (pageName.equals("edit")) {
				tvTitleName.setText("编辑收货地址");
				mAddressBean = (AddressBean) intent.getSerializableExtra("detials");
				edtPersonName.setText(mAddressBean.getNickName());
				edtMobile.setText(mAddressBean.getMobile());
				// The single city label shows province followed by city joined with no separator.
				tvCity.setText(mAddressBean.getProvince()
						+ mAddressBean.getCity());
				edtAddress.setText(mAddressBean.getAddress());
				if (mAddressBean.getIsDefault().equals("true")) {
					chDefault.setChecked(true);
				} else {
					chDefault.setChecked(false);
				}
			} else {
				tvTitleName.setText("新增收货地址");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_menulogin_back:
				finish();
				break;
			case R.id.btn_menulogin_done:

				if (chDefault.isChecked()) {
					check = "1";
				} else {
					check = "0";
				}
				showProgress("正在加载，请稍后...");
				if (pageName.equals("edit")) {
					// An edit sends the original bean's ID, province and city. Only the name,
					// mobile, address and default flag come from the form.
					HttpGetPost.UserAddressEdit(getLogin().getGuid(),
							mAddressBean.getID(), edtPersonName.getText()
									.toString(), edtMobile.getText().toString(),
							mAddressBean.getProvince(), mAddressBean.getCity(),
							edtAddress.getText().toString(), check);
					setHttpData();
				} else {
					// The add request passes the city label's text as both the province and the
					// city argument.
					HttpGetPost.UserAddressAdd(getLogin().getGuid(),
							edtPersonName.getText().toString(), edtMobile
									.getText().toString(), tvCity.getText()
									.toString(), tvCity.getText().toString(),
							edtAddress.getText().toString(), check);
					setHttpData();
				}
				break;
			default:
				break;
		}
	}

	private void setHttpData() {
		JSONFactory jf = new JSONFactory();
		jf.http(new HttpImplement() {
			@Override
			public void onSuccess(String t, String type) {
				if (type.equals("UserAddress/Edit")) {
					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
					if (bb.getSuccess().equals("true")) {
						ToastUtils.show(context, bb.getMsg());
						// The screen closes after success or a server-side failure alike, once the
						// server's message has been shown.
						finish();
					} else {
						ToastUtils.show(context, bb.getMsg());
						finish();
					}
				} else if (type.equals("UserAddress/Add")) {

					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
					if (bb.getSuccess().equals("true")) {
						ToastUtils.show(context, bb.getMsg());
						finish();
					} else {
						ToastUtils.show(context, bb.getMsg());
						finish();
					}
				}
				dismissProgress();
			}

			@Override
			public void onFailure(String t) {
				// On a transport failure only the progress dialog is dismissed, and the form stays
				// open for another try.
				dismissProgress();
			}
		});
	}

}
