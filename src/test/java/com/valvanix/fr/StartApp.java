/*
 * Drives one scripted pass through the app with helpers inherited from AppDriver. It opens the
 * welcome screen, lets simulated time carry it to the main screen, and waits for the product grid
 * to fill. It then opens the drawer, taps home, and taps the cart button, which with no login
 * leads to the login screen. Each stop goes through show(), which prints the screen's text and
 * saves a PNG of it.
 */
package com.valvanix.fr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.MainActivity;
import com.valvanix.fr.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric (its host here): runs the launcher activity, prints what each screen
 * shows and writes screenshots to target/. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppDriver {

	@Test
	public void start() throws IOException {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show("WelcomeActivity", welcome, "start-1-welcome");
		passTime(1000);
		MainActivity main = next(welcome, MainActivity.class);
		GridView products = main.findViewById(R.id.scrollGridView);
		// The grid may still be empty when MainActivity appears, so the script waits until it
		// holds at least one item before printing titles or taking the screenshot.
		waitFor(() -> products.getCount() > 0);
		passTime(1000);
		show("MainActivity", main, "start-2-main");
		for (int i = 0; i < products.getCount(); i++) {
			// The cast assumes every grid item is a ProductBean; any other item type throws
			// ClassCastException here.
			System.out.println("  product: " + ((com.valvanix.fr.bean.ProductBean) products.getItemAtPosition(i)).getTitle());
		}
		click(main, R.id.btn_menu_more);
		show("MainActivity, drawer open", main, "start-3-drawer");
		click(main, R.id.ll_menu_home);
		click(main, R.id.btn_menu_cart);
		show("cart button, logged out", next(main, LoginActivity.class), "start-4-login");
	}

	private static void show(String title, Activity activity, String png) throws IOException {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + title + ": " + String.join(" | ", screen(root)));
		// The bitmap takes the decor view's laid-out size, so a root with zero width or height
		// makes createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target folder must already exist, because FileOutputStream does not create missing
		// directories.
		try (FileOutputStream out = new FileOutputStream("target/" + png + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: target/" + png + ".png");
	}
}
