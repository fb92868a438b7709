/*
 * Downloads an image over HTTP and saves it as a JPEG under "downpic" on external storage. The
 * file name comes from the URL's last path segment, passed through StringHasher.hash. If that file
 * already exists, nothing is downloaded. Otherwise downloadBitmap fetches and decodes the image,
 * saveImage compresses it to disk, and the media scanner is told about the new file.
 */
package com.weldelio.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 功能：下载并保存图片
 * 
 */
public final class ImageDownloader {

	/**
	 * 保存图片
	 * @param activity
	 * @param url  图片的URL地址
	 * @return 0:代表下载过此图片，1:代表已经下载过此图片
	 */

	public static int saveImage(Activity activity, String url) {
		// As the code runs, 1 means the file already existed and 0 means it was just downloaded
		// and saved.
		int flag = 1;

		// For ".../img/a.png?x" this takes "a.png?x", trimmed, before hashing.
		String filename = url.substring(url.lastIndexOf("/") + 1, url.length()).trim();
		filename = StringHasher.hash(filename);
		File dir = null;
		// 首先判断是否存在SDCARD
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			dir = Environment.getExternalStorageDirectory();
		} else
		{
			Log.e("ERROR", "没有内存卡");
		}
		String dirPath = dir.toString() + "/downpic";

		File imgdir = new File(dirPath);
		if (!imgdir.exists()) {
			imgdir.mkdirs();
		}
		
		File file = new File(dirPath, filename);
		// The only check for an earlier download is whether the file exists, so a file left by a
		// failed write is never fetched again.
		if (!file.exists()) {
			// 如果没有下载，则执行下载任务
			Bitmap bitmap = downloadBitmap(url);
			FileOutputStream out;
			// 图片下载失败的话，不保存图片
			if (bitmap != null)
			{
				try {
					out = new FileOutputStream(file);
					// The image is always re-encoded as JPEG at quality 90, whatever its source
					// format.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();

					// The scan lists the new file in the media store so gallery apps can find it.
					// A null callback means no result is reported.
					MediaScannerConnection.scanFile(activity, new String[] { file.getAbsolutePath() },
							new String[] { "image/jpeg" }, null);

				} catch (FileNotFoundException e) {
					// Failures come back as unchecked IllegalStateException carrying the URL, so
					// callers must catch it.
					throw new IllegalStateException("save failed: " + url, e);
				} catch (IOException e) {
					throw new IllegalStateException("save failed: " + url, e);
				}
			} else {
				throw new IllegalStateException("download failed: " + url);
			}

			flag = 0;
		}

		return flag;
	}

	/**
	 * 根据url获得图片
	 */
	private static Bitmap downloadBitmap(String imgpath) {
		URL url = null;
		Bitmap bitmap = null;
		try {
			url = new URL(imgpath);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream input = conn.getInputStream();
			// decodeStream gives null for data it cannot decode. IOExceptions are caught here too,
			// so the caller sees null in both cases and throws "download failed".
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null) Log.d("RRRyy", "Null");
		return bitmap;

	}
}
