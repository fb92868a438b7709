/*
 * Builds a step-by-step transit itinerary from the route plan that BaiduMapTransPlan holds
 * statically, and shows it in a list with inflated header and footer rows. onCreate reads that
 * plan and turns each walking segment and each transit line into a text item in routeItems. It
 * then posts message code 6666 to TransDetialHandler, which is bound to this activity. The back
 * button returns RESULT_OK with result "success", and BaiduMapTransPlan reads that in
 * onActivityResult to close itself as well.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.weldelio.luzhoubaijiu88.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @info: 公交换乘列表详细页
 */
public class BaiduMapTransDetialPlan extends Activity implements View.OnClickListener {
	/**
	 * Raw list of String step descriptions, with walking and riding segments interleaved in travel
	 * order.
	 */
	List routeItems;
	private Intent intent;
	ListView routeList;
	TransDetialStepAdapter routeAdapter;
	TextView headerContent, footerContent;
	TextView routeContentView, routePriceView;
	ImageView leftImage, footerIcon, headerIcon;
	private View footerView, headerView;
	private Button backButton;
	private Message routeMessage;
	String distance;
	
	private Handler messageHandler = new TransDetialHandler(this);

	// 0 when the step text contains map_index_str1, 2 when it contains map_index_str2, otherwise 1
	static int getStepType(BaiduMapTransDetialPlan plan, String step) {
		return step.indexOf(plan.getString(R.string.map_index_str1)) >= 0 ? 0
				: step.indexOf(plan.getString(R.string.map_index_str2)) >= 0 ? 2 : 1;
	}

	public void onClick(View v) {


		// The "success" extra tells the calling plan list to finish too, so one tap leaves both
		// screens.
		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", "success");
		setResult(RESULT_OK, resultIntent);


		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplan_detial);
		
		routeList = (ListView) findViewById(R.id.routplan_List);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		routeContentView = (TextView) findViewById(R.id.routeContent);
		routePriceView = (TextView) findViewById(R.id.routePrice);

		backButton = (Button) this.findViewById(R.id.backmap);
		backButton.setOnClickListener(this);

		// Header and footer reuse the step item layout. They are added to the list before any
		// adapter is set, which older ListView versions require.
		footerView = getLayoutInflater().inflate(R.layout.routeplan_detial_item,
				null);
		headerView = getLayoutInflater().inflate(R.layout.routeplan_detial_item,
				null);

		footerContent = (TextView) footerView.findViewById(R.id.content);
		footerIcon = (ImageView) footerView.findViewById(R.id.po);

		headerIcon = (ImageView) headerView.findViewById(R.id.po);

		headerContent = (TextView) headerView.findViewById(R.id.content);

		routeList.addFooterView(footerView);
		routeList.addHeaderView(headerView);

		intent = getIntent();
		// Shared static plan set through BaiduMapTransPlan.setRoutePlan. It must be set before
		// this activity starts, because its counts are read directly.
		MKTransitRoutePlan plan = BaiduMapTransPlan.getRoutePlan();

		String content = "";

		int lineCount = plan.getNumLines();
		int routeCount = plan.getNumRoute();
		MKLine line = null;
		int routeDistance = 0;
		routeItems = new ArrayList();

		// Walks both index ranges together: with 3 routes and 2 lines the loop runs 5 times and
		// yields route0, line0, route1, line1, route2, while indices 3 and 4 add nothing.
		for (int index = 0; index < (routeCount + lineCount); index++) {
			// distance
			if (routeCount > index) {
				routeDistance = plan.getRoute(index).getDistance();
				// Zero-length segments produce no item.
				if (routeDistance > 0) {
					// When a line follows this segment, the text names the stop to board. For a
					// segment with no line at the same index, des4 ends the text instead.
					if (lineCount > index) {
						content = "";

						content = content
								+ getString(R.string.map_trans_detial_des1)
								+ routeDistance
								+ getString(R.string.map_trans_detial_des2)
								+ plan.getLine(index).getGetOnStop().name
								+ getString(R.string.map_trans_detial_des3);

					} else {
						content = "";

						content = content
								+ getString(R.string.map_trans_detial_des1)
								+ routeDistance
								+ getString(R.string.map_trans_detial_des4);

					}
					routeItems.add(content);

				}

			}

			// line

			if (lineCount > index) {

				line = plan.getLine(index);
				content = "";
				String type = "";
				// Line type 0 gets the extra des5 label before the line name.
				if (line.getType() == 0) {
					type = getString(R.string.map_trans_detial_des5);
				}

				int passnum = line.getNumViaStops();
				String stopName = line.getGetOffStop().name;
				String busType = line.getTitle();

				// Keeps only the title before the first "(", so "12(A-B)" becomes "12"; a title
				// without "(" is kept whole.
				int endIndex = busType.indexOf("(");

				if (endIndex >= 0) {
					busType = busType.substring(0, endIndex);
				}

				content = getString(R.string.map_trans_detial_des6)
						+ type
						+ busType
						+ getString(R.string.map_trans_detial_des7) + passnum
						+ getString(R.string.map_trans_detial_des8) + stopName;

				routeItems.add(content);
			}
			// The distance and the 6666 message are set again on each pass, so the handler
			// receives one message per index.
			distance = intent.getStringExtra("distance");
			
			routeMessage = new Message();
			routeMessage.what = 6666;
			messageHandler.sendMessage(routeMessage);

		}

	}

}
