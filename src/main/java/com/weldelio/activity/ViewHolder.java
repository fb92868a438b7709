/*
 * Holds the icon and title views of one menu cell so MenuPageAdapter can rebind a recycled view
 * without calling findViewById again.
 */
package com.weldelio.activity;

import android.widget.TextView;

import com.weldelio.image.SmartImageView;

public final class ViewHolder
{

    public ViewHolder(MenuPageAdapter adapter)
    {
        this.adapter = adapter;
    }

    final MenuPageAdapter adapter;
    SmartImageView icon;
    TextView name;
}
