/*
 * Drives the logged-in app through the seller's and buyer's screens against the ShopServer stub.
 * The flows covered are publishing an item with a photo and pickers, reserving, purchase and sales
 * lists with paging, messages, favourites, the simple info screens, the brand filter and the image
 * upload queue. MediaProvider is installed before each test and plays the device's media store.
 * takePhoto resolves the camera intent's output Uri through it, writes a JPEG there and answers
 * RESULT_OK. The picker helpers open the next activity, pick a row and hand the picker's result
 * back with giveResult before checking the form field. The failure helpers count toasts or dialogs
 * before acting, so they wait only for the new one.
 */
package com.valvanix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.http.AjaxCallBack;
import com.lj.pulltorefresh.library.PullToRefreshListView;
import com.valvanix.fr.activity.AboutFrActivity;
import com.valvanix.fr.activity.BrandListActivity;
import com.valvanix.fr.activity.CateActivity;
import com.valvanix.fr.activity.CateDetailsActivity;
import com.valvanix.fr.activity.ContactUsActivity;
import com.valvanix.fr.activity.CouponsActivity;
import com.valvanix.fr.activity.MainActivity;
import com.valvanix.fr.activity.ModelParamListActivity;
import com.valvanix.fr.activity.MyBuyActivity;
import com.valvanix.fr.activity.MyCollectionActivity;
import com.valvanix.fr.activity.MyNewsActivity;
import com.valvanix.fr.activity.MySellActivity;
import com.valvanix.fr.activity.OrderDetailsActivity;
import com.valvanix.fr.activity.ReserveActivity;
import com.valvanix.fr.activity.SellFrActivity;
import com.valvanix.fr.activity.SellMainActivity;
import com.valvanix.fr.adapter.FragmentPagerAdapter;
import com.valvanix.fr.application.MyApplication;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.Image;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.ImageUploadQueue;
import com.valvanix.fr.view.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import shopstub.ShopServer;

/** J15–J21: selling, reserving, my purchases, sales, messages, collection; about, contact and coupons. */
@RunWith(RobolectricTestRunner.class)
public class SellingJobsTest extends AppDriver {

	/** The device's media provider, as far as MediaStore.scanFile needs it (Android 11+ turns the camera's file:// output
	 * into a content Uri through its "scan_file" call) and a camera app reads back (the file's path). */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Remembers the file path behind each Uri that call hands out. query reads the path back,
		 * so it relies on the Uri having come from call.
		 */
		private final Map<Uri, File> files = new HashMap<>();

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Uris are numbered from the map size plus one. The first path seen gets .../media/1
			// and the second gets .../media/2. The method name is not checked, so every call
			// registers its path.
			Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
			files.put(uri, new File(path));
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, uri);
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Always answers with one DATA column and one row holding the stored path, whatever
			// projection, selection or order is asked for. takePhoto reads column 0 of it.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			c.addRow(new Object[] { files.get(uri).getPath() });
			return c;
		}

		@Override
		public boolean onCreate() { return true; }

		/**
		 * The remaining operations do nothing: there is no type and no insert, and zero rows are
		 * deleted or updated.
		 */
		@Override
		public String getType(Uri uri) { return null; }

		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }

		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void installMediaProvider() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	@Test
	public void sellAnItemByCameraAndPickersThenSeeItInMySell() throws IOException {
		MainActivity main = loggedIn();
		SellMainActivity sellMain = fromDrawer(main, R.id.rl_leftmenu_bottom, SellMainActivity.class);
		ViewPager pager = sellMain.findViewById(R.id.viewpager);
		// Clicking the process image is expected to move the pager to page 1, and clicking the
		// condition image moves it back to page 0.
		click(sellMain, R.id.iv_sellmain_process);
		assertEquals(1, pager.getCurrentItem());
		click(sellMain, R.id.iv_sellmain_condition);
		assertEquals(0, pager.getCurrentItem());
		click(sellMain, R.id.btn_conditionfragment_sell);
		SellFrActivity sell = next(sellMain, SellFrActivity.class);

		// The confirm button validates in order: first the front photo, then category and brand,
		// then the two prices. Each missing step shows its own toast, and the form stays open.
		click(sell, R.id.btn_sellfr_confirm);
		assertEquals("请拍摄正面照片", toast());
		click(sell, R.id.iv_sellfr_image1);
		// takePhoto reads the capture intent that the image1 click started, so it must come right
		// after that click.
		takePhoto(sell);
		assertEquals(View.VISIBLE, sell.findViewById(R.id.btn_sellfr_image1).getVisibility());
		click(sell, R.id.btn_sellfr_confirm);
		assertEquals("请选择分类和品牌", toast());
		category(sell, R.id.btn_sellfr_cate, "服饰", "上衣", R.id.tv_sellfr_cate);
		brand(sell, R.id.btn_sellfr_brand, "gu", "古驰", R.id.tv_sellfr_brand);
		param(sell, R.id.btn_sellfr_size, "选择尺寸", "XS", R.id.tv_sellfr_size);
		param(sell, R.id.btn_sellfr_color, "选择颜色", "白色", R.id.tv_sellfr_color);
		param(sell, R.id.btn_sellfr_add, "购买地点", "专柜", R.id.tv_sellfr_add);
		param(sell, R.id.btn_sellfr_userinfo, "使用情况", "九成新", R.id.tv_sellfr_userinfo);

		click(sell, R.id.btn_sellfr_confirm);
		assertEquals("请输入原价和售价", toast());
		// The expected figures fit the two prices. The advised range is 30% to 50% of the original
		// price (1000 gives 300.0-500.0). tv_sellfr_make shows 91% of the sale price (400 × 0.91 =
		// 364.0).
		type(sell, R.id.edt_sellfr_olprice, "1000");
		type(sell, R.id.edt_sellfr_saleprice, "400");
		assertEquals("300.0-500.0", text(sell, R.id.tv_sellfr_adprice));
		assertEquals("364.0", text(sell, R.id.tv_sellfr_make));
		click(sell, R.id.btn_sellfr_confirm);
		// Publishing answers later. The form finishing marks success, and only then is the toast
		// read.
		waitFor(sell::isFinishing);
		assertEquals("发布成功", toast());

		ListView sales = list(fromDrawer(main, R.id.ll_menu_sell, MySellActivity.class), R.id.pulltorefreshlistview);
		waitFor(() -> sales.getCount() > 0);
		// The check uses containsAll, so the texts of the new top row may come in any order and
		// include others.
		assertTrue(screen(sales.getChildAt(0)).containsAll(Arrays.asList("古驰", "上衣", "白色", "400", "初始化审核中")));
	}

	@Test
	public void reserveWithPickersAfterTheMissingChoiceMessage() {
		MyBuyActivity myBuy = fromDrawer(loggedIn(), R.id.ll_menu_mybuy, MyBuyActivity.class);
		click(myBuy, R.id.btn_mybuy_reserve);
		ReserveActivity reserve = next(myBuy, ReserveActivity.class);
		// Unlike the sell form, this form reports missing choices in an AlertDialog. alert() reads
		// the message and closes the dialog with 确定.
		click(reserve, R.id.btn_reserve_confirm);
		assertEquals("请选择分类和品牌", alert());
		// Asking for the size before any category shows the 请选择分类 alert.
		click(reserve, R.id.btn_reserve_size);
		assertEquals("请选择分类", alert());
		category(reserve, R.id.btn_reserve_cate, "鞋靴", "高跟鞋", R.id.tv_reserve_cate);
		// An empty filter leaves the whole brand list to choose from.
		brand(reserve, R.id.btn_reserve_brand, "", "Zara", R.id.tv_reserve_brand);
		param(reserve, R.id.btn_reserve_size, "选择尺寸", "37", R.id.tv_reserve_size);
		param(reserve, R.id.btn_reserve_color, "选择颜色", "红色", R.id.tv_reserve_color);
		param(reserve, R.id.btn_reserve_material, "材质", "牛皮", R.id.tv_reserve_material);
		param(reserve, R.id.btn_reserve_style, "风格", "复古", R.id.tv_reserve_style);
		type(reserve, R.id.edt_reserve_content, "想要一双红色高跟鞋");
		click(reserve, R.id.btn_reserve_confirm);
		waitFor(reserve::isFinishing);
		assertEquals("发布成功", toast());
		List<ProductBean> reserved = new ArrayList<>();
		// The reservation is read back straight from the shop, using the logged-in user's guid and
		// the argument "14", with every other filter left empty.
		HttpGetPost.ProductGetList(((MyApplication) reserve.getApplication()).getLogin().getGuid(), "14", "", "", "", "", "",
				"", "", "", new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						reserved.addAll(BaseListBean.<ProductBean>fromJson(t, ProductBean.class).getList());
					}
				});
		// onSuccess fills reserved later, and the wait holds the asserts until that has happened.
		waitFor(() -> !reserved.isEmpty());
		ProductBean p = reserved.get(0);
		// The expected values match the getters in order: category, brand (getCateName2), colour,
		// size, material, style and content.
		assertEquals(Arrays.asList("高跟鞋", "Zara", "红色", "37", "牛皮", "复古", "想要一双红色高跟鞋"),
				Arrays.asList(p.getCateName(), p.getCateName2(), p.getColor(), p.getSize(), p.getMaterial(), p.getStyle(), p.getContent()));
	}

	@Test
	public void myPurchasesByStatusWithDetailsAndCancel() {
		MyBuyActivity myBuy = fromDrawer(loggedIn(), R.id.ll_menu_mybuy, MyBuyActivity.class);
		ListView all = tab(myBuy, 0);
		// Tab 0 holds all five orders. Tabs 1 to 4 each hold a single status.
		waitFor(() -> all.getCount() == 5);
		assertEquals(Arrays.asList("待付款", "待付款", "待发货", "待收货", "已收货"), column(all, R.id.tv_mybuy_status));
		pick(all, 0);
		OrderDetailsActivity details = next(myBuy, OrderDetailsActivity.class);
		assertTrue(screen(details.getWindow().getDecorView()).containsAll(Arrays.asList("201605050001", "张三", "2610.00")));
		assertEquals("阿玛尼羊毛西装", column(details.findViewById(R.id.nolistView_orderdetails), R.id.tv_paycenteritem_name).get(0));
		String[] statuses = { "待付款", "待发货", "待收货", "已收货" };
		int[] counts = { 2, 1, 1, 1 };
		// For tab i, the expected count is counts[i - 1]. For example, tab 1 holds the two 待付款
		// orders and tab 3 the single 待收货 one. count gets its own local because the lambda can
		// only capture effectively final variables, and i changes on each pass.
		for (int i = 4; i >= 1; i--) {
			ListView list = tab(myBuy, i);
			int count = counts[i - 1];
			waitFor(() -> list.getCount() == count);
			assertEquals(Collections.nCopies(count, statuses[i - 1]), column(list, R.id.tv_mybuy_status));
		}
		ListView waitPay = tab(myBuy, 1);
		// getView with a null convertView builds the view of the first row, so its cancel button
		// can be clicked directly.
		click(waitPay.getAdapter().getView(0, null, waitPay).findViewById(R.id.btn_mybuy_cancel));
		waitFor(() -> "取消成功".equals(toast()));
		// The row shows 已取消 right after the toast. The pull-down refresh that follows reloads the
		// tab, which then holds only the other 待付款 order.
		assertEquals("已取消", column(waitPay, R.id.tv_mybuy_status).get(0));
		pull((View) waitPay.getParent(), -1);
		waitFor(() -> waitPay.getCount() == 1);
		assertEquals("待付款", column(waitPay, R.id.tv_mybuy_status).get(0));
	}

	@Test
	public void mySalesWithStatusTextsPagingAndSellButton() {
		MySellActivity mySell = fromDrawer(loggedIn(), R.id.ll_menu_sell, MySellActivity.class);
		assertEquals("我的卖", text(mySell, R.id.menu_titlename));
		ListView sales = list(mySell, R.id.pulltorefreshlistview);
		// The first page holds ten items, one for each status text. Pulling up adds an eleventh.
		// The next pull up only toasts 没有更多, with the count unchanged. Pulling down goes back to
		// the first ten.
		waitFor(() -> sales.getCount() == 10);
		assertEquals(Arrays.asList("已上架", "初始化审核中", "审核通过上架中", "审核拒绝", "已修订", "已下架", "待发货", "待收货",
				"已到货复核中", "清洁中"), column(sales, R.id.iv_mysell_orderstate));
		pull((View) sales.getParent(), 1);
		waitFor(() -> sales.getCount() == 11);
		assertEquals("已取消", column(sales, R.id.iv_mysell_orderstate).get(10));
		// Checked across both pages: no row's price text is empty.
		assertFalse(column(sales, R.id.item_mysell_price).contains(""));
		pull((View) sales.getParent(), 1);
		waitFor(() -> "没有更多".equals(toast()));
		assertEquals(11, sales.getCount());
		pull((View) sales.getParent(), -1);
		waitFor(() -> sales.getCount() == 10);
		click(mySell, R.id.btn_mysell_sale);
		next(mySell, SellFrActivity.class);
	}

	@Test
	public void myMessagesPageOnUntilNoMore() {
		MyNewsActivity news = fromDrawer(loggedIn(), R.id.ll_menu_mynews, MyNewsActivity.class);
		assertEquals("我的消息", text(news, R.id.menu_titlename));
		ListView list = list(news, R.id.mynew_pulltorefreshlistview);
		// Pages come in tens. The second page adds two messages (10 → 12), and a third pull finds
		// nothing more.
		waitFor(() -> list.getCount() == 10);
		assertTrue(screen(list.getChildAt(0)).containsAll(Arrays.asList("欢迎加入FR时尚再售", "新用户注册即送优惠券", "2016-05-01")));
		pull((View) list.getParent(), 1);
		waitFor(() -> list.getCount() == 12);
		pull((View) list.getParent(), 1);
		waitFor(() -> "没有更多".equals(toast()));
		assertEquals(12, list.getCount());
	}

	@Test
	public void myCollectionShowsFavouriteBrandsAndProductsByTab() {
		MainActivity main = loggedIn();
		click(main, R.id.tv_main_news);
		// Pager item 1 is the new-products page. Its view is taken from the fragment that
		// getItem(1) returns.
		View page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(1).getView();
		GridView grid = page.findViewById(R.id.scrollGridView);
		waitFor(() -> grid.getCount() > 0);
		String product = column(grid, R.id.tv_alproduct_title).get(0);
		// The product favourited here through its heart button is the one expected at the top of
		// the product collection.
		click(grid.getChildAt(0).findViewById(R.id.btn_alproduct_favin));
		waitFor(() -> "收藏成功".equals(toast()));
		// Together with the heart above, the ten favourites with modelid "20" make 11 products.
		// That is one page of ten plus one more. The single favourite with modelid "4" is the one
		// brand expected.
		for (int id = 2; id <= 11; id++) {
			favourite(main, "20", String.valueOf(id));
		}
		favourite(main, "4", "403");

		MyCollectionActivity collection = fromDrawer(main, R.id.ll_menu_collection, MyCollectionActivity.class);
		assertEquals("我的收藏", text(collection, R.id.menu_titlename));
		ViewGroup frame = collection.findViewById(R.id.mycollection_frame);
		// Both collection lists sit in the frame at once, as children 0 and 1. The two title
		// buttons only switch which one is shown.
		ListView brands = ((PullToRefreshListView) frame.getChildAt(0).findViewById(R.id.lv_mycollection)).getRefreshableView();
		ListView products = ((PullToRefreshListView) frame.getChildAt(1).findViewById(R.id.lv_mycollection)).getRefreshableView();
		waitFor(() -> brands.getCount() == 1 && products.getCount() == 10);
		assertEquals("香奈儿", column(brands, R.id.tv_reservecate_name).get(0));
		assertEquals(product, column(products, R.id.tv_product_title).get(0));
		assertTrue(brands.isShown() && !products.isShown());
		click(collection, R.id.tv_mycollection_cate);
		assertTrue(products.isShown() && !brands.isShown());
		// A load-more that fails must leave the paging where it was.
		pullOffline((View) products.getParent(), 1);
		pull((View) products.getParent(), 1); // the page that failed comes now
		waitFor(() -> products.getCount() == 11);
		assertEquals("优衣库半身裙", column(products, R.id.tv_product_title).get(10));
		pull((View) products.getParent(), 1);
		waitFor(() -> "没有更多".equals(toast()));
		click(collection, R.id.tv_mycollection_brand);
		assertTrue(brands.isShown() && !products.isShown());
	}

	@Test
	public void aboutContactAndCouponsOpenWithTheirTitlesAndClose() {
		MainActivity main = loggedIn();
		int[] entries = { R.id.ll_menu_aboutfr, R.id.ll_menu_contactus, R.id.ll_menu_coupons };
		Class<?>[] screens = { AboutFrActivity.class, ContactUsActivity.class, CouponsActivity.class };
		String[] titles = { "关于FR", "联系FR", "我的优惠卷" };
		// The three arrays run in parallel: entry i opens screens[i], which must show titles[i]
		// and finish when its close button is pressed.
		for (int i = 0; i < 3; i++) {
			// asSubclass turns the array's Class<?> into a Class<? extends Activity> for
			// fromDrawer.
			Activity screen = fromDrawer(main, entries[i], screens[i].asSubclass(Activity.class));
			assertEquals(titles[i], text(screen, R.id.menu_titlename));
			click(screen, R.id.btn_menu_close);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void sellFormPricesSizeWithoutCategoryAndFailedUpload() throws IOException {
		SellFrActivity sell = sellScreen();
		type(sell, R.id.edt_sellfr_olprice, "99.9");
		type(sell, R.id.edt_sellfr_saleprice, "99.9");
		// Same rules as above with 99.9: 99.9 × 0.3 = 29.97 and 99.9 × 0.5 = 49.95, and 99.9 ×
		// 0.91 = 90.909.
		assertEquals("29.97-49.95", text(sell, R.id.tv_sellfr_adprice));
		assertEquals("90.909", text(sell, R.id.tv_sellfr_make));
		// An empty field or a lone "." is expected to leave the last figures on screen.
		type(sell, R.id.edt_sellfr_olprice, "");
		assertEquals("29.97-49.95", text(sell, R.id.tv_sellfr_adprice));
		type(sell, R.id.edt_sellfr_olprice, ".");
		type(sell, R.id.edt_sellfr_saleprice, ".");
		assertEquals("29.97-49.95", text(sell, R.id.tv_sellfr_adprice));
		assertEquals("90.909", text(sell, R.id.tv_sellfr_make));
		click(sell, R.id.btn_sellfr_size);
		assertEquals("请选择分类", alert());
		click(sell, R.id.iv_sellfr_image1);
		File photo = takePhoto(sell);
		category(sell, R.id.btn_sellfr_cate, "包包", "手提包", R.id.tv_sellfr_cate);
		brand(sell, R.id.btn_sellfr_brand, "", "Coach", R.id.tv_sellfr_brand);
		type(sell, R.id.edt_sellfr_olprice, "200");
		// pictures is the folder takePhoto wrote into. It must be emptied before File.delete can
		// remove it.
		File pictures = photo.getParentFile();
		for (File f : pictures.listFiles()) {
			f.delete();
		}
		assertTrue(pictures.delete() && pictures.createNewFile()); // a file where the picture folder was
		uploadFails(sell); // the upload's copy of the photo can't be saved
		// The folder is a directory again, but the old photo went with it. So the photo is removed
		// with btn_sellfr_image1 and taken again before the next upload.
		assertTrue(pictures.delete() && pictures.mkdir());
		click(sell, R.id.btn_sellfr_image1);
		click(sell, R.id.iv_sellfr_image1);
		takePhoto(sell);
		// With the shop stopped, the upload and both pickers fail. The brand list stays empty, so
		// even the filter "a" finds no rows.
		shop.stop();
		uploadFails(sell); // no answer
		pickerFails(sell, R.id.btn_sellfr_color, ModelParamListActivity.class);
		BrandListActivity brands = pickerFails(sell, R.id.btn_sellfr_brand, BrandListActivity.class);
		type(brands, R.id.edt_brandlist_clear, "a");
		assertEquals(0, ((ListView) brands.findViewById(R.id.listView)).getCount());
		// The shop restarts on the port in the http.proxyPort system property and is stored back
		// in the shop field, so the steps after this use the new instance.
		shop = ShopServer.start(Integer.getInteger("http.proxyPort"));
		uploadFails(sell); // the new start knows no session: the upload is refused
	}

	@Test
	public void brandsSortByPinyinAndFilterByNameOrSpelling() {
		SellFrActivity sell = sellScreen();
		BrandListActivity brands = brands(sell, R.id.btn_sellfr_brand);
		ListView list = brands.findViewById(R.id.listView);
		// Latin and Chinese names are ordered together by the first letter of their spelling, and
		// that letter is shown in its own column.
		assertEquals(Arrays.asList("阿玛尼", "巴宝莉", "Coach", "古驰", "香奈儿", "优衣库", "Zara"), column(list, R.id.tv_brand_title));
		assertEquals(Arrays.asList("A", "B", "C", "G", "X", "Y", "Z"), column(list, R.id.tv_brand_letter));
		type(brands, R.id.edt_brandlist_clear, "香");
		assertEquals(Arrays.asList("香奈儿"), column(list, R.id.tv_brand_title));
		type(brands, R.id.edt_brandlist_clear, "");
		assertEquals(7, list.getCount());
		// The filter "a" matches the spelling as well as the text: 阿玛尼 matches through its pinyin,
		// and Coach and Zara through the letter itself.
		type(brands, R.id.edt_brandlist_clear, "a");
		assertEquals(Arrays.asList("阿玛尼", "Coach", "Zara"), column(list, R.id.tv_brand_title));
		// Position 1 of the filtered list is Coach.
		pick(list, 1);
		giveResult(sell, brands);
		assertEquals("Coach", text(sell, R.id.tv_sellfr_brand));
	}

	@Test
	public void uploadQueueUploadsOneByOneInOrder() throws IOException {
		MainActivity main = loggedIn();
		ImageUploadQueue queue = new ImageUploadQueue(main, "photo", ((MyApplication) main.getApplication()).getLogin().getGuid());
		// The queue holds one image already at a URL (key "1") and three local JPEGs keyed "2" to
		// "4". Each JPEG is 40 px high and 30 × i px wide: 60, 90 and 120.
		queue.add(new Image(Image.TYPE_URL, "http://api.shop.example/img/old.png", "1"));
		for (int i = 2; i <= 4; i++) {
			File photo = new File(main.getCacheDir(), i + ".jpg");
			ImageIO.write(new BufferedImage(30 * i, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			queue.add(new Image(Image.TYPE_CONTENT, photo.getPath(), String.valueOf(i)));
		}
		// Removing key "3" leaves three images, so three paths are expected.
		queue.remove("3");
		boolean[] done = { false };
		queue.setOnUploadListener(new ImageUploadQueue.OnUploadListener() {
			public void onUploadStart() {}
			public void onUploadSuccess() { done[0] = true; }
			public void onUploadFail() {}
		});
		// done is only set through onUploadSuccess, so the listener must be in place before start.
		queue.start();
		waitFor(() -> done[0]);
		// getImageStr joins the paths with commas. The URL image stays first and unchanged. The
		// two uploads come back as /upload/<digits>.jpg paths. Because the two paths have equal
		// length, string order equals numeric order, and paths[1] < paths[2] shows that photo 2
		// went up before photo 4.
		String[] paths = queue.getImageStr().split(",");
		assertEquals(3, paths.length);
		assertEquals("http://api.shop.example/img/old.png", paths[0]);
		assertTrue(paths[1] + " " + paths[2], paths[1].matches(".*/upload/\\d+\\.jpg")
				&& paths[1].compareTo(paths[2]) < 0 && paths[1].length() == paths[2].length());
	}

	@Test
	public void orderStatusTextsAndCancelOnlyWhileWaitingForPayment() {
		// An extra order is added to the shop for the test phone number before logging in. It is
		// expected first in the list, as 已取消.
		String cancelled = shop.addOrder(PHONE, "5", "1");
		MyBuyActivity myBuy = fromDrawer(loggedIn(), R.id.ll_menu_mybuy, MyBuyActivity.class);
		ListView all = tab(myBuy, 0);
		waitFor(() -> all.getCount() == 6);
		assertEquals(Arrays.asList("已取消", "待付款", "待付款", "待发货", "待收货", "已收货"), column(all, R.id.tv_mybuy_status));
		assertTrue(screen(all.getChildAt(0)).containsAll(Arrays.asList("订单号：" + cancelled, "￥1210.00", "古驰印花T恤")));
		List<Boolean> cancellable = new ArrayList<>();
		// Each row is built with getView, so every order is checked, not only the rows laid out.
		// The cancel button should be visible only for the two 待付款 orders.
		for (int i = 0; i < all.getCount(); i++) {
			cancellable.add(all.getAdapter().getView(i, null, all).findViewById(R.id.btn_mybuy_cancel).getVisibility() == View.VISIBLE);
		}
		assertEquals(Arrays.asList(false, true, true, false, false, false), cancellable);
		// The six orders are all on the first page, so pulling up only toasts 没有更多.
		pull((View) all.getParent(), 1);
		waitFor(() -> "没有更多".equals(toast()));
		assertEquals(6, all.getCount());
	}

	/**
	 * The shortest way to the sell form: log in, open the sell main screen from the drawer and
	 * press its sell button.
	 */
	private SellFrActivity sellScreen() {
		SellMainActivity sellMain = fromDrawer(loggedIn(), R.id.rl_leftmenu_bottom, SellMainActivity.class);
		click(sellMain, R.id.btn_conditionfragment_sell);
		return next(sellMain, SellFrActivity.class);
	}

	/** Presses 确定 and sees the photo upload fail: its message, and the form stays open. */
	private static void uploadFails(SellFrActivity sell) {
		// The toast count is taken before the click, so the wait ends on the toast this click
		// causes rather than on an earlier one.
		int toasts = ShadowToast.shownToastCount();
		click(sell, R.id.btn_sellfr_confirm);
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("图片上传出错", toast());
		assertFalse(sell.isFinishing());
	}

	/** Opens a picker while the shop can't be reached: its loading dialog closes when the request fails. */
	private static <T extends Activity> T pickerFails(Activity from, int row, Class<T> type) {
		// The dialog count is taken before the click, so the ProgressDialog found afterwards is
		// proved to be a new one.
		int dialogs = ShadowDialog.getShownDialogs().size();
		click(from, row);
		T picker = next(from, type);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && ShadowDialog.getShownDialogs().size() > dialogs);
		waitFor(() -> !loading.isShowing());
		return picker;
	}

	/** Plays the device's camera app: writes a JPEG where the capture intent asks and answers RESULT_OK. */
	private static File takePhoto(Activity activity) throws IOException {
		// The capture is taken from both started-activity records, so later checks of started
		// activities see only what comes after it.
		Intent capture = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo;
		// The output Uri is resolved through the content resolver, which MediaProvider answers, to
		// the path the app asked for. The JPEG is written there before the result arrives, as a
		// camera would do.
		try (Cursor c = activity.getContentResolver().query(output, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			c.moveToFirst();
			photo = new File(c.getString(0));
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		}
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
		waitFor(() -> true);
		return photo;
	}

	/** Picks a category and then a sub-category, hands both results back as Android would and checks the field. */
	private static void category(Activity from, int row, String top, String sub, int field) {
		click(from, row);
		CateActivity cate = next(from, CateActivity.class);
		ListView cates = cate.findViewById(R.id.listView);
		waitFor(() -> cates.getCount() > 0);
		// Every call also checks the three top categories and their order.
		assertEquals(Arrays.asList("服饰", "鞋靴", "包包"), column(cates, R.id.tv_reservecate_name));
		pick(cates, column(cates, R.id.tv_reservecate_name).indexOf(top));
		CateDetailsActivity details = next(cate, CateDetailsActivity.class);
		// The details screen is titled with the chosen top category.
		assertEquals(top, text(details, R.id.menu_loginname));
		// choose hands the details screen's result back to the category screen. Then giveResult
		// passes the category screen's own result to the form: two results, innermost first.
		choose(cate, details, details.findViewById(R.id.gridView1), R.id.tv_catedetials_name, sub);
		giveResult(from, cate);
		assertEquals(sub, text(from, field));
	}

	/** Picks a brand from the brand list, after typing a filter, and checks the field. */
	private static void brand(Activity from, int row, String filter, String title, int field) {
		BrandListActivity brands = brands(from, row);
		// An empty filter string leaves the list as loaded.
		type(brands, R.id.edt_brandlist_clear, filter);
		choose(from, brands, brands.findViewById(R.id.listView), R.id.tv_brand_title, title);
		assertEquals(title, text(from, field));
	}

	/** Opens the brand list from the given row, once it has loaded. */
	private static BrandListActivity brands(Activity from, int row) {
		click(from, row);
		BrandListActivity brands = next(from, BrandListActivity.class);
		// The list counts as loaded once it has an adapter.
		waitFor(() -> ((ListView) brands.findViewById(R.id.listView)).getAdapter() != null);
		return brands;
	}

	/** Opens a ModelParamListActivity picker from the given row, checks its title, picks the choice and checks the field. */
	private static void param(Activity from, int row, String title, String choice, int field) {
		click(from, row);
		ModelParamListActivity params = next(from, ModelParamListActivity.class);
		// Each picker is titled with the parameter it offers.
		assertEquals(title, text(params, R.id.menu_loginname));
		ListView list = params.findViewById(R.id.listView);
		waitFor(() -> list.getCount() > 0);
		choose(from, params, list, R.id.item_color_name, choice);
		assertEquals(choice, text(from, field));
	}

	/** Picks the row showing the title in a picker and hands the picker's result back. */
	private static void choose(Activity from, Activity picker, AdapterView<?> list, int textId, String title) {
		// indexOf returns -1 when no row shows the title, and the assert turns that into a failure
		// that names the title.
		int position = column(list, textId).indexOf(title);
		assertTrue(title + " not listed", position >= 0);
		pick(list, position);
		// Picking a row must finish the picker before its result is handed back.
		assertTrue(picker.isFinishing());
		giveResult(from, picker);
	}

	/** The message of the AlertDialog on screen, which its 确定 button then closes. */
	private static String alert() {
		// Only the latest dialog is looked at, so the alert must be the last dialog shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof com.valvanix.fr.view.AlertDialog && dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
		click(dialog.findViewById(R.id.btn_ok));
		assertFalse(dialog.isShowing());
		return message;
	}

	/** Swipes MyBuyActivity to a tab; returns that tab's order list. */
	private static ListView tab(MyBuyActivity myBuy, int index) {
		ViewPager pager = myBuy.findViewById(R.id.viewpager);
		pager.setCurrentItem(index);
		waitFor(() -> true);
		// Each page has its own pulltorefreshlistview, found inside the view of the fragment at
		// that index.
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
		return ((PullToRefreshListView) page.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
	}

	/** Adds a favourite of that kind for the logged-in user, as the app's favourite buttons do. */
	private static void favourite(MainActivity main, String modelid, String id) {
		boolean[] added = { false };
		// Calls the shop directly with the logged-in user's guid and waits for the success
		// callback. No screen takes part.
		HttpGetPost.UserFavAdd(((MyApplication) main.getApplication()).getLogin().getGuid(), modelid, id,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						added[0] = true;
					}
				});
		waitFor(() -> added[0]);
	}

	private static ListView list(Activity activity, int pullToRefreshId) {
		// getRefreshableView returns the ListView inside the PullToRefreshListView, whose rows the
		// tests read.
		return ((PullToRefreshListView) activity.findViewById(pullToRefreshId)).getRefreshableView();
	}
}
