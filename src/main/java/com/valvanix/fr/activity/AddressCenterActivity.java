/*
 * Lists the user's shipping addresses and handles setting the default, deleting, and opening the
 * edit screen for each entry. Each request pairs an HttpGetPost call with setHttpData, whose
 * callback looks at the response type and updates the adapter in place. The "addresscenter" extra
 * picks the mode. With "person" the screen manages addresses; with any other value, edit and
 * delete are hidden and tapping a row returns that address to the caller. When the edit screen
 * comes back, the list is reloaded.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.AddressBean;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.JSONFactory;
import com.valvanix.fr.implement.HttpImplement;
import com.valvanix.fr.util.ToastUtils;

public class AddressCenterActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.addlistView)
	private ListView mlistview;
	@ViewInject(id = R.id.btn_menulogin_add)
	private Button btnAdd;
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	private Intent intent;
	private Context context;
	private String pageName;
	private QuickAdapter<AddressBean> mAdapter;
	/**
	 * Written as an octal literal, so the value is 2. It is the request code for the edit screen.
	 */
	private int INTENT_RESULT = 002;
	/**
	 * Row index of the current default address. It is set while binding whichever row is marked
	 * default, and read when a new default succeeds so the old row can be cleared.
	 */
	private int defaultpostion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresscenter);
		intent = getIntent();
		context = this;
		initView();
		initDate();
	}

	private void initView() {
		if (intent != null) {
			pageName = intent.getStringExtra("addresscenter");
		}
		tvTitleName.setText("收货地址管理");
		btnAdd.setVisibility(View.VISIBLE);
		btnAdd.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		mlistview.setOnItemClickListener(this);
		mAdapter = new QuickAdapter<AddressBean>(this, R.layout.item_addresscenter) {
			@Override
			protected void convert(final BaseAdapterHelper helper, final AddressBean item) {
				// Outside "person" mode the row is only for picking, so its edit and delete
				// actions are hidden.
				if (!pageName.equals("person")) {
					helper.setVisible(R.id.tv_itemaddcenter_edit, false);
					helper.setVisible(R.id.tv_itemaddcenter_del, false);
				}
				if (item.getIsDefault().equals("true")) {
					helper.setRadioButtonCheck(R.id.rcb_itemaddcenter_default, true);
					defaultpostion = helper.getPosition();
				} else {
					helper.setRadioButtonCheck(R.id.rcb_itemaddcenter_default, false);
				}

				helper.setText(R.id.tv_itemaddcenter_name, item.getNickName())
						.setText(R.id.tv_itemaddcenter_mobile, item.getMobile())
						.setText(R.id.tv_itemaddcenter_province, item.getProvince())
						.setText(R.id.tv_itemaddcenter_city, item.getCity())
						.setText(R.id.tv_itemaddcenter_address,
								item.getAddress())
						.setOnClickListener(R.id.tv_itemaddcenter_edit, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(context,
										AddressCenterEditActivity.class);
								intent.putExtra("edit", "edit");
								intent.putExtra("detials", item);
								startActivityForResult(intent, INTENT_RESULT);
							}
						})
						.setOnClickListener(R.id.tv_itemaddcenter_del, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								showProgress("正在加载，请稍后...");
								HttpGetPost.UserAddressDel(getLogin().getGuid(), item.getID());
								// The row index is passed as a string so the callback can find the
								// row, e.g. "3" leads to remove(3) on success.
								setHttpData(String.valueOf(helper.getPosition()));
							}
						}).setOnCheckedChangeListener(R.id.rcb_itemaddcenter_default, new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
								// isPressed drops check changes made by setRadioButtonCheck during
								// binding, so only a real user tap sends the request.
								if (buttonView.isPressed()) {
									showProgress("正在加载，请稍后...");
									HttpGetPost.UserAddressSetDefault(getLogin().getGuid(), item.getID());
									setHttpData(String.valueOf(helper.getPosition()));
								}
							}
						});
			}

		};
		mlistview.setAdapter(mAdapter);
	}

	private void initDate() {
		showProgress("正在加载，请稍后...");
		// The adapter is cleared before each fetch so a reload after editing does not add the
		// entries twice.
		mAdapter.clear();
		HttpGetPost.UserAddressGetList(getLogin().getGuid());
		setHttpData(null);
	}

	/**
	 * Registers the handler for the request just issued and dispatches on its type. postion is
	 * null for the list fetch and a row index for SetDefault and Del.
	 */
	private void setHttpData(final String postion) {
		JSONFactory jf = new JSONFactory();
		jf.http(new HttpImplement() {
			@Override
			public void onSuccess(String t, String type) {
				if (type.equals("UserAddress/GetList")) {
					BaseListBean<AddressBean> blb = BaseListBean.fromJson(t, AddressBean.class);
					if (blb.getList() != null) {
						mAdapter.addAll(blb.getList());
					}
				} else if (type.equals("UserAddress/SetDefault")) {
					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
					if (bb.getSuccess().equals("true")) {
						ToastUtils.show(context, bb.getMsg());
						// For example, with the old default at 0 and row 2 chosen, row 2 becomes
						// "true", row 0 becomes "false", and the list redraws its radio buttons.
						mAdapter.getItem(Integer.parseInt(postion)).setIsDefault("true");
						if (defaultpostion != Integer.parseInt(postion)) {
							mAdapter.getItem(defaultpostion).setIsDefault("false");
						}
						mAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show(context, bb.getMsg());
					}
				} else if (type.equals("UserAddress/Del")) {
					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
					if (bb.getSuccess().equals("true")) {
						ToastUtils.show(context, bb.getMsg());
						mAdapter.remove(Integer.parseInt(postion));
						mAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show(context, bb.getMsg());
					}
				}
				dismissProgress();
			}

			@Override
			public void onFailure(String t) {
				dismissProgress();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return with this code reloads the list, whatever the result code, including a back
		// press.
		if (requestCode == INTENT_RESULT) {
			initDate();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_menulogin_add:
				Intent intent = new Intent(context, AddressCenterEditActivity.class);
				intent.putExtra("edit", "add");
				startActivityForResult(intent, INTENT_RESULT);
				break;
			case R.id.btn_menulogin_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
			long arg3) {
		ToastUtils.show(context, String.valueOf(postion));
		// In picker mode the tapped AddressBean goes back as "detials" with RESULT_OK.
		if (!pageName.equals("person")) {
			Intent intent = new Intent();
			intent.putExtra("detials", mAdapter.getItem(postion));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
