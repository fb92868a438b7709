/*
 * Image backed by a URL: loadBitmap looks the URL up in a cache shared by all instances, downloads
 * on a miss and stores the bytes, then decodes them, downsampling when a requested size is set.
 * The shared cache is created lazily from the first caller's context. getKey prefixes the URL,
 * while the cache itself is keyed by the bare URL.
 */
package com.weldelio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weldelio.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

public final class ImageUrl implements Image, Serializable {

	private static BitmapFactory.Options decodeOptions;
	private static WebImageCache cache;

	private int reqWidth = 0;
	private int reqHeight = 0;
	private boolean fromCache = false;
	private String url;

	public ImageUrl(String url) {
		this.url = url;
	}

	/**
	 * Loads the bitmap from cache or web, downsampling it if a size is
	 * requested.
	 */
	@Override
	public final Bitmap loadBitmap(Context context) {
		if (cache == null) {
			cache = new WebImageCache(context);
		}
		byte[] imageBytes = null;

		// Attempts to load from cache/web.
		if (url != null) {
			imageBytes = cache.get(url);
			if (imageBytes == null) {
				imageBytes = download(url);
				if (imageBytes != null) {
					cache.put(url, imageBytes);
				}
			} else {
				// This is set only on a cache hit; a download leaves it false.
				fromCache = true;
			}
		}

		// Return bitmap
		Bitmap bitmap = null;
		if (imageBytes != null) {
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPurgeable = true;
			decodeOptions.inDither = false;
			decodeOptions.inInputShareable = true;

			BitmapFactory.Options options = decodeOptions;
			
			// Read only the bounds first to compute the sample size
			if (reqHeight > 0 || reqWidth > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length,
						options);
				int hRatio = 1;
				int wRatio = 1;
				if (reqHeight > 0) {
					// The ratios use integer division, and the larger one wins so both sides fit:
					// a 2000x1000 image with 500x500 requested gives hRatio 2, wRatio 4 and sample
					// size 4, decoding to 500x250.
					hRatio = options.outHeight / reqHeight;
				}
				if (reqWidth > 0) {
					wRatio = options.outWidth / reqWidth;
				}
				options.inSampleSize = (wRatio > hRatio) ? wRatio : hRatio;
				options.inJustDecodeBounds = false;
			}

			// This yields null when the bytes do not decode as an image.
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length, options);
		}

		return bitmap;
	}

	/**
	 * Fetches the whole body with a 5 s connect timeout and a 10 s read timeout; any failure is
	 * printed and returns null, so nothing is cached.
	 */
	private static byte[] download(String url) {
		InputStream input = null;
		byte[] imageBytes = null;
		try {
			URL imageUrl = new URL(url);
			URLConnection imageUrlConnection = imageUrl.openConnection();
			imageUrlConnection.setConnectTimeout(5000);
			imageUrlConnection.setReadTimeout(10000);
			input = imageUrlConnection.getInputStream();
			imageBytes = Utils.readStream(input);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return imageBytes;
	}

	@Override
	public final String getKey() {
		return "WebImage_" + url;
	}

	@Override
	public final boolean isFromCache() {
		return fromCache;
	}

}
