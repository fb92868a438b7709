/*
 * Shows one consultation thread and lets the user post to it. The subject id comes from the
 * launching intent and is 0 when absent. onResume reloads the thread through loadConsultations
 * each time the screen returns to the front. Loads and posts go through ApiClient with callbacks
 * that hold this activity and a message, using what 1 for the load and what 3 for the post.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OLConsultDetailActivity extends Activity implements View.OnClickListener {

    /** 标题 */
    private TextView titleView;
    /** 刷新 */
    private Button rightButton;
    /** 返回 */
    private Button goHomeButton;

    private String titleName;

    LinearLayout loadingLayout;
    ListView contentList;
    TextView emptyView;
    Button submitButton;
    EditText contentEdit;
    /**
     * 0 means no existing subject; this value decides the issubject flag sent on submit.
     */
    int subjectId = 0;
    private String content;

    ConsultDetailAdapter adapter;
    List items = new ArrayList();
    Handler handler = new ConsultDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_consult_detail);

        contentEdit = (EditText) findViewById(R.id.olc_content_et);
        // 加载动画
        loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
        
        contentList = ((ListView) findViewById(R.id.olc_content_lv));
        contentList.setDividerHeight(0);
        contentList.setCacheColorHint(0);

        emptyView = (TextView) findViewById(R.id.view_feed_back_no_text);
        emptyView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(getResources().getString(R.string.olc_detail_title));
        titleView.setFocusable(true);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setBackgroundResource(R.drawable.refresh);
        rightButton.setVisibility(View.VISIBLE);
        
        // 提交按钮
        submitButton = (Button) findViewById(R.id.olc_submit);

        goHomeButton = (Button) findViewById(R.id.gohome_btn);

        rightButton.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        Intent intent = getIntent();

        titleName = intent.getStringExtra("titlename");

        // OLConsultListActivity's new-consultation button starts this screen without a subjectid,
        // so subjectId stays 0 in that case.
        subjectId = intent.getIntExtra("subjectid", 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the thread after the user returns from
        // another screen.
        loadConsultations();

    }

    @Override
    public void onClick(View v) {
        // 实现对按钮点击事件的回调方法
        switch (v.getId()) {
        case R.id.right_btn:
            // Shows the spinner and hides the empty view before reloading, so the old empty-state
            // text is not left showing while the request is pending.
            loadingLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadConsultations();
            break;
        case R.id.gohome_btn:
            finish();
            break;
        case R.id.olc_submit:
            // 提交按钮点击事件
            submitButton.setEnabled(false);
            content = contentEdit.getText().toString();

            Message msg = new Message();
            msg.what = 3;

            DHotelRequestParams params = new DHotelRequestParams();
            params.put("clientid", Utils.clientId);
            System.out.println(Utils.clientId);
            params.put("shopid", "0");
            params.put("userid", "0");
            params.put("words", content);
            // Example: opened without a subjectid, subjectId is 0, so issubject is "1" and
            // subjectid is "0"; opened with subject 12, issubject is "0" and subjectid is "12".
            if (subjectId == 0) {
                params.put("issubject", "1");
            } else {
                params.put("issubject", "0");
            }

            params.put("subjectid", subjectId + "");

            ConsultSendCallback callback = new ConsultSendCallback(this, msg);

            ApiClient.request(this, "addconsultation", params, callback);

        }

    }

    /**
     * Load consultations.
     */
    final void loadConsultations() {
        // Cleared before the request so the reply replaces the old entries rather than adding to
        // them; items stays empty until the reply arrives.
        items.clear();

        Message msg = new Message();
        msg.what = 1;

        DHotelRequestParams params = new DHotelRequestParams();
        params.put("clientid", Utils.clientId);
        params.put("shopid", "0");
        params.put("userid", "0");
        params.put("subjectid", subjectId + "");

        ConsultDetailCallback callback = new ConsultDetailCallback(this, msg);

        ApiClient.request(this, "getconsultationinfo", params, callback);
    }
}
