/*
 * Lists a business detail as pairs of picture and HTML description, one row per entry of
 * business.getPics(), with the description from getDescs() at the same index. Each call inflates a
 * new row, so no views are recycled and the holder is only a local grouping.
 */
package com.weldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

final class YeWuDetailAdapter extends BaseAdapter {
	final YeWuDetailActivity activity;

	public YeWuDetailAdapter(YeWuDetailActivity yeWuDetailActivity, Context context) {
		activity = yeWuDetailActivity;
		this.context = context;
		inflater = activity.getLayoutInflater();
	}

	private Context context;
	private LayoutInflater inflater;

	@Override
	public final int getCount() {
		return activity.business.getPics().size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YeWuDetailViewHolder holder = new YeWuDetailViewHolder(activity);
		View view = inflater.inflate(R.layout.yewu_detail_item, null);
		holder.image = (SmartImageView) view.findViewById(R.id.iv_yewu_detail_item);
		holder.webView = (WebView) view.findViewById(R.id.wv_yewu_detail_item);
		// Single-column layout and cache-first loading are set for each row's WebView, and it is
		// made non-focusable inside the list row.
		holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		holder.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		holder.webView.setFocusable(false);
		Integer defaultImg = R.drawable.def_icon;
		String url = this.activity.business.getPics().get(position);
		ImageUrl imageUrl = new ImageUrl(url);
		holder.image.display(imageUrl, defaultImg);
		// The first row never shows its picture, and rows with a null or empty URL hide it too;
		// the image is still passed to display before being hidden.
		if (position == 0) {
			holder.image.setVisibility(View.GONE);
		}
		if (url == null || url.equals("")) {
			holder.image.setVisibility(View.GONE);
		}
		// descs needs at least as many entries as pics; YeWuDetailCallback fills both lists
		// together. The HTML is loaded with no base URL.
		String data = this.activity.business.getDescs().get(position);
		holder.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		return view;
	}
}
