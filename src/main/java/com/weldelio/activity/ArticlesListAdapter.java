/*
 * Builds list rows for the articles held by ArticlesListActivity, choosing a layout per article.
 * An article whose image URL is null or empty gets the layout without a picture; any other article
 * gets the picture layout. Every call inflates a fresh row and ignores convertView, so a recycled
 * row of either layout is never reused. Titles are parsed as HTML, and the release time is hidden
 * when the article's isShow flag is 0.
 */
package com.weldelio.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

final class ArticlesListAdapter extends BaseAdapter {
	
	final ArticlesListActivity activity;
	
	ArticlesListAdapter(final ArticlesListActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return activity.articles.isEmpty() ? 0
				: activity.articles.size();
	}
	
	@Override
	public final Object getItem(final int position) {
		return activity.articles.isEmpty() ? null
				: activity.articles.get(position);
	}
	
	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		final String imgurl = activity.articles.get(position)
				.getImageUrl();
		// An empty string is treated like null, so "" gets the text-only layout and never reaches
		// ImageUrl.
		if(imgurl==null || imgurl.equals("")){
			view = View.inflate(activity, R.layout.article_list_item_nopic, null);
			final TextView title = (TextView)view.findViewById(R.id.article_title);
			final TextView time = (TextView)view.findViewById(R.id.article_time);
			// Html.fromHtml turns markup in the title into styled text, so a tag such as <b> is
			// rendered rather than shown.
			title.setText(Html.fromHtml(activity.articles.get(position).getTitle()));
			// An isShow of 0 hides the time view; any other value shows getReleaseTime as given.
			if(activity.articles.get(position).getIsShow()==0){
				time.setVisibility(View.GONE);
			}else {
				time.setText(activity.articles.get(position).getReleaseTime());
			}
		}else{
			ArticleItemViewHolder viewHolder;
			
			viewHolder = new ArticleItemViewHolder(this);
			
			view = View.inflate(activity, R.layout.article_list_item, null);
			viewHolder.title = (TextView) view.findViewById(R.id.article_title);
			viewHolder.time = (TextView) view.findViewById(R.id.article_time);
			viewHolder.image = (SmartImageView) view
					.findViewById(R.id.showpic);
			viewHolder.title
					.setText(Html.fromHtml(activity.articles.get(position).getTitle()));
			ImageUrl url = new ImageUrl(imgurl);
			// def_icon is passed as the placeholder image for display.
			viewHolder.image.display(url, Integer.valueOf(R.drawable.def_icon));
			if(activity.articles.get(position).getIsShow()==0){
				viewHolder.time.setVisibility(View.GONE);
			}else{
				viewHolder.time.setText(activity.articles.get(position).getReleaseTime());
			}
		}
		return view;
	}
}
