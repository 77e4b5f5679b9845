/*
 * Final step of registering or recovering a password: the user types a new password twice and
 * confirms it. onCreate reads the "repwdtpye", "phone" and "code" extras, and "repwdtpye" picks
 * both the title and which save call is made. On confirm, isDone requires the two fields to match.
 * HttpGetPost.Des is then called with the trimmed password, and part of its reply text goes to
 * SaveFotget or SaveUserReg along with phone and code. setHttpData then installs a handler that
 * matches the reply by its type string, shows the server message, dismisses the progress and
 * closes the screen.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.JSONFactory;
import com.valvanix.fr.implement.HttpImplement;
import com.valvanix.fr.util.ToastUtils;

public class ConfrimPwdActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTileName;
	@ViewInject(id = R.id.edt_confirmpwd_pwd)
	private EditText edtpwd;
	@ViewInject(id = R.id.edt_confirmpwd_repwd)
	private EditText edtrepwd;
	@ViewInject(id = R.id.btn_confirmpwd_confirm)
	private Button btnConfrm;
	private Intent intent;
	private Context context;
	private String phone;
	private String code;
	/**
	 * Read from the extra key "repwdtpye" as spelled; any value other than "forget" or "register"
	 * leaves the title unchanged, and confirming then sends nothing.
	 */
	private String repwdtype;//forget找回密码的验证手机    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_confirmpwd);
		intent = getIntent();
		context = this;
		
		if(intent!=null){
			// If "repwdtpye" is missing, equals throws a NullPointerException that is caught here,
			// so a toast appears and phone and code stay null.
			try {
				repwdtype = intent.getStringExtra("repwdtpye");
				if(repwdtype.equals("forget")){
					tvTileName.setText("找回密码");
				}else if(repwdtype.equals("register")){
					tvTileName.setText("快速注册");
				}	
				
				phone = intent.getStringExtra("phone");
				code= intent.getStringExtra("code");
			} catch (Exception e) {
				ToastUtils.show(context,"稍后再试");
			}
			
		}
		
		initView();
	}

	private void initView(){
		btnBack.setOnClickListener(this);
		btnConfrm.setOnClickListener(this);
	}

	// 判断2次输入是否一致
	private boolean isDone() {
		boolean isdone = false;
		if (edtpwd.getText().toString().equals("") && edtpwd.getText().toString().equals("")) {
			ToastUtils.show(context,"请输入密码");
		} else {
			// The two fields are compared as typed, untrimmed; trimming happens only when the
			// password is sent.
			if (edtpwd.getText().toString().equals(edtrepwd.getText().toString())) {
				isdone = true;
			} else {
				ToastUtils.show(context,"2次密码输入不一致");
			}
		}
		return isdone;
	}
	
	private void setHttpData(){
		JSONFactory jf = new JSONFactory();
		// The type string names the endpoint that answered, and a reply of any other type only
		// dismisses the progress.
		jf.http(new HttpImplement() {
			
			@Override
			public void onSuccess(String t, String type) {
				if(type.equals("User/SaveUserReg")){//注册
					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
					// The server message is shown and the screen closes whether success is "true"
					// or not.
					if (bb.getSuccess().equals("true")) {
						ToastUtils.show(context,bb.getMsg());
						finish();
					} else {
						ToastUtils.show(context,bb.getMsg());
						finish();
					}
				}else if(type.equals("User/SaveFotget")){//找回密码
					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
					if (bb.getSuccess().equals("true")) {
						ToastUtils.show(context,bb.getMsg());
						finish();
					} else {
						ToastUtils.show(context,bb.getMsg());
						finish();
					}
				}
				dismissProgress();
			}
			
			@Override
			public void onFailure(String t) {
				dismissProgress();
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menulogin_back:
			finish();
			break;
		//完成确认	
		case R.id.btn_confirmpwd_confirm:
			if(isDone()){
				if(repwdtype.equals("forget")){//找回密码
					
						// On Des failure only the superclass runs, so no progress dialog and no
						// message appear.
						HttpGetPost.Des(edtpwd.getText().toString().trim(), null, new AjaxCallBack<String>(){
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							// The progress is shown only after the Des reply arrives, and the
							// setHttpData handler dismisses it.
							showProgress("注册中，请稍后...");
							//截取需要的字符串
							HttpGetPost.SaveFotget(phone,t.substring(t.lastIndexOf("：") + 1, t.lastIndexOf("<")),code);
							// A new JSONFactory and handler are created on each confirm, right
							// after the save request is issued.
							setHttpData();
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}
					});
				}else if(repwdtype.equals("register")){//注册
				
					HttpGetPost.Des(edtpwd.getText().toString().trim(), null, new AjaxCallBack<String>(){
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							showProgress("注册中，请稍后...");
							// phone is passed both as the first and the last argument.
							HttpGetPost.SaveUserReg(phone,t.substring(t.lastIndexOf("：") + 1, t.lastIndexOf("<")),code,phone);
							setHttpData();
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}
					});
				}
			}
			break;
		default:
			break;
		}
		
	}
	
}
