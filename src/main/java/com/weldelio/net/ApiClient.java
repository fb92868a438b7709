/*
 * Sends API calls as HTTP POSTs through one shared AsyncHttpClient, which the static initializer
 * sets up with a persistent cookie store, a fixed five-thread pool and, where the device supports
 * network location, a LocationManager. request first turns a short method name into a full URL. It
 * then adds identity and device parameters read from Utils, after Utils.collectDeviceInfo has
 * refreshed them, and finally posts with the caller's handler, whose callbacks deliver the reply.
 * The last known network location is kept in a static field and reused across calls.
 */
package com.weldelio.net;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.LogoActivity;
import com.weldelio.util.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class ApiClient {
	/**
	 * Shared by all requests, so the cookies, thread pool and user agent set on it affect every
	 * call.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	/**
	 * Prefix for mapped method names; it is public and mutable, so changing it redirects later
	 * mapped calls but not the three fixed URLs.
	 */
	public static String baseUrl = "http://api.backend.example/";

	private static ThreadPoolExecutor threadPool;
	private static LocationManager locationManager; //Used to provide last location parameter.
	/**
	 * Stays null until the provider first returns a fix, and is then kept for the life of the
	 * class.
	 */
	private static Location lastLocation;
	static {
        // Cookies persist between runs through CookieStore, which stores each cookie as
        // Java-serialized, Base64-encoded text.
        httpClient.setCookieStore(new CookieStore(DHotelApplication.getInstance()));
        // At most five requests run at once; further posts wait in the fixed pool's unbounded
        // queue.
        threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        httpClient.setThreadPool(threadPool);
        
        Context context = DHotelApplication.getInstance();
        // Only devices that report network location get a LocationManager; elsewhere it stays null
        // and no location is ever sent.
        if (context.getPackageManager().hasSystemFeature("android.hardware.location.network"))
        {
          locationManager = (LocationManager)context.getSystemService("location");
        }
    }
	
	/**
	 * url is either a method name such as "login" or a complete URL that is used unchanged; params
	 * and responseHandler may each be null.
	 */
	public static void request(Context context, String url,
			DHotelRequestParams params, ApiResponseHandler responseHandler) {
		// The handler records url and params as passed, before params may be replaced below, so a
		// handler given null params keeps null, which ApiResponseHandler allows for.
		if (responseHandler != null) {
			responseHandler.setRequest(url, params);
		}
		String realUrl;
		String path;
		 // Stat calls go to a separate host and get only a short parameter set further down.
		 boolean isStatMethod = "statevent".equals(url);
        // map the method name to its full request URL
        resolveUrl: {
        // Three names map to fixed absolute URLs, the names listed below map to baseUrl + "app/" +
        // name + ".do", and any other value is taken as the URL itself.
        if ("init".equals(url)) {
            realUrl = "http://api.backend.example/app/init.do";
        }
        else if (isStatMethod) {
            realUrl = "http://stat.backend.example/app/statevent.do";
        }
        else {
            // Each branch sets path to the method name plus ".do", e.g. "getcitylist" gives
            // "getcitylist.do", which becomes baseUrl + "app/getcitylist.do" at the end of the
            // block.
            if ("productlist".equals(url))
            {
                path = "productlist.do";
              }
          else if ("activity".equals(url)) {
              path = "activity.do";
           }
          else if ("share".equals(url))
          {
                  path = "share.do";
              }
          else if ("getproductgrouplist".equals(url))
              {
                      path = "getproductgrouplist.do";
                  }
          else if ("showproductinfo".equals(url))
                  {
                      path = "showproductinfo.do";
                      }
          else if ("getmsglist".equals(url))
              {
                      path = "getmsglist.do";            
                  }
          else if ("showdydinfo".equals(url))
                  {
                      path = "showdydinfo.do";                  
                      }
          else if ("getprovincelist".equals(url))
                  {
                      path = "getprovincelist.do";         
                      }
          else if ("getcorpInfodetail".equals(url))
                          {
                  path = "getcorpInfodetail.do";
                              }else if ("getcitylist".equals(url))
                              {
                      path = "getcitylist.do";
                                  }
          else if ("getshoplist".equals(url))
                              {
                      path = "getshoplist.do";  
                                  }
          else if ("getcategorylist".equals(url))
                          {
                      path = "getcategorylist.do";                                  
                              }
          else if ("getproductlist".equals(url))
                              {
                      path = "getproductlist.do";
                       }
          else if ("getfavoriteslist".equals(url))
                              {
                      path = "getfavoriteslist.do";                    
                                  }
          else if ("removefavorite".equals(url))
                          {
                      path = "removefavorite.do";                          
                              }
          else if ("getmsglist".equals(url))
                                  {
                      path = "getmsglist.do";
                                      }
          else if ("updateversion".equals(url))
              {
                  // updateversion uses a fixed URL like init; the break skips the baseUrl join,
                  // which would otherwise need path.
                  realUrl = "http://api.backend.example/app/updateversion.do";
                  break resolveUrl;
              }
          else if ("getbusinesslist".equals(url))
                                          {
            path = "getbusinesslist.do";
                                              }
          else if ("getactivelist".equals(url))
              {
                      path = "getactivelist.do";                      
                                              }
          else if ("showactive".equals(url))
                  {
                      path = "showactive.do";                    
                                                  }
          else if ("savefavorite".equals(url))
                      {
                      path = "savefavorite.do";                     
                                                      }
          else if ("showbusinessinfo".equals(url))
                      {
                          path = "showbusinessinfo.do";  
                                                          }
          else if ("showmenu".equals(url))
                          {
                              path = "showmenu.do";                     
                                                              }
          else if ("getpagelist".equals(url))
                              {
                      path = "getpagelist.do";                
                                                                  }
          else if ("showpageinfo".equals(url))
          {
              path = "showpageinfo.do";                
          }
          else if ("getpagecategorylist".equals(url))
              {
              path = "getpagecategorylist.do";                   
              }
          else if ("saveleaveword".equals(url))
                  {
                      path = "saveleaveword.do";                   
                                                                          }
          else if ("getleavewordlist".equals(url))
                              {
              path = "getleavewordlist.do";
                              }
          else if ("share".equals(url))                              {              path = "share.do";                  
          }
          else if ("showreserve".equals(url))                                  {              path = "showreserve.do";                            
          }
          else if ("savereserve".equals(url))                                      {              path = "savereserve.do";                
          }

          else if ("reserveinfo".equals(url))                      
          {              path = "reserveinfo.do";                
          }
          else if ("getconsultationlist".equals(url))                      
          {              path = "getconsultationlist.do";                  
                                                      }
          else if ("getconsultationinfo".equals(url))                          
          {              path = "getconsultationinfo.do";                   
                                                          }
          else if ("addconsultation".equals(url))                              
          {              path = "addconsultation.do";                           
                                                              }
          else if ("getallproductlist".equals(url))                                  
          {              path = "getallproductlist.do";                                 
                                                                  }
          else if ("getADPositionlist".equals(url))                                      
          {              path = "getADPositionlist.do";                                 
                                                                      }
          else if ("gettourmenulist".equals(url))                                          
          {              path = "gettourmenulist.do";                                   
                                                                          }
          
          // ---- User Operation [start]-----
          else if ("reguser".equals(url))                                              
          {              path = "reguser.do";                           
                                                                              }
              else if ("confirmReg".equals(url))                                              
              {              path = "confirmReg.do";                           
              }
              else if ("login".equals(url))                                              
              {              path = "login.do";                           
              }
              else if ("getUpAuthcode".equals(url))                                              
              {              path = "getUpAuthcode.do";                           
              }
              else if ("confirmAuthcode".equals(url))                                              
              {              path = "confirmAuthcode.do";                           
              }
              else if ("updatePassword".equals(url))                                              
              {              path = "updatePassword.do";                           
              }
              else if ("getDydInfoById".equals(url))                                              
              {              path = "getDydInfoById.do";                           
              }
              
          // ---- User Operation [end]-----
              
    
          else
          {              realUrl = url;
              // An unknown name is posted to exactly as given, so callers may pass a full URL;
              // breaking out skips the join, where path is unassigned.
              break resolveUrl;          }                                                             
        // Only names that set path reach this join, so the compiler's definite-assignment check
        // holds here.
        realUrl = baseUrl + "app/" + path;
        Utils.log();    
        }
        }

		
		if (params == null) {
			// Created here so the device fields below can always be added; the handler still holds
			// the value that was passed in.
			params = new DHotelRequestParams();
		}

        // Refreshes the Utils fields read below, so it must run before any of them are put.
        Utils.collectDeviceInfo();
        // The user agent is set on the shared client, so it also applies to concurrent and later
        // requests until it is set again.
        httpClient.setUserAgent(Utils.networkType);

        // Stat events carry only tenant, client and IMEI; every other call gets the full device
        // profile.
        if(isStatMethod){
            params.put("tenantid", LogoActivity.tenantId);
            params.put("clientid", Utils.clientId);
            params.put("imei", Utils.imei);
        }
        else
        {
            // These keys replace any same-named values the caller already put, since params are
            // stored by key.
            params.put("imei", Utils.imei);
            params.put("imsi", Utils.imsi);
            params.put("clientid", Utils.clientId);
            params.put("tenantid", LogoActivity.tenantId);
            Utils.log();   
            params.put("apkversion", Utils.versionCode);
            params.put("appversion", Utils.versionName);
            params.put("packagename", Utils.packageName);
            params.put("networking", Utils.networkType);
            params.put("device", Utils.device);
            params.put("manufacturer", Utils.manufacturer);
            params.put("sysversion", Utils.releaseVersion);
            params.put("systype", "android");
            params.put("operators", Utils.operator);
            params.put("resolution", Utils.screenSize);
            params.put("mac", Utils.macAddress);
            // appName alone goes through Utils.encode; the other values are put as read.
            params.put("appname",Utils.encode(Utils.appName));
            params.put("signature", Utils.apkSignature);
            params.put("unpackid",Utils.unpackId);//渠道号
            if (locationManager != null) {
                // Asks the provider only while no fix is cached; once a non-null fix arrives, it
                // is reused for every later call and not refreshed.
                if (lastLocation == null) {
                	lastLocation = locationManager.getLastKnownLocation("network");
                }
                Location location = lastLocation;
                if (location != null) {
                    // Sent as longitude, then latitude, joined by a comma, e.g. longitude 104.4
                    // and latitude 28.9 give "104.4,28.9".
                    params.put("xylocation", location.getLongitude()
                                             + ","
                                            + location.getLatitude());
                }
            }
        }        
        // The post runs on the shared pool, and its results come back through responseHandler.
        httpClient.post(context, realUrl, params,
				responseHandler);
	}

}
