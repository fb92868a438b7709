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
	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	public static String baseUrl = "http://api.backend.example/";

	private static ThreadPoolExecutor threadPool;
	private static LocationManager locationManager; //Used to provide last location parameter.
	private static Location lastLocation;
	static {
        httpClient.setCookieStore(new CookieStore(DHotelApplication.getInstance()));
        threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        httpClient.setThreadPool(threadPool);
        
        Context context = DHotelApplication.getInstance();
        if (context.getPackageManager().hasSystemFeature("android.hardware.location.network"))
        {
          locationManager = (LocationManager)context.getSystemService("location");
        }
    }
	
	public static void request(Context context, String url,
			DHotelRequestParams params, ApiResponseHandler responseHandler) {
		if (responseHandler != null) {
			responseHandler.setRequest(url, params);
		}
		String realUrl;
		String str;
		 boolean isStatMethod = "statevent".equals(url);
        // map the method name to its full request URL
        resolveUrl: {
        if ("init".equals(url)) {
            realUrl = "http://api.backend.example/app/init.do";
        }
        else if (isStatMethod) {
            realUrl = "http://stat.backend.example/app/statevent.do";
        }
        else {
            if ("productlist".equals(url))
            {
                str = "productlist.do";
              }
          else if ("activity".equals(url)) {
              str = "activity.do";
           }
          else if ("share".equals(url))
          {
                  str = "share.do";
              }
          else if ("getproductgrouplist".equals(url))
              {
                      str = "getproductgrouplist.do";
                  }
          else if ("showproductinfo".equals(url))
                  {
                      str = "showproductinfo.do";
                      }
          else if ("getmsglist".equals(url))
              {
                      str = "getmsglist.do";            
                  }
          else if ("showdydinfo".equals(url))
                  {
                      str = "showdydinfo.do";                  
                      }
          else if ("getprovincelist".equals(url))
                  {
                      str = "getprovincelist.do";         
                      }
          else if ("getcorpInfodetail".equals(url))
                          {
                  str = "getcorpInfodetail.do";
                              }else if ("getcitylist".equals(url))
                              {
                      str = "getcitylist.do";
                                  }
          else if ("getshoplist".equals(url))
                              {
                      str = "getshoplist.do";  
                                  }
          else if ("getcategorylist".equals(url))
                          {
                      str = "getcategorylist.do";                                  
                              }
          else if ("getproductlist".equals(url))
                              {
                      str = "getproductlist.do";
                       }
          else if ("getfavoriteslist".equals(url))
                              {
                      str = "getfavoriteslist.do";                    
                                  }
          else if ("removefavorite".equals(url))
                          {
                      str = "removefavorite.do";                          
                              }
          else if ("getmsglist".equals(url))
                                  {
                      str = "getmsglist.do";
                                      }
          else if ("updateversion".equals(url))
              {
                  realUrl = "http://api.backend.example/app/updateversion.do";
                  break resolveUrl;
              }
          else if ("getbusinesslist".equals(url))
                                          {
            str = "getbusinesslist.do";
                                              }
          else if ("getactivelist".equals(url))
              {
                      str = "getactivelist.do";                      
                                              }
          else if ("showactive".equals(url))
                  {
                      str = "showactive.do";                    
                                                  }
          else if ("savefavorite".equals(url))
                      {
                      str = "savefavorite.do";                     
                                                      }
          else if ("showbusinessinfo".equals(url))
                      {
                          str = "showbusinessinfo.do";  
                                                          }
          else if ("showmenu".equals(url))
                          {
                              str = "showmenu.do";                     
                                                              }
          else if ("getpagelist".equals(url))
                              {
                      str = "getpagelist.do";                
                                                                  }
          else if ("showpageinfo".equals(url))
          {
              str = "showpageinfo.do";                
          }
          else if ("getpagecategorylist".equals(url))
              {
              str = "getpagecategorylist.do";                   
              }
          else if ("saveleaveword".equals(url))
                  {
                      str = "saveleaveword.do";                   
                                                                          }
          else if ("getleavewordlist".equals(url))
                              {
              str = "getleavewordlist.do";
                              }
          else if ("share".equals(url))                              {              str = "share.do";                  
          }
          else if ("showreserve".equals(url))                                  {              str = "showreserve.do";                            
          }
          else if ("savereserve".equals(url))                                      {              str = "savereserve.do";                
          }

          else if ("reserveinfo".equals(url))                      
          {              str = "reserveinfo.do";                
          }
          else if ("getconsultationlist".equals(url))                      
          {              str = "getconsultationlist.do";                  
                                                      }
          else if ("getconsultationinfo".equals(url))                          
          {              str = "getconsultationinfo.do";                   
                                                          }
          else if ("addconsultation".equals(url))                              
          {              str = "addconsultation.do";                           
                                                              }
          else if ("getallproductlist".equals(url))                                  
          {              str = "getallproductlist.do";                                 
                                                                  }
          else if ("getADPositionlist".equals(url))                                      
          {              str = "getADPositionlist.do";                                 
                                                                      }
          else if ("gettourmenulist".equals(url))                                          
          {              str = "gettourmenulist.do";                                   
                                                                          }
          
          // ---- User Operation [start]-----
          else if ("reguser".equals(url))                                              
          {              str = "reguser.do";                           
                                                                              }
              else if ("confirmReg".equals(url))                                              
              {              str = "confirmReg.do";                           
              }
              else if ("login".equals(url))                                              
              {              str = "login.do";                           
              }
              else if ("getUpAuthcode".equals(url))                                              
              {              str = "getUpAuthcode.do";                           
              }
              else if ("confirmAuthcode".equals(url))                                              
              {              str = "confirmAuthcode.do";                           
              }
              else if ("updatePassword".equals(url))                                              
              {              str = "updatePassword.do";                           
              }
              else if ("getDydInfoById".equals(url))                                              
              {              str = "getDydInfoById.do";                           
              }
              
          // ---- User Operation [end]-----
              
    
          else
          {              realUrl = url;
              break resolveUrl;          }                                                             
        realUrl = baseUrl + "app/" + str;
        Utils.log();    
        }
        }

		
		if (params == null) {
			params = new DHotelRequestParams();
		}

        Utils.collectDeviceInfo();
        httpClient.setUserAgent(Utils.networkType);

        if(isStatMethod){
            params.put("tenantid", LogoActivity.tenantId);
            params.put("clientid", Utils.clientId);
            params.put("imei", Utils.imei);
        }
        else
        {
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
            params.put("appname",Utils.encode(Utils.appName));
            params.put("signature", Utils.apkSignature);
            params.put("unpackid",Utils.unpackId);//渠道号
            if (locationManager != null) {
                if (lastLocation == null) {
                	lastLocation = locationManager.getLastKnownLocation("network");
                }
                Location location = lastLocation;
                if (location != null) {
                    params.put("xylocation", location.getLongitude()
                                             + ","
                                            + location.getLatitude());
                }
            }
        }        
        httpClient.post(context, realUrl, params,
				responseHandler);
	}

}
