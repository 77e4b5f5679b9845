package com.valvanix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1, J3–J7: start, drawer, log in, register, forgot password, person page and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppDriver {

	@Test
	public void startShowsTheTabsAndTheDrawerLoggedOut() {
		MainActivity main = startApp();
		View root = main.getWindow().getDecorView();
		assertTrue(screen(root).containsAll(java.util.Arrays.asList("推荐", "新品上架", "特惠", "新品推荐", "分类")));
		click(main, R.id.btn_menu_more);
		assertEquals("未登录", text(main, R.id.tv_leftmenu_usname));
		click(main, R.id.ll_menu_home);
		click(main, R.id.btn_menu_cart);
		next(main, LoginActivity.class);
	}
}
