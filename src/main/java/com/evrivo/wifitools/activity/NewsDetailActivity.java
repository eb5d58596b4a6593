/*
 * Shows a web page inside a WebView, with a top bar title, a back button and an error layout that
 * has a refresh button. onCreate calls initHolder, initData and bindListener in that order. Views
 * are looked up first. initData rewrites the incoming URL, configures the WebView and its user
 * agent, and starts the load. bindListener attaches the clients that keep the title in sync, keep
 * navigation inside this view and run JavaScript that hides page elements. Delayed work from
 * WebView and JavaScript callbacks goes through the main-thread handler, and finish restores the
 * user agent that initData replaced.
 */
package com.evrivo.wifitools.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ant.liao.R;
import com.evrivo.wifitools.entity.Config;
import com.evrivo.wifitools.f.NetUtil;
import com.evrivo.wifitools.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailActivity extends Activity  {
	WebView myWebView;
    private String useragent = "";//真实的UA
    private String detailurl ="http://toutiao.eastday.com/?qid=wifiunion";
	private TopBar topBar;
	private LinearLayout errorLayout;
	String title = "WiFi密码查看神器内容分享";
	private String content = "";
	private String imgUrl = "http://api.app-host.example/images/ic_launcher.png";//分享时的图片链接
	private Button refreshBtn;
	boolean isFromMeinv = false;
	Handler handler = new Handler();
	private String charset = null;
    /**
     * Passes the URL under the "detailurl" extra, which initData reads back; the caller is only
     * used as the launching context.
     */
    public static void toNewsDetailActivity(String url, Activity activity){
    	Intent intent = new Intent(activity, NewsDetailActivity.class);
		intent.putExtra("detailurl",url);
		activity.startActivity(intent);
    }
	
    private void initHolder(){
    	topBar = findViewById(R.id.topBar);
    	errorLayout = findViewById(R.id.errorPage);
    	refreshBtn = findViewById(R.id.refresh_btn);
    	myWebView = findViewById(R.id.web_detail);
    }
    private void bindListener() {
    	topBar.leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	refreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
    	
    	final WebViewClient mWebViewClient = new WebViewClient(){
    		@Override
    		public void onPageFinished(WebView view, String url) {
    			// The bar title follows the loaded page; for URLs that carried fr=meinv,
    			// hideAdvertise runs 5 ms later, after this callback has returned.
    			topBar.titleText.setText(view.getTitle());
    			if(isFromMeinv){
    				handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							hideAdvertise();
						}
					}, 5);
    				
    			}
    		}
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			// 使用程序内浏览器打开

    			view.loadUrl(url);
    			Log.i("urlstr", url+ "   hahahahahahahahahahahhihihi");
    			if (url != null && url.contains("?")) {
    				Uri uri = Uri.parse(url);
    				String urlTest= uri.getQueryParameter("img");
    				if (urlTest != null) {
    					imgUrl = urlTest;
    				}
    			}
    			// 1500 ms after each navigation this checks two things: whether the page title
    			// equals the title field, or whether it becomes empty once the literal in the
    			// replace call is removed (content is empty). If so, title and the bar take
    			// content, and four scripts hide elements with the listed class names; a page
    			// titled "X" passes neither test unless title is "X".
    			handler.postDelayed(new Runnable() {

    				@Override
    				public void run() {
    					if (title.equals(myWebView.getTitle()) || content.equals(myWebView.getTitle().replace("无与轮比", ""))) {
    						title = content;
    						topBar.titleText.setText(title);
    						//替换掉关于"无与轮比"的提示
     						myWebView.loadUrl("javascript:(function(){var classobj= new Array();var classint=0;var tags=document.getElementsByClassName(\"foot\");for(var i in tags){tags[i].style.display = \"none\"; }})()");
    						myWebView.loadUrl("javascript:(function(){var classobj= new Array();var classint=0;var tags=document.getElementsByClassName(\"con\");for(var i in tags){tags[i].style.display = \"none\"; }})()");
    						myWebView.loadUrl("javascript:(function(){var classobj= new Array();var classint=0;var tags=document.getElementsByClassName(\"baiduimageplusm-title-img-only\");for(var i in tags){tags[i].style.display = \"none\"; }})()");
    						myWebView.loadUrl("javascript:(function(){var classobj= new Array();var classint=0;" +
    								"var tags=document.getElementsByClassName(\"baiduimageplusm-icon-only\");" +
    								"for(var i in tags){tags[i].style.display = \"none\"; }})()");
    					}
    				}
    			}, 1500);
    			// Returning true means the WebView does not load the URL itself; the loadUrl call
    			// above does the navigating, so links stay in this view.
    			return true;
    		}

 			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
 				// Any load error swaps the WebView for the error layout; refresh swaps them back
 				// when online.
 				myWebView.setVisibility(View.GONE);
 				errorLayout.setVisibility(View.VISIBLE);
			}
    	};
    	
    	final WebChromeClient  mWebChromClient = new WebChromeClient()  {
    	       
    	       // Page alert() calls appear in a non-cancelable native dialog; result.confirm on
    	       // the button lets the page script continue, and returning true keeps the WebView
    	       // from showing its own dialog.
    	       public boolean onJsAlert(WebView view, String url, String message, final JsResult result)  {
    	           AlertDialog.Builder b = new AlertDialog.Builder(NewsDetailActivity.this)
    	               .setTitle("来自网页的消息")
    	               .setMessage(message)
    	               .setPositiveButton("知道了", new AlertDialog.OnClickListener() {
    	                          public void onClick(DialogInterface dialog, int which) {
    	                             result.confirm();
    	                          }
    	                      })
    	               .setCancelable(false);
    	           b.create();
    	           b.show();
    	           return true;
    	       }
    	     };
    	
    		myWebView.setWebViewClient(mWebViewClient);
    		myWebView.setWebChromeClient(mWebChromClient);
    }

    /**
     * 从网页中获得charset
     * */
    private void getCharSetFromHtml(String str){
		// Reduces the input to one lowercase charset name by substring tests in the listed order:
		// "text/html; charset=GBK" gives "gbk", and input with none of the names sets charset to
		// null; str must be non-null because contains is called on it.
		this.charset = str;
    	if(charset.contains("utf-8") || charset.contains("UTF-8")){
			this.charset = "utf-8";
		}else if(charset.contains("gbk") || charset.contains("GBK")){
			this.charset = "gbk";
		}else if(charset.contains("gb2312") || charset.contains("GB2312")){
			this.charset = "gb2312";
		}else if(charset.contains("utf-16") || charset.contains("UTF-16")){
			this.charset = "utf-16";
		}else if(charset.contains("big5") || charset.contains("BIG5")){
			this.charset = "big5";
		}else if(charset.contains("gb18030") || charset.contains("GB18030")){
			this.charset = "gb18030";
		}else if(charset.contains("iso 8859-1") || charset.contains("ISO 8859-1")){
			this.charset = "iso 8859-1";
		} else {
			this.charset = null;
		}
    }
    
    private List getImgStr(String htmlStr) {
        String img = "";
        List pList = new ArrayList();

        Pattern p_image;
        Matcher m_image;

        // The greedy .* lets one match cover several img tags on the same line, which is why the
        // inner loop collects every src found in the matched text.
        String regEx_img = "<img.*src=(.*?)[^>]*?>";
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE );
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = m_image.group();
            // Group 1 stops at a quote, '>' or whitespace: <img src="a.png" alt=x> yields a.png,
            // and <img src=b.png> yields b.png.
            Matcher m = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (m.find()) {
                pList.add(m.group(1));
            }
        }
        return pList;
    }
    
	private void initData() {
		topBar.leftButton.setImageResource(R.drawable.icon);
		topBar.titleText.setText(R.string.toutiao);
		// Callers must supply the detailurl extra, since indexOf is called on it right away.
		detailurl = getIntent().getStringExtra("detailurl");
		if(detailurl.indexOf("?") != -1){
			if(detailurl.contains("fr=meinv")){
				detailurl =detailurl.replace("fr=meinv", "qid=wifiunion");
				isFromMeinv = true;
			}else{
				detailurl = detailurl+"&qid=wifiunion";
			}
		}
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 过时的API的方法，5.0以下兼容
		myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setBlockNetworkImage(false);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);      	
		myWebView.getSettings().setSavePassword(false);  //设置本地密码
		myWebView.getSettings().setSaveFormData(true);
		myWebView.getSettings().setLoadsImagesAutomatically(true);
		myWebView.getSettings().setSupportZoom(false);//设置禁止缩放
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.getSettings().setBuiltInZoomControls(false);
		final WebSettings webSettings = myWebView.getSettings();
		//手机原UserAgent
		useragent = webSettings.getUserAgentString();
		// Removes every "Android" and "android" and appends " wifiunion", so pages receive the
		// altered string.
		if (useragent.indexOf("Android") != -1 || useragent.indexOf("android") != -1) {
			String newUserAgent = useragent.replace("Android", "").replace("android", "")+" wifiunion";
			webSettings.setUserAgentString(newUserAgent);
		}

		// When offline, only the error layout shows and nothing loads; the refresh button retries
		// through refresh.
		if (!NetUtil.isConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			myWebView.setVisibility(View.VISIBLE);
			myWebView.requestFocus();
			// Exposes showSource to page scripts under the name local_obj; it runs only when
			// loaded JavaScript calls it.
			myWebView.addJavascriptInterface(new JsPureHtmlInterface(), "local_obj");
			myWebView.loadUrl(detailurl);
		}
	}
	
	private class JsPureHtmlInterface {
		@JavascriptInterface
		public void showSource(String html) {
			getCharSetFromHtml(html);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					topBar.titleText.setText(myWebView.getTitle());
				}
			}, 100);
		}
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back steps through the WebView history while there is any; only on the first page does
		// default handling run and close the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (myWebView.canGoBack()) {
				myWebView.goBack();// 返回前一个页面
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}	
	
	/**
	 * 在此处实现删除头部广告
	 */
	protected void hideAdvertise() {
		// Rules are read from the file Config.fileDir plus the hash code of Config.adRulesName,
		// and each line is passed to loadUrl in order.
		if(!TextUtils.isEmpty(Config.adRulesName)){
			File file = new File(Config.fileDir+Config.adRulesName.hashCode());
			if(file.exists()){
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					DataInputStream dis = new DataInputStream(fis);
					String hideUrlString;
					
					while((hideUrlString = dis.readLine()) != null){
						myWebView.loadUrl(hideUrlString);
					}
					// After a full read the method returns, so the two fixed scripts below run
					// only when there is no rules name, no file, or reading throws.
					return;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		myWebView.loadUrl("javascript:(function(){var classobj= new Array();var classint=0;var tags=document.getElementsByClassName(\"baiduimageplusm-title-img-only\");for(var i in tags){tags[i].style.display = \"none\"; }})()");

		myWebView.loadUrl("javascript:(function(){var classobj= new Array();var classint=0;var tags=document.getElementsByClassName(\"baiduimageplusm-icon-only\");for(var i in tags){tags[i].style.display = \"none\"; }})()");
		}
	/**
	 * Connectivity is checked on every tap, and the rewritten detailurl reloads rather than the
	 * current page.
	 */
	protected void refresh(){
		if (!NetUtil.isConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			myWebView.setVisibility(View.VISIBLE);
			myWebView.loadUrl(detailurl);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "game_detail");
		setContentView(R.layout.activity_news_detail);
		if (Build.VERSION.SDK_INT >= 19) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置状态栏透明
		}
		// initHolder must come first because initData and bindListener use the fields it fills.
		initHolder();
		initData();
		bindListener();
	}
	
	@Override
	public void finish() {
		super.finish();
		if (myWebView!= null) {
			// Restores the user agent captured in initData before the settings were changed.
			myWebView.getSettings().setUserAgentString(useragent);
		}
		if (com.evrivo.wifitools.h.e.getInstance() != null) {
			com.evrivo.wifitools.h.e.getInstance().release();
		}
		
	}
}
