/*
 * Signs a user in with a mobile number and password. doLogin checks the input in three steps, then
 * saves or clears the remembered credentials in PrefsUtil. It then AES-encrypts
 * "encodedUser:password" under a key derived from a random six-digit value, and sends it as the
 * single "aesstr" parameter of an ApiClient "login" request handled by LoginCallback. When there
 * is no network, it posts message 102 to LoginHandler instead. onCreate pre-fills both fields from
 * the saved values, and onResume re-enables the submit button that doLogin disables.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.HexEncoder;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.StringHasher;
import com.weldelio.util.Utils;

import java.net.URLEncoder;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity extends Activity {
	private TextView forgotPasswordView;

	private EditText userNameInput;
	private EditText passwordInput;
	private CheckBox rememberCheckBox;
	ProgressDialog progressDialog;
	Context context;;

	private String username;
	private String password;
	/**
	 * Holds the hex ciphertext followed by the six-digit value. If encryption throws, it is not
	 * reassigned and keeps whatever it held before, possibly null.
	 */
	private String encryptedCredentials;
	String loginStatus = "";
	Button submitButton;

	/**
	 * LoginHandler is given this activity. Here it receives only message 102, sent for the offline
	 * case.
	 */
	Handler messageHandler = new LoginHandler(this);

	/** 登录 */
	public void doLogin(View source) {
		    
		// 获取Password控件中的内容,获取用户名密码并进行校验
		username = userNameInput.getText().toString();
		password = passwordInput.getText().toString();
        // The checks run in a fixed order, each with its own toast. Either field empty gives
        // login_username_pass_no, a non-mobile user name gives login_username_5, and a password
        // under 6 characters gives password_must_be_6.
        if(username.length() != 0 && password.length() != 0 ) { 

		if (Utils.isMobileNumber(username)) {
			 
			if (password.length() >= 6) {
 
				// Disabling the button stops a second submission while the request is pending. The
				// offline branch below and onResume turn it back on.
				submitButton.setEnabled(false);
 
				// The checkbox decides persistence on every attempt, and unchecking deletes both
				// keys. The next onCreate then falls back to loginStatus, which is empty.
				if (rememberCheckBox.isChecked()) {
					PrefsUtil.putValue("username", username);
					PrefsUtil.putValue("password", password);
				} else {
					PrefsUtil.remove("username");
					PrefsUtil.remove("password");
				}
 

				progressDialog = ProgressDialog
						.show(this, null, getString(R.string.login_ing), true);

				try {

					// The user name is URL-encoded before it is joined with ":", so the encrypted
					// text is "encodedUser:password". A plain digit string such as 13800000000
					// passes through unchanged.
					username = URLEncoder.encode(username,
							"UTF-8");
					String text = username;
					text = text + ":" + password;

					StringBuilder key_iv = null;
					
					Random cencrypt_rm = new Random();
					// nextInt(1000000) yields 0 to 999999, and adding 1000000 forces seven digits.
					// substring(1) then drops the leading 1, so 42 becomes 1000042 and then
					// "000042": always six characters, with zero padding.
					String iv = String.valueOf(Math.abs(cencrypt_rm
							.nextInt(1000000)) + 1000000).substring(1);

					cencrypt_rm.setSeed(System.currentTimeMillis());

					String key = String.valueOf("LOGIN_KEY_PREFIX");
					key_iv = new StringBuilder(key);
					key_iv.append(iv);

					// The fixed prefix plus the six digits is hashed, and the first 16 characters
					// of the hash become the AES key bytes through getBytes.
					String seed = StringHasher.hash(key_iv.toString());

					seed = seed.substring(0, 16);

					key = "";
					// The key and the six digits are packed as "key|digits" and split again below.
					// The pipe is escaped because split takes a regular expression.
					key_iv = new StringBuilder(key);
					key_iv.append(seed);
					key_iv.append("|");
					key_iv.append(iv);

					String[] AESstrs;
					String aesstr = key_iv.toString();
					AESstrs = aesstr.split("\\|");
					try {
						String encryptStr = "";

						if (text != null && !"".equals(text)) {
							if (AESstrs[0] != null && !"".equals(AESstrs[0])) {
								String sKey = AESstrs[0];
								byte[] raw = sKey.getBytes();
								SecretKeySpec skeySpec;
								skeySpec = new SecretKeySpec(raw, "AES");
								Cipher cipher;
								cipher = Cipher
										.getInstance("AES/ECB/PKCS5PADDING");
								// ECB mode uses no IV, so the six-digit value affects only the key
								// derivation. It is sent in clear after the ciphertext.
								cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
								byte[] encrypted = cipher.doFinal(text
										.getBytes());

								// PKCS5 padding makes the ciphertext a multiple of 16 bytes, so
								// the hex is a multiple of 32 characters. For example, a 3-byte
								// text such as "a:b" becomes one block, 32 hex characters, and
								// then the digits are appended.
								encryptStr = HexEncoder.encode(encrypted);
							
							}
						}

						// The result is the hex ciphertext followed by the six digits, for example
						// "<32 hex chars>000042". If the text or key were empty, it would be the
						// digits alone.
						encryptedCredentials = encryptStr + AESstrs[1];
	
					} catch (Exception e) {
						e.printStackTrace();
						
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
 
				DHotelRequestParams requestParams = new DHotelRequestParams();
				requestParams.put("aesstr", encryptedCredentials);

				LoginCallback callback = new LoginCallback(this);

				if (Utils.isNetworkAvailable(LoginActivity.this)) {
					// 接口查询
					ApiClient.request(this, "login",requestParams, callback);
				} else {

					// Without a network no request is made. Message 102 goes to the handler, and
					// the dialog and button are reset here, because no callback will do it.
					Message messageSync = new Message();
					messageSync.what = 102;

					messageHandler.sendMessage(messageSync);

					progressDialog.dismiss();
					submitButton.setEnabled(true);
				}

			} else {

				// context is assigned at the end of onCreate, so it is set before any click can
				// reach doLogin.
				Utils.showToast(context, getString(R.string.password_must_be_6));

			}
		} else {

			Utils.showToast(context, getString(R.string.login_username_5));

		}
	  }//判断用户输入不为空
      else {
		
    	  Utils.showToast(context, getString(R.string.login_username_pass_no));
    	   
       }
	}

	public void goHome(View source) {
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		forgotPasswordView = (TextView) findViewById(R.id.forgotPS);
		userNameInput = (EditText) findViewById(R.id.userName);
		userNameInput.setText(PrefsUtil.getString("username",
				loginStatus));

		passwordInput = (EditText) findViewById(R.id.passWord);
		passwordInput.setText(PrefsUtil.getString("password",
				loginStatus));

		rememberCheckBox = (CheckBox) findViewById(R.id.cbRememberMe);
		submitButton = (Button) findViewById(R.id.submitButton);

		// The checkbox starts checked on every creation, so saving the credentials happens unless
		// the user unticks it.
		rememberCheckBox.setChecked(true);

		// The underline flag is set on the text paint itself, so the forgot-password label is
		// drawn underlined without markup.
		forgotPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotPasswordView.setOnClickListener(new LoginRegisterClickListener(
				LoginActivity.this));

		rightButton = (Button) findViewById(R.id.right_btn);
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.login_user);

		context = this;
	}

	private Button rightButton;
	private TextView titleView;

	protected void onResume() {
		super.onResume();

		submitButton.setEnabled(true);
	}

	public void regist(View source) {

		Intent intent2regist = new Intent(LoginActivity.this,
				RegistActivity.class);
		finish();
		// finish() runs before the registration screen starts, so back from registration does not
		// return to this login screen.
		startActivity(intent2regist);
	}

}
