/*
 * Static wrappers that turn app actions into HTTP calls against api.shop.example, covering login,
 * registration, SMS codes, products, cart, orders, addresses, favorites and messages. Each method
 * builds its own FinalHttp client and AjaxParams, stores its string arguments under fixed keys,
 * and sends a GET or POST to one endpoint. No state is shared between calls, so they can be made
 * in any order. Results come back in one of two ways: the caller passes an AjaxCallBack<String>,
 * or the method creates a new HttpCallBack labelled with the endpoint path, and then the caller
 * gets no direct handle on the response.
 */
package com.valvanix.fr.factory;

import com.lj.afinal.FinalHttp;
import com.lj.afinal.http.AjaxCallBack;
import com.lj.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * HTTP请求封装类
 */
public class HttpGetPost {
	/**
	 * Posts guid and useType as form fields with the file attached; ImageUploadQueue calls this
	 * with its queue type and a file produced by BitmapUtils, then reads the JSON msg of the
	 * reply.
	 */
	public static void IndexUploadFile(String guid, String useType, File file,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("useType", useType);
		// If the file cannot be opened, put throws FileNotFoundException; it is only printed, and
		// the request below still goes out carrying just the text fields.
		try {
			params.put("", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		fh.post("http://api.shop.example/Index/UploadFile", params, callBack);
	}

	/**
	 * Takes no callback: the reply goes to an HttpCallBack tagged "User/Login", so callers cannot
	 * attach their own handler.
	 */
	public static void Login(String username, String password,
			String devicetype, String baiduchannelid, String baiduuserid) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("username", username);
		params.put("password", password);
		params.put("baidu_channelid", baiduchannelid);
		params.put("baidu_userid", baiduuserid);
		params.put("device_type", devicetype);
		fh.post("http://api.shop.example/User/Login", params, new HttpCallBack("User/Login"));
	}

	/**
	 * Sends the same baidu_channelid and baidu_userid keys as Login, this time with guid instead
	 * of credentials, as a GET.
	 */
	public static void LoginOut(String guid, String baiduchannelid,
			String baiduuserid, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("baidu_channelid", baiduchannelid);
		params.put("baidu_userid", baiduuserid);
		fh.get("http://api.shop.example/User/LoginOut", params, callBack);
	}

	/**
	 * Single-key lookup keyed by guid; the raw response string is passed straight to the caller's
	 * callback.
	 */
	public static void UserGet(String guid, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		fh.get("http://api.shop.example//User/Get", params, callBack);
	}

	/**
	 * POST with four fields; the result is handled by an HttpCallBack tagged "User/SaveUserReg",
	 * not by the caller.
	 */
	public static void SaveUserReg(String username, String password,
			String code, String phone) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("username", username);
		params.put("password", password);
		params.put("code", code);
		params.put("phone", phone);
		fh.post("http://api.shop.example/User/SaveUserReg", params, new HttpCallBack("User/SaveUserReg"));
	}
	
	/**
	 * Forwards both strings unchanged under keys s and s2 and gives the raw reply to the caller's
	 * callback.
	 */
	public static void Des(String s,String s2, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("s", s);
		params.put("s2", s2);
		fh.post("http://api.shop.example/User/DESPassword", params, callBack);
	}
	
	/**
	 * All four values, including smsouttime, travel as strings in a GET; callers must format them
	 * as the server expects.
	 */
	public static void SendSms(String phone, String type, String smsouttime,
			String guid) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("type", type);
		params.put("smsouttime", smsouttime);
		params.put("guid", guid);
		fh.get("http://api.shop.example/Index/SendSms", params,
				new HttpCallBack("Index/SendSms"));
	}

	/**
	 * Uses the same phone and type keys as SendSms, adding the code the user typed, and reports
	 * through an HttpCallBack tagged "Index/CheckSmsCode".
	 */
	public static void CheckSmsCode(String phone, String type, String code) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("type", type);
		params.put("code", code);
		fh.get("http://api.shop.example/Index/CheckSmsCode", params,
				new HttpCallBack("Index/CheckSmsCode"));
	}

	/**
	 * POST of phone, new password and code; the reply is routed to an HttpCallBack tagged with the
	 * endpoint path.
	 */
	public static void SaveFotget(String phone, String password, String code) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("code", code);
		fh.post("http://api.shop.example/User/SaveFotget", params, new HttpCallBack("User/SaveFotget"));
	}

	/**
	 * 获取推荐列表
	 * 
	 * @param pageNum
	 * @param guid
	 * @param tag
	 */
	public static void ProductRecommend(String pageNum, String guid,
			String tag, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The page number is sent under key page, not pageNum.
		params.put("page", pageNum);
		params.put("tag", tag);
		params.put("guid", guid);
		fh.get("http://api.shop.example/Product/GetIndex", params, callBack);
	}

	/**
	 * 通过模块ID获取所有的分类列表
	 * 
	 * @param modelid
	 */
	public static void Category(String modelid, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("modelid", modelid);
		// The request targets the Category/ path itself, with modelid as its only parameter.
		fh.get("http://api.shop.example/Category/", params, callBack);
	}

	/**
	 * 通过模块ID获取所有参数分类列表
	 * 
	 * @param modelid
	 * @param guid
	 */
	public static void ParamGetList(String modelid, String guid,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("modelid", modelid);
		params.put("guid", guid);
		fh.get("http://api.shop.example/Param/GetList", params, callBack);
	}

	/**
	 * 通过分类ID获取相关参数
	 * 
	 * @param id
	 * @param guid
	 */
	public static void ParamGet(String id, String guid,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("guid", guid);
		fh.get("http://api.shop.example/Param/Get", params, callBack);
	}

	/**
	 * 获取作品列表
	 */
	public static void ProductGetList(String guid, String modelid,
			String cateid, String cateid2, String topic, String key,
			String color, String size, String orderby, String isup,
			AjaxCallBack<String> callBack) {
		// Sends all ten filter keys on every call; ProductGetListPage sends the same ten plus
		// pagesize and page.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("modelid", modelid);
		params.put("cateid", cateid);
		params.put("cateid2", cateid2);
		params.put("topic", topic);
		params.put("key", key);
		params.put("color", color);
		params.put("size", size);
		params.put("orderby", orderby);
		params.put("isup", isup);
		fh.get("http://api.shop.example/Product/GetList", params, callBack);
	}

	/**
	 * 分页获取作品列表
	 */
	public static void ProductGetListPage(String guid, String modelid,
			String cateid, String cateid2, String topic, String key,
			String color, String size, String orderby, String isup,
			String pagesize, String page, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("modelid", modelid);
		params.put("cateid", cateid);
		params.put("cateid2", cateid2);
		params.put("topic", topic);
		params.put("key", key);
		params.put("color", color);
		params.put("size", size);
		params.put("orderby", orderby);
		params.put("isup", isup);
		params.put("pagesize", pagesize);
		params.put("page", page);
		fh.get("http://api.shop.example/Product/GetListPage", params, callBack);
	}

	/**
	 * 保存作品
	 */
	public static void ProductSave(String guid, String modelid, String cateid,
			String cateid2, String saletype, String color, String size,
			String material, String style, String buyaddrid, String buyaddr,
			String newoldid, String newold, String istag, String isuse,
			String title, String summary, String content, String img,
			String stocknum, String oldprice, String discountprice,
			String willprice, String isadjustprice, String isnotice,
			String photo_list, String photo_remark,
			AjaxCallBack<String> callBack) {
		// All 27 fields go through fh.get, like the other product calls, so each one is sent as a
		// request parameter; photo_list is a single string, so the caller joins the photos into it
		// beforehand.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("modelid", modelid);
		params.put("cateid", cateid);
		params.put("cateid2", cateid2);
		params.put("saletype", saletype);
		params.put("color", color);
		params.put("size", size);
		params.put("material", material);
		params.put("style", style);
		params.put("buyaddrid", buyaddrid);
		params.put("buyaddr", buyaddr);
		params.put("newoldid", newoldid);
		params.put("newold", newold);
		params.put("istag", istag);
		params.put("isuse", isuse);
		params.put("title", title);
		params.put("summary", summary);
		params.put("content", content);
		params.put("img", img);
		params.put("stocknum", stocknum);
		params.put("oldprice", oldprice);// 原价
		params.put("discountprice", discountprice);// 折扣价
		params.put("willprice", willprice);// 成交价
		params.put("isadjustprice", isadjustprice);// 是否调价
		params.put("isnotice", isnotice);// 是否预告
		params.put("photo_list", photo_list);
		params.put("photo_remark", photo_remark);
		fh.get("http://api.shop.example/Product/Save", params, callBack);
	}

	/**
	 * Same paging keys as OrderGetList, plus modelid, against the SaleOrder endpoint.
	 */
	public static void SaleOrderGetList(String guid, String modelid,
			String pagesize, String page, String status,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("modelid", modelid);
		params.put("pagesize", pagesize);
		params.put("page", page);
		params.put("status", status);
		fh.get("http://api.shop.example/SaleOrder/GetList", params, callBack);
	}

	/**
	 * 查看购物列表
	 * 
	 * @param guid
	 */
	public static void CartList(String guid, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		fh.get("http://api.shop.example/Cart/List", params, callBack);
	}

	/**
	 * 添加购物车
	 * 
	 * @param guid
	 * @param proid
	 * @param num
	 */
	public static void CartAdd(String guid, String proid, String num,
			AjaxCallBack<String> callBack) {
		// CartAdd and CartJian send the identical keys proid, guid and num and differ only in
		// endpoint path, so the server picks the direction from the path.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("proid", proid);
		params.put("guid", guid);
		params.put("num", num);
		fh.get("http://api.shop.example/Cart/Add", params, callBack);
	}

	/**
	 * 购物车减
	 * 
	 * @param guid
	 * @param proid
	 * @param num
	 */
	public static void CartJian(String guid, String proid, String num,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("proid", proid);
		params.put("guid", guid);
		params.put("num", num);
		fh.get("http://api.shop.example/Cart/Jian", params, callBack);
	}

	/**
	 * 删除购物车
	 * 
	 * @param guid
	 * @param proid
	 */
	public static void CartDel(String guid, String proid,
			AjaxCallBack<String> callBack) {
		// Unlike add and subtract, deletion sends no num, only proid and guid.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("proid", proid);
		params.put("guid", guid);
		fh.get("http://api.shop.example/Cart/Del", params, callBack);
	}

	/**
	 * Every UserAddress method takes no callback; each reply goes to a new HttpCallBack tagged
	 * with its endpoint path, for example "UserAddress/GetDefault".
	 */
	public static void UserAddressGetDefault(String guid) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		fh.get("http://api.shop.example/UserAddress/GetDefault", params, new HttpCallBack(
				"UserAddress/GetDefault"));
	}

	public static void UserAddressGetList(String guid) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		fh.get("http://api.shop.example/UserAddress/GetList", params, new HttpCallBack(
				"UserAddress/GetList"));
	}

	/**
	 * SetDefault and Del send the same two keys, guid and id, and differ only in path.
	 */
	public static void UserAddressSetDefault(String guid, String id) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("id", id);
		fh.get("http://api.shop.example/UserAddress/SetDefault", params, new HttpCallBack(
				"UserAddress/SetDefault"));
	}

	public static void UserAddressDel(String guid, String id) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("id", id);
		fh.get("http://api.shop.example/UserAddress/Del", params, new HttpCallBack("UserAddress/Del"));
	}

	public static void UserAddressAdd(String guid, String name, String phone,
			String province, String city, String address, String isdefault) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("name", name);
		params.put("phone", phone);
		params.put("province", province);
		params.put("city", city);
		params.put("address", address);
		params.put("isdefault", isdefault);
		fh.get("http://api.shop.example/UserAddress/Add", params, new HttpCallBack("UserAddress/Add"));
	}

	/**
	 * Sends the same fields as UserAddressAdd plus id, which selects the address to overwrite;
	 * isdefault is passed as a string.
	 */
	public static void UserAddressEdit(String guid, String id, String name,
			String phone, String province, String city, String address,
			String isdefault) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("id", id);
		params.put("name", name);
		params.put("phone", phone);
		params.put("province", province);
		params.put("city", city);
		params.put("address", address);
		params.put("isdefault", isdefault);
		fh.get("http://api.shop.example/UserAddress/Edit", params, new HttpCallBack(
				"UserAddress/Edit"));
	}

	/**
	 * Paged order list: pagesize and page are strings, and status narrows the list on the server
	 * side.
	 */
	public static void OrderGetList(String guid, String pagesize, String page,
			String status, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("pagesize", pagesize);
		params.put("page", page);
		params.put("status", status);
		fh.get("http://api.shop.example/Order/GetList", params, callBack);
	}

	/**
	 * Identifies the order by ordernumber, not by id.
	 */
	public static void OrderCancel(String guid, String ordernumber,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("ordernumber", ordernumber);
		fh.get("http://api.shop.example/Order/Cancel", params, callBack);
	}

	/**
	 * 分页获取收藏内容
	 * 
	 * @param guid
	 * @param modelid
	 * @param pagesize
	 * @param page
	 */
	public static void UserFavGetPageList(String guid, String modelid,
			String pagesize, String page, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("modelid", modelid);
		params.put("pagesize", pagesize);
		params.put("page", page);
		fh.get("http://api.shop.example/UserFav/GetPageList", params, callBack);
	}

	/**
	 * UserFavAdd and UserFavDel share the keys guid, modelid and id; only the path decides whether
	 * the item is added or removed.
	 */
	public static void UserFavAdd(String guid, String modelid, String id,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("modelid", modelid);
		params.put("id", id);
		fh.get("http://api.shop.example/UserFav/Add", params, callBack);
	}

	public static void UserFavDel(String guid, String modelid, String id,
			AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("modelid", modelid);
		params.put("id", id);
		fh.get("http://api.shop.example/UserFav/Del", params, callBack);
	}

	/**
	 * Paged with the same pagesize and page keys as the order and favorite lists.
	 */
	public static void ArticleGetMessageList(String guid, String pagesize,
			String page, AjaxCallBack<String> callBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("guid", guid);
		params.put("pagesize", pagesize);
		params.put("page", page);
		fh.get("http://api.shop.example/Article/GetMessageList", params, callBack);
	}
}
