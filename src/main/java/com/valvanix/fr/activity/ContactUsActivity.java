/*
 * Shows a static contact screen with a fixed title and a close button that finishes the activity.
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

public class ContactUsActivity extends BaseActivity {

	@ViewInject(id = R.id.btn_menu_close)
	private ImageButton btnClose;
	@ViewInject(id = R.id.menu_titlename)
	private TextView tvTitleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题：
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contactus);

		initView();
	}

	private void initView() {
		tvTitleName.setText("联系FR");
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContactUsActivity.this.finish();
			}
		});
	}
	
}
