/*
 * One screen serves both password recovery and quick registration, picked by the logintpye extra,
 * which is stored in jumptype and also sets the title. The send button asks the server for an SMS
 * code for the typed phone; the confirm button checks phone and code together. Each button calls
 * HttpGetPost and then setHttpData, which installs a JSONFactory handler that tells replies apart
 * by their endpoint type string. A verified code opens ConfrimPwdActivity with the mode, phone and
 * code, and this screen closes.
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
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.JSONFactory;
import com.valvanix.fr.implement.HttpImplement;
import com.valvanix.fr.util.ToastUtils;

/**
 * 注册，忘记密码
 * jumptype: forget 忘记密码，  register 快速注册
 */
public class RegistForgetPwdActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(id = R.id.menu_loginname)
    private TextView tvTileName;
    @ViewInject(id = R.id.btn_menulogin_back)
    private ImageButton btnBack;

    //login
    @ViewInject(id = R.id.edt_forget_phone)
    private EditText edtPhone;
    @ViewInject(id = R.id.edt_forgetpw_identifyingcode)
    private EditText edtSms;

    @ViewInject(id = R.id.btn_login_confirm)
    private Button btnNext;
    @ViewInject(id = R.id.btn_forgetpw_sendsms)
    private ImageButton btnSendSms;

    
    /**
     * Mode from the launching intent, "forget" or "register"; onClick and the reply handler both
     * branch on it.
     */
    private String jumptype;
    private Intent intent;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_forgetpwd);
        intent = getIntent();
        context = this;
        if(intent != null){
        	// A missing extra leaves jumptype null and the equals call throws, so the catch shows
        	// a toast and setup still continues to initView.
        	try{
        		jumptype = intent.getStringExtra("logintpye");
        		if(jumptype.equals("forget")){
        			tvTileName.setText("找回密码");
        		}else if(jumptype.equals("register")){
        			tvTileName.setText("快速注册");
        		}
        	}catch(Exception e){
        		ToastUtils.show(context, "稍后再试");
        	}
        }
        initView() ;
    }



    private void initView() {

        btnBack.setOnClickListener(this);
        btnSendSms.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**请求网络数据*/
    private void setHttpData() {
        // A new JSONFactory and handler are created on every button press; that press's progress
        // dialog is closed by whichever callback fires.
        JSONFactory jf = new JSONFactory();
        jf.http(new HttpImplement() {
			
			/**
			 * 短信发送部分
			 * 忘记密码：1.发送短信 2.验证验证码
			 */
			@Override
			public void onSuccess(String t, String type) {
				// For a send-code reply the server's message is shown whether or not it succeeded.
				if(type.equals("Index/SendSms")){
					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
					if(bb.getSuccess().equals("true")){
		    			ToastUtils.show(context, bb.getMsg());
		    		}else{
		    			ToastUtils.show(context, bb.getMsg());
		    		}
				}else if(type.equals("Index/CheckSmsCode")){
					BaseBean<String> bb = BaseBean.fromJson(t, String.class);
		    		if(bb.getSuccess().equals("true")){
		    			Intent intent = new Intent(context,ConfrimPwdActivity.class);
		    			// Forwards the current mode under the key repwdtpye, together with the
		    			// trimmed phone and code the server just accepted.
		    			if(jumptype.equals("forget")){
		    				intent.putExtra("repwdtpye", "forget");
		    			}else if(jumptype.equals("register")){
		    				intent.putExtra("repwdtpye", "register");
		    			}
		    			intent.putExtra("phone", edtPhone.getText().toString().trim());
		    			intent.putExtra("code", edtSms.getText().toString().trim());
		    			startActivity(intent);
		    			// Finishing removes this screen from the back stack, so going back from
		    			// the password screen skips it.
		    			finish();
		    		}else{
		    			ToastUtils.show(context, bb.getMsg());
		    		}
				}
				// Runs for every reply type, including ones neither branch matches.
				dismissProgress();
			}
			
			@Override
			public void onFailure(String t) {
				// A failed request only closes the dialog; no message is shown.
				dismissProgress();
			}
		});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btn_login_confirm:
        	/** 检验验证码的正确性
        	 * 1.checksms
        	 * 2.如果返回success：true进入setpwd页面，否则提示错误
        	 */
        	if(edtPhone.getText().toString().equals("")||edtSms.getText().toString().equals("")){
        		ToastUtils.show(context, "请输入手机号和验证码");
        	}else{
        		showProgress("正在加载，请稍后...");
        		if(jumptype.equals("forget")){
        			// The forget flow passes null as the second argument while the register flow
        			// passes "register"; phone and code are sent trimmed.
        			HttpGetPost.CheckSmsCode(edtPhone.getText().toString().trim(), null, edtSms.getText().toString().trim());
        			setHttpData();
        		}else if(jumptype.equals("register")){
        			HttpGetPost.CheckSmsCode(edtPhone.getText().toString().trim(), "register", edtSms.getText().toString().trim());
        			setHttpData();
        		}
        	}
        	break;
        case R.id.btn_menulogin_back:
        	finish() ;
        	break;
        case R.id.btn_forgetpw_sendsms:
        	/** 发送验证码
        	 * 1.判断是否输入手机号码
        	 * 2.sendsms
        	 */
        	if(edtPhone.getText().toString().equals("")){
        		ToastUtils.show(context, "请输入手机号");
        	}else{
        		showProgress("正在发送，请稍后...");
        		if(jumptype.equals("forget")){
        			// The mode string goes as the second argument and the last two as null.
        			HttpGetPost.SendSms(edtPhone.getText().toString().trim(), "forget",null,null);
        			setHttpData();
        		}else if(jumptype.equals("register")){
        			HttpGetPost.SendSms(edtPhone.getText().toString().trim(), "register",null,null);
        			setHttpData();
        		}
        		    
        	}
        	break;
        }
    }
}
