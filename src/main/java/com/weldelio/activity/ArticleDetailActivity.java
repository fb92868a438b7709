/*
 * Displays a single article fetched with the "showpageinfo" request, using the "id" extra as the
 * page id. onCreate shows the loading layout and configures the WebView. The reply goes to
 * ShowPageInfoCallback with this activity and a what-0 Message. bindArticle then fills the views
 * from the article field, so article must be set before it runs. The share button passes the
 * article to ShareDialog through the application object. The favorite button posts "savefavorite"
 * when the network is available.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ArticleInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

public class ArticleDetailActivity extends Activity implements OnClickListener{
	private TextView titleView,contentView;
	TextView timeView,articleTitleView;
	SmartImageView imageView;
	private WebView webView;
	LinearLayout loadingLayout;
	private int articleId = 0;
	private Button homeButton;
	Button rightButton;
	Button favoriteButton;
	ArticleInfo article;
	private String releaseTime;
	/**
	 * Taken from the "isshow" extra. 0 hides the release time, and any other value shows it.
	 */
	private int showFlag = 0;
	String saveResult;
	Handler handler = new ArticleDetailHandler(this);
	
	/**
	 * Requires a non-null article. The title is run through Html.fromHtml so markup becomes styled
	 * text, while the content is set as raw text and also rendered as HTML in the WebView.
	 */
	final void bindArticle(){
		articleTitleView.setText(Html.fromHtml(article.getTitle()));
		contentView.setText(article.getContent());
		if(showFlag==0){
			timeView.setVisibility(View.GONE);
		}else{
			timeView.setText(releaseTime);
		}
		// A null base URL and an explicit utf-8 encoding are used to render the article content
		// string as HTML.
		webView.loadDataWithBaseURL(null, article.getContent(), "text/html", "utf-8", null);
		webView.setVisibility(View.VISIBLE);
		String imageUrl = article.getImageUrl();
		// A null or empty image URL hides the image view instead of starting a load.
		if(imageUrl==null||imageUrl.equals("")){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.display(new ImageUrl(article.getImageUrl()),R.drawable.def_icon);
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.right_btn:
			((DHotelApplication)getApplication()).selectedArticle = this.article;
			Intent intent = new Intent(this,ShareDialog.class);
			intent.putExtra("favoritestype", 3);
			this.startActivity(intent);
			break;
		case R.id.myordernum_btn:
			DHotelRequestParams params = new DHotelRequestParams();
			// Uses the id from the launching intent rather than from the fetched article, with the
			// same favorites type 3 passed to ShareDialog.
			params.put("productid", articleId+"");
			params.put("favoritestype", "3");
			Message msg = new Message();            
	        msg.what = 3; 
	        SaveFavoriteCallback callback = new SaveFavoriteCallback(ArticleDetailActivity.this,msg);
			if(Utils.isNetworkAvailable(this)){
				ApiClient.request(this, "savefavorite", params, callback);
			}else{
				// Offline, only a toast is shown and no favorite request is made.
				Toast.makeText(this.getApplicationContext(), R.string.net_store, 1000).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail);
		this.articleId = this.getIntent().getIntExtra("id", 0);
		String titlename = getIntent().getStringExtra("titlename");
		showFlag = this.getIntent().getIntExtra("isshow", 0);
		releaseTime = this.getIntent().getStringExtra("releasetime");
		loadingLayout = (LinearLayout) this.findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		homeButton = (Button)this.findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);
		rightButton = (Button)this.findViewById(R.id.right_btn);
		// The share button is shown and wired only when sharing is enabled. Otherwise it keeps its
		// layout default.
		if(Utils.isShareEnabled()){
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
		}
		favoriteButton = (Button)findViewById(R.id.myordernum_btn);
		favoriteButton.setOnClickListener(this);
		// Both buttons start non-clickable. This class never makes them clickable again, so taps
		// are ignored until other code re-enables them.
		rightButton.setClickable(false);
		favoriteButton.setClickable(false);
		titleView = (TextView)this.findViewById(R.id.title_name);
		timeView = (TextView)this.findViewById(R.id.article_detail_time);
		contentView = (TextView)this.findViewById(R.id.article_detail_content);
		articleTitleView = (TextView)this.findViewById(R.id.article_detail_title);
		webView = (WebView)this.findViewById(R.id.article_detail_wv);
		 // Single-column layout makes the WebView fit content to its width, which matches the
		 // disabled scroll bars below.
		 webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		imageView = (SmartImageView)this.findViewById(R.id.article_detail_showpic);
		titleView.setText(titlename);
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("pageid", articleId+"");
		Message msg = new Message();            
        msg.what = 0; 
        ShowPageInfoCallback callback = new ShowPageInfoCallback(ArticleDetailActivity.this,msg);
		ApiClient.request(this, "showpageinfo", params, callback);
	}

}
