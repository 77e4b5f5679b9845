/*
 * Settings screen on which onClick acts for two views: back closes it, and logout calls
 * HttpGetPost.LoginOut with the session guid. On a success reply the remembered-login cache entry
 * is removed, the local session is ended through logout(), and the screen closes; any other reply
 * or a network failure leaves it open. A progress dialog covers the request and is dismissed in
 * both callbacks.
 */
package com.valvanix.fr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ACache;

/**
 * 设置页面
 */
public class PersonSettleActivity extends BaseActivity implements View.OnClickListener {
    //titil
    @ViewInject(id = R.id.btn_menulogin_back)
    private ImageButton btnBack;
    @ViewInject(id = R.id.menu_loginname)
    private TextView tvTitleName;

    //inf
    @ViewInject(id = R.id.sw_personsettle_push)
    private Switch swPush;

    //util
    @ViewInject(id = R.id.iv_personsettle_clear)
    private TextView tvClear;
    @ViewInject(id = R.id.iv_personsettle_share)
    private TextView tvShare;
    @ViewInject(id = R.id.iv_personsettle_question)
    private TextView tvQuestion;
    @ViewInject(id = R.id.iv_personsettle_out)
    private TextView tvLgout;
    /**
     * Cache handle taken in onCreate; loginOut's callback uses it, so it must be set before a
     * logout tap can reach the network.
     */
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_settle);
        mACache = ACache.get(this);
        initView();
    }

    private void initView() {
        tvTitleName.setText("设置");
        btnBack.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvQuestion.setOnClickListener(this);
        tvLgout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_menulogin_back:
                finish();
                break;
            case R.id.iv_personsettle_out:
                loginOut();
                break;
        }
    }

    private void loginOut() {
        // Shown before the request is sent; both callbacks below dismiss it, so it does not
        // outlive the request.
        showProgress("正在登录，请稍后...");
        HttpGetPost.LoginOut(getLogin().getGuid(), "推送sdk用户通道标识","推送sdk用户标识", new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BaseBean<String> bb = BaseBean.fromJson(t,String.class);
                // Only a success field exactly equal to "true" ends the session; any other value
                // keeps the user logged in and on this screen.
                if(bb.getSuccess().equals("true")){
                    mACache.remove("isRemember");
                    logout();
                    finish();
                }
                // finish only schedules the close, so this line still runs and the dialog is
                // removed before the window goes.
                dismissProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgress();
            }
        });
    }
}
