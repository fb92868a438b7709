/*
 * Background task that advances the ad pager every five seconds and wraps past the last page back
 * to 0. It pushes each new index to the UI thread, which moves the pager only while the activity's
 * isLoading flag is set.
 */
package com.weldelio.activity;

import android.os.AsyncTask;

final class AdRotateTask extends AsyncTask {

	final MenuForFSScenicActivity activity;

	private AdRotateTask(MenuForFSScenicActivity activity) {
		this.activity = activity;
	}

	AdRotateTask(MenuForFSScenicActivity activity, byte unused) {
		this(activity);
	}
	
	private String autoAdvancePage(){

		String page=null;
		
		try {

			if(activity.isLoading){
				// The loop runs only if isLoading was true when the task started. With 3 pages,
				// currentPage goes 1, 2, 0, 1 and so on.
				for (int i = 0; i < 1000000; i++) {

					Thread.sleep(5 * 1000);
					
					if (activity.currentPage < activity.pageList.size()- 1) {
						activity.currentPage++;
					} else {
						activity.currentPage = 0;
					}

					publishProgress(new String[] { activity.currentPage + "" });
				}
			}

			page = String.valueOf(activity.currentPage);

		} catch (InterruptedException e) {

			e.printStackTrace();
			
		}
		// Null if the sleep was interrupted, since the assignment above is then skipped.
		return page;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		return autoAdvancePage();
	}

	@Override
	protected final void onProgressUpdate(Object[] progress) {
		super.onProgressUpdate(progress);

		if(activity.isLoading){

			activity.viewPager.setCurrentItem(activity.currentPage);
		}
	
	}
}
