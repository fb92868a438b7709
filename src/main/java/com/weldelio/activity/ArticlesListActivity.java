/*
 * Paged list of articles for the category id and level received in the launching intent. onCreate
 * adds a footer holding a "more" text and a loading-more layout, then loads page 1 with request
 * type 1. Each "more" tap advances curPage and reloads with request type 2. loadPage sends the
 * page, a page size of 15, and the category id and level to "getpagelist". Offline, it shows the
 * empty view and sends the message directly to the handler. Tapping an article opens
 * ArticleDetailActivity with that article's id, display flag and release time.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ArticleInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListActivity extends Activity implements OnClickListener,OnItemClickListener{
	/**
	 * Must stay in list-row order, because onItemClick indexes it by row position.
	 */
	List<ArticleInfo> articles = new ArrayList<ArticleInfo>();
	ArticlesListAdapter adapter;
	ListView listView;
	LinearLayout loadingLayout;
	View footerView;
	LinearLayout loadingMoreLayout;
	TextView emptyView,moreView;
	private TextView titleView;
	private String title;
	private Button homeButton;
	private int categoryLevel = 0;
	private int categoryId = 0;
	int totalCount;
	/**
	 * Starts at 1, and only the footer's "more" tap advances it.
	 */
	int curPage = 1;
	Handler handler = new ArticlesListHandler(this);
	
	final void loadPage(int reqtype){
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", ""+curPage);
		params.put("pagesize", "15");
		params.put("catid", ""+categoryId);
		params.put("catlevel", ""+categoryLevel);
		Message msg = new Message();            
        msg.what = 3; 
        PageListCallback callback = new PageListCallback(ArticlesListActivity.this,msg,reqtype);
		// Online, the message travels with the callback. Offline, the same what-3 message reaches
		// the handler immediately and no request is made.
		if(Utils.isNetworkAvailable(this)){
			ApiClient.request(this, "getpagelist", params, callback);
		}else{
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
			handler.sendMessage(msg);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.more_tv:
			moreView.setVisibility(View.GONE);
			loadingMoreLayout.setVisibility(View.VISIBLE);
			// Incremented before loadPage so the request asks for the next page, for example page
			// 2 after the first load.
			curPage++;
			loadPage(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);
		homeButton = (Button)this.findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);
		// A "from" extra of 1 hides the home button.
		if(this.getIntent().getIntExtra("from", 0)==1){
			homeButton.setVisibility(View.GONE);
		}
		titleView = (TextView)this.findViewById(R.id.title_name);
		emptyView = (TextView)this.findViewById(R.id.empty_view);
		listView = (ListView)this.findViewById(R.id.article_list);
		loadingLayout = (LinearLayout)this.findViewById(R.id.theme_loading_layout);
		LayoutInflater inflater = LayoutInflater.from(this);
		footerView = inflater.inflate(R.layout.list_footer_btn, null);
		// Added before any adapter is attached, which ListView on older Android versions requires.
		listView.addFooterView(footerView);
		moreView = (TextView)footerView.findViewById(R.id.more_tv);
		moreView.setOnClickListener(this);
		loadingMoreLayout = (LinearLayout)footerView.findViewById(R.id.loading_more);
		loadingMoreLayout.setVisibility(View.GONE);
		categoryLevel = this.getIntent().getIntExtra("clevel", 0);
		categoryId = this.getIntent().getIntExtra("cid", 0);
		title = this.getIntent().getStringExtra("titlename");
		titleView.setText(title);
		listView.setOnItemClickListener(this);
		// Request type 1 marks the first load. Later pages pass 2.
		loadPage(1);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent detailIntent = new Intent(this,ArticleDetailActivity.class);
		// The footer row is at position articles.size(), so this guard skips it. For example, with
		// 15 articles the footer is row 15.
		if(position<articles.size()){
			detailIntent.putExtra("id", articles.get(position).getId());
			// Forwards this list's own title as the detail screen title, rather than the article's
			// title.
			detailIntent.putExtra("titlename",title);
			detailIntent.putExtra("isshow",articles.get(position).getIsShow());
			detailIntent.putExtra("releasetime",articles.get(position).getReleaseTime());
			startActivity(detailIntent);
		}
	}

}
