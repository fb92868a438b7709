/*
 * Drives MenuForFSScenicActivity from codes posted by its callbacks. Code 0 builds the ad pager
 * from pageList, 3 sets up the menu list from menuList, 1 and 4 (the ads or the menu failed) show
 * the empty text, 2 moves the ad pager to currentPage, 5 toasts an SMS error, and 6 opens the SMS
 * composer. The loading view is hidden only once both menuLoaded and adLoaded are true, which an
 * answer or a failure sets, so whichever result arrives second clears it.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AdItem;

/**
 * handler, control views status
 *
 */
final class ScenicHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            activity.pageControl.setPageCount(activity.pageList.size());
            // One image view per ad is appended to the activity's items list before the pager
            // adapter is created.
            for(AdItem aditem : activity.pageList)
            {
                SmartImageView smartimageview = new SmartImageView(activity.getApplicationContext());
                smartimageview.display(new ImageUrl(aditem.getPicUrl()), activity.defaultIcon);
                activity.items.add(smartimageview);
            }

            // The first ad's page and title are selected only when at least one ad exists, which
            // keeps get(0) off an empty list.
            if(activity.pageList.size() > 0)
            {
                activity.pageControl.setCurrentPage(0);
                activity.flipperText.setText(activity.pageList.get(0).getTitle());
                activity.viewPager.setCurrentItem(0);
            }
            activity.adPagerAdapter = new AdPagerAdapter(activity);
            activity.adPagerAdapter.notifyDataSetChanged();
            activity.viewPager.setAdapter(activity.adPagerAdapter);
            // Any answer marks the ads loaded; the AdRotateTask turns two or more ads, and is
            // created and executed at most once, because of the null check, so a repeated code 0
            // does not start another.
            activity.adLoaded = true;
            if(activity.pageList.size() > 1)
            {
                activity.isLoading = true;
                if(activity.adRotateTask == null)
                {
                    activity.adRotateTask = new AdRotateTask(activity, (byte)0);
                    activity.adRotateTask.execute(new String[0]);
                }
            }
            if(activity.menuLoaded && activity.adLoaded)
                activity.loadingLayout.setVisibility(View.GONE);
            break;

        case 1:
            activity.adLoaded = true;
            if(activity.menuLoaded && activity.adLoaded)
            {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
            }
            break;

        case 2:
            activity.viewPager.setCurrentItem(activity.currentPage);
            break;

        case 3:
            activity.menuLoaded = true;
            // lastPage is the page count at three entries per page, with a minimum of one. For
            // example, 0 to 3 entries give 1, 7 entries give 3, and 9 entries give 3.
            if(activity.menuList.size() < 4)
                activity.lastPage = 1;
            else
            if(activity.menuList.size() % 3 == 0)
                activity.lastPage = activity.menuList.size() / 3;
            else
            if(activity.menuList.size() % 3 != 0)
                activity.lastPage = activity.menuList.size() / 3 + 1;
            // menuListView gets menuListAdapter, and the notify call refreshes it with the
            // entries just parsed.
            activity.menuListView.setAdapter(activity.menuListAdapter);
            activity.menuListAdapter.notifyDataSetChanged();
            if(activity.menuLoaded && activity.adLoaded)
                activity.loadingLayout.setVisibility(View.GONE);
            break;

        case 4:
            activity.menuLoaded = true;
            if(activity.menuLoaded && activity.adLoaded)
            {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
            }
            break;

        case 5:
            Toast.makeText(activity.getApplicationContext(), R.string.sms_error, Toast.LENGTH_SHORT).show();
            break;

        case 6:
        {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", activity.shareMessage.getMsg());
            activity.startActivity(intent);
            break;
        }

        default:
            break;
        }
    }

    final MenuForFSScenicActivity activity;

    ScenicHandler(MenuForFSScenicActivity activity)
    {
        this.activity = activity;
    }
}
