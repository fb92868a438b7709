/*
 * Holds the one Application object and exposes it through a static accessor, plus public fields in
 * which screens leave the product, promotion or article chosen for sharing and a share type for
 * later screens to read.
 */
package com.weldelio;

import android.app.Application;

import com.weldelio.model.Promotion;
import com.weldelio.model.ArticleInfo;
import com.weldelio.model.ProductInfo;

/**
 * 应用对象：保存全局实例以及分享用的当前商品、活动和文章
 */
public class DHotelApplication extends Application {
	/**
	 * Set only in onCreate, so getInstance returns null before the Application has been created.
	 */
	private static DHotelApplication instance;

	public boolean finishLogoOnResume;
	public ProductInfo selectedProduct;
	public Promotion selectedPromotion;
	public ArticleInfo selectedArticle;
	public int shareType;

	public static DHotelApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Publishing this here is what lets static helpers such as DatabaseHelper.db() reach a
		// Context.
		instance = this;
	}
}
