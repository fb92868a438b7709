/*
 * Static helpers for an Android app: dialogs built from the app's own layouts, dp-to-pixel
 * conversion, bitmap scaling, encoding and saving, an HTTP file download, network checks, URL
 * encoding, phone and date checks, and gathering device and app identity. collectDeviceInfo fills
 * the public static identity fields, and most of them are kept in the "DHotel" SharedPreferences
 * so later runs reuse the stored values. Several helpers read resources through
 * DHotelApplication.getInstance(), so the Application object must already exist. showMessage
 * and dismissDialog share the messageDialog field, which tracks one dialog at a time.
 */
package com.weldelio.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.Timer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class Utils {

	/**
	 * Screen density read lazily by dp2px; -1 means not yet loaded. Once read it is kept for the
	 * life of the process.
	 */
	private static float cachedDensity = -1;

	/**
	 * Uses the cached density and truncates: at density 1.5, 3 dp gives 4.5 and returns 4, while
	 * dipToPx returns 5 for the same input.
	 */
	public static int dp2px(int dip) {
		if (cachedDensity <= 0) {
			cachedDensity = DHotelApplication.getInstance().getResources()
					.getDisplayMetrics().density;
		}
		return (int) (dip * cachedDensity);
	}

	/**
	 * 计算百分比
	 */
	public static int getPercent(final int value, final int total) {
		// Integer division runs before Math.round, so the percentage is truncated: 2 of 3 gives
		// 200 / 3 = 66. A zero or negative total returns 0 instead of dividing by zero, and value
		// * 100 is int arithmetic, so values above Integer.MAX_VALUE / 100 overflow.
		if (total > 0) {
			return Math.round(value * 100 / total);
		} else {
			return 0;
		}
	}

	/*
	 * 将浮点型DIP转为PX
	 */
	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to nearest: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Shows the two-button layout, which a touch outside cannot close, and returns it already
	 * showing, so the caller or the listeners must dismiss it. A button whose text is null, empty
	 * or only whitespace is hidden, and its listener is still attached.
	 */
	public static AlertDialog showAlertDialog(Context ctx, CharSequence msg,
			CharSequence rightText, CharSequence leftText,
			View.OnClickListener rightOnclick, View.OnClickListener leftOnclick) {
		final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setCanceledOnTouchOutside(false);
		// show() must come before setContentView: showing an AlertDialog runs its own setup, which
		// installs the default alert layout, so content set earlier would be replaced and the
		// findViewById calls below would not find these views.
		dialog.show();
		dialog.setContentView(R.layout.layout_alertdialog_2);
		TextView tv = (TextView) dialog.findViewById(R.id.text);
		Button rightbutton = (Button) dialog.findViewById(R.id.button_yes);
		Button leftbutton = (Button) dialog.findViewById(R.id.button_no);
		if (rightText != null && !"".equals(rightText.toString().trim())) {
			rightbutton.setVisibility(View.VISIBLE);
			rightbutton.setText(rightText);
		} else {
			rightbutton.setVisibility(View.GONE);
		}
		if (leftText != null && !"".equals(leftText.toString().trim())) {
			leftbutton.setVisibility(View.VISIBLE);
			leftbutton.setText(leftText);
		} else {
			leftbutton.setVisibility(View.GONE);
		}
		// The message is parsed as HTML, so callers can pass markup such as line breaks or font
		// tags.
		tv.setText(Html.fromHtml(msg.toString()));
		tv.setGravity(Gravity.LEFT);
		rightbutton.setOnClickListener(rightOnclick);
		leftbutton.setOnClickListener(leftOnclick);

		return dialog;
	}

	/*
	 * 显示带图标的对话框，按钮文字为null时隐藏对应按钮
	 */
	public static AlertDialog showConfirmDialog(Context ctx, CharSequence title,
			CharSequence content, CharSequence rightText,
			CharSequence leftText, View.OnClickListener rightOnclick,
			View.OnClickListener leftOnclick) {
		// Unlike showAlertDialog, only null hides the title or a button; an empty string still
		// shows it with no text. rightText goes to the button_yes view and leftText with leftOnclick
		// to button_no. The content is written to both the exitDlauncher and text views, and a
		// touch outside follows the dialog's default cancel behavior.
		final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.show();
		dialog.setContentView(R.layout.layout_alertdialog);
		ImageView iv = (ImageView) dialog.findViewById(R.id.imgicon);
		TextView titleView = (TextView) dialog
				.findViewById(R.id.dialogLoginTitleTextView);
		TextView messageView = (TextView) dialog.findViewById(R.id.exitDlauncher);
		messageView.setText(content);
		TextView tv = (TextView) dialog.findViewById(R.id.text);
		ImageView iv1 = (ImageView) dialog.findViewById(R.id.image2);
		Button rightbutton = (Button) dialog.findViewById(R.id.button_yes);
		Button leftbutton = (Button) dialog.findViewById(R.id.button_no);
		iv.setVisibility(View.VISIBLE);
		iv.setBackgroundResource(R.drawable.icon);
		if (title != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (rightText != null) {
			rightbutton.setVisibility(View.VISIBLE);
			rightbutton.setText(rightText);
		} else {
			rightbutton.setVisibility(View.GONE);
		}
		if (leftText != null) {
			leftbutton.setVisibility(View.VISIBLE);
			leftbutton.setText(leftText);
		} else {
			leftbutton.setVisibility(View.GONE);
		}
		iv1.setVisibility(View.VISIBLE);
		tv.setText(content);
		tv.setGravity(Gravity.LEFT);
		rightbutton.setOnClickListener(rightOnclick);
		leftbutton.setOnClickListener(leftOnclick);

		return dialog;
	}

	/**
	 * URLSpan that draws its text with no underline; it is built with a null URL, so getURL()
	 * returns null.
	 */
	static class URLSpanNoUnderline extends URLSpan {
		/**
		 * Constructor
		 */
		protected URLSpanNoUnderline() {
			super((String) null);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The base call applies the link color and underline first, and the next line then
			// turns only the underline off.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}

	}

	/**
	 * Dialog last opened by showMessage, cleared by dismissDialog. Only one is tracked, so
	 * opening a second replaces the reference to the first.
	 */
	private static Dialog messageDialog;
	private static AlertDialog alertDialog = null;

	/**
	 * The two doubles act as target sizes in pixels, not factors, since each is divided by the
	 * current size: a 200x100 bitmap with 100 and 100 gets factors 0.5 and 1.0 and comes back
	 * 100x100. The last argument turns on filtering.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double scaleX, double scaleY) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) scaleX / width, (float) scaleY / height);
		return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
				matrix, true);
	}

	// 保存到指定文件
	public static String saveBitmapToFile(Bitmap bitmap, String fileUrl)
			throws IOException {

		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(fileUrl));
		// PNG is lossless, so the quality value 100 has no effect on the output; the method
		// returns the path it was given.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

		bos.flush();
		return fileUrl;
	}

	// 下载文件
	public static String downloadImage(String downloadUrl, String fileUrl) {
		// Streams the GET response body to fileUrl in 1 KB chunks and returns fileUrl. A status
		// other than 200 fails with an IOException before anything is written; a missing entity
		// is only logged before the copy is attempted. Every failure, checked or not, leaves
		// through sneakyThrow as the original exception, so callers can receive an IOException
		// without a throws clause.
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(downloadUrl);

			HttpResponse httpResponse = httpClient.execute(httpGet);

			int statusCode = httpResponse.getStatusLine().getStatusCode();

			if (statusCode != HttpStatus.SC_OK) {
				Log.e("PicShow", "Request URL failed, error code =" + statusCode);
				throw new IOException("Request URL failed, error code =" + statusCode);
			}

			HttpEntity entity = httpResponse.getEntity();
			if (entity == null) {
				Log.e("PicShow", "HttpEntity is null");
			}

			InputStream is = null;
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(fileUrl));

			try {
				is = entity.getContent();

				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
			} finally {
				// The finally flushes and closes the file even when reading fails, so a partly
				// written file can remain at fileUrl.
				bos.flush();
				bos.close();
				if (is != null) {
					is.close();
				}
			}
			return fileUrl;
		} catch (Throwable ex) {
			// sneakyThrow never returns; the throw keyword only tells the compiler this path ends
			// here.
			throw sneakyThrow(ex);
		}
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original object is thrown
		// unchanged, with its own type and stack trace.
		throw (T) thrown;
	}

	public static void log() {
	}

	public static void callPhone(Context ctx, String number) {
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user. The event report is sent first, with the call-key string passed through
		// encode.
		Uri uri = Uri.parse("tel:" + number);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		EventReporter.reportEvent(
				ctx,
				"sh",
				"TEL01",
				"",
				"",
				Utils.encode(ctx.getResources().getString(
						R.string.utils_call_key)));
		ctx.startActivity(intent);

	}

	public static void startCountdown(Handler handler, Timer timer) {
		// Runs a HandlerTimerTask for handler at once and then every 1000 ms on timer; it repeats
		// until timer is cancelled.
		timer.schedule(new HandlerTimerTask(handler),
				new Date(System.currentTimeMillis()), 1000);
	}

	/**
	 * 检查网络链接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reports CONNECTED; a network still CONNECTING does
		// not count, and a missing service or a null list gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			NetworkInfo[] networkinfo = connectivityManager
					.getAllNetworkInfo();
			if (null != networkinfo) {
				for (int i = 0; i < networkinfo.length; i++) {
					NetworkInfo info = networkinfo[i];
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 将Bitmap转byte[]
	 * 
	 * @param b
	 *            Bitmap对象
	 * @return byte[] 对象
	 */
	public static byte[] bitmapToBytes(Bitmap b, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes to PNG before the optional recycle, because a recycled bitmap can no longer be
		// compressed; with recycle true the caller must not use b afterwards.
		b.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			b.recycle();
		}
		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static byte[] readStream(InputStream inStream) throws IOException {
		// Copies the stream to its end in 16 KB chunks and returns every byte. The stream is left
		// open, so the caller still owns it and must close it.
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[0x4000];
		int len = 0;
		while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
			result.write(buffer, 0, len);
		}
		result.flush();
		return result.toByteArray();
	}

	public static String[] splitProxyUrl(String url) {
		String[] results = null;
		if (url == null) {
			return null;
		} else {
			results = new String[2];
			int index = url.indexOf("http://");
			String domain = url.substring(index + "http://".length());
			if (domain.indexOf("/") < 0) {
				domain += "/";
			}
			int start = domain.indexOf("/");
			results[0] = "http://10.0.0.172/" + domain.substring(start + 1);
			results[1] = domain.substring(0, start);
		}
		return results;
	}

	/**
	 * 获取缓存图片路径
	 * 
	 * @param context
	 * @return
	 * @throws IOException
	 */
	public static String getImageDir(Context context) throws IOException {
		// Exceptions steer the result: no mounted storage throws StreamException, which falls
		// through to the final IOException, and a missing directory throws FileIOException, whose
		// handler creates it. Both an existing and a newly created directory come back as
		// <storage>/<package>/ with a trailing slash.
		try {
			String state = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				throw new StreamException(DHotelApplication.getInstance()
						.getResources().getString(R.string.utils_nosd));
			}
			File sdcardCacheDir = null;
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StringBuilder appDir = new StringBuilder();
			appDir.append(sdcard).append("/")
					.append(context.getPackageName()).append("/");
			sdcardCacheDir = new File(appDir.toString());
			if (!sdcardCacheDir.exists()) {
				throw new FileIOException(sdcardCacheDir, DHotelApplication
						.getInstance().getResources()
						.getString(R.string.utils_nofile));
			}

			return appDir.toString();
		} catch (FileIOException ex) {
			// If mkdirs fails, control falls through to the IOException below.
			if (ex.file.mkdirs()) {
				return ex.file.getAbsolutePath() + "/";
			}
		} catch (StreamException ex) {
			// 没有SD卡时落到下面抛出IOException
		}
		throw new IOException(DHotelApplication.getInstance().getResources()
				.getString(R.string.utils_no_makedir));
	}

	/**
	 * Characters 0 to 255, including &, = and ?, are copied without escaping; only characters
	 * above 255 are percent-encoded, e.g. '中' becomes %E4%B8%AD.
	 */
	public static String encode(String src) {
		StringBuffer dest = new StringBuffer();

		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (c >= 0 && c <= 255) { // 单字节字符原样保留，空格转为+
				if (c == 32) {
					dest.append("+");
				} else {
					dest.append(c);
				}
			} else { // 其他字符按UTF-8编码
				// If getBytes fails, the empty array leaves that character out of the result.
				byte[] bs = new byte[0];
				try {
					bs = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < bs.length; j++) {
					int b = bs[j];
					// Java bytes are signed, so adding 256 maps -28 back to 228, which prints as
					// E4. Every byte of a multi-byte UTF-8 sequence is at least 0x80, so each
					// escape has two hex digits.
					if (b < 0) {
						b = 256 + b;
					}
					dest.append("%" + Integer.toHexString(b).toUpperCase());
				}
			}
		}
		return dest.toString();
	}

	/**
	 * 弹出提示dialog
	 * 
	 * @param context
	 * @param message
	 */
	public static void showMessage(Context context, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Back cannot close this dialog; only its positive button, handled by DialogClickListener,
		// or dismissDialog does. The reference is kept in messageDialog so dismissDialog can find
		// it.
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.i_konw, new DialogClickListener());
		messageDialog = builder.create();
		messageDialog.show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	// 复制到剪贴板
	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
	}

	public static boolean isDebug() {
		return false;
	}

	/**
	 * 将String格式yyyy-MM-dd HH:mm:ss的日期转为long
	 */

	public static long dateToMillis(String strDateTime) {
		// HH is the 0 to 23 hour field, and parsing uses the default time zone and locale; the
		// result is milliseconds since the epoch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		try {
			date = sdf.parse(strDateTime);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date.getTime();

	}

	// Drawable转换成Bitmap
	public static Bitmap getDefaultBitmap(Context context) {
		// Always renders the app icon, not a caller's drawable, at its intrinsic size. ARGB_8888
		// keeps transparency when the icon is not opaque, and the smaller RGB_565 is used
		// otherwise.
		Drawable drawable = context.getResources()
				.getDrawable(R.drawable.icon);
		Bitmap bitmap = Bitmap
				.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(),
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// draw paints only inside the drawable's bounds, so they are set to cover the whole bitmap
		// first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * IMEI
	 */
	public static String imei = "";
	/**
	 * These fields start as empty strings and are filled by collectDeviceInfo. Reads are not
	 * synchronized, so a reader sees empty values until that call has run, and a value can be null
	 * when the system returned null.
	 */
	public static String imsi = "";
	public static String cpuId = "";
	public static String clientId = "";// UID
	public static String simNumber = "";// sim号
	public static String telNumber = "";// 拨号
	public static String networkType = "";// 网络类型
	public static String versionCode = "";
	public static String versionName = "";
	public static String channelId = "";
	public static String unpackId = "";
	public static String dydAppId = "";
	public static String ipAddress = "";
	public static String device = "";
	public static String platform = "";
	public static String model = "";
	public static String manufacturer = "";
	public static String cpuAbi = "";
	public static String sdkVersion = "";
	public static String releaseVersion = "";
	public static String packageName = "";
	public static String serverHost = "";
	public static String userToken = "";
	public static String sessionId = "";
	public static String operator = "";// 运营商
	public static String phoneModelName = "";
	public static String macAddress = "";// mac
	public static String appName = "";
	public static String apkSignature = "";
	public static String screenSize = "";// 分辨率 宽*高

	/**
	 * Handle to the DHotel preferences, set again on every collectDeviceInfo call.
	 */
	static SharedPreferences prefs = null;

	/**
	 * For each identity value the stored preference wins; the system is asked only when the value
	 * is missing or empty, and the answer is queued for storage, so saved values persist across
	 * restarts. All queued writes are committed together after the CPU serial step. Network type,
	 * version, manifest meta-data, MAC address, app name and signature are read fresh each call
	 * and never stored. The first exception ends all remaining steps and is only printed; if it
	 * comes before the commit, that call's new values are not saved.
	 */
	public static synchronized void collectDeviceInfo() {
		try {
			Context context = DHotelApplication.getInstance();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			prefs = context.getSharedPreferences("DHotel",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			clientId = prefs.getString("uid", "");
			if (clientId == null || clientId.equals("")) {
				Random random = new Random();
				random.setSeed(System.currentTimeMillis());
				// nextInt(10000000) gives 0 to 9999999; adding 10000000 makes an 8-digit number
				// whose first digit is dropped, leaving 7 zero-padded digits, and the current
				// millis follow. For 42 this gives 0000042 followed by the timestamp.
				clientId = String.valueOf(
						Math.abs(random.nextInt(10000000)) + 10000000)
						.substring(1)
						+ String.valueOf(System.currentTimeMillis());
				editor.putString("uid", clientId);
			}

			imei = prefs.getString("imei", "");
			if (imei == null || imei.equals("")) {
				imei = tm.getDeviceId();
				editor.putString("imei", imei);
			}

			imsi = prefs.getString("imsi", "");
			if (imsi == null || imsi.equals("")) {
				imsi = tm.getSubscriberId();
				editor.putString("imsi", imsi);
			}

			simNumber = prefs.getString("simnum", "");
			if (simNumber == null || simNumber.equals("")) {
				simNumber = tm.getSimSerialNumber();
				editor.putString("simnum", simNumber);
			}
			telNumber = prefs.getString("telnum", "");
			if (telNumber == null || telNumber.equals("")) {
				telNumber = tm.getLine1Number();
				editor.putString("telnum", telNumber);
			}
			operator = prefs.getString("operator", "");
			if (operator == null || operator.equals("")) {
				// By SIM operator code: 46000 and
				// 46002 share utils_01, 46001 maps to utils_02, 46003 to utils_03, and any other
				// code to utils_weizhi. A null code leaves operator as it was read, and that value
				// is still stored.
				String operatorCode = tm.getSimOperator();
				if (operatorCode != null) {
					if (operatorCode.equals("46000") || operatorCode.equals("46002")) {
						operator = DHotelApplication.getInstance()
								.getResources().getString(R.string.utils_01);
					} else if (operatorCode.equals("46001")) {
						operator = DHotelApplication.getInstance()
								.getResources().getString(R.string.utils_02);
					} else if (operatorCode.equals("46003")) {
						operator = DHotelApplication.getInstance()
								.getResources().getString(R.string.utils_03);
					} else {
						operator = DHotelApplication.getInstance()
								.getResources().getString(R.string.utils_weizhi);
					}
				}
				editor.putString("operator", operator);
			}

			device = prefs.getString("device", "");
			if (device == null || device.equals("")) {
				// Values from SystemProperties.getSystemProperty are kept under preference keys
				// that differ from the field names, such as cpu, plf and version_sdk.
				device = SystemProperties.getSystemProperty("ro.product.device");
				editor.putString("device", device);
			}

			cpuAbi = prefs.getString("cpu", "");
			if (cpuAbi == null || cpuAbi.equals("")) {
				cpuAbi = SystemProperties.getSystemProperty("ro.product.cpu.abi");
				editor.putString("cpu", cpuAbi);
			}
			platform = prefs.getString("plf", "");
			if (platform == null || platform.equals("")) {
				platform = SystemProperties.getSystemProperty("ro.board.platform");
				editor.putString("plf", platform);
			}

			model = prefs.getString("model", "");
			if (model == null || model.equals("")) {
				model = SystemProperties.getSystemProperty("ro.product.model");
				editor.putString("model", model);
			}
			manufacturer = prefs.getString("manufacturer", "");
			if (manufacturer == null || manufacturer.equals("")) {
				manufacturer = SystemProperties
						.getSystemProperty("ro.product.manufacturer");
				editor.putString("manufacturer", manufacturer);
			}

			sdkVersion = prefs.getString("version_sdk", "");
			if (sdkVersion == null || sdkVersion.equals("")) {
				sdkVersion = SystemProperties
						.getSystemProperty("ro.build.version.sdk");
				editor.putString("version_sdk", sdkVersion);
			}
			releaseVersion = prefs.getString("version_release", "");
			if (releaseVersion == null || releaseVersion.equals("")) {
				releaseVersion = SystemProperties
						.getSystemProperty("ro.build.version.release");
				editor.putString("version_release", releaseVersion);
			}

			cpuId = prefs.getString("cpuid", "");
			if (cpuId == null || cpuId.equals("")) {
				String line = "";
				String[] keyValue = null;
				// Takes the text after ": " on the first line of /proc/cpuinfo that begins with
				// Serial. With no such line, the loop stops at end of file and cpuId keeps the
				// value read from preferences. An empty result is stored as well, so the file is
				// read again on the next call.
				FileReader fr = new FileReader("/proc/cpuinfo");
				BufferedReader reader = new BufferedReader(fr);
				while (true) {
					line = reader.readLine();
					if (line != null) {
						if ((!line.startsWith("Serial"))) {
							continue;
						}
						keyValue = line.split(": ");
						cpuId = keyValue[1].trim();
						break;
					}
					break;
				}
				reader.close();
				// 全零序列号视为无效
				if (cpuId == null || cpuId.trim().equals("")
						|| cpuId.equals("0000000000000000")) {
					cpuId = "";
				}
				editor.putString("cpuid", cpuId);
			}
			editor.commit();

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The Wi-Fi check comes second, so when both links are up or connecting networkType
			// becomes wifi; for mobile it is the network's extra info. If neither matches, the
			// previous value stays.
			if (mobileNetworkInfo != null && (mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED
					|| mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTING)) {
				networkType = mobileNetworkInfo.getExtraInfo();
			}
			if (wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED
					|| wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTING) {
				networkType = "wifi";
			}
			packageName = context.getApplicationContext().getPackageName();
			// Both version values come from the same package lookup, done twice; versionCode is
			// turned into a string by concatenation.
			versionCode = context
					.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode
					+ "";
			versionName = context
					.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;

			Bundle bundle = context
					.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA).metaData;
			// CHANNEL_ID and UNPACK_ID are read as ints from the manifest meta-data, so a missing
			// key gives "0". DYD_APPID is read as a string and is null when absent.
			channelId = bundle.getInt("CHANNEL_ID") + "";
			unpackId = bundle.getInt("UNPACK_ID") + "";
			dydAppId = bundle.getString("DYD_APPID");
			// 通过系统服务获得本机的Mac地址
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
			appName = context.getString(R.string.app_name);
			// getApkSignature yields a hex serial, or an empty string on failure.
			apkSignature = getApkSignature(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The mobile pattern is tried first and the landline pattern only if it fails. Mobile numbers
	 * have 11 digits starting with 13x, 15x other than 154, or 18 followed by 0 or 5 to 9, e.g.
	 * 13812345678. Landlines are 0, then an area code of 10, of 2 plus 0 to 5, 7, 8 or 9, or of
	 * any three digits, then 7 or 8 digits, e.g. 01012345678. Both patterns are anchored, so
	 * spaces or dashes fail.
	 */
	public static Boolean isMobileNumber(String phone) {
		Boolean isValid = false;
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		isValid = m.matches();
		if (!isValid) {
			p = Pattern.compile("^0(10|2[0-5789]|\\d{3})\\d{7,8}$");
			m = p.matcher(phone);
			isValid = m.matches();
		}
		return isValid;
	}

	/**
	 * Finds the installed APK through sourceDir and reads its certificate serial; an unknown
	 * package name gives an empty string.
	 */
	private static String getApkSignature(Context context) {
		PackageManager pm = context.getPackageManager();
		String serial = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			String srcDir = applicationInfo.sourceDir;
			serial = getCertSerial(srcDir);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return serial;
	}

	/**
	 * Opens the APK with verification on and walks its entries in order. It returns the serial of
	 * the first certificate of the first entry that has any. Entries without certificates are
	 * skipped; any error, or no signed entry at all, gives an empty string.
	 */
	private static String getCertSerial(String path) {
		File archive = new File(path);
		try {
			JarFile jarFile = new JarFile(archive, true);
			Enumeration<JarEntry> entryEnum = jarFile.entries();
			while (entryEnum.hasMoreElements()) {
				JarEntry entry = entryEnum.nextElement();
				InputStream inputStream = null;
				byte[] buffer = new byte[8192];
				try {
					// 证书只有在条目被完整读取后才可用
					inputStream = jarFile.getInputStream(entry);
					while (inputStream.read(buffer, 0, buffer.length) != -1)
						;
				} catch (Exception e) {
					// The rethrow reaches the outer catch after finally closes the stream, so a
					// read error ends the whole search with an empty result.
					throw e;
				} finally {
					if (inputStream != null)
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
							// Returning from finally discards any pending exception, so a failed
							// close ends the search with an empty string.
							return "";
						}
				}

				final Certificate[] certs = entry.getCertificates();
				if (certs != null) {
					// BigInteger.toString(16) gives lowercase hex with no 0x prefix or leading
					// zeros.
					return ((X509Certificate) certs[0]).getSerialNumber()
							.toString(16);
				} else {
					continue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 关闭dialog
	 */
	public static void dismissDialog() {

		// Does nothing when no dialog is tracked. If dismiss throws, the error is printed and the
		// reference is kept, because clearing it comes after the call.
		try {
			if (messageDialog != null) {
				messageDialog.dismiss();
				messageDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 是否含有分享第三方密码
	 * 
	 * @return
	 */
	public static boolean isShareEnabled() {
		boolean hasKeys = false;

		// One non-empty value among the five, each read through PrefsUtil.getString with an empty
		// default, is enough for true; not all of them need to be set.
		if (!PrefsUtil.getString("sina_sapp_key", "").equals("")
				|| !PrefsUtil.getString("sina_sapp_secret", "").equals("")
				|| !PrefsUtil.getString("tencent_sapp_key", "").equals("")
				|| !PrefsUtil.getString("tencent_sapp_secret", "").equals("")
				|| !PrefsUtil.getString("wxapp_id", "").equals("")) {
			hasKeys = true;
		}

		return hasKeys;
	}

	/**
	 * 时间字符串是否大于当前系统时间
	 * 
	 * @param strDate
	 * @return
	 */
	public static boolean isNotExpired(String strDate) {
		// Parses with the 24-hour HH field, like dateToMillis. On a parse error, date keeps the
		// time taken just before currentDate, so the result is false. Both times are compared as
		// yyyyMMddHHmmss numbers, e.g. 2030-01-02 03:04:05 becomes 20300102030405, so the
		// comparison is to the second and a time within the current second is not in the future.
		Date date = new Date();
		Date currentDate = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = df.parse(strDate);
		} catch (ParseException e) {
			System.out.println("时间格式异常");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		if (Long.parseLong(sdf.format(date)) > Long.parseLong(sdf
				.format(currentDate))) {
			return true;
		} else {
			return false;
		}
	}

}
