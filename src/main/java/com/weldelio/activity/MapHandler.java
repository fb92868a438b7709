/*
 * Runs on the map activity's looper and reacts to the codes that the map response handlers put in
 * Message.what. These are 259 after all products load, 261 after the shop list, 264 after the
 * company detail and 258 after one product's detail. Each case updates views or the map's overlay
 * list on the activity, and other codes are ignored.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图显示
 */
final class MapHandler extends Handler {

    final ProductsListMapActivity activity;

    MapHandler(final ProductsListMapActivity productsListMapActivity) {
        activity = productsListMapActivity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 259:
            activity.loadingLayout.setVisibility(View.GONE);
            // This runs after MapAllProductsHandler has stored the centring mode, zoom and
            // coordinates on the activity, and the map is centred before the products are sorted.
            ProductsListMapActivity.centerMap(activity);
            ProductsListMapActivity.sortProducts(activity);
            break;

        case 261:
            activity.loadingLayout.setVisibility(View.GONE);
            final Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.other_marker);
            // The bounds are set to the drawable's full intrinsic size, and the overlay then
            // re-anchors the marker at its bottom centre.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            // Passes null for products and the shop list with type 13. The overlay builds shop
            // markers only when jumpStyle is 2, and stores 13 as popupState when a marker is
            // tapped.
            final ProductItemizedOverlay itemOverlay = new ProductItemizedOverlay(
                    activity, drawable, activity, null, activity.shopList, 13);
            // 添加ItemizedOverlay实例到mapView
            activity.mapView.getOverlays().add(itemOverlay);
            break;

        case 264:
            final Drawable centreDrawable = activity.getResources().getDrawable(
                    R.drawable.core_marker);
            centreDrawable.setBounds(0, 0, centreDrawable.getIntrinsicWidth(),
                    centreDrawable.getIntrinsicHeight());
            // Wraps the single shopInfo in a list. A null shopInfo makes the overlay skip that
            // entry, because the resulting exception is caught inside its loop.
            final List centreList = new ArrayList();
            centreList.add(activity.shopInfo);
            final ProductItemizedOverlay centreOverlay = new ProductItemizedOverlay(
                    activity, centreDrawable, activity, null, centreList, 14);
            activity.mapView.getOverlays().add(centreOverlay);
            break;

        case 258:
            final Intent productIntent = new Intent();
            activity.loadingLayout.setVisibility(View.GONE);
            // Opens a detail screen only if a product was parsed. showType 1 picks
            // ProductContentActivity_B and any other value picks ProductContentActivity, and the
            // product travels as a Parcelable under "productinfo".
            if (activity.productInfo != null) {
                if (activity.productInfo.showType == 1) {
                    productIntent.setClass(activity.getApplicationContext(),
                            ProductContentActivity_B.class);
                } else {
                    productIntent.setClass(activity.getApplicationContext(),
                            ProductContentActivity.class);
                }
                final Bundle bundle = new Bundle();
                bundle.putParcelable("productinfo", activity.productInfo);
                productIntent.putExtras(bundle);
                activity.startActivity(productIntent);
            }
            break;

        default:
            break;
        }
    }
}
