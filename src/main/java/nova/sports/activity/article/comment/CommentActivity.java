/*
 * Shows the comment thread for an article in a WebView, built from the title and public URL passed
 * in the launch intent. onCreate binds the views, reads the extras, sets up the toolbar, then
 * configures the WebView. It loads a comments page whose query carries the encoded URL and title.
 * A progress bar follows page loading through the chrome client, and onDestroy stops and releases
 * the WebView.
 */
package nova.sports.activity.article.comment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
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

public class CommentActivity extends BaseActivity {

    private String TAG = CommentActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.commentWebView)
    public WebView commentWebView;
    @BindView(R.id.loadingContentProgressBar)
    public ProgressBar loadingContentArticleProgressBar;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Read from the extras, or 0 when there are none, but not used in the comments request.
     */
    private long articleId;
    /**
     * Title and public URL of the article. Both become query parameters of the comments page and
     * are "" without extras.
     */
    private String articleTitle;
    private String articleUrl;
    private int isLead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind and before initLayout, which builds its request from
        // the fields set here.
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
        commentWebView.stopLoading();
        // clearCache(true) also drops disk cache files. The field is null afterwards, so nothing
        // may touch commentWebView past this point.
        commentWebView.clearCache(true);
        commentWebView.destroy();
        commentWebView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled. Only the up arrow does anything, and no item reaches
        // the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    public void getPassData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // With a bundle that lacks a key, getLong gives 0 and getString gives null rather than
            // these defaults.
            articleId = bundle.getLong(getResources().getString(R.string.articleId));
            articleTitle = bundle.getString(getResources().getString(R.string.title));
            articleUrl = bundle.getString(getResources().getString(R.string.url));
        }
        else{
            articleId = 0;
            articleTitle = "";
            articleUrl = "";
        }
    }

    private void initToolBar(){
        setSupportActionBar(mToolBar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.comment_title_action_bar);
            notificationFrameLayout.setVisibility(View.GONE);
            if(mToolBar != null){
                Drawable d = mToolBar.getBackground();
                // Math.round(255f) is 255, which gives a fully opaque toolbar background.
                d.setAlpha(Math.round(255f));
                mToolBar.setBackground(d);
            }
        }
    }

    private void initLayout(){
        //Create WebView Settings
        commentWebView.getSettings().setJavaScriptEnabled(true);
        commentWebView.getSettings().setBuiltInZoomControls(false);
        commentWebView.requestFocusFromTouch();
        commentWebView.setWebViewClient(new WebViewClient());
        commentWebView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView webView, int progress) {
                // Shows the bar again when a new load starts. For example, progress 20 with the
                // bar GONE makes it visible at 20, and 100 then fills it and hides it.
                if (progress < 100 && loadingContentArticleProgressBar.getVisibility() == ProgressBar.GONE) {
                    loadingContentArticleProgressBar.setVisibility(ProgressBar.VISIBLE);
                }

                loadingContentArticleProgressBar.setProgress(progress);
                if (progress == 100) {
                    loadingContentArticleProgressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });
        // Query parameters are encoded so titles or URLs containing '&', '#' etc. do not break the request
        String commentUrl = "http://www.sportsnews.example/mobile/v3/Disqus/?url={PUBLIC_URL}&shortname=YOUR_DISQUS_SHORTNAME&title={TITLE}"
                .replace("{PUBLIC_URL}", Uri.encode(articleUrl))
                .replace("{TITLE}", Uri.encode(articleTitle));
        // For example, a title "A & B" is sent as A%20%26%20B, so its ampersand stays inside the
        // title parameter.
        commentWebView.loadUrl(commentUrl);
    }
}
