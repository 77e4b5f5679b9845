/*
 * Fade helpers built on each view's property animator: one cross-fades two views, the other only
 * fades one view in. Both use the shared one-second duration.
 */
package com.valvanix.fr.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class AnimUtils {

	private static final int mAnimationDuration = 1000;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public static void showContentOrLoadingIndicator(final View showView, final View hideView) {
		// Setting alpha to 0 before making the view visible stops it from flashing at full opacity
		// before the fade starts.
		showView.setAlpha(0f);
		showView.setVisibility(View.VISIBLE);

		showView.animate()
		.alpha(1f)
		.setDuration(mAnimationDuration)
		.setListener(null);
		
		hideView.animate()
		.alpha(0f)
		.setDuration(mAnimationDuration)
		.setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// INVISIBLE keeps the hidden view's space in the layout, and its alpha stays at 0.
				hideView.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public static void showView(final View showView){
		showView.setAlpha(0f);
		showView.setVisibility(View.VISIBLE);

		showView.animate()
		.alpha(1f)
		.setDuration(mAnimationDuration)
		.setListener(null);
	}
}
