/*
 * Static "about" screen that sets a title label and closes itself when the close button is tapped.
 */
package com.valvanix.fr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;

public class AboutFrActivity extends BaseActivity {

	@ViewInject(id = R.id.menu_titlename)
	private TextView tvTitleName;
	@ViewInject(id = R.id.btn_menu_close)
	private ImageButton btnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutfr);
		initView();
	}

	private void initView() {
		tvTitleName.setText("关于FR");
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
