/*
 * Shows a web page in a full-screen WebView under a toolbar, with a progress bar that tracks each
 * page load. onCreate binds the views through ButterKnife, reads the launch extras into mUrl and
 * isSharing, and sets up the toolbar, whose title depends on isSharing. It then configures and
 * loads the WebView. The order matters because the toolbar and the loader both read the fields
 * that getPassData sets. onDestroy tears the WebView down and nulls its field.
 */
package nova.sports.activity.article.addThis;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.shareWebView)
    public WebView shareWebView;
    @BindView(R.id.loadingContentProgressBar)
    public ProgressBar loadingContentProgressBar;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Page to load. It is read from the extra keyed by the articleId string resource and is ""
     * when the activity starts without extras.
     */
    private String mUrl;

    /**
     * Chooses the toolbar title: share_menu when true, competition_category otherwise.
     */
    private boolean isSharing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share);
        // Must run after setContentView so the bound views exist. The @BindView fields stay null
        // until this call.
        ButterKnife.bind(this);

        getPassData();
        initToolBar();
        initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Clear memory from webview
        shareWebView.stopLoading();
        // clearCache(true) also removes disk cache files, and destroy releases the WebView. The
        // field is null afterwards, so any later use of shareWebView in this activity would throw.
        shareWebView.clearCache(true);
        shareWebView.destroy();
        shareWebView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow enabled in initToolBar closes this screen. Every other item is
                // passed to the superclass.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getPassData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Bundle.getString returns null for a missing key, so mUrl can be null even when
            // extras are present.
            mUrl = bundle.getString(getResources().getString(R.string.articleId));
            isSharing = bundle.getBoolean(getResources().getString(R.string.isSharing));
        }
        else{
            mUrl = "";
            isSharing = false;
        }
    }

    private void initToolBar(){
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(isSharing){
            getSupportActionBar().setTitle(R.string.share_menu);
        }
        else{
            getSupportActionBar().setTitle(R.string.competition_category);
        }
        notificationFrameLayout.setVisibility(View.GONE);
        if(mToolBar != null){
            Drawable d = mToolBar.getBackground();
            // Math.round(255f) is 255, so the toolbar background is made fully opaque.
            d.setAlpha(Math.round(255f));
            mToolBar.setBackground(d);
        }
    }

    private void initLayout(){
        //Create WebView Settings
        shareWebView.getSettings().setJavaScriptEnabled(true);
        shareWebView.getSettings().setBuiltInZoomControls(false);
        shareWebView.requestFocusFromTouch();
        shareWebView.setWebViewClient(new WebViewClient());
        shareWebView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView webView, int progress) {
                // Shows the bar again when a new load starts after an earlier one hid it. For
                // example, progress 30 with the bar GONE makes it visible at 30, and a later 100
                // fills it and hides it.
                if (progress < 100 && loadingContentProgressBar.getVisibility() == ProgressBar.GONE) {
                    loadingContentProgressBar.setVisibility(ProgressBar.VISIBLE);
                }

                loadingContentProgressBar.setProgress(progress);
                if (progress == 100) {
                    loadingContentProgressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });
        shareWebView.loadUrl(mUrl);
    }
}
