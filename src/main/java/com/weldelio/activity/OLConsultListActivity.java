/*
 * Lists the user's consultations and opens them in OLConsultDetailActivity. onResume clears items
 * and requests the first page of up to 100 consultations, passing ConsultListCallback a message
 * whose what is 1. The adapter and ConsultListHandler are each built with this activity. The right
 * button starts a new consultation, and a row tap opens an existing one by its id.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.Consultation;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OLConsultListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** 标题 */
    private TextView titleView;
    /** 新建咨询 */
    private Button rightButton;
    /** 返回 */
    private Button goHomeButton;
    /** 标题名称 */
    private String title;

    LinearLayout loadingLayout;
    ListView listView;
    TextView emptyView;

    ConsultListAdapter adapter;
    List items = new ArrayList();
    Handler handler = new ConsultListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_feedback_list);
        loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
        listView = (ListView) findViewById(R.id.view_feed_back_list);
        listView.setOnItemClickListener(this);

        emptyView = (TextView) findViewById(R.id.view_feed_back_no_text);
        emptyView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setBackgroundResource(R.drawable.feedback);
        rightButton.setVisibility(View.VISIBLE);
        goHomeButton = (Button) findViewById(R.id.gohome_btn);

        rightButton.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);

        // With product type 4 the back button is hidden.
        if (AppState.productType == 4) {
            goHomeButton.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        title = intent.getStringExtra("titlename");
        titleView.setText(title);

        adapter = new ConsultListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requested on every resume, so returning from a detail screen after posting shows the
        // updated list.
        loadingLayout.setVisibility(View.VISIBLE);

        // Cleared first so each reply replaces the previous list instead of adding to it.
        items.clear();

        Message msg = new Message();
        msg.what = 1;

        DHotelRequestParams params = new DHotelRequestParams();
        params.put("clientid", Utils.clientId);
        params.put("shopid", "0");
        params.put("userid", "0");
        // Only page 1 with a page size of 100 is ever requested here.
        params.put("pageno", "1");
        params.put("pagesize", "100");

        ConsultListCallback callback = new ConsultListCallback(this, msg);
        ApiClient.request(this, "getconsultationlist", params, callback);
    }

    @Override
    public void onClick(View v) {
        // 实现对按钮点击事件的回调方法
        switch (v.getId()) {
        case R.id.right_btn:

            // No subjectid extra is sent, so the detail screen starts with subjectId 0 and posts
            // as a new subject.
            Intent intent = new Intent(this, OLConsultDetailActivity.class);
            startActivity(intent);

            break;
        case R.id.gohome_btn:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // 到达留言详细页
        Intent showIntent = new Intent(this, OLConsultDetailActivity.class);
        // items is read by row position, so it must stay aligned with the adapter's rows; the
        // consultation's id becomes the detail screen's subjectid.
        showIntent.putExtra("subjectid", ((Consultation) items.get(position)).id);
        startActivity(showIntent);
    }
}
