package com.valvanix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.valvanix.fr.activity.AboutFrActivity;
import com.valvanix.fr.activity.ConfrimPwdActivity;
import com.valvanix.fr.activity.ContactUsActivity;
import com.valvanix.fr.activity.CouponsActivity;
import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.MainActivity;
import com.valvanix.fr.activity.MyBuyActivity;
import com.valvanix.fr.activity.MyCollectionActivity;
import com.valvanix.fr.activity.MyNewsActivity;
import com.valvanix.fr.activity.MySellActivity;
import com.valvanix.fr.activity.PersonActivity;
import com.valvanix.fr.activity.PersonSettleActivity;
import com.valvanix.fr.activity.RegistForgetPwdActivity;
import com.valvanix.fr.activity.SellMainActivity;
import com.valvanix.fr.activity.WelcomeActivity;
import com.valvanix.fr.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** J1, J3–J7: start, drawer, log in, register, forgot password, person page and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppDriver {

	@Test
	public void startShowsTheTabsAndTheDrawerLoggedOut() {
		MainActivity main = startApp();
		View root = main.getWindow().getDecorView();
		// The tab and section labels are only found while they are visible on screen.
		assertTrue(screen(root).containsAll(java.util.Arrays.asList("推荐", "新品上架", "特惠", "新品推荐", "分类")));
		click(main, R.id.btn_menu_more);
		assertEquals("未登录", text(main, R.id.tv_leftmenu_usname));
		click(main, R.id.ll_menu_home);
		click(main, R.id.btn_menu_cart);
		// Logged out, the cart asks for a login.
		next(main, LoginActivity.class);
	}

	/** J1 + J4: remember me makes the next start log in by itself. */
	@Test
	public void rememberedLoginLogsInAgainAtTheNextStart() {
		MainActivity main = loggedInRemembered();
		assertEquals("张三", text(main, R.id.tv_leftmenu_usname));
		app().logout(); // a new process keeps no login in memory
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(app()::isLogin); // the login answers during the 1 s splash
		passTime(1000);
		main = next(welcome, MainActivity.class);
		assertEquals("张三", text(main, R.id.tv_leftmenu_usname));
	}

	/** J4: a login without remember me shows the name, and the next start is logged out. */
	@Test
	public void loginShowsTheNameInTheDrawer() {
		MainActivity main = loggedIn();
		assertEquals("张三", text(main, R.id.tv_leftmenu_usname));
		app().logout();
		assertNotLoggedInAfterStart();
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		MainActivity main = startApp();
		click(main, R.id.btn_menu_cart);
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.edt_login_phone, PHONE);
		click(login, R.id.btn_login_login);
		// An empty password is refused before any request, so the toast is checked at once.
		assertEquals("请输入手机号和密码", toast());
		type(login, R.id.edt_login_pwd, "654321");
		click(login, R.id.btn_login_login);
		// A wrong password needs the shop's answer, which arrives on another thread.
		waitFor(() -> "密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(app().isLogin());
	}

	/** J3, logged out: the drawer opens and closes; the entries needing a login ask for it. */
	@Test
	public void drawerLoggedOutAsksForLogin() {
		MainActivity main = startApp();
		View header = main.findViewById(R.id.rl_leftmenu_top);
		assertFalse(header.isShown());
		click(main, R.id.btn_menu_more);
		assertTrue(header.isShown());
		assertEquals("未登录", text(main, R.id.tv_leftmenu_usname));
		click(main, R.id.btn_menu_more);
		assertFalse(header.isShown());
		// Every entry that needs a login opens LoginActivity, and the drawer closes behind it.
		for (int id : new int[] { R.id.rl_leftmenu_top, R.id.ll_menu_person, R.id.ll_menu_mybuy, R.id.ll_menu_sell,
				R.id.ll_menu_collection, R.id.ll_menu_mynews, R.id.ll_menu_coupons }) {
			openFromDrawer(main, id, LoginActivity.class);
		}
		openFromDrawer(main, R.id.ll_menu_contactus, ContactUsActivity.class);
		openFromDrawer(main, R.id.ll_menu_aboutfr, AboutFrActivity.class);
		// Selling is reachable without a login.
		openFromDrawer(main, R.id.rl_leftmenu_bottom, SellMainActivity.class);
	}

	/** J3, logged in: 首页 closes the drawer, every entry opens its screen. */
	@Test
	public void drawerLoggedInOpensEveryScreen() {
		MainActivity main = loggedIn();
		click(main, R.id.btn_menu_more);
		// 首页 opens nothing; it only closes the drawer.
		click(main, R.id.ll_menu_home);
		assertFalse(main.findViewById(R.id.rl_leftmenu_top).isShown());
		openFromDrawer(main, R.id.rl_leftmenu_top, PersonActivity.class);
		openFromDrawer(main, R.id.ll_menu_person, PersonActivity.class);
		openFromDrawer(main, R.id.ll_menu_mybuy, MyBuyActivity.class);
		openFromDrawer(main, R.id.ll_menu_sell, MySellActivity.class);
		openFromDrawer(main, R.id.ll_menu_collection, MyCollectionActivity.class);
		openFromDrawer(main, R.id.ll_menu_mynews, MyNewsActivity.class);
		openFromDrawer(main, R.id.ll_menu_coupons, CouponsActivity.class);
		openFromDrawer(main, R.id.ll_menu_contactus, ContactUsActivity.class);
		openFromDrawer(main, R.id.ll_menu_aboutfr, AboutFrActivity.class);
		openFromDrawer(main, R.id.rl_leftmenu_bottom, SellMainActivity.class);
	}

	/** J5: a new account by SMS code and two equal passwords, which then logs in. */
	@Test
	public void registerCreatesAnAccountThatLogsIn() {
		String phone = "13900000001";
		MainActivity main = startApp();
		click(main, R.id.btn_menu_cart);
		LoginActivity login = next(main, LoginActivity.class);
		click(login, R.id.tv_login_regist);
		RegistForgetPwdActivity regist = next(login, RegistForgetPwdActivity.class);
		assertEquals("快速注册", text(regist, R.id.menu_loginname));
		setPassword(regist, phone, "abc123");
		submitLogin(login, phone, "abc123");
		cameBackTo(main);
		assertEquals(phone, text(main, R.id.tv_leftmenu_usname));
		// Registration must keep the new password out of request lines.
		assertNoPasswordInRequestLines("abc123");
	}

	/** J6: a new password by SMS code; it logs in, the old one no longer does. */
	@Test
	public void forgotPasswordReplacesThePassword() {
		MainActivity main = startApp();
		click(main, R.id.btn_menu_cart);
		LoginActivity login = next(main, LoginActivity.class);
		click(login, R.id.tv_login_forgetpwd);
		RegistForgetPwdActivity forget = next(login, RegistForgetPwdActivity.class);
		assertEquals("找回密码", text(forget, R.id.menu_loginname));
		setPassword(forget, PHONE, "654321");
		// The old password is now refused.
		type(login, R.id.edt_login_phone, PHONE);
		type(login, R.id.edt_login_pwd, PASSWORD);
		click(login, R.id.btn_login_login);
		waitFor(() -> "密码错误".equals(toast()));
		submitLogin(login, PHONE, "654321");
		cameBackTo(main);
		assertEquals("张三", text(main, R.id.tv_leftmenu_usname));
		assertNoPasswordInRequestLines("654321");
	}

	/** J7: the person page shows the user; log out ends the session and the remembered login. */
	@Test
	public void personPageAndLogOut() {
		MainActivity main = loggedInRemembered();
		// A remembered login registers exactly one push device for the phone.
		assertEquals(Collections.singletonMap("推送sdk用户通道标识/推送sdk用户标识", "3"), shop.devices(PHONE));
		PersonActivity person = openFromDrawer(main, R.id.ll_menu_person, PersonActivity.class);
		assertEquals("张三", text(person, R.id.tv_person_name));
		assertEquals("普通会员", text(person, R.id.tv_person_memberleve));
		assertEquals("男", text(person, R.id.tv_person_sex));
		assertEquals("1990-01-01", text(person, R.id.tv_person_date));
		assertEquals(PHONE, text(person, R.id.tv_person_phone));
		click(person, R.id.btn_menu_settle);
		PersonSettleActivity settle = next(person, PersonSettleActivity.class);
		click(settle, R.id.iv_personsettle_out);
		waitFor(settle::isFinishing);
		// Log out finishes the person page too once it is back in front.
		cameBackTo(person);
		assertTrue(person.isFinishing());
		cameBackTo(main);
		assertEquals("未登录", text(main, R.id.tv_leftmenu_usname));
		// Log out removes the push device from the shop.
		assertTrue(shop.devices(PHONE).isEmpty());
		assertNotLoggedInAfterStart();
	}

	/** Passwords, plain or DES, travel in request bodies: no request line (what logs keep) holds one. */
	private void assertNoPasswordInRequestLines(String password) {
		for (String line : shop.requests()) {
			// "s=" + password catches the password under any parameter name ending in s.
			assertFalse(line, line.contains("password=") || line.contains("s=" + password));
		}
	}

	/** A new start (the process's memory is gone) still asks for a login once the home products are shown. */
	private void assertNotLoggedInAfterStart() {
		MainActivity main = startApp();
		GridView products = main.findViewById(R.id.scrollGridView);
		// Waits for the home products so the check runs after the start has finished loading.
		waitFor(() -> products.getCount() > 0);
		openFromDrawer(main, R.id.ll_menu_person, LoginActivity.class);
	}

	/** Sends the SMS, refuses a wrong code, then sets a password (refusing two different ones). */
	private void setPassword(RegistForgetPwdActivity screen, String phone, String password) {
		type(screen, R.id.edt_forget_phone, phone);
		click(screen, R.id.btn_forgetpw_sendsms);
		waitFor(() -> "验证码已发送".equals(toast()));
		String code = shop.smsCode(phone);
		// A code certain to differ from the real one: a real 000000 gets 111111, anything else
		// gets 000000.
		type(screen, R.id.edt_forgetpw_identifyingcode, code.equals("000000") ? "111111" : "000000");
		click(screen, R.id.btn_login_confirm);
		waitFor(() -> "验证码错误".equals(toast()));
		// A wrong code starts no further screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
		type(screen, R.id.edt_forgetpw_identifyingcode, code);
		click(screen, R.id.btn_login_confirm);
		waitFor(screen::isFinishing);
		ConfrimPwdActivity confirm = next(screen, ConfrimPwdActivity.class);
		type(confirm, R.id.edt_confirmpwd_pwd, password);
		// The trailing "x" makes the repeat differ.
		type(confirm, R.id.edt_confirmpwd_repwd, password + "x");
		click(confirm, R.id.btn_confirmpwd_confirm);
		assertEquals("2次密码输入不一致", toast());
		type(confirm, R.id.edt_confirmpwd_repwd, password);
		click(confirm, R.id.btn_confirmpwd_confirm);
		waitFor(confirm::isFinishing);
	}

	/** Starts FR and logs in through LoginActivity with 记住我 checked. */
	private static MainActivity loggedInRemembered() {
		MainActivity main = startApp();
		LoginActivity login = fromDrawer(main, R.id.ll_menu_person, LoginActivity.class);
		// One click checks 记住我, so it starts unchecked.
		click(login, R.id.cb_login_remember);
		submitLogin(login, PHONE, PASSWORD);
		cameBackTo(main);
		return main;
	}

	/** Opens a drawer entry and checks that the drawer closed behind the screen it opened. */
	private static <T extends Activity> T openFromDrawer(MainActivity main, int entry, Class<T> type) {
		T screen = fromDrawer(main, entry, type);
		// The drawer header must be hidden once the screen has opened.
		assertFalse(main.findViewById(R.id.rl_leftmenu_top).isShown());
		return screen;
	}

	private static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}
}
