/*
 * Holds one product record as a mutable JavaBean: private fields, each read by a get method and
 * replaced by a set method that stores its argument unchanged. Nothing here computes, validates or
 * links values, so any rule about them lives with the code that fills and reads the bean. All
 * fields but the gallery list are Strings, including counts, prices and dates, and every field
 * stays null until its setter runs. Implementing Serializable lets whole instances be written and
 * restored with standard Java serialization.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Standard serialization writes every non-transient field, so writing an instance fails with
 * NotSerializableException unless the Gallerys list and each GallerysBean in it are serializable
 * as well.
 */
public class ProductBean implements Serializable {

	/**
	 * Java compares this number when reading a serialized instance; if it changes, data written
	 * earlier fails to load with InvalidClassException, so keep it when adding fields that old
	 * data can simply leave null.
	 */
	private static final long serialVersionUID = 3033677983998575449L;
	private String ID;
	private String ModelID;
	/**
	 * Fields come in pairs such as CateID/CateName, ColorID/Color and SizeID/Size, each with its
	 * own setter; nothing ties a pair together, so updating one half leaves the other as it was.
	 */
	private String CateID;
	private String CateName;
	private String CateID2;
	private String CateName2;
	private String SaleTypeID;
	private String SaleType;
	private String ColorID;
	private String Color;
	private String SizeID;
	private String Size;
	private String MaterialID;
	private String Material;
	private String StyleID;
	private String Style;
	private String BuyAddrID;
	private String BuyAddr;
	private String NewOldID;
	private String NewOld;
	/**
	 * The Is-prefixed fields here and below are Strings rather than booleans, so readers must
	 * compare text, and a null value matches no literal when tested with literal.equals(value).
	 */
	private String IsTag;
	private String IsUse;
	private String Title;
	private String Summary;
	private String Content;
	private String Img;
	private String Img2;
	private String Img3;
	/**
	 * Counts are text; turning them into numbers needs parsing, and Integer.parseInt throws
	 * NumberFormatException on null, empty or non-digit input, so "12" parses to 12 while ""
	 * fails.
	 */
	private String StockNum;
	private String SellNum;
	private String SortID;
	/**
	 * Kept as plain text with no format checked here.
	 */
	private String AddDate;
	private String IsDown;
	/**
	 * The price fields are independent Strings; none is derived from another in this class, so a
	 * value such as DiscountPrice is only what its setter last received.
	 */
	private String OldPrice;
	private String DiscountPrice;
	private String WillPrice;
	private String FinishPrice;
	private String IsAdjustPrice;
	private String Price;
	private String Comment;
	private String Hits;
	private String Tag;
	private String Topic;
	/**
	 * The only non-String field; the getter returns and the setter keeps the very List reference
	 * passed in, so adding to a list a caller still holds changes what this bean reports, and a
	 * null list stays null.
	 */
	private List<GallerysBean> Gallerys;
	private String IsFav;
	private String Favs;
	private String Fabric;// 面料
	private String Lining;// 里料
	private String Washing;// 保养建议

	/**
	 * One bean holds at most a single name and value pair; a setter call replaces the previous
	 * half rather than adding to it.
	 */
	private String AttrName;// 参数名称
	private String AttrValue;// 参数值

	private String Remark;// 备注

	// 品牌
	private String BrandImg;
	private String BrandContent;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		ModelID = modelID;
	}

	public String getCateID() {
		return CateID;
	}

	public void setCateID(String cateID) {
		CateID = cateID;
	}

	public String getCateName() {
		return CateName;
	}

	public void setCateName(String cateName) {
		CateName = cateName;
	}

	public String getCateID2() {
		return CateID2;
	}

	public void setCateID2(String cateID2) {
		CateID2 = cateID2;
	}

	public String getCateName2() {
		return CateName2;
	}

	public void setCateName2(String cateName2) {
		CateName2 = cateName2;
	}

	public String getSaleTypeID() {
		return SaleTypeID;
	}

	public void setSaleTypeID(String saleTypeID) {
		SaleTypeID = saleTypeID;
	}

	public String getSaleType() {
		return SaleType;
	}

	public void setSaleType(String saleType) {
		SaleType = saleType;
	}

	public String getColorID() {
		return ColorID;
	}

	public void setColorID(String colorID) {
		ColorID = colorID;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		Color = color;
	}

	public String getSizeID() {
		return SizeID;
	}

	public void setSizeID(String sizeID) {
		SizeID = sizeID;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getMaterialID() {
		return MaterialID;
	}

	public void setMaterialID(String materialID) {
		MaterialID = materialID;
	}

	public String getMaterial() {
		return Material;
	}

	public void setMaterial(String material) {
		Material = material;
	}

	public String getStyleID() {
		return StyleID;
	}

	public void setStyleID(String styleID) {
		StyleID = styleID;
	}

	public String getStyle() {
		return Style;
	}

	public void setStyle(String style) {
		Style = style;
	}

	public String getBuyAddrID() {
		return BuyAddrID;
	}

	public void setBuyAddrID(String buyAddrID) {
		BuyAddrID = buyAddrID;
	}

	public String getBuyAddr() {
		return BuyAddr;
	}

	public void setBuyAddr(String buyAddr) {
		BuyAddr = buyAddr;
	}

	public String getNewOldID() {
		return NewOldID;
	}

	public void setNewOldID(String newOldID) {
		NewOldID = newOldID;
	}

	public String getNewOld() {
		return NewOld;
	}

	public void setNewOld(String newOld) {
		NewOld = newOld;
	}

	public String getIsTag() {
		return IsTag;
	}

	public void setIsTag(String isTag) {
		IsTag = isTag;
	}

	public String getIsUse() {
		return IsUse;
	}

	public void setIsUse(String isUse) {
		IsUse = isUse;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getImg2() {
		return Img2;
	}

	public void setImg2(String img2) {
		Img2 = img2;
	}

	public String getImg3() {
		return Img3;
	}

	public void setImg3(String img3) {
		Img3 = img3;
	}

	public String getStockNum() {
		return StockNum;
	}

	public void setStockNum(String stockNum) {
		StockNum = stockNum;
	}

	public String getSellNum() {
		return SellNum;
	}

	public void setSellNum(String sellNum) {
		SellNum = sellNum;
	}

	public String getSortID() {
		return SortID;
	}

	public void setSortID(String sortID) {
		SortID = sortID;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getIsDown() {
		return IsDown;
	}

	public void setIsDown(String isDown) {
		IsDown = isDown;
	}

	public String getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(String oldPrice) {
		OldPrice = oldPrice;
	}

	public String getDiscountPrice() {
		return DiscountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		DiscountPrice = discountPrice;
	}

	public String getWillPrice() {
		return WillPrice;
	}

	public void setWillPrice(String willPrice) {
		WillPrice = willPrice;
	}

	public String getFinishPrice() {
		return FinishPrice;
	}

	public void setFinishPrice(String finishPrice) {
		FinishPrice = finishPrice;
	}

	public String getIsAdjustPrice() {
		return IsAdjustPrice;
	}

	public void setIsAdjustPrice(String isAdjustPrice) {
		IsAdjustPrice = isAdjustPrice;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getHits() {
		return Hits;
	}

	public void setHits(String hits) {
		Hits = hits;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getTopic() {
		return Topic;
	}

	public void setTopic(String topic) {
		Topic = topic;
	}

	/**
	 * Returns the stored list itself, not a copy, and returns null when no list was set.
	 */
	public List<GallerysBean> getGallerys() {
		return Gallerys;
	}

	public void setGallerys(List<GallerysBean> gallerys) {
		Gallerys = gallerys;
	}

	public String getIsFav() {
		return IsFav;
	}

	public void setIsFav(String isFav) {
		IsFav = isFav;
	}

	public String getFavs() {
		return Favs;
	}

	public void setFavs(String favs) {
		Favs = favs;
	}

	public String getFabric() {
		return Fabric;
	}

	public void setFabric(String fabric) {
		Fabric = fabric;
	}

	public String getLining() {
		return Lining;
	}

	public void setLining(String lining) {
		Lining = lining;
	}

	public String getWashing() {
		return Washing;
	}

	public void setWashing(String washing) {
		Washing = washing;
	}

	public String getAttrName() {
		return AttrName;
	}

	public void setAttrName(String attrName) {
		AttrName = attrName;
	}

	public String getAttrValue() {
		return AttrValue;
	}

	public void setAttrValue(String attrValue) {
		AttrValue = attrValue;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getBrandImg() {
		return BrandImg;
	}

	public void setBrandImg(String brandImg) {
		BrandImg = brandImg;
	}

	public String getBrandContent() {
		return BrandContent;
	}

	/**
	 * Like each setter in this class, it stores the argument as given, null included, with no
	 * trimming or length check.
	 */
	public void setBrandContent(String brandContent) {
		BrandContent = brandContent;
	}

}
