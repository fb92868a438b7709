/*
 * Two-level byte cache keyed by string: an optional in-memory map of soft references and an
 * optional directory under the app's cache dir. Subclasses switch the layers on through
 * enableMemoryCache and initDiskCache before use. put fills memory at once and queues the disk
 * write on a single background thread. get tries memory, then disk, and copies a disk hit back
 * into memory.
 */
package com.weldelio.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheStore {
	Context context;
	private String cacheDir;
	private String appCacheDir;
	private boolean memoryEnabled;
	/**
	 * Minutes after last modification before a file is deleted: 10080 is seven days, and
	 * setLongExpiry raises it to 20160, fourteen days.
	 */
	private int expireMinutes;
	/**
	 * Values are SoftReferences to byte arrays, so the garbage collector may clear them; a cleared
	 * value reads as a miss.
	 */
	private ConcurrentHashMap memoryCache;
	private ExecutorService writeExecutor;
	boolean diskEnabled;

	public CacheStore(Context context) {
		diskEnabled = false;
		memoryEnabled = false;
		expireMinutes = 10080;
		this.context = context.getApplicationContext();
		appCacheDir = this.context.getCacheDir().getAbsolutePath();
		writeExecutor = Executors.newSingleThreadExecutor();
	}

	protected final void enableMemoryCache() {
		memoryCache = new ConcurrentHashMap();
		memoryEnabled = true;
	}

	/**
	 * cacheDir becomes <app cache>/<child>/ with the trailing slash that buildCachePath relies on.
	 * Expired files are removed only here, so setLongExpiry must come first to affect this pass.
	 */
	protected final void initDiskCache(String childCacheDir) {
		cacheDir = String.format("%s/%s/", appCacheDir, childCacheDir, "/");
		File dir = new File(cacheDir);
		dir.mkdirs();
		evictExpired();
		diskEnabled = dir.exists();
	}

	private void evictExpired() {
		File cacheFiles[] = new File(cacheDir).listFiles();
		if (cacheFiles != null) {
			for (int i = 0; i < cacheFiles.length; i++) {
				File file = cacheFiles[i];
				long age = System.currentTimeMillis()
						- file.lastModified();
				if (age / 60000L >= expireMinutes) {
					file.delete();
				}
			}

		}
	}

	public final void put(String key, byte value[]) {
		if (memoryEnabled) {
			putMemory(key, value);
		}
		if (diskEnabled) {
			writeExecutor.execute(new FileSaveTask(this, key, value));
		}
	}

	private void putMemory(String key, byte value[]) {
		if (memoryEnabled) {
			memoryCache.put(key, new SoftReference(value));
		}
	}

	protected final void setLongExpiry() {
		expireMinutes = 20160;
	}

	public final byte[] get(String key) {
		byte cachedBytes[] = null;
		if (memoryEnabled) {
			cachedBytes = memoryEnabled ? memoryCache.get(key) == null ? null
					: ((byte[]) ((SoftReference) memoryCache.get(key)).get())
					: null;
		}
		if (cachedBytes == null) {
			cachedBytes = readDisk(key);
			if (cachedBytes != null) {
				putMemory(key, cachedBytes);
			}
		}
		return cachedBytes;
	}

	private byte[] readDisk(String key) {
		byte bytes[] = null;
		if (diskEnabled) {
			try {
				String path = buildCachePath(key);
				File file = new File(path);
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					bytes = new byte[fis.available()];
					fis.read(bytes);
					fis.close();
					// Touching the file on read keeps entries in use from expiring.
					file.setLastModified(System.currentTimeMillis());
				}
			} catch (IOException iox) {
			}
		}
		return bytes;
	}

	protected final String buildCachePath(String url) {
		if (url == null) {
			throw new RuntimeException("Null url passed in");
		} else {
			url = url
					.replaceAll(kRegexSpecialChars, kRegexSpecialCharsReplace);
			url = url.replaceAll(kRegexDoublePlus, "+");
			return cacheDir + url;
		}
	}

	private static final String kRegexSpecialChars = "[.:/,%?&=]";
	private static final String kRegexSpecialCharsReplace = "+";
	private static final String kRegexDoublePlus = "[+]+";
}
