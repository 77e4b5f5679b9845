/*
 * Static helpers for the UI. They build time-stamped file names and time labels, show and hide the
 * soft keyboard, work out the left margin of a tab indicator while pages scroll, and size a
 * ListView to the full height of its rows. No state is kept between calls.
 */
package com.valvanix.fr.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Utils {
	/**
	 * The result is the stamp in yyyyMMdd_HHmmss form, then six digits from getRandom, then the
	 * given suffix. The suffix is added as it is, so it must include its own dot.
	 */
	public static String getPictureName(String name) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyyMMdd_HHmmss");
		String time = sDateFormat.format(new Date(System.currentTimeMillis()));
		return time + getRandom() + name;
	}
	
   @SuppressLint("SimpleDateFormat")
public static String getCurrentTime() {
      SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      String time = sDateFormat.format(new Date(System.currentTimeMillis())); 
       return time;
}
	
	public static String getRandom() {
		// The generator is seeded with the current millisecond, so two calls in the same
		// millisecond return the same digits.
		Random random = new Random(System.currentTimeMillis());
		int rd = random.nextInt(1000000);
		// %06d pads with leading zeros, so 42 becomes "000042". The result is always six
		// characters long.
		return String.format("%06d", rd);
	}
	/**
	 * 隐藏键盘
	 * */
	public static void hideKeyboard(Context context, View view){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	public static void showKeyboard(Context context, View view){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.showSoftInput(view,InputMethodManager.SHOW_FORCED); 
	}
	/**
	 * This sets lp.leftMargin for an indicator under checkSize equal tabs, where one tab is
	 * screenwidth/checkSize wide. When state equals position, the indicator moves right from state
	 * tabs by offset times one tab. When state is position+1, it sits (1-offset) tabs left of
	 * state tabs. Example: with screenwidth 1080 and checkSize 4, a tab is 270. State 1, position
	 * 1 and offset 0.5 give 135+270=405. State 1, position 0 and offset 0.5 give -135+270=135. Any
	 * other pair leaves lp unchanged, and the caller must apply lp to the view itself.
	 */
	public static void showChooseLine(Context context,int state,int position,int screenwidth,int checkSize,float positionOffset,LinearLayout.LayoutParams lp){
		if (state == 0 && position == 0) {
			// The second term uses integer division, so with screenwidth 1000 and checkSize 3 a
			// tab counts as 333 px here.
			lp.leftMargin = (int) (positionOffset*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);
			
		} else if (state == 1 && position == 0) {
			lp.leftMargin = (int) (-(1-positionOffset)*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);
			
		} else if (state == 1 && position == 1) {
			lp.leftMargin = (int) (positionOffset*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);		
		}else if (state == 2 && position == 1) {
			lp.leftMargin = (int) (-(1-positionOffset)*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);			
		}else if (state == 2 && position == 2) {
			lp.leftMargin = (int) (positionOffset*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);			
		}else if (state == 3 && position == 2) {
			lp.leftMargin = (int) (-(1-positionOffset)*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);
			
		}else if (state == 3 && position == 3) {
			lp.leftMargin = (int) (positionOffset*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);
				
		}else if (state == 4 && position == 3) {
			lp.leftMargin = (int) (-(1-positionOffset)*(screenwidth*1.0/checkSize)+screenwidth/checkSize*state);
			
		}
	}
	
	public static void showListViewAllItem(ListView lv) {
		ListAdapter la = lv.getAdapter();
		if (la == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is built fresh from the adapter and measured with both specs unspecified, which
		// gives its natural height. The heights are then added up.
		for (int i = 0; i < la.getCount(); i++) {

			View listItem = la.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();

		}
		ViewGroup.LayoutParams param = lv.getLayoutParams();
		// One divider goes between each pair of rows, so n rows add n-1 divider heights.
		param.height = totalHeight + lv.getDividerHeight() * (lv.getCount() - 1);
		lv.setLayoutParams(param);
	}
	
	 public static String refreshLabel(Context context){
			// This returns the current date and time in the device locale, with abbreviated names.
			String label = DateUtils.formatDateTime(context,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			return label;
			
			}
}
