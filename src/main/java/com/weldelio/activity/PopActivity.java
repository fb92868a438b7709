/*
 * Shows a paged series of promotional news items as swipeable cards in a ViewFlipper, fetched from
 * the "activity" API endpoint by page, page size and shop id. onCreate shows the loading layout
 * and sends the first request. Every touch goes to a GestureDetector, whose onFling moves between
 * cards or, on the last card, asks for more while hasMore is set. showPops appends the batch in
 * pendingItems to popItems and inflates one card per item, so flipper children stay index-aligned
 * with popItems. loadingNextPage links a swipe-triggered request to the next showPops call, which
 * then advances to the first new card.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.weldelio.DHotelApplication;
import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.NewsItem;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.view.PageControlView;

import java.util.ArrayList;
import java.util.List;

public class PopActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Built in onCreate with this activity as its listener, so the gesture callbacks below receive
	 * the touches forwarded by onTouchEvent.
	 */
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	private LinearLayout loadingLayout;

	private TextView emptyText;
	/**
	 * Every item that already has a card in the flipper, in display order; onFling compares its
	 * size with the displayed child index to detect the last card.
	 */
	private List popItems = new ArrayList();
	/**
	 * The newest batch waiting to become cards; showPops reads it but does not clear it.
	 */
	List pendingItems = new ArrayList();

	private List clickableItems = null;
	int page = 1;
	int pageSize = 15;
	/**
	 * Passed to each card's page control as its page count.
	 */
	int totalCount = 0;
	boolean hasMore = true;
	/**
	 * Set when a left swipe on the last card requests more; showPops then steps forward one card
	 * and clears it.
	 */
	private boolean loadingNextPage = false;

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Stays false unless the horizontal travel exceeds 20 pixels, so short or mostly vertical
		// flings are not consumed.
		boolean handled = false;
		int showChild = viewFlipper.getDisplayedChild();
		// e1 is the down point and e2 the up point, e.g. 300 to 250 gives 50 > 20, a left swipe
		// toward the next card.
		if (e1.getX() - e2.getX() > 20) { // 向左划
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_out));
			handled = true;
			// With 15 cards the indices run 0 to 14, so at index 14 a left swipe requests a new
			// page instead of calling showNext.
			if (showChild < popItems.size() - 1) {
				viewFlipper.showNext();
			} else {
				// 网络请求更多项
				// 如果有更多项目
				if (hasMore) {
					loadingLayout.setVisibility(View.VISIBLE);
					requestPopList();
					loadingNextPage = true;
				} else {
					Toast.makeText(DHotelApplication.getInstance(),
							R.string.last_page, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (e1.getX() - e2.getX() < -20) { // 向右划
			handled = true;
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_out));
			// Index 0 has nothing before it, so a toast replaces the move.
			if (showChild <= 0) {
				Toast.makeText(DHotelApplication.getInstance(),
						R.string.first_page, Toast.LENGTH_SHORT).show();
			} else {
				viewFlipper.showPrevious();
			}
		}
		return handled;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	private void requestPopList() {
		try {
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("curpage", new StringBuilder(String.valueOf(page))
					.toString());
			params.put("pagesize",
					new StringBuilder(String.valueOf(pageSize)).toString());
			// The shop id is read from a static field of LogoActivity.
			params.put("shopid", LogoActivity.shopId);
			// The response is handled by the callback, which is given this activity.
			ApiClient.request(this, "activity", params,
					new PopActivityCallback(this));

		} catch (Exception e) {
			// A failure while building or sending is only printed, so the loading layout stays
			// visible.
			e.printStackTrace();
		}
	}

	public final void showPops() {
		loadingLayout.setVisibility(View.GONE);
		viewFlipper.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		// An empty batch on page 1 swaps the flipper for the empty text; on later pages the
		// existing cards stay and only the loading layout is hidden.
		if (pendingItems == null || pendingItems.size() == 0) {
			if (page == 1) {
				emptyText.setVisibility(View.VISIBLE);
				viewFlipper.setVisibility(View.GONE);
			}
			return;
		}
		// The batch is appended before the cards are built, so popItems.size() already counts it
		// when page indices are computed below.
		for (int i = 0; i < pendingItems.size(); i++) {
			popItems.add((NewsItem) pendingItems.get(i));
		}
		// Read before any new child is added, so showChild is still the last old card when the
		// index is advanced afterwards.
		int showChild = viewFlipper.getDisplayedChild();
		// 选择到第几页了
		for (int index = 0; index < pendingItems.size(); index++) {
			LayoutInflater mInflater = LayoutInflater.from(this);
			View convertView = mInflater.inflate(R.layout.pop_item, null);

			TextView title_tv = (TextView) convertView
					.findViewById(R.id.pop_title_tv);
			title_tv.setText(Html.fromHtml(((NewsItem) pendingItems.get(index))
					.getTitle()));

			TextView info_tv = (TextView) convertView
					.findViewById(R.id.pop_info_tv);
			info_tv.setText(Html.fromHtml(((NewsItem) pendingItems.get(index))
					.getDesc()));

			final SmartImageView iconView = (SmartImageView) convertView
					.findViewById(R.id.pop_icon);
			iconView.display(new ImageUrl(((NewsItem) pendingItems.get(index))
					.getShowpic()), R.drawable.def_icon_m);

			iconView.setScaleType(ImageView.ScaleType.FIT_XY);

			PageControlView pageControl = (PageControlView) convertView
					.findViewById(R.id.list_line_pageControl);
			pageControl.setPageCount(totalCount);
			// The item's position across all loaded batches, e.g. 20 items after adding 5 pending
			// gives 20 - 5 + 0 = 15 for the first new card.
			pageControl.setCurrentPage(popItems.size() - pendingItems.size() + index);
			viewFlipper.addView(convertView);
		}
		if (loadingNextPage) {
			// Only a swipe-triggered load moves the view; the first load stays on child 0.
			viewFlipper.setDisplayedChild(showChild + 1);
			loadingNextPage = false;

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {

	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int itemId,
			long id) {
		clickableItems.get(itemId);
	}

	public void goHome(View v) {
		finish();
	}

	/**
	 * Static, so the value outlives this activity instance; onClick toggles it rather than setting
	 * it.
	 */
	private static boolean netSettingsOpened = false;
	private static int lastPosition = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_net:
			netSettingsOpened = !netSettingsOpened;
			startActivityForResult(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.pop);
		loadingLayout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		emptyText = (TextView) findViewById(R.id.empty_text);
		viewFlipper = (ViewFlipper) findViewById(R.id.pop_viewflipper);
		emptyText.setVisibility(View.GONE);
		// Both stay hidden until showPops decides between cards and the empty text.
		viewFlipper.setVisibility(View.GONE);

		gestureDetector = new GestureDetector(this);
		requestPopList();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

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
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result, which mostly depends on onFling, decides whether the touch counts
		// as consumed.
		return gestureDetector.onTouchEvent(event);
	}

}
