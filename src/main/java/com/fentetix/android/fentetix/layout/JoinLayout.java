/*
 * Hosts a WebView that shows an activity page and lets the page's script open a share popup.
 * onResume sets up that WebView with JavaScript on, the two client classes, and a Sharetofriend
 * bridge. loadActivityUrl reads the activityUrl extra, appends the current user id as a query
 * parameter and loads the result. The context and WebView live in static fields, so the bridge,
 * the static clients and the back button all act on the most recently constructed JoinLayout.
 * Constructors call onResume, which has to run before loadActivityUrl because that is where
 * webView is assigned.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.MyTopView;

public class JoinLayout extends BaseTaskLayout{
	/**
	 * Static so the nested static client classes, which cannot reach instance fields, can log with
	 * it.
	 */
	public static String TAG = "JoinLayout";
	/**
	 * Static so Sharetofriend and the back-button listener reach the hosting activity; each new
	 * JoinLayout overwrites it.
	 */
	public static Context activityContext;
	public String activityUrl = null;
	public static  WebView  webView;
	
	public JoinLayout(Context context){
		super(context);
		activityContext = context;
		LayoutInflater.from(context).inflate(R.layout.join, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		onResume();
	}
	
	public JoinLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		activityContext = context;
		LayoutInflater.from(context).inflate(R.layout.join, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		onResume();
	}
	
	public void loadActivityUrl(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// Without an intent or extras nothing is loaded and activityUrl keeps its previous
			// value.
			if(bundle != null){
				activityUrl = bundle.getString("activityUrl");
				// The user id is joined with a leading ?, so activityUrl a/b and userId 42 give
				// a/b?user_id=42.
				String url = activityUrl + "?user_id=" + BaseApplication.userId;
				webView.loadUrl(url);
				Logger.logTag(TAG, "activityUrl:" + activityUrl);
			}
		}
	}
	
	@Override
	public void initTopView(MyTopView cmTopView) {
		cmTopView.setTopTitle(R.string.title_join);
		cmTopView.setLeftBtnIcon(R.drawable.icon_back);
	    cmTopView.setRightBtnStatus(View.GONE);//隐藏右边
	    // The back button finishes the activity kept in activityContext, so that context must be
	    // an Activity.
	    cmTopView.setTopLeftClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)activityContext).finish();
			}
		});
	    
	}

	@Override
	public void onResume() {
		// Does not call super.onResume; it only wires the WebView, and running it again installs
		// new clients and re-adds the bridge under the same name.
		webView = (WebView) findViewById(R.id.webview_join);
		 // Bridge object reachable from the page's script under the global name fentetix.
		 webView.addJavascriptInterface(new Sharetofriend(),"fentetix");
		 webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		MyWebViewClient myWebViewClient = new MyWebViewClient();
		MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
		webView.setWebChromeClient(myWebChromeClient);
	
		webView.setWebViewClient(myWebViewClient);
		//可以加载网页中的脚本 
		webView.getSettings().setJavaScriptEnabled(true);
	}
	
	/**
	 * Logs each page event; apart from URL handling it keeps WebViewClient's default behaviour.
	 */
	public static class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ImLogger.log(TAG, "shouldOverrideUrlLoading");
			// Every link loads inside this same WebView, and returning true tells the WebView that
			// the URL has been handled here.
			view.loadUrl(url);
			return true;
		}
			
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			ImLogger.log(TAG, "onPageStarted");
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			ImLogger.log(TAG, "onPageFinished");
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			ImLogger.log(TAG, "onReceivedError");
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
		
		/**
		 * Logs each JavaScript dialog, then defers to WebChromeClient's default handling and
		 * returns whatever that gives.
		 */
		public static class MyWebChromeClient extends WebChromeClient {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				ImLogger.log("onJsAlert", "url: " + url + "message:" + message
						+ "view.getTitle();" + view.getTitle() + "result" + result);
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {
				ImLogger.log(TAG, "onJsConfirm");
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result) {
				ImLogger.log(TAG, "onJsPrompt");
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		}
//活动页面中js调app----fentetix.show()在HTML中使用
	    public class Sharetofriend
	    {
	        @JavascriptInterface
	        public void show()
	        {
	        	ImLogger.log(TAG, "Sharetofriend");
	        	// The page's script calls this on the WebView's bridge thread; the WebView and the
	        	// popup are used on the UI thread.
	        	((Activity) activityContext).runOnUiThread(new Runnable() {
	        		public void run() {
			            webView.getSettings().setJavaScriptEnabled(true);
			            // The popup body is the stored share title followed directly by the share
			            // detail, with no separator between them.
			            IntentUtils.showPopup(
						activityContext,
						activityContext.getString(R.string.share_subject),
						activityContext.getString(R.string.share_title),
						AppPreferences.getInstance(activityContext).getShareTitle()
								+ AppPreferences.getInstance(activityContext)
										.getShareDetail());
	        		}
	        	});
	        }
	    }

}
