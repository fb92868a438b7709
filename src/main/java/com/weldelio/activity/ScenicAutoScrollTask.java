/*
 * Auto-advances the page slider. The background loop steps currentPage every five seconds,
 * wrapping back to 0, and publishes progress so that onProgressUpdate moves viewPager on the UI
 * thread.
 */
package com.weldelio.activity;

import android.os.AsyncTask;

final class ScenicAutoScrollTask extends AsyncTask
{
	final MenuForScenicActivity activity;
	
	private ScenicAutoScrollTask(MenuForScenicActivity activity)
	{
		this.activity = activity;
	}
	
	ScenicAutoScrollTask(MenuForScenicActivity activity, byte unused)
	{
		this(activity);
	}
	
	private String autoScroll()
	{
		String page = null;
		try
		{
			if(activity.isLoading)
			{
				for(int i = 0; i < 1000000; i++)
				{
					Thread.sleep(5000L);
					// With 3 pages, the index goes 1, 2, 0, 1 and so on.
					if(activity.currentPage < activity.pageList.size() - 1)
					{
						activity.currentPage++;
					}
					else
					{
						activity.currentPage = 0;
					}
					publishProgress(new String[] { String.valueOf(activity.currentPage) });
				}
			}
			
			page = String.valueOf(activity.currentPage);
		}
		catch(InterruptedException e)
		{
			// An interrupt ends the loop, and the task returns null.
			e.printStackTrace();
		}
		return page;
	}
	
	protected final Object doInBackground(Object params[])
	{
		return autoScroll();
	}
	
	protected final void onProgressUpdate(Object params[])
	{
		super.onProgressUpdate((String[])params);
		// The published string is not read; the index comes from the activity field.
		if(activity.isLoading)
		{
			activity.viewPager.setCurrentItem(activity.currentPage);
		}
	}
	
}
