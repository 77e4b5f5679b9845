/*
 * Image button that draws its contentDescription in black 14sp text to the right of the image. The
 * constructor widens the right padding by the text width plus a 4dp gap, and onDraw writes the
 * text into that padding. The constructor calls toString on contentDescription, so one must be
 * set.
 */
package com.valvanix.fr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * 图片右侧显示文字（contentDescription）的 ImageButton
 */
public class LabelImageButton extends ImageButton {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mGap;

	public LabelImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		setPadding(getPaddingLeft(), getPaddingTop(),
				getPaddingRight() + mGap + (int) Math.ceil(mPaint.measureText(getContentDescription().toString())),
				getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline (height − ascent − descent) / 2 centres the text vertically, since ascent
		// is negative: height 48, ascent −13 and descent 3 give 29.
		canvas.drawText(getContentDescription().toString(), getWidth() - getPaddingRight() + mGap,
				(getHeight() - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
	}
}
