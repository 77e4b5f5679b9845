/*
 * Collects the server's base address and the relative paths of its endpoints as String constants,
 * with no state or methods. Related paths share a leading segment, such as Cart, UserAddress or
 * Order. Because each is a static final String set from a literal, Java inlines its value into
 * code that reads it, so callers must be rebuilt after a value changes.
 */
package com.valvanix.fr.config;

/**
 * Every member is static, so nothing here needs an instance.
 */
public class Interface {
	//分类页面获取分类数据
	public static final String INTERFACE_CATEGORY = "Category/";
	//获取列表数据
	public static final String INTERFACE_PRODUCT_GETLIST= "Product/GetList";
	//获取推荐数据
	public static final String INTERFACE_PRODUCT_RECOMMEND= "Product/GetIndex";
	
	//发送短信
	public static final String INTERFACE_SENDSMS = "Index/SendSms";
	//保存用户注册
	public static final String INTERFACE_SAVEUSERREG = "User/SaveUserReg";
	//获取加载图
	public static final String INTERFACE_GETLOADIMG = "Index/GetLoadImg";
	//用户登录
	public static final String INTERFACE_LOGIN = "User/Login";
	//用户退出
	public static final String INTERFACE_LOGINOUT = "User/LoginOut";
	//保存找回密码
	public static final String INTERFACE_SAVEFORGET = "User/SaveFotget";
	//验证验证码
	public static final String INTERFACE_CHECKSMSCODE = "Index/CheckSmsCode";
	//密码DES加密
	public static final String INTERFACE_DES = "User/DESPassword";
	
	
	/**
	 * The base address ends with a slash while most paths start without one, so joining them by
	 * plain concatenation puts a single slash between the host part and a path such as Cart/Add.
	 */
	public final static String baseUrl = "https://api.shop-service.example/";

	//购物车添加
	public static final String INTERFACE_CARTADD = "Cart/Add";
	//购物车减少数量
	public static final String INTERFACE_CARTJIAN = "Cart/Jian";

	
	//购物车列表	
	public static final String INTERFACE_CARTLIST = "Cart/List";
	//购物车删除
	public static final String INTERFACE_CARTDEL = "Cart/Del";

	//新增地址
	public static final String INTERFACE_ADDRESS_ADD= "UserAddress/Add";
	//删除地址
	public static final String INTERFACE_ADDRESS_DEL= "UserAddress/Del";
	//修改地址
	public static final String INTERFACE_ADDRESS_EDIT= "UserAddress/Edit";

	//获取默认地址
	public static final String INTERFACE_ADDRESS_GETDEFAULT= "UserAddress/GetDefault";


	//设置默认地址
	public static final String INTERFACE_ADDRESS_SETDEFAULT= "UserAddress/SetDefault";
	//获取地址列表
	public static final String INTERFACE_ADDRESS_GETLIST= "UserAddress/GetList";

	//获取订单列表
	public static final String INTERFACE_ORDER_GETLIST= "Order/GetList";

	//获取售后单列表
	public static final String INTERFACE_SALEORDER_GETLIST= "SaleOrder/GetList";

	//获取消息列表
	public static final String INTERFACE_ARTICLE_GETMESSAGELIST= "Article/GetMessageList";
	//取消订单
	public static final String INTERFACE_ORDER_CANCEL = "Order/Cancel";
	//上传文件
	public static final String INTERFACE_INDEX_UPLOADFILE = "Index/UploadFile";
	//参数列表
	public static final String INTERFACE_PRODUCT_PARAM = "Param/GetList";
	//发布商品
	public static final String INTERFACE_PRODUCT_SAVE = "Product/Save";
	//分页获取商品列表
	public static final String INTERFACE_PRODUCT_GETLISTPAGE = "Product/GetListPage";
	//获取参数通过参数ID
	public static final String INTERFACE_PRODUCT_PARAMGET = "Param/Get";
	//用户信息
	public static final String INTERFACE_USERGET = "/User/Get";
	//用户收藏列表
	public static final String INTERFACE_USERFAV_GETPAGELIST = "UserFav/GetPageList";
	
	//收藏加入
	public static final String INTERFACE_USERFAV_ADD = "UserFav/Add";

	//收藏删除
	public static final String INTERFACE_USERFAV_DEL = "UserFav/Del";
}
