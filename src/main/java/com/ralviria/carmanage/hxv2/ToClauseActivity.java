/*
 * Shows the privacy terms in a WebView and requires the user to tick an agreement before
 * continuing. Tapping the text row toggles isChick and swaps the tick icon. The confirm button,
 * only when ticked, records consent through dpf.setClause("1"), opens Login and finishes this
 * screen; otherwise it shows a toast. The page is loaded with JavaScript on, its cache cleared and
 * in-page link navigation blocked.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.huannan.R;

public class ToClauseActivity extends BaseActivity {
	/**
	 * Agreement state; it starts false each time the screen is created, so consent must be ticked
	 * again after any recreation.
	 */
	private boolean isChick = false;
	private Button bt_login_login;
	private LinearLayout ll_btn, ll_text;
	private ImageView iv_text;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_url);
		ImageView img = (ImageView) findViewById(R.id.imgLeft);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(1);
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.txtTitle);
		title.setText("隐私条款");
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置该项后，网页打开新窗口弹出有效。
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancels the page load on any certificate error instead of proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true tells the WebView not to load the clicked URL, so links inside
				// the terms do nothing.
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		// Passing true also clears disk files, so the terms are fetched fresh each time.
		webView.clearCache(true);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		webView.loadUrl(Constants.toServer("http://203.0.113.10:18080/privacy/privacy.html"));

		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		ll_text = (LinearLayout) findViewById(R.id.ll_text);
		iv_text = (ImageView) findViewById(R.id.iv_text);
		bt_login_login = (Button) findViewById(R.id.bt_login_login);
		// Forces the button row visible, whatever the layout's default is.
		ll_btn.setVisibility(View.VISIBLE);

		bt_login_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChick) {
					// Consent is saved before Login opens, and this screen finishes so the back
					// button does not return to it.
					dpf.setClause("1");
					Intent intent = new Intent(ToClauseActivity.this, Login.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(ToClauseActivity.this, "未勾选我已阅读并同意隐私政策，无法确认", Toast.LENGTH_SHORT).show();
				}
			}
		});
		ll_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap flips the state, and the icon is switched to match it.
				isChick = !isChick;
				iv_text.setBackgroundResource(isChick ? R.drawable.icon_select : R.drawable.icon_unselect);
			}
		});
	}
}
