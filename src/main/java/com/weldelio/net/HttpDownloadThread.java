/*
 * Downloads one file over HTTP on a daemon thread, resuming from a byte offset and reporting
 * progress to an Android Handler. The constructor restores saved progress from DownloadDao when
 * the stored record for the package has the same URL. run then loops: it waits while paused, backs
 * off and polls connectivity after repeated failures, sends ranged GET requests, and writes bytes
 * at the completed offset. It saves progress on pause or completion and may launch the package
 * installer at the end. Status is read under the thread's own monitor, and a paused thread waits
 * on that monitor.
 */
package com.weldelio.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.weldelio.database.DownloadDao;
import com.weldelio.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDownloadThread extends Thread {
	private final String tag;
	/**
	 * Static, so every instance shares it; the constructor and setAppContext both overwrite it,
	 * and the last value set is the one used for connectivity checks and the installer launch.
	 */
	private static Context appContext;
	private String url;
	private String icon;
	private String packageName;
	private String appName;
	/**
	 * Bytes written so far; it is both the progress count and the file offset a resumed pass seeks
	 * to and requests a range from.
	 */
	private int completed;
	/**
	 * Expected size in bytes; 0 means unknown until a Content-Length header is read.
	 */
	private int total;
	private String saveDir;
	private String apn;
	private DownloadStatus status;
	private Handler handler;
	private int responseCode;
	private String error;
	private boolean installOnComplete;
	private DownloadDao store;

	public HttpDownloadThread() {
		this.tag = "HttpDownloadThread";
		this.handler = null;
		this.url = null;
		this.saveDir = null;
		this.responseCode = 0;
		this.error = null;
		this.installOnComplete = false;
		this.store = null;
		this.apn = null;
		this.status = DownloadStatus.DOWNLOAD_STATUS_NONE;
	}

	/**
	 * Fields are reset and then overwritten by the arguments. A restored record only applies when
	 * its URL equals the url argument. Stored status 1, 2, 0 and 3 map to PAUSED, COMPLETED,
	 * INSTALL and UNINSTALL; any other value leaves NONE. Any exception from the lookup is
	 * swallowed, so the download starts fresh.
	 */
	public HttpDownloadThread(Context context, String url, String saveDir, String packageName,
			String appName, String icon, Handler handler) {
		this.tag = "HttpDownloadThread";
		this.handler = null;
		this.url = null;
		this.saveDir = null;
		
		this.responseCode = 0;
		this.error = null;
		this.installOnComplete = false;
		this.store = null;
		this.apn = null;
		this.status = DownloadStatus.DOWNLOAD_STATUS_NONE;
		this.appContext = context;
		this.saveDir = saveDir;
		this.url = url;
		this.handler = handler;
		this.icon = icon;
		this.packageName = packageName;
		this.appName = appName;
		store = new DownloadDao(appContext);
		// Must be called before start(); as a daemon the thread does not keep the process's JVM
		// alive.
		setDaemon(true);
		try {
			Bundle data = store.getDownload(packageName);
			if (data != null && data.getString("url") != null
					&& data.getString("url").equals(url)) {
				this.url = data.getString("url");
				this.icon = data.getString("icon");
				this.packageName = data.getString("package_name");
				this.appName = data.getString("app_name");
				this.completed = data.getInt("completed");
				this.total = data.getInt("total");
				switch (data.getInt("status")) {
				case 1:
					this.status = DownloadStatus.DOWNLOAD_STATUS_PAUSED;
					break;
				case 2:
					this.status = DownloadStatus.DOWNLOAD_STATUS_COMPLETED;
					break;
				case 0:
					this.status = DownloadStatus.DOWNLOAD_STATUS_INSTALL;
					break;
				case 3:
					this.status = DownloadStatus.DOWNLOAD_STATUS_UNINSTALL;
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	private synchronized void postMessage(Message m) {
		if (handler != null) {
			handler.sendMessage(m);
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) appContext
				.getSystemService("connectivity");
		try {
			NetworkInfo.State state = connectivityManager
					.getNetworkInfo(
							connectivityManager.getActiveNetworkInfo()
									.getType()).getState();
			return (state.name().equals(NetworkInfo.State.CONNECTED.name()) || state.name()
					.equals(NetworkInfo.State.CONNECTING.name()));
		} catch (Exception e) {
			return false;
		}
	}

	public final void enableInstall() {
		this.installOnComplete = true;
	}

	public final void setApn(String apn) {
		this.apn = apn;
	}

	@Override
	protected final void finalize() throws Throwable {
		if (store != null) {
			store.close();
			store = null;
		}
		super.finalize();
	}

	@Override
	public final void run() {
		// on cmwap this counter also carries the range state (2 or 3)
		int retryCounter = 0;
		// Counts 3-second connectivity polls while system-paused; 600 polls, about 30 minutes,
		// turn the download into PAUSED.
		int retryWaitCounter = 0;
		if (url != null) {
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			String filename = saveDir + "/"
					+ url.substring(url.lastIndexOf('/'));
			byte[] buf = new byte[1024 * 16];

			try {
				try {

					// Only NONE or PAUSED become RUNNING. A restored COMPLETED, INSTALL or
					// UNINSTALL status never enters the loop below.
					synchronized (this) {
						if (this.status == DownloadStatus.DOWNLOAD_STATUS_NONE
								|| this.status == DownloadStatus.DOWNLOAD_STATUS_PAUSED) {
							this.status = DownloadStatus.DOWNLOAD_STATUS_RUNNING;
						}
					}

					String header = "";
					// On the cmwap APN the request goes to the first part returned by
					// Utils.splitProxyUrl, and the second part is sent later as the X-Online-Host
					// header.
					if ("cmwap".equals(apn)) {
						String[] proxyParts = Utils.splitProxyUrl(url);
						url = proxyParts[0];
						header = proxyParts[1];
					}
					URL requestUrl = new URL(url);
					// Loops while status is RUNNING or SYSTEM_PAUSED; any other status ends the
					// download.
					while (!(this.status != DownloadStatus.DOWNLOAD_STATUS_RUNNING
							&& this.status != DownloadStatus.DOWNLOAD_STATUS_SYSTEM_PAUSED)) {

						synchronized (this) {
							// wait() only returns after a notify on this thread object; a resumed
							// download starts its retry count again from zero.
							while (this.status == DownloadStatus.DOWNLOAD_STATUS_PAUSED) {
								wait();
								retryCounter = 0;
							}
						}

						if (retryCounter > 0) {
							Thread.sleep(1000 * 3);
						}
						// More than three attempts without a reset switch to polling for a network
						// instead of reconnecting.
						if (retryCounter > 3) {
							this.status = DownloadStatus.DOWNLOAD_STATUS_SYSTEM_PAUSED;
							retryWaitCounter = 0;
						}
						while (this.status == DownloadStatus.DOWNLOAD_STATUS_SYSTEM_PAUSED) {
							Thread.sleep(1000 * 3);
							if (++retryWaitCounter > 600) {
								// The break leaves status PAUSED, so the outer loop condition
								// fails and the thread finishes instead of waiting.
								this.status = DownloadStatus.DOWNLOAD_STATUS_PAUSED;
								break;
							}
							if (isNetworkAvailable()) {
								this.status = DownloadStatus.DOWNLOAD_STATUS_RUNNING;
								retryCounter = 0;
							}

						}

						if (this.status == DownloadStatus.DOWNLOAD_STATUS_RUNNING) {
							try {

								HttpURLConnection con = (HttpURLConnection) requestUrl
										.openConnection();
								if ("cmwap".equals(apn)) {
									con.setRequestProperty("X-Online-Host", header);
									// cmwap fetches 128 KiB windows. With completed 0 and total
									// 300000, 131071 < 300000 gives "bytes=0-131071". At completed
									// 262144 the window passes total, so it sends "bytes=262144-".
									// With total 0, no range is sent.
									if (completed
											+ (1024 * 128 - 1) < (total)) {
										con.setRequestProperty("RANGE", "bytes="
												+ completed
												+ "-"
												+ (completed + (1024 * 128) - 1));
										retryCounter = 2;
									} else if (completed < (total)) {
										con.setRequestProperty("RANGE", "bytes="
												+ completed + "-");
										retryCounter = 3;
									}
								} else {
									if (completed > 0) {
										con.setRequestProperty("RANGE", "bytes="
												+ completed + "-");
									}
								}
								con.setRequestMethod("GET");
								con.setDoOutput(false);
								con.setDoInput(true);
								con.setUseCaches(false);
								// Reading a header makes the request. On cmwap's first pass the
								// counter goes from 0 to 1 and the loop restarts, so the next
								// request can carry a range based on the new total.
								if (total <= 0) {
									if (con.getHeaderField("Content-Length") != null) {
										total = Integer.parseInt(con
												.getHeaderField("Content-Length"));
									}
									if ("cmwap".equals(apn) && retryCounter == 0) {
										retryCounter++;
										continue;
									}
								}
								if ((con.getResponseCode() < 200 || con
										.getResponseCode() >= 300)) {
									// A redirect replaces requestUrl with Location when Location
									// is present, and counts as an attempt.
									if (("" + (con.getResponseCode())).startsWith("3")) {
										if (con.getHeaderField("Location") != null
												&& !con.getHeaderField("Location")
														.equals("")) {
											requestUrl = new URL(con.getHeaderField("Location"));

										}
										retryCounter++;
										continue;
									} else if (con.getResponseCode() < 100) {
										// 无网络
										status = DownloadStatus.DOWNLOAD_STATUS_SYSTEM_PAUSED;
										retryCounter++;
										continue;
									} else {
										// Any other 4xx or 5xx code ends the loop with error
										// "FAIL"; the "SUCCESS" assignment below is skipped.
										error = "FAIL";
										break;
									}
								}

								InputStream in = con.getInputStream();
								RandomAccessFile file = new RandomAccessFile(
										filename, "rw");
								// Seeking keeps the bytes already on disk and appends the new
								// range after them.
								if (completed > 0)
									file.seek(completed);
								int n = 0;
								long t = System.currentTimeMillis();
								try {
									while (true) {
										if ((n = in.read(buf)) > 0) {
											completed += n;
											file.write(buf, 0, n);
											// Progress message 10002 is sent at most about once
											// per second.
											if ((System.currentTimeMillis() - t) > 1000) {
												t = System.currentTimeMillis();
												if (handler != null) {
													Message m = new Message();
													m.what = 10002;
													Bundle d = new Bundle();
													d.putString("package_name",
															packageName);
													d.putInt("completed", completed);
													d.putInt("total", total);
													m.setData(d);
													postMessage(m);
												}
											}
											// Pause and cancel are checked after every buffer, so
											// they take effect within one 16 KiB read.
											synchronized (this) {
												if (this.status == DownloadStatus.DOWNLOAD_STATUS_PAUSED
														|| this.status == DownloadStatus.DOWNLOAD_STATUS_CANCELD) {
													break;
												}
											}
										} else
											break;
									}
								} catch (Exception e) {
									// a failed read keeps what was written so far
								} finally {
									con.disconnect();
									in.close();
									file.close();
								}
								// Cancelling removes the stored record and the partial file and
								// zeroes the counters.
								if (this.status == DownloadStatus.DOWNLOAD_STATUS_CANCELD) {
									store.deleteDownload(packageName);
									new File(filename).delete();
									completed = 0;
									total = 0;
									break;
								}
								// A saved record lets a later thread for the same package and url
								// resume from completed.
								if (this.status == DownloadStatus.DOWNLOAD_STATUS_PAUSED) {
									store.saveDownloadProgress(packageName,
											appName, icon, url, completed,
											total, filename);
								}

								// If total is still 0 because no Content-Length arrived, this test
								// holds after any pass.
								if (total <= completed) {
									synchronized (this) {
										this.status = DownloadStatus.DOWNLOAD_STATUS_COMPLETED;
									}
								}
								// Every finished pass counts as an attempt, including a partial
								// one. The count only resets after a pause wakeup or a network
								// return.
								retryCounter++;
							} catch (Exception e) {
								e.printStackTrace();
								retryCounter++;
							}

							this.error = "SUCCESS";

							if (this.status == DownloadStatus.DOWNLOAD_STATUS_COMPLETED) {
								store.saveDownloadComplete(packageName, appName, icon,
										url, total, filename);
								Thread.sleep(100);
							}

							// Message 10001 carries the response code under the key "reponse",
							// spelled as here, so receivers must read that key.
							if (this.handler != null
									&& this.status == DownloadStatus.DOWNLOAD_STATUS_COMPLETED) {
								Message m = new Message();
								m.what = 10001;
								Bundle d = new Bundle();
								d.putString("package_name", packageName);
								d.putInt("reponse", this.responseCode);
								d.putString("error", this.error);
								d.putString("filename", filename);
								m.setData(d);
								postMessage(m);
							}
						}
					}

					// Message 10006 carries no data; it only signals that the loop ended in
					// COMPLETED.
					if (this.status == DownloadStatus.DOWNLOAD_STATUS_COMPLETED) {
						if (handler != null) {
							Message m = new Message();
							m.what = 10006;
							postMessage(m);
						}
						if (this.status == DownloadStatus.DOWNLOAD_STATUS_COMPLETED
								&& installOnComplete) {
							if (appContext != null)
								try {
									Runtime.getRuntime().exec("chmod 644 " + filename).waitFor();
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(Uri.parse("file://" + filename),
											"application/vnd.android.package-archive");
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									appContext.startActivity(intent);
								} catch (Exception e) {
								}
						}
					}

					try {
						// After a 5-second delay a final message is posted. It is 10003 unless
						// cancelled, when what stays 0. Its package key is "packagename", not
						// "package_name".
						Thread.sleep(1000 * 5);
						if (handler != null) {
							Message m = new Message();
							if (this.status != DownloadStatus.DOWNLOAD_STATUS_CANCELD) {
								m.what = 10003;
							}
							Bundle d = new Bundle();
							d.putInt("reponse", this.responseCode);
							d.putString("error", this.error);
							d.putString("filename", filename);
							d.putString("packagename", this.packageName);
							m.setData(d);
							postMessage(m);
						}
					} catch (Exception e) {
						this.error = e.toString();
					}
				} catch (Exception e) {
					// Exceptions outside the per-pass try, such as a malformed URL, only set error
					// and post no final message.
					this.error = e.toString();
				}
			} finally {
				// The store is closed when the thread ends, so each instance's store is used for
				// one run only.
				if (store != null) {
					store.close();
					store = null;
				}
			}
		}
	}
}
