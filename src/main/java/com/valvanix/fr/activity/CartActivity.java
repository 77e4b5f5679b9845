/*
 * Shows the logged-in user's shopping cart and keeps the displayed item count and total in step
 * with server-side add, decrease and delete requests. Every request uses one HttpCallBack class,
 * and its type string selects how onSuccess handles the reply. A row button stores its row index
 * in postion before sending a request, and the reply reads that field to find the affected item.
 * The total is kept as a plain number in tvTotal's text and is re-parsed and adjusted on each
 * change, with a fixed freight of 10.00 included.
 */
package com.valvanix.fr.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.Arith;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

/**
 * 购物车
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.tv_cart_num)
	private TextView tvNum;

	@ViewInject(id = R.id.tv_cart_total)
	private TextView tvTotal;
	@ViewInject(id = R.id.tv_cart_coupons)
	private TextView tvCoupons;
	@ViewInject(id = R.id.tv_cart_freight)
	private TextView tvFreight;


	@ViewInject(id = R.id.view_noshoppingcart)
	private View viewNoCart;

	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;

	@ViewInject(id = R.id.btn_cart_pay)
	private LinearLayout btnGoPay;

	@ViewInject(id = R.id.nolistView)
	private ListView mlistview;
	
	private QuickAdapter<ProductBean> mAdapter;

	/**
	 * Cart list bean from the last successful "Cart/List" reply. It stays null until then, which
	 * the pay button checks. Rows removed from the adapter are also removed here.
	 */
	private BaseListBean<ProductBean> list;
	/**
	 * Row index of the last clicked row button; each reply handler reads it.
	 */
	private int postion;
	/**
	 * Scratch value, overwritten by each reply. The displayed total lives in tvTotal.
	 */
	private Double total;
	
	@ViewInject(id = R.id.btn_viewcart_close)
	private Button btnViewClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoppingcart);
		initView();
		initDate();
	}

	private void initDate() {
		showProgress("正在加载，请稍后...");
		HttpGetPost.CartList(getLogin().getGuid(), new HttpCallBack("Cart/List"));
	}


	/**
	 * Updates the login's cart count and tvNum. "min" and "del" both subtract one and ignore num;
	 * "fis" sets the count to num parsed as an int.
	 */
	protected void upDateText(String tpye, String num) {
		if (tpye.equals("min")) {
			//减一
			getLogin().setCatnum(getLogin().getCatnum() - 1);
			tvNum.setText(getLogin().getCatnum() + "");
		} else if (tpye.equals("del")) {
			//删除
			getLogin().setCatnum(getLogin().getCatnum() - 1);
			tvNum.setText(getLogin().getCatnum() + "");
		} else if (tpye.equals("fis")) {
			//第一次进来
			getLogin().setCatnum(Integer.parseInt(num));
			tvNum.setText(getLogin().getCatnum() + "");
		}
	}

	private void initView() {
		tvTitleName.setText("购物车");
		btnViewClose.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnGoPay.setOnClickListener(this);
		
		// Each row's delete, add and decrease buttons record their position and then send the
		// request. The matching HttpCallBack type decides how the reply changes the row.
		mAdapter = new QuickAdapter<ProductBean>(this, R.layout.item_shoppingcart) {

			@Override
			protected void convert(final BaseAdapterHelper helper, final ProductBean item) {
				TextView tv = helper.getView(R.id.tv_cartitem_disprice); 
				tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				helper.setText(R.id.tv_cartitem_name, item.getTitle())
					  .setText(R.id.tv_cartitem_size, "尺寸" + item.getSize())
					  .setText(R.id.tv_cartitem_price, "￥" + item.getPrice())
					  .setText(R.id.tv_cartitem_disprice, "￥" + item.getOldPrice())
					  .setText(R.id.tv_cartitem_num, item.getSellNum())
					  .setImageUrl(R.id.iv_cartitem_image, item.getImg())
					  .setOnClickListener(R.id.btn_cartitem_delete, new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							showProgress("正在加载，请稍后...");
							
							postion = helper.getPosition();
							HttpGetPost.CartDel(getLogin().getGuid(), item.getID(), new HttpCallBack("Cart/Del"));
						}
					})
					.setOnClickListener(R.id.btn_cartitem_add, new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							showProgress("正在加载，请稍后...");
							
							postion = helper.getPosition();
							HttpGetPost.CartAdd(getLogin().getGuid(), item.getID(), null, new HttpCallBack("Cart/Add"));
						}
					})
					.setOnClickListener(R.id.btn_cartitem_min, new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							showProgress("正在加载，请稍后...");
							
							postion = helper.getPosition();
							HttpGetPost.CartJian(getLogin().getGuid(), item.getID(), null, new HttpCallBack("Cart/Jian"));
						}
					});
			}
		};
		mlistview.setAdapter(mAdapter);
		
		Utils.showListViewAllItem(mlistview);

		// 模拟出来的数据
		tvCoupons.setText("￥0.00元");
		tvFreight.setText("￥10.00元");
		tvNum.setText(getLogin().getCatnum() + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cart_pay:
			// 购物车列表还没加载成功时不能结算
			if (list == null) {
				break;
			}
			Intent intent = new Intent(this, PayCenterActivity.class);
			// tvTotal includes the 10.00 freight, so it is taken off here. A displayed 100.0 gives
			// a list total of "90.0".
			list.setTotal(Arith.sub(Double.parseDouble(tvTotal.getText().toString().trim()), 10.00) + "");
			intent.putExtra("list", list);
			startActivity(intent);
			
			break;
		case R.id.btn_menulogin_back:
			finish();
			break;
		case R.id.btn_viewcart_close:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * type must be one of "Cart/List", "Cart/Del", "Cart/Jian" or "Cart/Add"; any other value
	 * skips straight to the shared tail of onSuccess.
	 */
	private class HttpCallBack extends AjaxCallBack<String> {
		public String type;
		
		public HttpCallBack(String type) {
			this.type = type;
		}

		@Override
		public void onSuccess(String t) {
			if (type.equals("Cart/List")) {
				BaseListBean<ProductBean> bb = BaseListBean.fromJson(t, ProductBean.class);
				// The list reply is used only when its success field is null.
				if (bb.getSuccess() == null) {
					list = bb;
					mAdapter.addAll(bb.getList());
					
					// The server total plus 10.00 freight is shown. For "90", tvTotal becomes
					// "100.0". Every later branch parses this text back with Double.parseDouble,
					// so it must stay a bare number.
					total = Double.parseDouble(bb.getTotal());
					Double d = 10.00;
					tvTotal.setText(Arith.add(total, d) + ""); 	
					
					upDateText("fis", String.valueOf(bb.getList().size()));
				}
			} else if(type.equals("Cart/Del")) {
				BaseBean<String> bb = BaseBean.fromJson(t, String.class);
				if (bb.getSuccess().equals("true")) {
					// The count, total and bean list are updated while the item is still at
					// postion. The adapter removal comes last, because it shifts later rows.
					upDateText("del", mAdapter.getItem(postion).getSellNum());
					// Subtracts price × quantity. With price "25" and quantity "2", a total of
					// 100.0 becomes 50.0.
					tvTotal.setText(Arith.sub(Double.parseDouble(tvTotal.getText().toString().trim()), Arith.mul(Double.parseDouble(mAdapter.getItem(postion).getPrice()), Double.parseDouble(mAdapter.getItem(postion).getSellNum()))) + "");
					list.getList().remove(mAdapter.getItem(postion));
					mAdapter.remove(postion);
				}
			} else if(type.equals("Cart/Jian")) {
				BaseBean<String> bb = BaseBean.fromJson(t, String.class);
				if (bb.getSuccess().equals("true")){
					// A quantity of "1" means the decrease empties the row, so the item is removed
					// as in delete, but only one price is subtracted.
					if(mAdapter.getItem(postion).getSellNum().equals("1")) {
						upDateText("min", "");
						tvTotal.setText(Arith.sub(Double.parseDouble(tvTotal.getText().toString().trim()), Double.parseDouble(mAdapter.getItem(postion).getPrice())) + "");
						list.getList().remove(mAdapter.getItem(postion));
						mAdapter.remove(postion);
					} else {
						//不是1，修改数据
						mAdapter.getItem(postion).setSellNum(String.valueOf(Integer.parseInt(mAdapter.getItem(postion).getSellNum())-1));

						total = Double.parseDouble(mAdapter.getItem(postion).getPrice());
						Double d = Double.parseDouble(tvTotal.getText().toString().trim());
						tvTotal.setText(  Arith.sub(d, total) + ""); 	
						mAdapter.notifyDataSetChanged();
					}
				} else {
					ToastUtils.show(CartActivity.this, bb.getMsg());
				}
			} else if(type.equals("Cart/Add")) {
				BaseBean<String> bb = BaseBean.fromJson(t, String.class);
				if (bb.getSuccess().equals("true")){
					// Mirror of the decrease branch: the quantity goes up by one and one unit
					// price is added to the displayed total.
					mAdapter.getItem(postion).setSellNum(String.valueOf(Integer.parseInt(mAdapter.getItem(postion).getSellNum())+1));
					
					total = Double.parseDouble(mAdapter.getItem(postion).getPrice());
					Double d = Double.parseDouble(tvTotal.getText().toString().trim());
					tvTotal.setText(  Arith.add( total,d) + ""); 	
					mAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(CartActivity.this, bb.getMsg());
				}
			}
			// Runs after every reply type, whether or not it succeeded. An empty adapter shows the
			// empty-cart view and resets the stored cart count to 0.
			dismissProgress();
			if (mAdapter.getCount() > 0) {
				viewNoCart.setVisibility(View.INVISIBLE);
			} else {
				viewNoCart.setVisibility(View.VISIBLE);
				getLogin().setCatnum(0);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
			dismissProgress();
		}
	}
}
