/*
 * Shows a web page in a title-less activity, with the address taken from the launching intent's
 * EXTRAS_URL extra. onCreate binds the views, tints the progress spinner and checks the
 * connection. When online, setWebView hides the retry holder and loads the page. When offline, the
 * holder is shown and each tap on the retry label runs the check again. The web view client hides
 * the spinner when a page finishes and shows it again for every link it loads itself.
 */
package co.uk.raldania.loko.gui.activity.util;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.util.Utils;

public class WebActivity extends EventBusActivity {
    @Bind(R.id._web_view)
    WebView mWebView;
    @Bind(R.id._retry_label)
    TextView mRetryLabel;
    @Bind(R.id._progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id._holders_container)
    LinearLayout mHoldersContainer;

    /**
     * Address to load; it is null if the intent carried no EXTRAS_URL extra.
     */
    private String mUrl;

    public static final String EXTRAS_URL = "urlExtras";
    public static final String EXTRAS_TITLE = "titleExtras";

    private void setWebView() {
        mHoldersContainer.setVisibility(View.GONE);
        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                mProgressBar.setVisibility(View.VISIBLE);

                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra(EXTRAS_URL);

        // supportRequestWindowFeature has to come before setContentView, so the title bar is
        // dropped before the layout is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        // Binding must follow setContentView so the views exist; the tint and the connection
        // branch below both use the bound fields.
        ButterKnife.bind(this);

        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.subtitleColor), PorterDuff.Mode.SRC_IN);

        if(Utils.isInternetConnection()) {
            setWebView();
        } else {
            mHoldersContainer.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            // Each tap shows the spinner while it checks; if still offline the spinner is hidden
            // again and the holder stays up for another try.
            mRetryLabel.setOnClickListener(v -> {
                mProgressBar.setVisibility(View.VISIBLE);
                if(Utils.isInternetConnection()) {
                    setWebView();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }

    }

}
