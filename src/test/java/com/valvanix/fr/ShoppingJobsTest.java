/*
 * Walks the buyer's side of the app against the ShopServer stub. It covers the main screen's
 * product tabs with paging, refresh and failure, product details, favourites, activity and
 * category pages, the cart, the pay centre and the address centre. Tests start from startApp or
 * loggedIn and reach each screen by clicks. They check each opened activity with next and read
 * list texts with column. Shop answers arrive after the click, so the helpers count toasts or rows
 * first and then wait for the change. Several tests change the shop's state and read it back on a
 * second visit to a screen.
 */
package com.valvanix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lj.pulltorefresh.library.PullToRefreshListView;
import com.valvanix.fr.activity.AddressCenterActivity;
import com.valvanix.fr.activity.AddressCenterEditActivity;
import com.valvanix.fr.activity.BrandDetialsActivity;
import com.valvanix.fr.activity.CartActivity;
import com.valvanix.fr.activity.ClassificationDetialsAcitvity;
import com.valvanix.fr.activity.GoodDetails;
import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.MainActivity;
import com.valvanix.fr.activity.MyCollectionActivity;
import com.valvanix.fr.activity.PayCenterActivity;
import com.valvanix.fr.activity.PersonActivity;
import com.valvanix.fr.activity.SpecialDetailsActivity;
import com.valvanix.fr.bean.CategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopstub.ShopServer;

/** J2, J8–J14: product tabs, product details, favourites, activities, categories, cart, pay centre, addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest extends AppDriver {

	@Test
	public void productTabsLoadTheirTagSwitchReloadPageAndFail() {
		MainActivity main = startApp();
		ViewPager pager = main.findViewById(R.id.viewpager);
		// Title ids in pager order: clicking titles[i] must show page i.
		int[] titles = { R.id.tv_main_recomend, R.id.tv_main_news, R.id.tv_main_spod, R.id.tv_main_alnew };
		// For each tab, the activity rows' titles come first, then the grid's product titles. Tab
		// 1's grid uses another item layout, hence tv_alproduct_title.
		String[][] expected = { { "春季大牌专场", "古驰印花T恤", "阿玛尼羊毛西装", "香奈儿粗花呢连衣裙", "Zara牛仔裤", "优衣库羽绒背心", "古驰乐福鞋" },
				{ "新品首发", "古驰印花T恤", "Zara短靴", "阿玛尼运动鞋", "优衣库半身裙", "古驰真丝衬衫" },
				{ "清仓特惠", "香奈儿粗花呢连衣裙", "Zara牛仔裤", "优衣库半身裙", "Zara红色高跟鞋" },
				{ "设计师推荐", "吊牌精选", "优衣库羽绒背心", "古驰乐福鞋", "Coach双肩包" } };
		for (int i = 3; i >= 0; i--) {
			click(main, titles[i]);
			assertEquals(i, pager.getCurrentItem());
			View t = tab(main, i);
			waitFor(() -> grid(t).getCount() > 0);
			AdapterView<?> activities = t.findViewById(R.id.scrollListView);
			List<String> shown = column(activities, R.id.tv_spproduct_title);
			shown.addAll(column(grid(t), i == 1 ? R.id.tv_alproduct_title : R.id.tv_product_title));
			assertEquals(Arrays.asList(expected[i]), shown);
			passTime(100);
			// After 100 ms, every activity row is expected to have its own laid-out child view.
			assertEquals(activities.getCount(), activities.getChildCount());
		}
		View tab = tab(main, 0);
		View pl = tab.findViewById(R.id.pulltorefreshscroll);
		// A pull of 1 loads the next page, and a pull of -1 refreshes from the first. The first
		// tab's 6 products grow to 8 with the second page. A third pull finds none, and a refresh
		// drops back to 6.
		pull(pl, 1);
		waitFor(() -> grid(tab).getCount() == 8);
		assertEquals(Arrays.asList("Coach托特包", "香奈儿链条包"), column(grid(tab), R.id.tv_product_title).subList(6, 8));
		pull(pl, 1);
		waitFor(() -> "没有更多".equals(toast()));
		assertEquals(8, grid(tab).getCount());
		pull(pl, -1);
		waitFor(() -> grid(tab).getCount() == 6);
		pull(pl, 1);
		waitFor(() -> grid(tab).getCount() == 8);
		// With the shop stopped, the refresh fails and the failure view appears. The shop is then
		// restarted, so the steps after this find it running.
		shop.stop();
		pull(pl, -1);
		waitFor(() -> tab.findViewById(R.id.view_failed).getVisibility() == View.VISIBLE);
		shop = ShopServer.start(Integer.getInteger("http.proxyPort"));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出FR时尚再售", toast());
	}

	@Test
	public void productDetailsShowTheProductAndAddItToTheCart() {
		MainActivity main = startApp();
		View tab = tab(main, 0);
		waitFor(() -> grid(tab).getCount() == 6);
		// Grid position 1 on the first tab is 阿玛尼羊毛西装.
		pick(grid(tab), 1);
		GoodDetails details = next(main, GoodDetails.class);
		int[] ids = { R.id.menu_loginname, R.id.tv_gooddetails_brand, R.id.tv_gooddetails_size, R.id.tv_gooddetails_color,
				R.id.tv_gooddetails_newold, R.id.tv_gooddetails_price, R.id.tv_gooddetails_oldprice, R.id.tv_gooddetails_content };
		List<String> shown = new ArrayList<>();
		for (int id : ids) {
			shown.add(text(details, id));
		}
		assertEquals(Arrays.asList("阿玛尼羊毛西装", "阿玛尼", "尺寸L", "黑色", "八成新", "￥2600.00", "￥9800.00", "羊毛面料，版型挺括"), shown);
		// Adding to the cart while logged out opens the login screen. After logging in, the same
		// button must be pressed again.
		click(details, R.id.btn_gooddetails_addcart);
		submitLogin(next(details, LoginActivity.class), PHONE, PASSWORD);
		click(details, R.id.btn_gooddetails_addcart);
		waitFor(() -> "已加入购物车".equals(toast()));
		click(main, R.id.btn_menu_cart);
		CartActivity cart = next(main, CartActivity.class);
		AdapterView<?> items = cart.findViewById(R.id.nolistView);
		waitFor(() -> items.getCount() == 1);
		assertEquals(Arrays.asList("阿玛尼羊毛西装"), column(items, R.id.tv_cartitem_name));
	}

	@Test
	public void newProductsHeartAddsAndRemovesAFavouriteAndCartButtonAddsToCart() {
		MainActivity main = startApp();
		click(main, R.id.tv_main_news);
		View tab = tab(main, 1);
		waitFor(() -> grid(tab).getCount() == 5);
		click(row(grid(tab), 1).findViewById(R.id.btn_alproduct_favin));
		submitLogin(next(main, LoginActivity.class), PHONE, PASSWORD);
		click(row(grid(tab), 1).findViewById(R.id.btn_alproduct_favin));
		waitFor(() -> "收藏成功".equals(toast()));
		// heart reads the drawable resource behind the button: bg_shoppingcart_red after
		// favouriting, and bg_shoppingcart_in again after the second press.
		assertEquals(R.drawable.bg_shoppingcart_red, heart(grid(tab), 1));
		click(main, R.id.btn_menu_more);
		click(main, R.id.ll_menu_collection);
		MyCollectionActivity collection = next(main, MyCollectionActivity.class);
		click(collection, R.id.tv_mycollection_cate);
		// Both collection lists share one id. shown picks the visible one, which after the cate
		// click is the product list.
		AdapterView<?> favs = ((PullToRefreshListView) shown(collection.getWindow().getDecorView(), R.id.lv_mycollection))
				.getRefreshableView();
		waitFor(() -> favs.getCount() == 1);
		assertEquals(Arrays.asList("Zara短靴"), column(favs, R.id.tv_product_title));
		click(row(grid(tab), 1).findViewById(R.id.btn_alproduct_favin));
		waitFor(() -> "取消收藏".equals(toast()));
		assertEquals(R.drawable.bg_shoppingcart_in, heart(grid(tab), 1));
		click(row(grid(tab), 1).findViewById(R.id.btn_alproduct_cartin));
		waitFor(() -> "已加入购物车".equals(toast()));
		click(main, R.id.btn_menu_cart);
		AdapterView<?> items = next(main, CartActivity.class).findViewById(R.id.nolistView);
		waitFor(() -> items.getCount() == 1);
		assertEquals(Arrays.asList("Zara短靴"), column(items, R.id.tv_cartitem_name));
	}

	@Test
	public void activityRowOpensItsProductsPagedOrTheEmptyMessage() {
		MainActivity main = startApp();
		View tab = tab(main, 0);
		waitFor(() -> grid(tab).getCount() == 6);
		// The first activity on tab 0 opens with ten products, and one more page adds the
		// eleventh.
		pick(tab.findViewById(R.id.scrollListView), 0);
		SpecialDetailsActivity special = next(main, SpecialDetailsActivity.class);
		assertEquals("春季大牌专场", text(special, R.id.menu_loginname));
		AdapterView<?> grid = special.findViewById(R.id.scrollGridView);
		waitFor(() -> grid.getCount() == 10);
		View pl = special.findViewById(R.id.pullrefreshscroll);
		pull(pl, 1);
		waitFor(() -> grid.getCount() == 11);
		assertEquals("优衣库半身裙", column(grid, R.id.tv_product_title).get(10));
		pull(pl, 1);
		waitFor(() -> "没有更多".equals(toast()));
		assertEquals(11, grid.getCount());
		click(main, R.id.tv_main_spod);
		View offers = tab(main, 2);
		waitFor(() -> grid(offers).getCount() == 4);
		// The first activity on tab 2 has no products, so the reminder view and its message are
		// shown instead.
		pick(offers.findViewById(R.id.scrollListView), 0);
		SpecialDetailsActivity empty = next(main, SpecialDetailsActivity.class);
		waitFor(() -> empty.findViewById(R.id.view_remind).getVisibility() == View.VISIBLE);
		assertEquals("抱歉，未搜到您要的商品", text(empty, R.id.viewremind_content));
		View emptyPull = empty.findViewById(R.id.pullrefreshscroll);
		// The texts under the pull view are saved now, so the wait after the refresh can compare
		// against them.
		List<String> shown = screen(emptyPull);
		pull(emptyPull, -1);
		waitFor(() -> screen(emptyPull).equals(shown)); // the answer, again without products, ends the refresh
		click(main, R.id.tv_main_alnew);
		View tagged = tab(main, 3);
		waitFor(() -> grid(tagged).getCount() == 3);
		// Row 1 on tab 3 is the second activity, and it has exactly one product.
		pick(tagged.findViewById(R.id.scrollListView), 1);
		SpecialDetailsActivity second = next(main, SpecialDetailsActivity.class);
		assertEquals("吊牌精选", text(second, R.id.menu_loginname));
		AdapterView<?> secondGrid = second.findViewById(R.id.scrollGridView);
		waitFor(() -> secondGrid.getCount() == 1);
		assertEquals("Coach双肩包", column(secondGrid, R.id.tv_product_title).get(0));
	}

	@Test
	public void classificationTabOpensCategoryAndBrandProducts() {
		MainActivity main = startApp();
		click(main, R.id.tv_main_classification);
		View tab = tab(main, 4);
		AdapterView<?> cates = tab.findViewById(R.id.lv_classification_cate);
		AdapterView<?> brands = tab.findViewById(R.id.lv_classification_brand);
		// The brands here keep the shop's order, with 古驰 first, unlike the brand picker, which
		// sorts them by pinyin.
		waitFor(() -> cates.getCount() == 3 && brands.getCount() == 7);
		assertEquals(Arrays.asList("服饰", "鞋靴", "包包"), column(cates, R.id.tv_reservecate_name));
		assertEquals(Arrays.asList("古驰", "阿玛尼", "香奈儿", "Zara", "优衣库", "巴宝莉", "Coach"), column(brands, R.id.item_color_name));
		// Category 2 lists three bags. Brand 0 lists three products and shows the brand's info
		// text.
		pick(cates, 2);
		ClassificationDetialsAcitvity cate = next(main, ClassificationDetialsAcitvity.class);
		AdapterView<?> cateGrid = cate.findViewById(R.id.gridView1);
		waitFor(() -> cateGrid.getCount() == 3);
		assertEquals(Arrays.asList("Coach托特包", "香奈儿链条包", "Coach双肩包"), column(cateGrid, R.id.tv_product_title));
		pick(brands, 0);
		BrandDetialsActivity brand = next(main, BrandDetialsActivity.class);
		AdapterView<?> brandGrid = brand.findViewById(R.id.gridView1);
		waitFor(() -> brandGrid.getCount() == 3);
		assertEquals(Arrays.asList("古驰印花T恤", "古驰乐福鞋", "古驰真丝衬衫"), column(brandGrid, R.id.tv_product_title));
		assertEquals("意大利奢侈品牌，创立于1921年", text(brand, R.id.tv_branddetials_info));
		// Brand 5 has no products, which gives the empty message.
		pick(brands, 5);
		BrandDetialsActivity none = next(main, BrandDetialsActivity.class);
		waitFor(() -> none.findViewById(R.id.view_remind).getVisibility() == View.VISIBLE);
		assertEquals("抱歉，未搜到您要的商品", text(none, R.id.viewremind_content));
	}

	@Test
	public void cartChangesQuantitiesTotalCountAndEmpties() {
		MainActivity main = loggedIn();
		// The cart button of new product 0 is pressed twice and that of product 1 once, so the
		// cart opens with 古驰印花T恤 ×2 and Zara短靴 ×1.
		CartActivity cart = cartWith(main, 0, 0, 1);
		AdapterView<?> items = cart.findViewById(R.id.nolistView);
		assertEquals(Arrays.asList("古驰印花T恤", "Zara短靴"), column(items, R.id.tv_cartitem_name));
		assertEquals(Arrays.asList("2", "1"), column(items, R.id.tv_cartitem_num));
		// The total includes the 10 freight. With the shirt at 1200 and the boots at 199 (the
		// differences in the steps below), 2 × 1200 + 199 + 10 = 2609.0. tv_cart_num counts rows,
		// not pieces.
		assertEquals("2609.0", text(cart, R.id.tv_cart_total));
		assertEquals("2", text(cart, R.id.tv_cart_num));
		assertEquals("￥10.00元", text(cart, R.id.tv_cart_freight));
		click(row(items, 1).findViewById(R.id.btn_cartitem_add));
		// One more pair of boots: 2 × 1200 + 2 × 199 + 10 = 2808.0.
		waitFor(() -> text(cart, R.id.tv_cart_total).equals("2808.0"));
		assertEquals(Arrays.asList("2", "2"), column(items, R.id.tv_cartitem_num));
		click(row(items, 0).findViewById(R.id.btn_cartitem_min));
		// One shirt fewer: 1200 + 398 + 10 = 1608.0.
		waitFor(() -> text(cart, R.id.tv_cart_total).equals("1608.0"));
		assertEquals(Arrays.asList("1", "2"), column(items, R.id.tv_cartitem_num));
		// Decreasing a quantity of 1 removes the row instead of showing 0. That leaves 2 × 199 +
		// 10 = 408.0.
		click(row(items, 0).findViewById(R.id.btn_cartitem_min));
		waitFor(() -> items.getCount() == 1);
		assertEquals("408.0", text(cart, R.id.tv_cart_total));
		assertEquals("1", text(cart, R.id.tv_cart_num));
		assertEquals(View.INVISIBLE, cart.findViewById(R.id.view_noshoppingcart).getVisibility());
		click(row(items, 0).findViewById(R.id.btn_cartitem_delete));
		waitFor(() -> items.getCount() == 0);
		// An empty cart still shows the 10 freight as its total.
		assertEquals("10.0", text(cart, R.id.tv_cart_total));
		assertEquals("0", text(cart, R.id.tv_cart_num));
		assertEquals(View.VISIBLE, cart.findViewById(R.id.view_noshoppingcart).getVisibility());
		shop.reset(); // the shop forgets the session: it refuses the next cart list
		click(main, R.id.btn_menu_cart);
		CartActivity refused = next(main, CartActivity.class);
		click(refused, R.id.btn_cart_pay); // before the answer
		// The loading dialog closing marks the refused answer.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(refused, R.id.btn_cart_pay); // after the refusal
		// getNextStartedActivity returns null when nothing was started, so neither press opened
		// the pay centre.
		assertNull(shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void payCenterShowsItemsDefaultAddressTotalsAndAChosenAddress() {
		MainActivity main = loggedIn();
		// Product 1 is added twice. Deleting its row removes both pieces, which leaves the shirt
		// ×2.
		CartActivity cart = cartWith(main, 0, 0, 1, 1);
		AdapterView<?> rows = cart.findViewById(R.id.nolistView);
		click(row(rows, 1).findViewById(R.id.btn_cartitem_delete));
		waitFor(() -> rows.getCount() == 1);
		click(cart, R.id.btn_cart_pay);
		PayCenterActivity pay = next(cart, PayCenterActivity.class);
		waitFor(() -> text(pay, R.id.tv_paycenter_goodsreceiptperson).equals("张三"));
		assertEquals("13800000000", text(pay, R.id.tv_paycenter_mobile));
		assertEquals("世纪大道100号", text(pay, R.id.tv_paycenter_goodsreceiptaddress));
		AdapterView<?> items = pay.findViewById(R.id.nolistView_paycenter);
		assertEquals(Arrays.asList("古驰印花T恤"), column(items, R.id.tv_paycenteritem_name));
		assertEquals(Arrays.asList("×2"), column(items, R.id.tv_paycenteritem_num));
		// Goods 2 × 1200 plus 10 freight gives 2410.0, and the payable total shows the same
		// figure.
		assertEquals("2410.0", text(pay, R.id.tv_paycenter_alprice));
		assertEquals("10.00", text(pay, R.id.tv_paycenter_freight));
		assertEquals("2410.0", text(pay, R.id.tv_paycenter_toprice));
		click(pay, R.id.btn_paycenter_chooseaddress);
		AddressCenterActivity addresses = next(pay, AddressCenterActivity.class);
		AdapterView<?> list = addresses.findViewById(R.id.addlistView);
		waitFor(() -> list.getCount() == 2);
		// Row 1 is the second address. giveResult hands that choice back to the pay centre.
		pick(list, 1);
		giveResult(pay, addresses);
		assertEquals("李四", text(pay, R.id.tv_paycenter_goodsreceiptperson));
		assertEquals("13900000000", text(pay, R.id.tv_paycenter_mobile));
		assertEquals("建国路88号", text(pay, R.id.tv_paycenter_goodsreceiptaddress));
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeleted() {
		AddressCenterActivity center = addressCenter(loggedIn());
		AdapterView<?> list = center.findViewById(R.id.addlistView);
		// The centre starts with the two seeded addresses, and the new one is appended third.
		addAddress(center, "王五");
		assertEquals(Arrays.asList("张三", "李四", "王五"), column(list, R.id.tv_itemaddcenter_name));
		assertEquals("人民路1号", column(list, R.id.tv_itemaddcenter_address).get(2));
		click(row(list, 1).findViewById(R.id.tv_itemaddcenter_edit));
		AddressCenterEditActivity edit = next(center, AddressCenterEditActivity.class);
		assertEquals("李四", text(edit, R.id.edt_edtiaddress_person));
		assertEquals("建国路88号", text(edit, R.id.edt_edtiaddress_address));
		type(edit, R.id.edt_edtiaddress_person, "李四四");
		click(edit, R.id.btn_menulogin_done);
		waitFor(edit::isFinishing);
		// The edit screen's result reaches the centre only through giveResult, and the list then
		// shows the changed name.
		giveResult(center, edit);
		waitFor(() -> list.getCount() == 3);
		assertEquals(Arrays.asList("张三", "李四四", "王五"), column(list, R.id.tv_itemaddcenter_name));
		// Only one address is default at a time: choosing row 2 clears the other two.
		makeDefault(list, 2);
		assertEquals(Arrays.asList(false, false, true), defaults(list));
		// Deleting the first row leaves the default on 王五.
		click(row(list, 0).findViewById(R.id.tv_itemaddcenter_del));
		waitFor(() -> list.getCount() == 2);
		assertEquals(Arrays.asList("李四四", "王五"), column(list, R.id.tv_itemaddcenter_name));
		assertEquals(Arrays.asList(false, true), defaults(list));
	}

	@Test
	public void cartTotalAndCountAgreeWithTheShopAfterChanges() {
		MainActivity main = loggedIn();
		CartActivity cart = cartWith(main, 0, 0, 1);
		AdapterView<?> items = cart.findViewById(R.id.nolistView);
		click(row(items, 0).findViewById(R.id.btn_cartitem_add));
		// 3 × 1200 + 199 + 10 = 3809.0.
		waitFor(() -> text(cart, R.id.tv_cart_total).equals("3809.0"));
		// The boots' single piece goes and takes its row with it: 3 × 1200 + 10 = 3610.0.
		click(row(items, 1).findViewById(R.id.btn_cartitem_min));
		waitFor(() -> items.getCount() == 1);
		assertEquals("3610.0", text(cart, R.id.tv_cart_total));
		// The cart is left and opened again, so the quantity 3 and the total must still be there
		// on the second visit.
		click(cart, R.id.btn_menulogin_back);
		click(main, R.id.btn_menu_cart);
		CartActivity again = next(main, CartActivity.class);
		AdapterView<?> stored = again.findViewById(R.id.nolistView);
		waitFor(() -> stored.getCount() == 1);
		assertEquals(Arrays.asList("3"), column(stored, R.id.tv_cartitem_num));
		assertEquals("3610.0", text(again, R.id.tv_cart_total));
		assertEquals("1", text(again, R.id.tv_cart_num));
	}

	@Test
	public void payCenterShowsWhicheverAddressIsDefault() {
		MainActivity main = loggedIn();
		AddressCenterActivity center = addressCenter(main);
		AdapterView<?> list = center.findViewById(R.id.addlistView);
		// The default is moved to 李四 before the cart is visited, and the pay centre is expected to
		// use it.
		makeDefault(list, 1);
		CartActivity cart = cartWith(main, 0);
		click(cart, R.id.btn_cart_pay);
		PayCenterActivity pay = next(cart, PayCenterActivity.class);
		waitFor(() -> text(pay, R.id.tv_paycenter_goodsreceiptperson).equals("李四"));
		// The address centre stays open, so both addresses are deleted from it. A new one is then
		// added, which as the only address is expected to be the default that a fresh pay centre
		// shows.
		click(row(list, 0).findViewById(R.id.tv_itemaddcenter_del));
		waitFor(() -> list.getCount() == 1);
		click(row(list, 0).findViewById(R.id.tv_itemaddcenter_del));
		waitFor(() -> list.getCount() == 0);
		addAddress(center, "王五");
		assertEquals(Arrays.asList(true), defaults(list));
		click(cart, R.id.btn_cart_pay);
		PayCenterActivity again = next(cart, PayCenterActivity.class);
		waitFor(() -> text(again, R.id.tv_paycenter_goodsreceiptperson).equals("王五"));
		assertEquals("人民路1号", text(again, R.id.tv_paycenter_goodsreceiptaddress));
	}

	@Test
	public void categoryWithoutProductsShowsTheEmptyMessage() {
		// The category screen is started directly, with a CategoryBean parsed from JSON passed
		// under the extra "mcateBean". The shop has no products for it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationDetialsAcitvity.class);
		intent.putExtra("mcateBean", new Gson().fromJson("{\"ID\":\"9\",\"Title\":\"配饰\"}", CategoryBean.class));
		ClassificationDetialsAcitvity cate = Robolectric.buildActivity(ClassificationDetialsAcitvity.class, intent).setup().get();
		waitFor(() -> cate.findViewById(R.id.view_remind).getVisibility() == View.VISIBLE);
		assertEquals("抱歉，未搜到您要的商品", text(cate, R.id.viewremind_content));
		assertEquals(0, ((AdapterView<?>) cate.findViewById(R.id.gridView1)).getCount());
	}

	/** Drawer → PersonActivity → the address centre, with its list loaded. */
	private static AddressCenterActivity addressCenter(MainActivity main) {
		click(main, R.id.btn_menu_more);
		click(main, R.id.ll_menu_person);
		PersonActivity person = next(main, PersonActivity.class);
		click(person, R.id.btn_person_address);
		AddressCenterActivity center = next(person, AddressCenterActivity.class);
		// The wait expects exactly the two seeded addresses, so this must run before any are added
		// or removed.
		waitFor(() -> ((AdapterView<?>) center.findViewById(R.id.addlistView)).getCount() == 2);
		return center;
	}

	/** Adds an address through AddressCenterEditActivity and waits until the centre's list shows it. */
	private static void addAddress(AddressCenterActivity center, String name) {
		AdapterView<?> list = center.findViewById(R.id.addlistView);
		// The count before adding lets the wait look for exactly one new row.
		int count = list.getCount();
		click(center, R.id.btn_menulogin_add);
		AddressCenterEditActivity add = next(center, AddressCenterEditActivity.class);
		type(add, R.id.edt_edtiaddress_person, name);
		type(add, R.id.edt_edtiaddress_mobile, "13700000000");
		type(add, R.id.edt_edtiaddress_address, "人民路1号");
		click(add, R.id.btn_menulogin_done);
		waitFor(add::isFinishing);
		giveResult(center, add);
		waitFor(() -> list.getCount() == count + 1);
	}

	/** Presses a row's radio button as a finger does (it reacts only while pressed). */
	private static void makeDefault(AdapterView<?> list, int position) {
		CompoundButton radio = row(list, position).findViewById(R.id.rcb_itemaddcenter_default);
		radio.setPressed(true);
		click(radio);
		waitFor(() -> "设置成功".equals(toast()));
	}

	/** Puts the 新品上架 products at these positions in the cart with their cart buttons, then opens the cart. */
	private static CartActivity cartWith(MainActivity main, int... positions) {
		click(main, R.id.tv_main_news);
		View tab = tab(main, 1);
		waitFor(() -> grid(tab).getCount() == 5);
		for (int position : positions) {
			// Toasts are counted before each press, so each press waits for its own answer. The
			// same position can appear several times.
			int toasts = ShadowToast.shownToastCount();
			click(row(grid(tab), position).findViewById(R.id.btn_alproduct_cartin));
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
		}
		click(main, R.id.btn_menu_cart);
		CartActivity cart = next(main, CartActivity.class);
		// Returns once the cart has any rows. Callers check exact counts themselves.
		waitFor(() -> ((AdapterView<?>) cart.findViewById(R.id.nolistView)).getCount() > 0);
		return cart;
	}

	private static View tab(MainActivity main, int index) {
		ViewPager pager = main.findViewById(R.id.viewpager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	private static AdapterView<?> grid(View tab) {
		return tab.findViewById(R.id.scrollGridView);
	}

	private static List<Boolean> defaults(AdapterView<?> list) {
		List<Boolean> checked = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Reads isChecked of every row's default radio, in list order.
			checked.add(((CompoundButton) row(list, i).findViewById(R.id.rcb_itemaddcenter_default)).isChecked());
		}
		return checked;
	}

	private static int heart(AdapterView<?> grid, int position) {
		ImageView heart = row(grid, position).findViewById(R.id.btn_alproduct_favin);
		// The drawable's shadow reports the resource id it was created from, which the tests
		// compare with R.drawable values.
		return shadowOf(heart.getDrawable()).getCreatedFromResId();
	}

	/** The shown view with that id under the root (lists of hidden fragments left out). */
	@SuppressWarnings("unchecked")
	private static <T extends View> T shown(View root, int id) {
		// Depth-first search. A matching id counts only if the view is shown, so a hidden
		// fragment's list with the same id is passed over. Returns null when no shown view
		// matches.
		if (root.getId() == id && root.isShown()) {
			return (T) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = shown(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
