package com.valvanix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lj.pulltorefresh.library.PullToRefreshBase;
import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.MainActivity;
import com.valvanix.fr.activity.WelcomeActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/** Drives FR under Robolectric as a user would, against the shop server's stand-in (stubs/shop). */
public abstract class AppDriver {
	protected static final String PHONE = "13800000000";
	protected static final String PASSWORD = "123456";
	protected ShopServer shop;

	@Before
	public void startShop() {
		// The stub listens on the port the app uses as its HTTP proxy.
		shop = ShopServer.start(Integer.getInteger("http.proxyPort"));
		// Reset for each test, so accounts, codes and devices from another test don't carry over.
		shop.reset();
	}

	/** Runs the main looper until the condition holds: the app's HTTP answers arrive from other threads. */
	public static void waitFor(BooleanSupplier condition) {
		// Gives up after 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs callbacks posted to the main thread, where the HTTP answers are delivered.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// Lets the network threads work between checks.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts FR and logs the seeded user in through the drawer's 个人设置 and LoginActivity. */
	public static MainActivity loggedIn() {
		MainActivity main = startApp();
		submitLogin(fromDrawer(main, R.id.ll_menu_person, LoginActivity.class), PHONE, PASSWORD);
		cameBackTo(main);
		return main;
	}

	/** Types phone and password into LoginActivity's fields, presses 登录 and waits until it closes. */
	public static void submitLogin(LoginActivity login, String phone, String password) {
		type(login, R.id.edt_login_phone, phone);
		type(login, R.id.edt_login_pwd, password);
		click(login, R.id.btn_login_login);
		waitFor(login::isFinishing);
	}

	/** Opens the drawer, clicks the entry and returns the screen it opened; the drawer closes behind it. */
	public static <T extends Activity> T fromDrawer(MainActivity main, int entry, Class<T> type) {
		click(main, R.id.btn_menu_more);
		click(main, entry);
		T screen = next(main, type);
		// 400 ms lets the drawer finish closing.
		passTime(400);
		return screen;
	}

	/** The activity comes back to the front after the one it started has finished. */
	public static void cameBackTo(Activity activity) {
		// Drives the lifecycle by hand; the earlier activity is not resumed by itself when the one
		// it started finishes.
		Instrumentation i = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		i.callActivityOnPause(activity);
		i.callActivityOnStop(activity);
		i.callActivityOnRestart(activity);
		i.callActivityOnStart(activity);
		i.callActivityOnResume(activity);
		ShadowLooper.idleMainLooper();
	}

	/** Lets the app's clock run (splash delay, animations, dialogs closing by themselves). */
	public static void passTime(long millis) {
		// Advances the main looper's clock and runs everything that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts FR from its launcher activity and returns the screen that follows the splash. */
	public static MainActivity startApp() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// 1000 ms covers the splash delay.
		passTime(1000);
		return next(welcome, MainActivity.class);
	}

	/** The activity that the given one started last, created and shown as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Taking the intent removes it, so each started activity can be taken once only.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result of a finished activity back to the one that started it for a result. */
	public static void giveResult(Activity from, Activity finished) {
		// The started-for-result intent is taken as well, so it cannot be handed back twice.
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	public static void click(View view) {
		assertNotNull(view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Drags a finger over the view: a positive distance pulls down, a negative one pulls up. */
	public static void drag(View view, int distance) {
		long t = SystemClock.uptimeMillis();
		// A pull up starts lower: -300 goes from 310 to 10, +300 from 10 to 310.
		int from = distance > 0 ? 10 : 10 - distance;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, from + distance / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, from + distance, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, from + distance, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Scrolls the pull-to-refresh view's content to one end (1 bottom, -1 top) as a finger would, then pulls past it. */
	public static void pull(View pullToRefresh, int end) {
		scrollToEnd(pullToRefresh, end);
		// end 1 drags up at the bottom, -1 drags down at the top.
		drag(pullToRefresh, -300 * end);
	}

	/** Pulls as above while the shop can't be reached (no network: the proxy port is closed), and waits until the
	 * failure has ended the refresh: the screen is again what it was before the pull. */
	public static void pullOffline(View pullToRefresh, int end) {
		scrollToEnd(pullToRefresh, end);
		List<String> shown = screen(pullToRefresh);
		String port = System.getProperty("http.proxyPort");
		// Nothing listens on port 1, so each request fails at once; the finally block restores the
		// port for the tests that follow.
		System.setProperty("http.proxyPort", "1");
		try {
			drag(pullToRefresh, -300 * end);
			waitFor(() -> screen(pullToRefresh).equals(shown));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	private static void scrollToEnd(View pullToRefresh, int end) {
		View content = ((PullToRefreshBase<?>) pullToRefresh).getRefreshableView();
		// Each drag is followed by 1 s so the scroll settles; the loop ends when that end is
		// reached.
		while (content.canScrollVertically(end)) {
			drag(pullToRefresh, -300 * end);
			passTime(1000);
		}
	}

	/** The row on screen that shows the list's item at that position. */
	public static View row(AdapterView<?> list, int position) {
		passTime(100);
		// Child indexes count from the first visible position, so the item must be on screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the list's item at that position. */
	public static void pick(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		passTime(100);
	}

	/** The text of one view of each row, as the list's adapter shows it. */
	public static List<String> column(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView builds a fresh row, so items off screen are read too.
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The texts of the TextViews on screen under a view, in layout order: what a user reads. */
	public static List<String> screen(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Views that are hidden or lie outside the window are skipped with their children.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// EditText is left out: typed input is not read text; empty texts are left out too.
		if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
