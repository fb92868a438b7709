/*
 * Runs on the UI thread and finishes loading MenuForScenicActivity as results arrive. Message 0
 * builds the ad pager from pageList, 1 marks ads done with nothing to show, 2 moves the pager to
 * currentPage, 3 builds the menu list, and 4 marks the menu done with nothing to show. The
 * adLoaded and menuLoaded flags are shared between branches, and the loading layout is hidden only
 * once both are set, whichever arrives last.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.image.SmartImageView;
import com.weldelio.model.AdItem;

final class MenuScenicHandler extends Handler {

		
		final MenuForScenicActivity activity;

		MenuScenicHandler(MenuForScenicActivity activity2) {
			this.activity = activity2;
		}

		@Override
		public final void handleMessage(Message msg) {
			
			switch (msg.what) {

			/**
			 * 广告表格显示
			 */
			case 0:

				// The indicator, image views and adapter are built in one pass over pageList, so
				// items and pageList stay index-aligned.
				activity.pageControl.setPageCount(activity.pageList.size());

				for (AdItem item : activity.pageList) {

					SmartImageView imageView = new SmartImageView(activity.getApplicationContext());
					
					imageView.display(new com.weldelio.image.ImageUrl(item.getPicUrl()), activity.defaultIcon);
					activity.items.add(imageView);
				}

				if (activity.pageList.size() > 0) {
					activity.pageControl.setCurrentPage(0);
					activity.flipperText.setText(activity.pageList.get(0).getTitle());
					activity.viewPager.setCurrentItem(0);
				}

				activity.pageAdapter = new ScenicPagerAdapter(activity);
				activity.pageAdapter.notifyDataSetChanged();
				activity.viewPager.setAdapter(activity.pageAdapter);

				/**
				 * 开启广告图自动滚动
				 */
				activity.adLoaded=true;
				// Auto-scroll starts only with two or more ads, and the null check keeps a
				// repeated 0 message from starting a second task.
				if (activity.pageList.size() > 1) {
					activity.isLoading=true;
					if(activity.autoScrollTask==null){
						activity.autoScrollTask=new ScenicAutoScrollTask(activity, (byte) 0);
						activity.autoScrollTask.execute(new String[]{});
					}
				}

				if (activity.menuLoaded && activity.adLoaded) {
					activity.loadingLayout.setVisibility(View.GONE);
				}

				break;

			case 1:

				activity.adLoaded = true;
				if (activity.menuLoaded && activity.adLoaded) {
					activity.loadingLayout.setVisibility(View.GONE);
					// The empty text appears only if this branch runs after the menu has already
					// finished loading.
					activity.emptyText.setVisibility(View.VISIBLE);
				}
				break;

			/**
			 * 自动滚动列表
			 */
			case 2:

				activity.viewPager.setCurrentItem(activity.currentPage);

				break;

			/**
			 * 菜单表格显示
			 */
			case 3:

				activity.menuLoaded = true;

				// Three entries per page, rounded up: 7 entries give 7/3+1 = 3 pages, 9 give 3,
				// and 0 to 3 entries give 1.
				if (activity.menuList.size() < 4) {
					activity.pageCounter = 1;
				} else {
					if (activity.menuList.size() % 3 == 0) {
						activity.pageCounter = activity.menuList.size() / 3;
					} else if (activity.menuList.size() % 3 != 0) {
						activity.pageCounter = activity.menuList.size() / 3 + 1;
					}
				}

				activity.menuListView.setAdapter(activity.menuListAdapter);
				activity.menuListAdapter.notifyDataSetChanged();

				if (activity.menuLoaded && activity.adLoaded) {
					activity.loadingLayout.setVisibility(View.GONE);
				}

				break;

			case 4:

				activity.menuLoaded = true;
				if (activity.menuLoaded && activity.adLoaded) {
					activity.loadingLayout.setVisibility(View.GONE);
					activity.emptyText.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}

		}
	}
