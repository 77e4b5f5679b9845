// Small stand-in for the percent support library's PercentLinearLayout: a plain LinearLayout.
package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Percent attributes are ignored here, unlike the support library, which sizes children by them.
 */
public class PercentLinearLayout extends LinearLayout {

	public PercentLinearLayout(Context context) {
		super(context);
	}

	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
