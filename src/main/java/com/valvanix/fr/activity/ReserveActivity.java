/*
 * Purchase request form: the user picks category, brand, color, size, material and style on picker
 * screens launched for a result, types a note, sets a notify toggle, then submits everything
 * through HttpGetPost.ProductSave. onActivityResult writes each picker's title into its label and
 * its id into a field; category and brand are recognised by result code, the four
 * ModelParamListActivity lists by request code. Picking a new category clears every other choice,
 * and size can be chosen only after a category. Submitting needs the category and brand labels
 * filled.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.view.AlertDialog;

/**
 * 预定界面
 */
public class ReserveActivity extends BaseActivity implements View.OnClickListener{

    //title
    @ViewInject(id = R.id.menu_loginname)
    private TextView tvTitleName;
    @ViewInject(id = R.id.btn_menulogin_back)
    private ImageButton btnBack;

    //container
    @ViewInject(id = R.id.btn_reserve_cate)
    private PercentLinearLayout btnCate;
    @ViewInject(id = R.id.btn_reserve_brand)
    private PercentLinearLayout btnBrand;
    @ViewInject(id = R.id.btn_reserve_color)
    private PercentLinearLayout btnColor;
    @ViewInject(id = R.id.btn_reserve_size)
    private PercentLinearLayout btnSize;
    @ViewInject(id = R.id.btn_reserve_material)
    private PercentLinearLayout btnMaterial;
    @ViewInject(id = R.id.btn_reserve_style)
    private PercentLinearLayout btnStyle;

    @ViewInject(id = R.id.tv_reserve_cate)
    private TextView tvCate;
    @ViewInject(id = R.id.tv_reserve_brand)
    private TextView tvBrand;
    @ViewInject(id = R.id.tv_reserve_color)
    private TextView tvColor;
    @ViewInject(id = R.id.tv_reserve_size)
    private TextView tvSize;
    @ViewInject(id = R.id.tv_reserve_material)
    private TextView tvMaterial;
    @ViewInject(id = R.id.tv_reserve_style)
    private TextView tvStyle;

    //other
    @ViewInject(id = R.id.edt_reserve_content)
    private EditText edtContent;
    @ViewInject(id = R.id.tb_reserve_arrmention)
    private ToggleButton btnArMention;
    @ViewInject(id = R.id.btn_reserve_confirm)
    private Button btnConfirm;

    private Context context;
    /**
     * Ids of the current choices, null until picked; sizeType arrives with the category and is
     * handed to the size picker.
     */
    private String cateid, cateid2, colorid, sizeid, materialid, styleid, sizeType;
    /**
     * "true" when the notify toggle is on at submit time, otherwise null.
     */
    private String isnotice;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        context = this;
        initView();
    }

    private void initView() {
        tvTitleName.setText("我要买");
        
        //监听事件
        btnBack.setOnClickListener(this);
        btnCate.setOnClickListener(this);
        btnBrand.setOnClickListener(this);
        btnColor.setOnClickListener(this);
        btnSize.setOnClickListener(this);
        btnMaterial.setOnClickListener(this);
        btnStyle.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }
    

    /**activity跳转接收值部分*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without setting data returns null here, so every choice stays as it was.
        if(data != null){
        	// Category and brand screens are both started with request code 2, so they are told
        	// apart by the result code they return: 5 for category, 4 for brand.
        	switch(resultCode){
        	case 5:
        		cateid = data.getStringExtra("cateid");
        		sizeType = data.getStringExtra("catetype");
        		tvCate.setText(data.getStringExtra("catetitle"));
        		
        		//重新选择初始化，包括品牌
        		tvBrand.setText("");tvColor.setText("");tvSize.setText("");tvStyle.setText("");tvMaterial.setText("");
        		// A new category resets all other labels and ids, the brand included; the size
        		// list in particular depends on the category's sizeType.
        		cateid2 = null;colorid = null;sizeid = null;styleid = null;materialid = null;
        		break;
        	case 4:
        		tvBrand.setText(data.getStringExtra("brandtitle"));
        		cateid2 = data.getStringExtra("brandid");
        		break;
        	}
        	
        	// The four attribute pickers share one activity and differ only by request code: 3
        	// color, 4 size, 5 style, 6 material. Both switches run for every result, so a size
        	// pick started with request 4 lands in tvSize and sizeid here.
        	switch (requestCode){
        	case 3:
        		tvColor.setText(data.getStringExtra("modeltitle"));
        		colorid = data.getStringExtra("modelid");
            	break;
        	case 4:
        		tvSize.setText(data.getStringExtra("modeltitle"));
        		sizeid = data.getStringExtra("modelid");
            	break; 
        	case 5:
        		tvStyle.setText(data.getStringExtra("modeltitle"));
        		styleid = data.getStringExtra("modelid");
            	break;    	
        	case 6:
        		tvMaterial.setText(data.getStringExtra("modeltitle"));
        		materialid = data.getStringExtra("modelid");
            	break; 		
        	}
        }
    }
    
    @Override
    public void onClick(View v) {
        // Built before the switch on every click; only the four attribute cases use it, each
        // setting resulttype to choose which list opens.
        Intent intent = new Intent(this, ModelParamListActivity.class);
        switch (v.getId()){
        case R.id.btn_menulogin_back:
        	finish();
        	break;
        case R.id.btn_reserve_cate:
            	Intent cateIntent =new Intent(ReserveActivity.this,CateActivity.class);
            	startActivityForResult(cateIntent, 2);
        	break;
        case R.id.btn_reserve_brand:
        	Intent brandIntent =new Intent(ReserveActivity.this,BrandListActivity.class);
        	startActivityForResult(brandIntent, 2);
        	break;
        case R.id.btn_reserve_color:
        	intent.putExtra("resulttype", "color");
        	startActivityForResult(intent, 3);
        	break;
        case R.id.btn_reserve_size:
        		// With no category label the size list would get no sizeType, so a dialog asks for
        		// a category first; its listener does nothing.
        		if(tvCate.getText().toString().trim().equals("")){
        			new AlertDialog(context, "请选择分类", new AlertDialog.OnClickListener() {
    					@Override
    					public void onClick() {}
    				}, null).show();
        		}else{
        			intent.putExtra("sizetype", sizeType);
	        		intent.putExtra("resulttype", "size");
	        		startActivityForResult(intent, 4);
        		}
        	break;
        case R.id.btn_reserve_material:
        	intent.putExtra("resulttype", "material");
        	startActivityForResult(intent, 6);
        	break;
        case R.id.btn_reserve_style:
        	intent.putExtra("resulttype", "style");
        	intent.putExtra("resulttype", "style");
        	// Request code 5 is the one onActivityResult maps to the style label.
        	startActivityForResult(intent, 5);
        	break;
        case R.id.btn_reserve_confirm:
        	// 发布信息
        	// 1.是否提醒
        	// 2.如果分类或品牌为空，提示
        	// 3.Product/Save
        	if(btnArMention.isChecked()){
        		isnotice = "true";
        	}else{
        		isnotice = null;
        	}
        	// The check is on the visible labels, which onActivityResult sets together with cateid
        	// and cateid2.
        	if(tvCate.getText().toString().trim().equals("")||tvBrand.getText().toString().trim().equals("")){
        		new AlertDialog(context,"请选择分类和品牌",new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                },null).show();
        	}else{
        		// Unpicked choices go as null, unused fields as empty strings, and the note text
        		// is sent untrimmed; the second argument is the fixed value 14 as a string.
        		HttpGetPost.ProductSave(getLogin().getGuid(), String.valueOf(14), cateid, cateid2, "", colorid, sizeid, materialid, styleid, "", "", "", "", "", "", "",
        				   "", edtContent.getText().toString(), "", "", "", "", "", "", isnotice, "", "",  new AjaxCallBack<String>(){

        					@Override
        					public void onSuccess(String t) {
        						super.onSuccess(t);
        						BaseBean<String> bb = BaseBean.fromJson(t, String.class);
        						// Both outcomes show the server's message, and the screen closes
        						// even when success is not "true".
        						if(bb.getSuccess().equals("true")){
        							ToastUtils.show(context,  bb.getMsg());
        						}else{
        							ToastUtils.show(context,  bb.getMsg());
        						}
        						finish();
        					}

        					@Override
        					public void onFailure(Throwable t, int errorNo, String strMsg) {
        						super.onFailure(t, errorNo, strMsg);
        						// On a network failure the error message is shown and the form
        						// stays open with its choices, so it can be submitted again.
        						ToastUtils.show(context, strMsg);
        					}
        					
        				});
        	}
        	
        	break;
        }
    }

}
