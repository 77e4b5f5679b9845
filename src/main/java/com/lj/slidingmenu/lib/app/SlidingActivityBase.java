/*
 * Contract for an activity that hosts a SlidingMenu: toggling, showing the primary menu, secondary
 * menu or content, and setting the view placed behind the content.
 */
package com.lj.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.lj.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {

	public SlidingMenu getSlidingMenu();

	public void toggle();

	public void showSecondaryMenu();

	public void showContent();

	public void showMenu();

	public void setSlidingActionBarEnabled(boolean enabled);

	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	public void setBehindContentView(View view);

	public void setBehindContentView(int layoutResID);

}
