/*
 * Shows up to four menu entries fetched from the server as fixed tiles, and opens a different
 * screen for each tile depending on the fields of the entry behind it. onCreate binds the views,
 * shows or hides the login button or title bar from AppState.productType and
 * LogoActivity.loginFlag, then calls loadMenu. loadMenu sends a "showmenu" request whose callback
 * is given this activity and a handler message tagged 18. The items list is the shared state:
 * showItems reads it to fill the tiles, onClick and openItem read it to pick a target by position,
 * and onRestart reloads when it is still empty. The home_menu button shows the level menu with a
 * rotation and flips menuExpanded each tap.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.image.SmartImageView;
import com.weldelio.image.ImageUrl;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ProductCategory;
import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.view.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

public class MenuFor4SActivity extends Activity implements View.OnClickListener{
	RelativeLayout levelMenuLayout;
	LinearLayout loadingLayout;
	LinearLayout baoyangLayout;
	LinearLayout shijiaLayout;
	LinearLayout jinpinLayout;
	LinearLayout hujiaoLayout;
	SmartImageView baoyangImage;
	SmartImageView hujiaoImage;
	SmartImageView jinpinImage;
	SmartImageView shijiaImage;
	TextView baoyangText;
	TextView hujiaoText;
	TextView jinpinText;
	TextView shijiaText;
	TextView emptyText;

	private RelativeLayout homeMenuLayout;
	private RelativeLayout titleLayout;
	private ImageButton homeMenuButton;
	private Button loginButton;
	/**
	 * False while collapsed, matching the plus icon set in onCreate; the home_menu branch in
	 * onClick flips it on every tap.
	 */
	private boolean menuExpanded = false;
	/**
	 * Raw list read as ProductCategory; positions 0 to 3 map in order to the baoyang, hujiao,
	 * jinpin and shijia tiles in both showItems and onClick.
	 */
	List items = new ArrayList();
	/**
	 * Bound to this activity; the messages built in loadMenu and in the share case of openItem are
	 * obtained from it.
	 */
	Handler handler = new MenuFor4SHandler(this);

	ResultMessage shareMessage;
	
	/**
	 * Loads the menu items from the server.
	 * */
	private void loadMenu() {
		// obtainMessage makes this handler the message's target; what 18 marks the menu-load
		// result, and the message goes to the callback together with the activity.
		Message msg = handler.obtainMessage();
		msg.what = 18;

		ApiClient.request(this, "showmenu", new DHotelRequestParams(),
				new MenuFor4SMenuCallback(this, msg));
	}

	/**
	 * Opens the menu item at the given position.
	 */
	private void openItem(int pos) {
		// pos must be below items.size(); every caller in onClick checks this first, and the cast
		// needs each element to be a ProductCategory.
		ProductCategory cate = (ProductCategory) items.get(pos);

		Intent intent = null;

		// A category code not listed below matches no case, so the tap does nothing.
		switch (cate.getCategory()) {
		case 9: // article
			int fc = cate.getFinalcat();
			int st = cate.getShowtype();

			intent = new Intent();
			intent.putExtra("showtype", st);
			intent.putExtra("clevel", cate.getCatlevel());

			// finalcat 1 opens the article list and 0 the article category screen; showtype and
			// clevel are passed on to either.
			if (fc == 1) {
				intent.setClass(this, ArticlesListActivity.class);
			} else if (fc == 0) {
				intent.setClass(this, ArticleCategoryActivity.class);
			}

			intent.putExtra("titlename", cate.getTitle());
			intent.putExtra("cid", cate.getCate());
			startActivity(intent);
			break;

		case 8: // product
			int catLevel = cate.getCatlevel();
			int showType = cate.getShowtype();
			int finalCat = cate.getFinalcat();
			int listType = cate.getProductlisttype();

			int needlogin = cate.getIssecurity();
			int productId = cate.getPid();
			int pst = cate.getProductshowtype();

			intent = new Intent();
			intent.putExtra("cid", cate.getCate());
			intent.putExtra("titlename", cate.getTitle());

			intent.putExtra("showtype", showType);
			intent.putExtra("clevel", catLevel);
			intent.putExtra("productlisttype", listType);
			intent.putExtra("finalcat", finalCat);
			intent.putExtra("productid", productId);
			intent.putExtra("productshowtype", pst);

			// Checks run in this order: login requirement, then a direct product id, then the list
			// type. For example finalcat 1, issecurity 0, pid 0, productlisttype 2 gives
			// ProductsListMatrixActivity, while finalcat 1 with issecurity 1 goes to LoginActivity
			// whatever the pid. With finalcat 0, showtype 2 selects the grid screen; every other
			// combination gets ProductCategoryActivity.
			if (finalCat == 1) {
				if (needlogin == 1) {
					intent.setClass(this, LoginActivity.class);
				} else if (productId != 0) {
					// productshowtype 0 opens ProductContentActivity; any other value opens
					// ProductContentActivity_B.
					if (pst == 0) {
						intent.setClass(getApplicationContext(),
								ProductContentActivity.class);
					} else {
						intent.setClass(getApplicationContext(),
								ProductContentActivity_B.class);
					}
				} else {
					switch (listType) {
					case 0:
						intent.setClass(this, ProductsListActivity.class);
						break;
					case 1: 
						intent.setClass(this, ProductsListGalleryActivity.class);
						break;
					case 2: 
						intent.setClass(this, ProductsListMatrixActivity.class);
						break;
					// List types other than 0, 1 and 2 fall back to the plain list, the same as 0.
					default:
						intent.setClass(this, ProductsListActivity.class);
						break;
					}
				}
			} else if (finalCat == 0 && showType == 2) {
				intent.setClass(this, ProductCategoryForGridActivity.class);
			} else {
				intent.setClass(this, ProductCategoryActivity.class);
			}

			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;

		case 10: // feedback
			intent = new Intent(this, ViewFeedBackActivity.class);
			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;

		case 1: // hotline
			intent = new Intent(this, CallHotlineActivity.class);
			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;

		case 2: // map
			intent = new Intent();
			intent.putExtra("jumpstyle", 2);
			intent.setClass(this, ProductsListMapActivity.class);
			startActivity(intent);
			break;

		case 5: // business
			intent = new Intent(this, BusinessActivity.class);
			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;
		
		case 24: // online consultation
			intent = new Intent(getApplicationContext(), OLConsultListActivity.class);
			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;
		case 3: // messages
			startActivity(new Intent(this, MessageActivity.class));
			break;
		case 11: // switch to the third tab
			// Switches MainActivity's static tab host to index 2, the third tab, instead of
			// starting an activity.
			MainActivity.tabHost.setCurrentTab(2);
			break;
		case 4: // share
			// Same pattern as loadMenu, but the message is tagged 1 and the request name is
			// "share"; no screen is opened here.
			Message msg = handler.obtainMessage();
			msg.what = 1;

			ApiClient.request(this, "share", new DHotelRequestParams(),
					new MenuFor4SShareCallback(this, msg));
			
			break;
		case 21: // appointment
			intent = new Intent(this, AppointmentActivity.class);
			int appointmentCate = cate.getCate();
			// The category is passed as a String extra; a title is added only for categories 1 and
			// 3, so any other value arrives without "titlename".
			intent.putExtra("cate", String.valueOf(appointmentCate));
			if( appointmentCate == 1){
				intent.putExtra("titlename", this.getResources().getString(R.string.appa_form_1));
			}else if( appointmentCate == 3)
				intent.putExtra("titlename", this.getResources().getString(R.string.appa_form_2));
			startActivity(intent);
			break;

		case 20: // web page
			intent = new Intent(this, LoadUrlActivity.class);
			intent.putExtra("titlename", cate.getTitle());
			intent.putExtra("webViewUrl", cate.getWeb());

			startActivity(intent);
			break;
			
		case 6: // favourites
			intent = new Intent(this, MyfavActivity.class);
			startActivity(intent);
			break;

		case 12: // shop position
			intent = new Intent();
			
			// showtype 2 opens the map list with jumpstyle 2, like the map case above; 1 and any
			// other value open ShopActivity.
			int wstyle = cate.getShowtype();
			switch (wstyle) {
			case 1:
				intent.setClass(this, ShopActivity.class);
				break;
			case 2:
				intent.setClass(getApplicationContext(),
						ProductsListMapActivity.class);
				intent.putExtra("jumpstyle", 2);
				break;
			default:
				intent.setClass(this, ShopActivity.class);
				break;
			}
			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;
		case 22: // boutique
			intent = new Intent(this, ProductBoutiqueActivity.class);
			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;
		case 23: // maintenance appointment
			intent = new Intent(getApplicationContext(), AppointmentForFxActivity.class);
			intent.putExtra("titlename", cate.getTitle());
			startActivity(intent);
			break;
		}
	}

	/**
	 * Shows the first four menu items; slots without an item are hidden.
	 */
	static void showItems(MenuFor4SActivity activity) {
		// Drawable id handed to display alongside each image URL below.
		Integer fallback = R.drawable.def_icon;
		// Tile i is filled from items.get(i) only when size is above i; with 2 items the first two
		// tiles are filled and jinpin and shijia are hidden. INVISIBLE keeps their space in the
		// layout, and nothing here sets them back to VISIBLE, so a later call with more items
		// leaves them hidden.
		if (activity.items.size() > 0) {
			activity.baoyangImage.display(new ImageUrl(((ProductCategory) activity.items.get(0)).getShowpic()), fallback);
			activity.baoyangImage.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.baoyangText.setText(((ProductCategory) activity.items.get(0)).getTitle());
		} else {
			activity.baoyangImage.setVisibility(View.INVISIBLE);
			activity.baoyangText.setVisibility(View.INVISIBLE);
			activity.baoyangLayout.setVisibility(View.INVISIBLE);
		}
		if (activity.items.size() > 1) {
			activity.hujiaoImage.display(new ImageUrl(((ProductCategory) activity.items.get(1)).getShowpic()), fallback);
			activity.hujiaoImage.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.hujiaoText.setText(((ProductCategory) activity.items.get(1)).getTitle());
		} else {
			activity.hujiaoImage.setVisibility(View.INVISIBLE);
			activity.hujiaoText.setVisibility(View.INVISIBLE);
			activity.hujiaoLayout.setVisibility(View.INVISIBLE);
		}
		if (activity.items.size() > 2) {
			activity.jinpinImage.display(new ImageUrl(((ProductCategory) activity.items.get(2)).getShowpic()), fallback);
			activity.jinpinImage.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.jinpinText.setText(((ProductCategory) activity.items.get(2)).getTitle());
		} else {
			activity.jinpinImage.setVisibility(View.INVISIBLE);
			activity.jinpinText.setVisibility(View.INVISIBLE);
			activity.jinpinLayout.setVisibility(View.INVISIBLE);
		}
		if (activity.items.size() > 3) {
			activity.shijiaImage.display(new ImageUrl(((ProductCategory) activity.items.get(3)).getShowpic()), fallback);
			activity.shijiaImage.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.shijiaText.setText(((ProductCategory) activity.items.get(3)).getTitle());
		} else {
			activity.shijiaImage.setVisibility(View.INVISIBLE);
			activity.shijiaText.setVisibility(View.INVISIBLE);
			activity.shijiaLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// init screen
		setContentView(R.layout.menu_scroll_for_4s);

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		emptyText= (TextView) findViewById(R.id.empty_text);
		levelMenuLayout = (RelativeLayout) findViewById(R.id.relate_level_menu);
		// The level menu starts hidden and only appears through the home_menu button.
		levelMenuLayout.setVisibility(View.GONE);

		homeMenuLayout = (RelativeLayout) findViewById(R.id.relate_home_menu);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		homeMenuButton = (ImageButton) findViewById(R.id.home_menu);
		homeMenuButton.setOnClickListener(this);

		baoyangLayout	= (LinearLayout) findViewById(R.id.ll_baoyang);
		baoyangLayout.setOnClickListener(this);
		
		shijiaLayout	= (LinearLayout) findViewById(R.id.ll_shijia);
		shijiaLayout.setOnClickListener(this);
		
		jinpinLayout	= (LinearLayout) findViewById(R.id.ll_jinpin);
		jinpinLayout.setOnClickListener(this);
		
		hujiaoLayout	= (LinearLayout) findViewById(R.id.ll_hujiao);
		hujiaoLayout.setOnClickListener(this);
		
		baoyangImage	= (SmartImageView) findViewById(R.id.baoyang_menu);
		hujiaoImage		= (SmartImageView) findViewById(R.id.hujiao_menu);
		jinpinImage		= (SmartImageView) findViewById(R.id.jinpin_menu);
		shijiaImage		= (SmartImageView) findViewById(R.id.shijia_menu);
		baoyangText		= (TextView) findViewById(R.id.baoyang_text);
		hujiaoText		= (TextView) findViewById(R.id.hujiao_text);
		jinpinText		= (TextView) findViewById(R.id.jinpin_text);
		shijiaText		= (TextView) findViewById(R.id.shijia_text);

		loginButton = (Button) findViewById(R.id.login_btn);

		// Loads the saved state before productType is read. Type 1 with loginFlag 1 shows and
		// wires the login button, type 1 otherwise removes the whole title bar, type 5 always
		// shows the button, and any other type leaves both as the layout declares them.
		AppState.load();
		if (AppState.productType == 1) {
			if (LogoActivity.loginFlag == 1) {
				loginButton.setVisibility(View.VISIBLE);
				loginButton.setOnClickListener(this);
			} else {
				titleLayout.setVisibility(View.GONE);
			}
		} else if (AppState.productType == 5) {
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setOnClickListener(this);
		}

		// animation
		ViewAnimator.animate(levelMenuLayout);
		// Plus icon marks the collapsed state that menuExpanded starts in.
		homeMenuButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_btn_plus));

		// Runs last so the request starts only after every view field it may touch is bound.
		loadMenu();
	}

	@Override
	public void onClick(View v) {
		// Shared by all cases, though only the login branch starts it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.login_btn:
			// A missing or empty saved "token" sends the user to log in; otherwise the button
			// opens user settings.
			if (PrefsUtil.getString("token", "").length() == 0) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, UserSetActivity.class);
				startActivity(intent);
			}

			break;
		// Each tile checks the list size before openItem, so taps during loading or on a hidden
		// slot are ignored.
		case R.id.ll_baoyang:
			if (items.size() > 0) {
				openItem(0);
			}
			break;
		case R.id.ll_hujiao:
			if(items.size() > 1){
				openItem(1);
			}
			break;
		case R.id.ll_jinpin:
			if(items.size() > 2){
				openItem(2);
			}
			break;
		case R.id.ll_shijia:
			if(items.size() > 3){
				openItem(3);
			}
			break;
		case R.id.home_menu:
			// When expanded, the layout is kept visible, passed to ViewAnimator.animate and the
			// icon goes back to plus.
			if (menuExpanded) {
				levelMenuLayout.setVisibility(View.VISIBLE);
				ViewAnimator.animate(levelMenuLayout);

				homeMenuButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.menu_btn_plus));
				menuExpanded = false;
			} else {
				// Expanding makes the layout and each child visible, clickable and focusable
				// before the rotation starts.
				levelMenuLayout.setVisibility(View.VISIBLE);
				ViewGroup layout = levelMenuLayout;
				layout.setVisibility(View.VISIBLE);

				int j = layout.getChildCount();
				for (int i = 0; i < j; i++)  {
					layout.getChildAt(i).setVisibility(View.VISIBLE);
					layout.getChildAt(i).setClickable(true);
					layout.getChildAt(i).setFocusable(true);
				}
				// Swings from -180 to 0 degrees around the bottom centre of the layout (pivot at
				// half its width and its full height) over 500 ms; setFillAfter keeps the end
				// position once it finishes.
				RotateAnimation rotation = new RotateAnimation(-180.0f, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				rotation.setFillAfter(true);
				rotation.setDuration(500);
				layout.startAnimation(rotation);

				homeMenuButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.menu_btn_minus));
				menuExpanded = true;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onRestart() {
		// Reloads only when the list is empty; if the loading layout is still visible a request is
		// taken to be in flight, so a wait message is shown instead of sending another.
		if (items.size() == 0) {
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				Toast.makeText(getApplicationContext(),
						R.string.loading_wait, 1000).show();
			} else {
				// Shows the loading layout again before the new request, so a second restart
				// during this load gets the wait message.
				loadingLayout.setVisibility(View.VISIBLE);
				items.clear();
				loadMenu();
			}

		}
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
