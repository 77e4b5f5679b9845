// Small stand-in for afinal's FinalActivity: injects @ViewInject fields after setContentView.
package com.lj.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lj.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this, getWindow().getDecorView());
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this, getWindow().getDecorView());
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this, getWindow().getDecorView());
	}

	/** Sets every @ViewInject field of the object's class and superclasses to sourceView.findViewById(id). */
	public static void initInjectedView(Object injectedSource, View sourceView) {
		for (Class<?> c = injectedSource.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					// Only the view is set here; afinal's own injection also binds the click and
					// item-click handler methods named in the annotation.
					field.set(injectedSource, sourceView.findViewById(inject.id()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
