package nova.sports.ui.webView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A WebView that plays HTML5 video full screen: getLayout() is a frame holding the page, and a
 * page's full-screen view (e.g. an embedded video player) is shown over it until the page leaves
 * full screen. Links open inside the view.
 */
public class WebViewSupportedHtml5 extends WebView {

    private final FrameLayout layout;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public WebViewSupportedHtml5(Context context) {
        super(context);
        layout = new FrameLayout(context);
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                layout.removeView(customView);
                customView = null;
                setVisibility(View.VISIBLE);
                customViewCallback.onCustomViewHidden();
            }
        });
    }

    /** The view to put on screen: the page, with room over it for a full-screen view. */
    public View getLayout() {
        return layout;
    }
}
