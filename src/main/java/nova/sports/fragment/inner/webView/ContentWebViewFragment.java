/*
 * Shows one URL in an HTML5-capable web view that is built in code rather than inflated.
 * newInstance stores the URL in the arguments, and onCreate reads it back. onCreateView then
 * builds the view, applies settings and loads the URL before returning the view's layout. onResume
 * and onPause forward to the web view's own resume and pause methods. onDestroyView stops, clears
 * and destroys the view, so the view field is set only between onCreateView and onDestroyView.
 */
package nova.sports.fragment.inner.webView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import nova.sports.common.debug.Debugger;
import nova.sports.ui.webView.WebViewSupportedHtml5;

public class ContentWebViewFragment extends Fragment {
    /**
     * Bundle key for the URL, shared by newInstance and onCreate.
     */
    private static final String ARG_URL = "article";
    private String TAG = ContentWebViewFragment.class.getSimpleName();

    /* view */
    private WebViewSupportedHtml5 articlesContentWebView;

    /* param */
    private String url;

    public static ContentWebViewFragment newInstance(String url) {

        ContentWebViewFragment fragment = new ContentWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment was made with the plain constructor,
        // url stays null and that null is what gets passed to loadUrl.
        url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        articlesContentWebView = new WebViewSupportedHtml5(getActivity());
        setPropertiesToWebView();

        // onCreateView runs on the UI thread, so runOnUiThread executes the runnable at once; the
        // URL load starts before the view is returned, after setPropertiesToWebView has applied
        // the settings.
        getActivity().runOnUiThread(updateContentArticleRunnable);

        return articlesContentWebView.getLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // WebView.onResume is looked up and invoked by reflection; any failure in the lookup
            // or the call is only logged, so resuming never throws.
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(articlesContentWebView, (Object[]) null);

        } catch (Exception e) {
            Debugger.LogError(TAG,e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Debugger.LogInfo(TAG,"Lifecycle onPause");
        try {
            // Invokes WebView.onPause the same way; errors are logged and swallowed.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(articlesContentWebView, (Object[]) null);

        } catch (Exception e) {
            Debugger.LogError(TAG,e.toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check and the reset to null make a second pass harmless; clearCache(true) also
        // deletes the cache files on disk, not only the in-memory cache.
        if (articlesContentWebView != null) {
            articlesContentWebView.stopLoading();
            articlesContentWebView.clearCache(true);
            articlesContentWebView.destroy();
            articlesContentWebView = null;
        }
    }

    /**
     * set webview properties when init webview
     */
    public void setPropertiesToWebView() {

        articlesContentWebView.getSettings().setUseWideViewPort(false);
        articlesContentWebView.getSettings().setJavaScriptEnabled(true);
        articlesContentWebView.getSettings().setSupportZoom(false);
        articlesContentWebView.getSettings().setAllowFileAccess(false);
        articlesContentWebView.getSettings().setLoadWithOverviewMode(true);
        articlesContentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        articlesContentWebView.getSettings().setSaveFormData(true);

        // Colour value 0 is fully transparent, so whatever lies behind the web view shows through
        // the page.
        articlesContentWebView.setBackgroundColor(0);
        articlesContentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        articlesContentWebView.getSettings().setDefaultFontSize(20);
        articlesContentWebView.getSettings().setPluginState(WebSettings.PluginState.OFF);
    }


    /*
    Update Article Content to webviews
     */
    Runnable updateContentArticleRunnable = new Runnable() {
        @Override
        public void run() {

            Debugger.LogDesc(TAG, url);

            articlesContentWebView.loadUrl(url);
        }
    };
}
