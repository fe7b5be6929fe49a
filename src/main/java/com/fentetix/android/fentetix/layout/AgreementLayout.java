/*
 * Shows the user agreement screen. Each constructor inflates R.layout.agreement into this layout
 * and then calls onResume, which finds the WebView and loads the bundled user_agreement.html
 * asset. initTopView sets the title and back icon, hides the right button and hands the left
 * button to AgreementFinishClickListener.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.view.MyTopView;

public class AgreementLayout extends BaseTaskLayout {

	Context agreementContext;

	public AgreementLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		agreementContext = context;
		LayoutInflater.from(context).inflate(R.layout.agreement, this);
		onResume();
	}

	public AgreementLayout(Context context) {
		super(context);
		agreementContext = context;
		LayoutInflater.from(context).inflate(R.layout.agreement, this);
		// Only the constructor used from code sets match-parent params; the AttributeSet
		// constructor leaves sizing to the XML that declares the view.
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onResume();
	}

	private WebView webView;

	@Override
	public void initTopView(MyTopView topView) {
		topView.setTopTitle(R.string.title_agreement);
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnStatus(View.GONE);
		topView.setTopLeftClickListener(new AgreementFinishClickListener(this));
	}

	/**
	 * 展示对应的界面
	 */
	@Override
	public void onResume() {
		// The WebView is looked up here, so onResume must run after inflate; both constructors
		// keep that order.
		webView = (WebView) findViewById(R.id.webview_agreement);
		webView.loadUrl("file:///android_asset/user_agreement.html");
	}
}
