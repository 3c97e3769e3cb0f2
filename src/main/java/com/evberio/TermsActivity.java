package com.evberio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.braverex.jieya.R;

public class TermsActivity extends Activity{
	/**
	 * Shows an agreement page in a WebView that fills a container, with an image button that
	 * closes the screen. The WebView is created in code from the application context instead of
	 * inflated from the layout, and onDestroy detaches it from the container before destroying it.
	 * pageUrl is protected, so a subclass can load a different page.
	 */
	private final String LANGUAGE_CN = "zh-CN";
	private FrameLayout web_view_container;
	private WebView web_view ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		ImageButton imgBtn = findViewById(R.id.imageButton);
		imgBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TermsActivity.this.finish();
			}
		});
		initView();
	}
	
	private void initView() {
		web_view_container = findViewById(R.id.web_view_container);
		// Built on the application context and added by hand, so onDestroy must remove and destroy
		// it explicitly.
		web_view = new WebView(getApplicationContext());
		ViewGroup.LayoutParams lParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		web_view.setLayoutParams(lParam);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		web_view.setWebViewClient(new WebViewClient());
		web_view_container.addView(web_view);
		web_view.loadUrl(pageUrl());
	}

	protected String pageUrl() {
		return "http://www.publisher.example/agreement.html";
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the WebView before destroy keeps a destroyed view out of the layout.
		web_view_container.removeAllViews();
		web_view.destroy();
	}
	
}
