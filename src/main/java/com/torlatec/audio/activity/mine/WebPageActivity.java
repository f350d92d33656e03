package com.torlatec.audio.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlatec.audio.R;
import com.torlatec.audio.base.BaseActivity;
import com.torlatec.audio.view.webview.DWebView;

/**
 * Title row and a web view showing one page bundled in the assets; each subclass names its page.
 */
public abstract class WebPageActivity extends BaseActivity {

    TextView mTvStatusBar;
    FrameLayout back;
    TextView title;
    DWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.ac_web_page;
    }

    @Override
    public void initView() {
        setStatusBar(mTvStatusBar);
    }

    /** Sets the title and shows the bundled page, e.g. "protocol.html" from src/main/assets. */
    void showPage(int titleRes, String assetPage) {
        title.setText(titleRes);
        webView.loadUrl("file:///android_asset/" + assetPage);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
