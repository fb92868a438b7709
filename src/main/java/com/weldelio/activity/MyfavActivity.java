/*
 * Lists the user's favourites fetched from the server and opens each one according to its type.
 * onCreate sets up the list, the empty view, a footer whose text goes to the next page, and a
 * long-press listener, then loads page currentPage through loadFavorites. The page result goes to
 * FavListCallback along with a message. Long presses lead to showConfirmDialog, whose confirm and
 * cancel listeners both hold this activity. Taps on product favourites fetch the product info
 * first, while promotion and article favourites open their detail screens directly.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.FavoriteItem;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.EventReporter;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹
 */
public class MyfavActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleView;
    LinearLayout loadingLayout;
    private TextView emptyView;
    List favorites = new ArrayList();
    /**
     * Raw list shared with the adapter and the callbacks; onItemClick reads it by list position
     * and casts each entry to FavoriteItem.
     */
    List favoriteItems = new ArrayList();
    FavListAdapter adapter;
    /**
     * As Index.
     */
    int selectedPosition = -1;

    View footerView;
    LinearLayout moreLayout;
    LinearLayout moreLoadingLayout;

    ListView listView;
    ProductInfo productInfo;
    /**
     * Holds the dialog most recently shown by showConfirmDialog; each new call replaces the
     * reference.
     */
    AlertDialog dialog;
    ProgressDialog progressDialog;

    Handler handler = new MyfavHandler(this);

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.category_content);

        loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);

        listView = (ListView) findViewById(R.id.foodcate_content_list);

        emptyView = (TextView) findViewById(R.id.empty_view);
        emptyView.setText(R.string.no_store);

        // With the empty view set, the list shows the no-favourites text whenever the adapter has
        // no rows.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);

        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(R.string.store_fav);

        adapter = new FavListAdapter(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.listfooter, null);
        moreLayout = (LinearLayout) footerView.findViewById(R.id.more1);
        moreLoadingLayout = (LinearLayout) footerView.findViewById(R.id.more1_loading);
        // The footer is added before setAdapter, which older ListView versions require for header
        // and footer views.
        listView.addFooterView(footerView);

        TextView moreText = (TextView) footerView.findViewById(R.id.msg);
        moreText.setOnClickListener(new NextPageClickListener(this));

        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new FavLongClickListener(this));

        // currentPage is declared below, but field initialisers run before onCreate, so the first
        // load asks for page 1.
        loadFavorites(currentPage);

        Toast.makeText(this.getApplicationContext(), R.string.press_long_msg, Toast.LENGTH_SHORT).show();
    }

    int totalCount = 1;
    int currentPage = 1;

    /**
     * Load favorties list. {@link #handler}
     * 
     * @param page
     */
    final void loadFavorites(int page) {
        Message msg = new Message();
        msg.what = 33;
        DHotelRequestParams params = new DHotelRequestParams();
        params.put("curpage", page + "");
        // A page size of 1000 means one page normally holds every favourite.
        params.put("pagesize", "1000");
        FavListCallback callback = new FavListCallback(this, msg);

        // When offline no request is sent: the spinner is hidden and the empty text changes to the
        // no-network message.
        if (Utils.isNetworkAvailable(this)) {
            ApiClient.request(MyfavActivity.this, "getfavoriteslist", params, callback);
        } else {
            loadingLayout.setVisibility(View.GONE);
            this.emptyView.setText(R.string.fav_nonet);
        }
    }

    /**
     * Shows a confirm/cancel dialog with the given message.
     * 
     * @param activity
     * @param message
     */
    static void showConfirmDialog(MyfavActivity activity, String message) {
        // Static and given the activity explicitly so that listener classes can call it; the
        // dialog is stored in activity.dialog.
        activity.dialog = Utils.showAlertDialog(activity, message, activity.getResources().getString(R.string.sure),
                activity.getResources().getString(R.string.cancel), new DeleteFavClickListener(activity),
                new CancelClickListener(activity));
    }

    /**
     * “返回主页面”按钮的点击事件
     * 
     * @param v
     */
    public void goHome(View v) {
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View v) {

    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        // Positions at or past the item count, such as a footer row after the last item, are
        // ignored.
        if (favoriteItems.size() > position) {
            FavoriteItem item = (FavoriteItem) favoriteItems.get(position);
            // Type 1 is a product. The product id is reported as an event, then its details are
            // requested, and ProductInfoCallback takes over with a message whose what is 0.
            if (item.getType() == 1) {
                int pid = item.getProductId();
                DHotelRequestParams params = new DHotelRequestParams();
                params.put("productid", pid + "");
                EventReporter.reportEvent(this.getApplicationContext(), "sh", "VP01",
                        "", String.valueOf(pid),
                        Utils.encode(getResources().getString(R.string.look_detail)));
                Message msg = new Message();
                msg.what = 0;
                ProductInfoCallback callback = new ProductInfoCallback(this, msg);
                if (Utils.isNetworkAvailable(this)) {
                    ApiClient.request(this.getApplicationContext(), "showproductinfo", params, callback);
                } else {
                    // When offline the tap only hides the spinner and shows the empty view.
                    loadingLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

            } else if (item.getType() == 2) {
                Intent intentFav = new Intent(this.getApplicationContext(), SalesPromotionDetail.class);
                // The promotion screen gets the id as a String, while the article screen below
                // gets it as an int, so each receiver must read the matching type.
                intentFav.putExtra("id", String.valueOf(item.getProductId()));
                startActivity(intentFav);
                Toast.makeText(this.getApplicationContext(), R.string.fav_category, Toast.LENGTH_SHORT).show();
            } else if (item.getType() == 3) {
                Intent intentDetail = new Intent(this.getApplicationContext(), ArticleDetailActivity.class);
                intentDetail.putExtra("id", item.getProductId());
                startActivity(intentDetail);
            } else {
                // Any other type only shows an error toast.
                Toast.makeText(this.getApplicationContext(), R.string.fav_error, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
