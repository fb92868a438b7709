/*
 * Builds map markers from either shops or products and shows the activity's popup bubble when a
 * marker is tapped. The constructor chooses the source by the activity's jumpStyle: 2 reads shops
 * and any other value reads products, and entries whose coordinates do not parse are skipped. A
 * marker tap fills the popup and records the index, this overlay's type and its items on the
 * activity. A tap elsewhere hides the popup.
 */
package com.weldelio.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.ShopInfo;

import java.util.ArrayList;
import java.util.List;

final class ProductItemizedOverlay extends ItemizedOverlay {

    final ProductsListMapActivity activity;

    /**
     * Holds OverlayItem objects in the order they were added; tap indices and createItem positions
     * both refer to this list.
     */
    public List items = new ArrayList();

    private Context context;

    /**
     * The marker kind from MapHandler (13 for shops, 14 for the centre shop), copied to popupState
     * on a tap.
     */
    private int type;

    private Drawable marker;

    public ProductItemizedOverlay(final ProductsListMapActivity productsListMapActivity,
            final Drawable marker, final Context context, final List products,
            final List shops, final int type) {
        super(boundCenterBottom(marker));
        activity = productsListMapActivity;
        this.marker = marker;
        this.context = context;
        this.type = type;
        // With jumpStyle 2 the products argument is ignored, and otherwise shops is ignored.
        // MapHandler passes null for products, so its overlays show markers only in jumpStyle 2.
        if (productsListMapActivity.jumpStyle == 2) {
            if (shops != null && shops.size() > 0) {
                GeoPoint point;
                for (final Object element : shops) {
                    final ShopInfo shop = (ShopInfo) element;
                    try {
                        // Latitude 28.87 becomes 28870000 microdegrees. A null or non-numeric
                        // coordinate throws inside the try, and that shop is skipped.
                        point = new GeoPoint(
                                (int) (Double.parseDouble(shop.getLatitude()) * 1e6),
                                (int) (Double.parseDouble(shop.getLongitude()) * 1e6));

                        final OverlayItem item = new OverlayItem(
                                point,
                                shop.getAddress(), "");
                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        } else {
            if (products != null && products.size() > 0) {
                GeoPoint point;
                for (final Object element : products) {
                    final ProductInfo product = (ProductInfo) element;
                    // 用给定的经纬度构造GeoPoint，单位是微度 (度 * 1E6)
                    try {
                        point = new GeoPoint(
                                (int) (Double.parseDouble(product.latitude) * 1e6),
                                (int) (Double.parseDouble(product.longitude) * 1e6));

                        // 创建OverlayItem用以在地图上标注位置
                        final OverlayItem item = new OverlayItem(
                                point,
                                product.productName,
                                new StringBuilder(String
                                        .valueOf(product.productId)).toString());
                        items.add(item);
                    } catch (Exception e2) {
                        continue;
                    }

                }
            }
        }
        // Must run after items is complete, because the base class reads size() and createItem()
        // here to build its markers.
        populate();
    }

    @Override
    protected final OverlayItem createItem(final int i) {
        return (OverlayItem) items.get(i);
    }

    @Override
    public final void draw(final Canvas canvas, final MapView mapView,
            final boolean shadow) {
        super.draw(canvas, mapView, shadow);
        boundCenterBottom(marker);
    }

    @Override
    protected final boolean onTap(final int i) {
        setFocus((OverlayItem) items.get(i));
        final GeoPoint pt = ((OverlayItem) items.get(i)).getPoint();

        activity.popupName.setText(((OverlayItem) items.get(i)).getTitle());
        // 更新气泡位置,并使之显示
        activity.mapView.updateViewLayout(activity.popupView,
                new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, pt,
                        MapView.LayoutParams.BOTTOM_CENTER));
        activity.popupView.setVisibility(View.VISIBLE);

        activity.navigateButton.setVisibility(View.VISIBLE);
        activity.detailButton.setVisibility(View.VISIBLE);
        // These three fields are set together because selectedIndex is an index into this
        // overlay's items, which become overlayItems.
        activity.selectedIndex = i;
        activity.popupState = type;
        activity.overlayItems = items;
        return true;
    }

    @Override
    public final boolean onTap(final GeoPoint pt, final MapView mapView) {
        // The bubble and both buttons are hidden before super.onTap; when the tap hits a marker,
        // onTap(int) shows them again.
        activity.popupView.setVisibility(View.GONE);
        activity.navigateButton.setVisibility(View.GONE);
        activity.detailButton.setVisibility(View.GONE);
        return super.onTap(pt, mapView);
    }

    @Override
    public final int size() {
        return items.size();
    }
}
