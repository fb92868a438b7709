/*
 * Records local favorite state for products and promotions in the product table, one row per (id,
 * type). All writes go through save, which updates the row or inserts it when none exists.
 * getFavoritesId and clearFavorite read and reset the favorites id.
 */
package com.weldelio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.weldelio.model.Promotion;
import com.weldelio.model.ProductInfo;

/**
 * 商品(type 1)与活动(type 2)的本地收藏记录，favoritesid>0表示已收藏
 */
public final class ProductDao {

	/**
	 * Synchronized on the class so no two saves of the same (id, type) can both find no row and
	 * both insert.
	 */
	private static synchronized void save(int id, int type, ContentValues values) {
		String[] args = { String.valueOf(id), String.valueOf(type) };
		// update returns the number of rows changed; 0 means no row yet, so id and type are added
		// and the row is inserted.
		if (DatabaseHelper.db().update("product", values, "id=? AND type=?", args) == 0) {
			values.put("id", id);
			values.put("type", type);
			DatabaseHelper.db().insert("product", null, values);
		}
	}

	public static void saveProduct(ProductInfo product) {
		ContentValues values = new ContentValues();
		values.put("title", product.productName);
		values.put("picurl", product.picUrl);
		save(product.productId, 1, values);
	}

	public static void savePromotion(Promotion promotion) {
		ContentValues values = new ContentValues();
		values.put("title", promotion.getSubject());
		values.put("picurl", promotion.getShowpic());
		values.put("favoritesid", promotion.getStatus());
		// The string id must parse as an int, or NumberFormatException is thrown before anything
		// is written.
		save(Integer.parseInt(promotion.getId()), 2, values);
	}

	/**
	 * Changes only favoritesid; if no row exists, the new row has null title and picurl.
	 */
	public static void setFavorite(int productId, int favoritesId) {
		ContentValues values = new ContentValues();
		values.put("favoritesid", favoritesId);
		save(productId, 1, values);
	}

	public static synchronized int getFavoritesId(int id, int type) {
		Cursor c = DatabaseHelper.db().rawQuery("SELECT favoritesid FROM product WHERE id=? AND type=?",
				new String[] { String.valueOf(id), String.valueOf(type) });
		try {
			// No row gives 0, the same as the column default, so "never saved" and "not favorited"
			// read alike.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Resets every row holding this favorites id, products and promotions alike.
	 */
	public static synchronized void clearFavorite(int favoritesId) {
		ContentValues values = new ContentValues();
		values.put("favoritesid", 0);
		DatabaseHelper.db().update("product", values, "favoritesid=?", new String[] { String.valueOf(favoritesId) });
	}
}
