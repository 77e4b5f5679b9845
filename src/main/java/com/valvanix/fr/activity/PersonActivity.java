/*
 * Shows the signed-in user's profile and passes a few taps on to other screens. onCreate inflates
 * the layout, then initView sets the title and makes this activity the click listener for the
 * buttons and several fields, and initData copies the current login's User values into the labels
 * and photo. The session is checked again in onRestart, each time the activity comes back from the
 * stopped state: with a login the fields are refilled, without one the page closes.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.User;
import com.valvanix.fr.view.CircleImageView;

/**
 * 个人页面
 */
public class PersonActivity extends BaseActivity implements View.OnClickListener {

    //topbar
    @ViewInject(id = R.id.btn_menu_settle)
    private ImageButton btnSettle;
    @ViewInject(id = R.id.btn_menu_close)
    private ImageButton btnClose;
    @ViewInject(id = R.id.menu_titlename)
    private TextView tvTitleName;

    //personinfo
    @ViewInject(id = R.id.civ_person_hphoto)
    private CircleImageView cPhoto;
    @ViewInject(id = R.id.tv_person_name)
    private TextView tvName;
    @ViewInject(id = R.id.tv_person_memberleve)
    private TextView tvMemberleve;
    @ViewInject(id = R.id.tv_person_sex)
    private TextView tvSex;
    @ViewInject(id = R.id.tv_person_date)
    private TextView tvDate;
    @ViewInject(id = R.id.tv_person_phone)
    private TextView tvPhone;

    //container
    @ViewInject(id = R.id.btn_person_address)
    private PercentRelativeLayout btnAddress;
    @ViewInject(id = R.id.btn_person_mystyle)
    private PercentRelativeLayout btnStyle;
    @ViewInject(id = R.id.btn_person_mybrand)
    private PercentRelativeLayout btnBrand;
    @ViewInject(id = R.id.btn_person_mysize)
    private PercentRelativeLayout btnSize;
    @ViewInject(id = R.id.btn_person_myalpay)
    private PercentRelativeLayout btnAlpay;
    @ViewInject(id = R.id.btn_person_mywepay)
    private PercentRelativeLayout btnWepay;

    /**
     * Holds this activity as the Context for the intents built in onClick.
     */
    private Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person);
        mcontext = this;
        // Both helpers use the injected view fields, so they run only after setContentView.
        initView();
        initData();
    }

    /**
     * Fills the profile only when isLogin() holds; without a login the views keep their layout
     * defaults and birthdayModify keeps "false". ImageLoader loads the photo asynchronously, so
     * the image may appear after the text.
     */
    private void initData() {
        if(isLogin()){
            User user = getLogin().getUser();
            ImageLoader.getInstance().displayImage(user.getImg(),cPhoto);
            tvName.setText(user.getUserName());
            tvMemberleve.setText(user.getGroupName());
            tvSex.setText(user.getSex());
            tvDate.setText(user.getBirthday());
            tvPhone.setText(user.getMobile());
            birthdayModify = user.getBirthdayModify();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshing here picks up any change to the stored login made while another screen was on
        // top.
        if(isLogin()){
            initData();
        }else{
            finish();
        }
    }

    /**
     * Default kept until initData reads the logged-in user's value.
     */
    private String birthdayModify = "false";

    private void initView() {
        tvTitleName.setText("个人设置");
        btnSettle.setVisibility(View.VISIBLE);
        btnSettle.setOnClickListener(this);
        cPhoto.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        btnAddress.setOnClickListener(this);
        btnStyle.setOnClickListener(this);
        btnBrand.setOnClickListener(this);
        btnSize.setOnClickListener(this);
        btnAlpay.setOnClickListener(this);
        btnWepay.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_menu_close:
                finish();
                break;
            case R.id.btn_menu_settle:
                Intent intent = new Intent(mcontext,PersonSettleActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_person_address:
                Intent intent1 = new Intent(mcontext, AddressCenterActivity.class);
                // Tags the request with the caller name person under the key addresscenter.
                intent1.putExtra("addresscenter","person");
                startActivity(intent1);
                break;
        }

    }


}
