/*
 * Loads one company info record and shows its name, an optional picture and an HTML intro.
 * onCreate reads the infotype, infoId and titlename extras, shows the loading layout, and asks
 * ApiClient for the record. CompanyDetailsCallback receives the reply, and showCompanyInfo applies
 * it to the views. The back key and goHome both just finish.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.image.SmartImageView;
import com.weldelio.image.ImageUrl;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.CompanyDetail;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;

public class CompanyDetailsActivity extends Activity implements
		View.OnClickListener {
	private Button homeButton;
	private Button rightButton;
	TextView titleView;
	private Button orderButton;
	SmartImageView iconView;
	private String infoId;
	TextView noContentView;
	TextView detailsView;

	/**
	 * Comes from the "infotype" extra; 11 is the only value that allows the picture to show.
	 */
	int infoType = 0;

	LinearLayout loadingLayout;

	// shows the loaded company info; the icon only for info type 11
	static void showCompanyInfo(CompanyDetailsActivity activity, CompanyDetail info) {
		activity.titleView.setText(info.getInfoName());
		// The no-content text shows only when both picture and intro are empty strings; a null
		// value counts as non-empty here.
		if ("".equals(info.getShowPic()) && "".equals(info.getInfoIntro())) {
			activity.noContentView.setVisibility(View.VISIBLE);
		} else {
			activity.noContentView.setVisibility(View.GONE);
			// The picture is shown only when it is non-null, not empty, not the text "null", and
			// infoType is 11; otherwise the icon is hidden.
			if (info.getShowPic() != null && !"".equals(info.getShowPic())
					&& !"null".equals(info.getShowPic()) && activity.infoType == 11) {
				activity.iconView.display(new ImageUrl(info.getShowPic()), R.drawable.def_icon);
				activity.iconView.setVisibility(View.VISIBLE);
			} else {
				activity.iconView.setVisibility(View.GONE);
			}
			if (!"".equals(info.getInfoIntro())) {
				activity.detailsView.setVisibility(View.VISIBLE);
				// The intro is rendered as HTML.
				activity.detailsView.setText(Html.fromHtml(info.getInfoIntro()));
			} else {
				activity.detailsView.setVisibility(View.GONE);
			}
		}
	}

	public void goHome(View v) {

		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.company_details);

		// -1 when the extra is missing.
		infoType = this.getIntent().getIntExtra("infotype", -1);
		infoId = this.getIntent().getStringExtra("infoId");
		String titlename = this.getIntent().getStringExtra("titlename");

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		noContentView = (TextView) findViewById(R.id.tv_no_content);

		detailsView = (TextView) findViewById(R.id.tv_company_details);

		iconView = (SmartImageView) findViewById(R.id.item_icon);
		homeButton = (Button) this.findViewById(R.id.gohome_btn);

		titleView = (TextView) this.findViewById(R.id.title_name);
		if (titlename != null) {
			titleView.setText(titlename);
		}

		rightButton = (Button) findViewById(R.id.right_btn);
		orderButton = (Button) findViewById(R.id.myordernum_btn);
		orderButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);

		try {

			DHotelRequestParams params = new DHotelRequestParams();
			// Every request carries industry "sh".
			params.put("industry", "sh");

			// An infoId of "1" means fetching by type: infoId "1" with infotype 11 calls
			// showdydinfo with infotype "11", while infoId "42" calls getDydInfoById with infoid
			// "42". infoId must be non-null here.
			if (!infoId.equals("1")) {
				params.put("infoid", infoId);
			} else {
				params.put("infotype", String.valueOf(infoType));
			}

			CompanyDetailsCallback callback = new CompanyDetailsCallback(
					CompanyDetailsActivity.this);

			if (!infoId.equals("1")) {

				ApiClient.request(this, "getDydInfoById",
						params, callback);

			} else {
				ApiClient.request(this, "showdydinfo",
						params, callback);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Any back-key event finishes at once, without the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;

		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
