package nova.sports.common.utils.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import nova.sports.R;
import nova.sports.activity.article.push.ArticleInnerPushActivity;
import nova.sports.activity.article.webView.ContentWebViewActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.activity.video.VideoActivity;
import nova.sports.common.debug.Debugger;

/**
 * HyperLinkTextView ClickableSpan
 */
public class HyperLinkTextViewClickableSpan extends ClickableSpan {

    private String TAG = HyperLinkTextViewClickableSpan.class.getSimpleName();

    // Attributes
    private String mUrl;
    private Activity mActivity;
    private Context mContext;

    /**
     * Costructor.
     * @param url
     * @param context
     * @param activity
     */
    public HyperLinkTextViewClickableSpan(String url, Context context, Activity activity) {
        mUrl = url;
        mActivity = activity;
        mContext = context;
    }

    /**
     * Only URLs starting with "http" are handled; any other scheme falls through and the click
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        Debugger.LogDesc(TAG, mUrl);

        // if hyperlink is an https or http web url
        if (mUrl.startsWith("http") || mUrl.startsWith("https")) {

            // The checks run in order, so a URL containing both "article" and "match" is always
            // treated as an article.
            if (mUrl.contains("article")) {
                // if web url that contains "article", go into our app article

                // getting article id from the web url, if parsing works
                Long articleId = null;
                try {
                    articleId = Long.parseLong(mUrl.replaceAll("https?://.+?/article/([0-9]+)/.+", "$1"));
                } catch (Exception e) {
                    // if we can't parse our article id from the web url, go to webview instead
                    Intent intent = new Intent(mContext,
                            nova.sports.activity.article.webView.ContentWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(mContext.getResources().getString(R.string.url), mUrl);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

                // Null only when parsing failed, in which case the web view was already started;
                // this keeps both activities from opening.
                if (articleId != null) {
                    // if we successfully got our article id, go into the article

                    // ----------
                    // go to the article
                    // ----------
                    Intent intent = new Intent(mContext, ArticleInnerPushActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(mContext.getResources().getString(R.string.articleId), articleId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            } else if (mUrl.contains("match")) {
                // if a web url that contains "match", go to the match in our app

                // if article relates to a match, open match center details
                // match center details

                try {
                    Intent intent = new Intent(mContext, MatchCenterDetailsActivity.class);
                    Bundle extras = new Bundle();
                    // Parsed the same way as article ids, e.g. "/match/45/x" gives 45; a parse
                    // failure lands in the catch and opens the web view.
                    extras.putLong(mContext.getResources().getString(R.string.match_id_article), Long.parseLong(mUrl.replaceAll("https?://.+?/match/([0-9]+)/.+", "$1")));
                    extras.putBoolean(mContext.getResources().getString(R.string.isMatchCenter), false);
                    extras.putBoolean(mContext.getResources().getString(R.string.isMatchArticle), true);
                    // The plain match id is always 0 here; the parsed id travels under the
                    // article-specific key instead.
                    extras.putLong(mContext.getResources().getString(R.string.match_id), 0);
                    intent.putExtras(extras);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // go to webview instead, if we failed to parse match id
                    Intent intent = new Intent(mContext,
                            nova.sports.activity.article.webView.ContentWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(mContext.getResources().getString(R.string.url), mUrl);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }


            } else if (mUrl.contains("video")) {
                // if a web url that contains "video", go to the video in our app

                final Intent intent = new Intent(mContext, VideoActivity.class);
                final Bundle extras = new Bundle();

                extras.putString(mContext.getResources().getString(R.string.title), "");
                // Unlike the other branches this is not parsed, so if the pattern does not match,
                // the whole URL is passed as the video value.
                extras.putString(mContext.getResources().getString(R.string.video), mUrl.replaceAll("https?://.+?/video/([0-9]+)/.+", "$1"));
                extras.putString(mContext.getResources().getString(R.string.admanUrl), "");
                extras.putString(mContext.getResources().getString(R.string.placeholder), "");
                extras.putString(mContext.getResources().getString(R.string.nameGoogleAnalytics), "");
                extras.putBoolean(mContext.getResources().getString(R.string.isVideoFromArticle), true);

                intent.putExtras(extras);
                // now start the video
                mContext.startActivity(intent);

            } else {
                // if it's a web url that isn't article, match, or video,
                // open in webview

                Intent intent = new Intent(mContext, nova.sports.activity.article.webView.ContentWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(mContext.getResources().getString(R.string.url), mUrl);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        }
    }
}
