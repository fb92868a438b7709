/*
 * Shows the registration agreement as static text from string resources in the shared instruction
 * layout. The loading layout, order button and right button are hidden because nothing is fetched.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

/**
 * 注册协议
 */
public class RegisterProtocolActivity extends Activity {

	private Button homeButton,rightButton,orderButton;
	private TextView titleText,contentText,emptyText;
	public static String serviceName = "ContentService";//服务名称
	public static String serviceCode = "15";//服务编码;
	public static String platformName = "android";//客户端平台类型
	public static String clientType = "mb";
	private static String textValueOne = "";
	private static String textValueTwo = "";
	private static String textValueThree = "";
	private static String textValueFour = "";
	private static String textValueFive = "";
	private LinearLayout loadingLayout;
	private ScrollView scrollView;
	private SmartImageView imageView;

	/**
	 * Public with a View parameter so a layout android:onClick can call it to close the screen.
	 */
	public void goHome(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.instruction);
		homeButton = (Button) findViewById(R.id.gohome_btn);
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (Button) findViewById(R.id.right_btn);
		orderButton = (Button) findViewById(R.id.myordernum_btn);
		contentText = (TextView) findViewById(R.id.tv_about_content);
		// The agreement text is a string resource, so changing it needs no network call.
		contentText.setText(R.string.registe_prorocol);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// Hidden straight away because the content is already local.
		loadingLayout.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.myscroll);
		orderButton.setVisibility(View.GONE);
		titleText.setText(R.string.register_info);
		rightButton.setVisibility(View.GONE);
		imageView = (SmartImageView) findViewById(R.id.img);
		emptyText = (TextView) findViewById(R.id.empty);
	}
}
