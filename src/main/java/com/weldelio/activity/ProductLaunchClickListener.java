/*
 * Click handler for one ad page that turns the ad's fields into an Intent and starts the matching
 * screen. Ads of kind 2 link to a product category: with linkFlag 1 they open a category screen
 * when listMode is 0, or a product list screen otherwise. Any other linkFlag shows a toast
 * instead. Ads of any other kind open product detail when productFlag is 1 and show the same toast
 * otherwise. The Intent is the one made for the page, so extras from earlier clicks stay on it.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class ProductLaunchClickListener implements View.OnClickListener {
	
	final AdPagerAdapter adapter;
	
	private final int adKind;
	private final int linkFlag;
	private final Intent intent;
	private final int targetId;
	private final int categoryLevel;
	private final int showType;
	private final int productShowType;
	private final int productListType;
	private final String titleName;
	private final int listMode;
	private final int productFlag;
	
	
	ProductLaunchClickListener(AdPagerAdapter adapter, int adKind, int linkFlag, Intent intent, 
			int targetId, int clevel, int showType, int productShowType, int productListType,
			String titlename, int listMode, int productFlag) {
		this.adapter = adapter;
		this.adKind = adKind;
		this.linkFlag = linkFlag;
		this.intent = intent;
		this.targetId = targetId;
		this.categoryLevel = clevel;
		this.showType = showType;
		this.productShowType = productShowType;
		this.productListType = productListType;
		this.titleName = titlename;
		this.listMode = listMode;
		this.productFlag = productFlag;
	}

	@Override
	public final void onClick(View view) {
		if (adKind == 2) {
			if (linkFlag == 1) {
				// The ad's id travels as cid on the category path and as productid on the product
				// path.
				intent.putExtra("cid", targetId);

				intent.putExtra("clevel", categoryLevel);
				intent.putExtra("showtype", showType);
				intent.putExtra("productshowtype", productShowType);
				intent.putExtra("productlisttype", productListType);
				intent.putExtra("titlename", titleName);
				
				if(listMode==0){//展现课商品类别
					// showType 2 picks the grid screen; 1, 3 and any other value fall back to
					// ProductCategoryActivity.
					switch (showType) {
					case 1:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryActivity.class);
						break;
						
					case 2:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryForGridActivity.class);
						break;
						
					case 3:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryActivity.class);
						break;

					default:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryActivity.class);
						break;
					}
				}else{//直接展现商品列表
					// productListType 1 picks the matrix list; 0 and any other value use
					// ProductsListActivity.
					switch (productListType) {
					case 0:
						intent.setClass(adapter.activity.getApplicationContext(), ProductsListActivity.class);
						break;
						
					case 1:
						intent.setClass(adapter.activity.getApplicationContext(), ProductsListMatrixActivity.class);
						break;
						
					default:
						intent.setClass(adapter.activity.getApplicationContext(), ProductsListActivity.class);
						break;
					}
				}
				adapter.activity.startActivity(intent);
			} else {
				Toast.makeText(adapter.activity.getApplicationContext(),
						adapter.activity.getResources().getString(R.string.menu_scenic_alert), 1)
						.show();
			}
		} else {
			if(productFlag==1){//非商品不可点击
				// Only the name and id are set on this path; the category extras from the other
				// branch are not added.
				intent.putExtra("productname", titleName);
				intent.putExtra("productid", targetId);
				intent.setClass(adapter.activity.getApplicationContext(), ProductContentActivity_B.class);
				adapter.activity.startActivity(intent);
			}else{
				Toast.makeText(adapter.activity.getApplicationContext(),
						adapter.activity.getResources().getString(R.string.menu_scenic_alert), 1)
						.show();
			}
		}
	}
}
