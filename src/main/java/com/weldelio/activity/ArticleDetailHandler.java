/*
 * Applies results posted to the main thread for ArticleDetailActivity, switching on msg.what. Code
 * 1 reveals the loaded article's views, binds the article and enables the right and favorite
 * buttons. Codes 4 and 3 report a favorite save's success or failure. Code 0 hides the loading
 * layout and the right button and dismisses the shared dialog.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ArticleDetailHandler extends Handler {
	
	final ArticleDetailActivity activity;
	
	ArticleDetailHandler(final ArticleDetailActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.articleTitleView.setVisibility(View.VISIBLE);
			activity.imageView.setVisibility(View.VISIBLE);
			activity.timeView.setVisibility(View.VISIBLE);
			// The buttons become clickable only after bindArticle has run.
			activity.bindArticle();
			activity.rightButton.setClickable(true);
			activity.favoriteButton.setClickable(true);
			break;
		case 4:
			Toast.makeText(activity, R.string.store_success, Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			// A saveResult of "2" selects store_fail_exit; null or any other value falls to
			// store_fail.
			if(activity.saveResult!=null&&activity.saveResult.equals("2")){
				Toast.makeText(activity, R.string.store_fail_exit, Toast.LENGTH_SHORT)
				.show();
			}else{
				Toast.makeText(activity, R.string.store_fail, Toast.LENGTH_SHORT)
				.show();
			}
			break;
		case 0:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.rightButton.setVisibility(View.GONE);
			Utils.dismissDialog();
			break;
		}
	}
	
}
