/*
 * Shows the online store page in a WebView with a progress bar and a back button. onCreate enables
 * JavaScript, turns off caching and connects ProgressChromeClient and MoreWebViewClient to this
 * activity. It then loads the remote page when any network reports connected, or a bundled warning
 * page when none does or when setup throws.
 */
package com.renvitec.fun;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

public class WooBookMoreActivity extends Activity implements View.OnClickListener {
	private WebView	webView;
	/**
	 * Package-visible so that ProgressChromeClient can update and hide it.
	 */
	ProgressBar progressBar ;

    /**
     * Returns true as soon as any network reports connected; with no ConnectivityManager or no
     * network info it returns false.
     */
    public boolean isNetworkAvailable(Context context) {
    	
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {

                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
	
    
    
	public void onClick(View v) {
		if(v.getId()==R.id.header_back){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more);
		Button btn = (Button) findViewById(R.id.header_back);
		btn.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.klwebView1);
		try{
			// 支持javascript
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAllowFileAccess(false);
			webView.getSettings().setPluginsEnabled(true);
			webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
			webView.requestFocus();

			// Made visible before loading so progress callbacks update a visible bar;
			// ProgressChromeClient hides it at 100.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgressDrawable(getResources().getDrawable(
					android.R.drawable.progress_horizontal));
			progressBar.setIndeterminateDrawable(getResources().getDrawable(
					android.R.drawable.progress_indeterminate_horizontal));
			
			// Both clients are set before loadUrl so that the first load already reports progress
			// and keeps its links in this WebView.
			webView.setWebChromeClient(new ProgressChromeClient(this));
			webView.setWebViewClient(new MoreWebViewClient(this));
			
			boolean networkAvailable = isNetworkAvailable(this);
			if(networkAvailable){
				webView.loadUrl("http://m.bookstore.example/apkweb/index.html");
			}else{
				webView.loadUrl("file:///android_asset/warning.htm");
			}
		}catch(Exception ex){
			if(webView!=null){
				webView.loadUrl("file:///android_asset/warning.htm");
			}
		}
			
	}

}
