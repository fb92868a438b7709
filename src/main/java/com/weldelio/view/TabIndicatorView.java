/*
 * Builds one tab indicator in a RelativeLayout from up to three children, added in order. First
 * comes an optional icon, then an optional text label, and always a number badge inflated from a
 * layout resource. The tabStyle argument picks between two icon placements (a small icon at the
 * top, or a full-bleed stretched icon) and the matching label placement. The badge is hidden when
 * numString is a non-positive number, and badge stays public so callers can change it later.
 */
package com.weldelio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TabIndicatorView extends RelativeLayout
{
	/**
	 * Stays null when labelText is empty, because the label is then never created.
	 */
	TextView label;
	/**
	 * Points into the inflated badge layout, so callers can change the badge text or visibility
	 * after construction.
	 */
	public TextView badge;

	public TabIndicatorView(Context context, String labelText, int drawableId, String numString, int tabStyle) 
	{
		super(context);

		// A drawableId of -1 means no icon; it also changes the label size below.
		if(drawableId != -1)
		{
			ImageView tabIcon = new ImageView(context);

			// Styles 1, 3, 4 and the default are identical: a wrap-content icon with 4 px top
			// padding. Styles 2 and 5 stretch the icon over the whole tab.
			switch(tabStyle){
			case 1:
				RelativeLayout.LayoutParams iconParams1 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				tabIcon.setPadding(0, 4, 0, 0);
				iconParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				iconParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
				tabIcon.setImageResource(drawableId);
				tabIcon.setLayoutParams(iconParams1);
				break;
			case 2:
				RelativeLayout.LayoutParams iconParams2 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				tabIcon.setPadding(0, 0, 0, 0);
				// FIT_XY scales the image to the full tab in both directions, without keeping its
				// aspect ratio.
				tabIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				tabIcon.setImageResource(drawableId);
				tabIcon.setLayoutParams(iconParams2);
				break;
			case 3:
				RelativeLayout.LayoutParams iconParams3 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				tabIcon.setPadding(0, 4, 0, 0);
				iconParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				iconParams3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
				tabIcon.setImageResource(drawableId);
				tabIcon.setLayoutParams(iconParams3);
				break;
			case 4:
				RelativeLayout.LayoutParams iconParams4 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				tabIcon.setPadding(0, 4, 0, 0);
				iconParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				iconParams4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
				tabIcon.setImageResource(drawableId);
				tabIcon.setLayoutParams(iconParams4);
				break;
			case 5:
				RelativeLayout.LayoutParams iconParams5 =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				tabIcon.setPadding(0, 0, 0, 0);
				tabIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				tabIcon.setImageResource(drawableId);
				tabIcon.setLayoutParams(iconParams5);
				break;
			default:
				RelativeLayout.LayoutParams iconParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				tabIcon.setPadding(0, 4, 0, 0);
				iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
				tabIcon.setImageResource(drawableId);
				tabIcon.setLayoutParams(iconParams);
				break;
			}

			addView(tabIcon);		
		}

		// labelText must be non-null, since equals is called on it; an empty string skips the
		// label entirely.
		if(!labelText.equals(""))
		{
            RelativeLayout.LayoutParams textParams =
            	new RelativeLayout.LayoutParams(
            			RelativeLayout.LayoutParams.WRAP_CONTENT,
            			RelativeLayout.LayoutParams.WRAP_CONTENT);
            
			label = new TextView(context);
            label.setText(labelText);
            
            // With an icon present the label uses 12 sp so both fit; a text-only tab uses 15 sp.
            if(drawableId != -1)
            {
            	label.setTextSize(12);
            }
            else
            {
            	label.setTextSize(15);
            }
            
            // A ColorStateList lets the text colour follow the view's state instead of staying
            // fixed.
            ColorStateList color = context.getResources().getColorStateList(R.color.tab_text);
            label.setTextColor(color);
          
            // Style 2 centres the label over the full-bleed icon, and style 5 keeps the label but
            // sets it GONE so only the icon shows. Every other style pins the label to the bottom
            // with 4 px padding.
            switch(tabStyle)
            {
            	case 1:
            		textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            		label.setPadding(0, 0, 0, 4);
            		break;
            	case 2:
            		textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            		break;
            	case 3:
            		textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            		label.setPadding(0, 0, 0, 4);
            		break;
            	case 4:
            		textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            		label.setPadding(0, 0, 0, 4);
            		break;
            	case 5:
            		textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            		label.setVisibility(View.GONE);
            		break;
            	default:
            		textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            		label.setPadding(0, 0, 0, 4);
            		break;
            }
            
            // Added for every style after the switch, so bottom-aligned labels also carry
            // CENTER_IN_PARENT.
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            
            textParams.topMargin = 1;

            label.setLayoutParams(textParams);
            label.setGravity(Gravity.CENTER);
        	
        	// A colour value of 0 is fully transparent, so the tab's own background shows through
        	// behind the text.
        	label.setBackgroundColor(Color.TRANSPARENT);
        	
        	// Shadow with radius 2 and offset 0,2: a black shadow drawn 2 px below the text.
        	label.setShadowLayer(2, 0, 2, Color.BLACK);        	
        	
			addView(label);
			
			
		}
		
		//number
		
        RelativeLayout.LayoutParams numParams =
        	new RelativeLayout.LayoutParams(
        			RelativeLayout.LayoutParams.WRAP_CONTENT,
        			RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The badge is pinned to the tab's right edge with a 4 px gap.
        numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        numParams.rightMargin = 4;
        // Inflating with a null root ignores the XML root's layout_ attributes, which is why
        // numParams is applied explicitly before adding the badge.
        View numLayout = RelativeLayout.inflate(context, R.layout.orderitem, null);
        badge = (TextView) numLayout.findViewById(R.id.number);
        badge.setTextColor(Color.WHITE);
        // The pattern accepts only digit strings. For example, "0" hides the badge, "3" keeps it,
        // and "-1", "abc" or an empty string fail the match and keep it. A digit string too large
        // for an int makes parseInt throw.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(numString);
        if(matcher.matches() && Integer.parseInt(numString)<=0){
        	badge.setVisibility(View.GONE);
        }
        
        numLayout.setLayoutParams(numParams);
        
		addView(numLayout);
		
		
	}
}
