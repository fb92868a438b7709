/*
 * Applies paged product loading results to ProductsListActivity. Code 0 starts page 1 when online,
 * 1 handles the first page by attaching the adapter, 2 handles a later page by refreshing it, and
 * 3 handles a failure. The footer view is removed once products.size() equals totalCount, which
 * ends loading more.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ProductsListHandler extends Handler {
    final ProductsListActivity activity;
    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so this must be
     * built on a thread that has one.
     */
    ProductsListHandler(ProductsListActivity productslistactivity)
    {
        super();
    	activity = productslistactivity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 3:
            // A first-page failure shows the empty view. A later failure shows the load_fail text
            // in the footer and decrements curPage, so a failed page 3 leaves curPage at 2 and the
            // next request asks for page 3 again.
            if(activity.curPage == 1)
            {
            	activity.loadingLayout.setVisibility(View.GONE);
            	activity.emptyView.setVisibility(View.VISIBLE);
            	activity.productListView.setEmptyView(activity.emptyView);
            } else
            {
            	activity.loadingMoreLayout.setVisibility(View.GONE);
            	activity.moreText.setVisibility(View.VISIBLE);
            	activity.moreText.setText(R.string.load_fail);
            	activity.curPage--;
            }
            break;

        case 0:
            if(Utils.isNetworkAvailable(activity))
            {
            	activity.loadingLayout.setVisibility(View.VISIBLE);
            	activity.productListView.setVisibility(View.VISIBLE);
            	activity.loadProducts(1);
            } else
            {
            	activity.loadingLayout.setVisibility(View.GONE);
            	activity.productListView.setVisibility(View.GONE);
            	activity.emptyView.setVisibility(View.VISIBLE);
            }
            break;

        case 1:
            activity.loadingLayout.setVisibility(View.GONE);
            if(!activity.products.isEmpty())
            {
            	activity.loadingLayout.setVisibility(View.GONE);
            	// The adapter is attached only here, for the first page; later pages just notify
            	// it under code 2.
            	activity.productListView.setAdapter(activity.productAdapter);
                // The footer goes only when the size exactly equals totalCount. For example, 12 of
                // 12 removes it, while 10 of 12 keeps it for the next page.
                if(activity.productListView.getFooterViewsCount() > 0 && activity.products.size() == activity.totalCount)
                	activity.productListView.removeFooterView(activity.footerView);
            } else
            {
            	// With no products, the list falls back to emptyView, refreshNetButton and
            	// setNetButton are hidden, and the text becomes the no-data string.
            	activity.productListView.setEmptyView(activity.emptyView);
            	activity.refreshNetButton.setVisibility(View.GONE);
            	activity.setNetButton.setVisibility(View.GONE);
            	activity.noNetText.setText(R.string.nodata);
            }
            break;

        case 2:
            // isLoading is cleared only in this branch, when products is non-empty.
            if(!activity.products.isEmpty())
            {
            	activity.productAdapter.notifyDataSetChanged();
                // With fewer products than totalCount, the footer switches from loadingMoreLayout
                // to moreText. Otherwise every page is in and the footer is removed.
                if(activity.productListView.getFooterViewsCount() > 0)
                    if(activity.products.size() < activity.totalCount)
                    {
                    	activity.loadingMoreLayout.setVisibility(View.GONE);
                    	activity.moreText.setVisibility(View.VISIBLE);
                        Utils.log();
                    } else
                    {
                    	activity.productListView.removeFooterView(activity.footerView);
                        Utils.log();
                    }
                activity.isLoading = false;
            }
            break;
        // Unknown codes return without any change.
        default:
            return;
        }
    }
}
