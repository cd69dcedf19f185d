/*
 * Shows one article opened from a push notification or a link. The article id is read from the
 * launching intent's extras or its data URI, the article is fetched by id with a Volley Gson
 * request, and the first returned item fills a header view and a list of content blocks. The
 * header is inflated apart from the activity layout and becomes the parallax header of a
 * RecyclerView, whose scroll fades the toolbar background. Once the article arrives, a second
 * request fetches the comment count for its public URL. Sharing and comments open other activities
 * with the loaded article's data.
 */
package nova.sports.activity.article.push;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import de.hdodenhof.circleimageview.CircleImageView;

import nova.sports.R;
import nova.sports.activity.article.addThis.ShareActivity;
import nova.sports.activity.article.comment.CommentActivity;
import nova.sports.activity.article.webView.ContentWebViewActivity;
import nova.sports.activity.common.BaseActivity;
import nova.sports.common.debug.Debugger;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.disqus.DisqusParser;
import nova.sports.network.parser.home.HomeParser;
import nova.sports.network.parser.home.news.Content;
import nova.sports.network.parser.home.news.News;

/**
 * Implements MediaPlayer.OnPreparedListener so the header VideoView can report readiness to the
 * activity itself. initLayout registers it, but the play tap listener swaps in its own prepared
 * listener before any video URI is set.
 */
public class ArticleInnerPushActivity extends BaseActivity
        implements MediaPlayer.OnPreparedListener {

    /**
     * Toolbar whose background alpha follows the parallax scroll. onDestroy restores it to fully
     * opaque.
     */
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    /**
     * Tapping this container opens the comments screen through onCommentsClickListener, which
     * initToolBar attaches.
     */
    @BindView(R.id.containerCommentsFrameLayout)
    public FrameLayout containerCommentsFrameLayout;
    /**
     * Holds the content rows. Its adapter is created only when an article response arrives, in
     * setPushArticleToUserInterface.
     */
    @BindView(R.id.newsArticleRecyclerView)
    public RecyclerView newsArticleRecyclerView;
    /**
     * The header fields from here to videoView are not bound by ButterKnife, because they live in
     * headerLayout, which is inflated separately. initHeaderLayout looks them up.
     */
    public RelativeLayout newsVideoRelativeLayout;
    public RelativeLayout socialNetworkRelativeLayout;
    public CircleImageView authorPhotoImageView;
    public ImageView imageInnerNewsPhotoView;
    public TextView titleInnerNewsTextView;
    public TextView dateInnerTextView;
    public TextView categoryNameInnerTextView;
    public TextView nameBloggerTextView;
    public TextView twitterBloggerTextView;
    public RelativeLayout loadingVideoRelativeLayout;
    public ImageButton playVideoImageButton;
    public VideoView videoView;
    /**
     * Shows the comment count from the Disqus response. It shows a plus sign when there is no
     * article, no public URL or no thread.
     */
    @BindView(R.id.commentsTextView)
    public TextView commentsTextView;
    /**
     * The article being shown. It stays null until the article response arrives, and the click
     * handlers check it before use.
     */
    private News specificPushNews;
    /**
     * One MediaController shared by the header video and every embedded video row. Each video row
     * bind re-anchors it to that row's video view.
     */
    private MediaController mediaController;
    private android.support.v7.widget.LinearLayoutManager linearLayoutManager;
    /**
     * Article id to fetch. It stays 0 when neither the extras nor the data URI supply one, and it
     * is re-read on each onNewIntent.
     */
    private long articleId;
    /**
     * Header view that initToolBar inflates with no parent. It becomes the parallax header of the
     * RecyclerView once the adapter is built.
     */
    private android.view.View headerLayout;
    private String TAG = ArticleInnerPushActivity.class.getSimpleName();
    /**
     * The share dialog currently shown. It is kept so it can be dismissed before a new one opens
     * and when the activity is destroyed.
     */
    private com.afollestad.materialdialogs.MaterialDialog addThisMaterialDialog;
    /**
     * Delegates to onViewCommentsOfArticle, which does nothing until an article is loaded or while
     * the activity is finishing.
     */
    public View.OnClickListener onCommentsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewCommentsOfArticle();
        }
    };
    View.OnClickListener onTwitterAuthorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (specificPushNews != null) {
                String authorTwitter = specificPushNews.getAuthorTwitter();
                if (authorTwitter.contains("http") || authorTwitter.contains("https")) {
                    if (authorTwitter.contains("@")) {
                        authorTwitter = authorTwitter.substring(authorTwitter.indexOf("@"));
                    } else {
                        authorTwitter = "@" + authorTwitter.substring(authorTwitter.lastIndexOf("/") + 1);
                    }
                }

                try {
                    startActivity(new android.content.Intent(Intent.ACTION_VIEW,
                            android.net.Uri.parse("twitter://user?screen_name=" + authorTwitter)));
                } catch (Exception e) {
                    startActivity(new android.content.Intent(Intent.ACTION_VIEW,
                            android.net.Uri.parse("https://twitter.com/#!/" + authorTwitter)));
                }
            }
        }
    };
    /**
     * Latest snackbar shown for a connectivity or response error. Each new message replaces the
     * reference.
     */
    private com.nispok.snackbar.Snackbar snackBar;
    /**
     * Starts the header video. It registers this class's prepared and completion listeners, then
     * sets the URI, which begins preparation. The still photo is hidden, and the loading overlay
     * stays visible until onMediaPlayerPrepareListener fires.
     */
    View.OnClickListener onPlayVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (specificPushNews != null) {
                videoView.setOnPreparedListener(onMediaPlayerPrepareListener);
                videoView.setOnCompletionListener(onMediaPlayerCompleteListener);
                // setPushArticleToUserInterface attaches this listener to the photo and shows the
                // play button only when the article has a video, so getVideo() is expected to be
                // present here.
                videoView.setVideoURI(android.net.Uri.parse(specificPushNews.getVideo().getArticle_video()));
                newsVideoRelativeLayout.setVisibility(android.view.View.VISIBLE);
                imageInnerNewsPhotoView.setVisibility(android.view.View.GONE);
                loadingVideoRelativeLayout.setVisibility(android.view.View.VISIBLE);
            }
        }
    };
    /**
     * Once the header video is ready, hides the loading overlay and play button and starts
     * playback.
     */
    android.media.MediaPlayer.OnPreparedListener onMediaPlayerPrepareListener = new android.media.MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(android.media.MediaPlayer mp) {
            loadingVideoRelativeLayout.setVisibility(android.view.View.GONE);
            playVideoImageButton.setVisibility(android.view.View.GONE);
            mp.start();
        }
    };
    /**
     * Returns the header to its photo state when playback ends. The photo and play button show
     * again so the video can be replayed.
     */
    android.media.MediaPlayer.OnCompletionListener onMediaPlayerCompleteListener = new android.media.MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(android.media.MediaPlayer mp) {
            newsVideoRelativeLayout.setVisibility(android.view.View.GONE);
            loadingVideoRelativeLayout.setVisibility(android.view.View.GONE);
            imageInnerNewsPhotoView.setVisibility(android.view.View.VISIBLE);
            playVideoImageButton.setVisibility(android.view.View.VISIBLE);

            //Sets the object to null which is currently being used by the VideoView,
            //so that it can be used by some other component of the device.
            mp.setDisplay(null);
            // reset returns the player to its idle state, so the next play tap must set the URI
            // again, which onPlayVideoClickListener does.
            mp.reset();

            //Set the VideoView base as Display for the MediaPlayer object.
            mp.setDisplay(videoView.getHolder());
        }
    };

    /**
     * Order matters here. Extras are read before the data URI, so a URI id overrides an extras id.
     * initToolBar inflates headerLayout, which initHeaderLayout needs, and the header views must
     * exist before initLayout wires the video and initFontSize sizes them. The fetch starts last,
     * when every view it fills is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_articles_inner_push_details);
        ButterKnife.bind(this);
        getPassData();
        getDataFromURI();
        initToolBar();
        initHeaderLayout();
        initRecyclerView();
        initLayout();
        initFontSize();
        checkNetworkServices();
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

    /**
     * Dismisses any open share dialog so it does not outlive the activity. It also restores the
     * toolbar background to full opacity, since Math.round(1.0f * 255) is 255, undoing the fade
     * applied while scrolling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addThisMaterialDialog != null) {
            addThisMaterialDialog.dismiss();
        }
        if (mToolBar != null) {
            android.graphics.drawable.Drawable draw = mToolBar.getBackground();
            draw.setAlpha(Math.round(1.0f * 255));
            mToolBar.setBackground(draw);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflates the menu whose share item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_inner_news, menu);
        return true;
    }

    /**
     * The home arrow closes the activity. Share opens the share dialog, which does nothing until
     * the article has loaded. Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;

            case R.id.share:
                sharingContentToSocialMedia();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Prepared callback that initLayout registers on the header VideoView. It hides the loading
     * overlay but starts playback only when the activity is not finishing.
     * onPlayVideoClickListener replaces this registration with onMediaPlayerPrepareListener before
     * setting a URI.
     */
    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        loadingVideoRelativeLayout.setVisibility(android.view.View.GONE);
        if (!ArticleInnerPushActivity.this.isFinishing()) {
            mp.start();
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, its id is read as in onCreate, and that article is
        // requested.
        setIntent(intent);
        getPassData();
        getDataFromURI();
        checkNetworkServices();
    }

    /**
     * When a data URI is present, takes the article id from it, overriding any id from the extras.
     * The encoded query is split on the regex '//?', which matches one or two slashes. The second
     * piece has 'id=' removed and is parsed as a long, so a query 'a/id=42' splits into 'a' and
     * 'id=42', giving 42.
     */
    public void getDataFromURI() {
        android.net.Uri data = getIntent().getData();
        if (data != null) {
            String articleIdParam = data.getEncodedQuery().split("//?")[1];
            articleId = Long.parseLong(articleIdParam.replace("id=", ""));
        }
    }

    /**
     * Reads the id from the launching extras under the key string resource articleId.
     * Bundle.getLong returns 0 when the key is absent, so an extras bundle without it sets the id
     * to 0.
     */
    private void getPassData() {
        android.os.Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            articleId = bundle.getLong(getResources().getString(R.string.articleId));
        }
        Debugger.LogDesc(TAG, String.valueOf(articleId));
    }

    /**
     * Shows the up arrow with an empty title and wires the comments container. It inflates the
     * header layout with a null parent so it can later be handed to the parallax adapter.
     */
    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        containerCommentsFrameLayout.setOnClickListener(onCommentsClickListener);

        //HEADER
        headerLayout = getLayoutInflater().inflate(R.layout.layout_article_and_blog_header, null, false);
    }

    /**
     * Must run after initHeaderLayout, since videoView comes from the header. The MediaController
     * is anchored to the header video first, and content video rows re-anchor it later. The
     * activity is the prepared listener until a play tap swaps it.
     */
    public void initLayout() {
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        playVideoImageButton.setOnClickListener(onPlayVideoClickListener);
        videoView.setOnPreparedListener(this);
    }

    /**
     * Looks up every header view from headerLayout rather than the activity layout, so initToolBar
     * must have inflated it first. Tapping the author area opens the author's Twitter profile.
     */
    public void initHeaderLayout() {
        loadingVideoRelativeLayout = (RelativeLayout) headerLayout.findViewById(R.id.loadingVideoRelativeLayout);
        playVideoImageButton = (ImageButton) headerLayout.findViewById(R.id.playVideoImageButton);
        nameBloggerTextView = (TextView) headerLayout.findViewById(R.id.nameBloggerTextView);
        twitterBloggerTextView = (TextView) headerLayout.findViewById(R.id.twitterBloggerTextView);
        authorPhotoImageView = (CircleImageView) headerLayout.findViewById(R.id.authorPhoto);
        imageInnerNewsPhotoView = (ImageView) headerLayout.findViewById(R.id.imageInnerNewsImageView);
        titleInnerNewsTextView = (TextView) headerLayout.findViewById(R.id.titleInnerNewsTextView);
        dateInnerTextView = (TextView) headerLayout.findViewById(R.id.dateInnerTextView);
        categoryNameInnerTextView = (TextView) headerLayout.findViewById(R.id.categoryNameInnerTextView);
        newsVideoRelativeLayout = (RelativeLayout) headerLayout.findViewById(R.id.newsVideoRelativeLayout);
        socialNetworkRelativeLayout = (RelativeLayout) headerLayout.findViewById(R.id.socialNetworkRelativeLayout);
        socialNetworkRelativeLayout.setOnClickListener(onTwitterAuthorClickListener);

        videoView = (VideoView) headerLayout.findViewById(R.id.videoView);
    }

    /**
     * Applies the font size preference to the header texts: 0 selects the big dimensions, 1 the
     * regular ones and 2 the small ones. Any other value matches no case and keeps the layout's
     * sizes. Sizes are passed as pixels because getDimension already converts dimension resources
     * to pixels.
     */
    public void initFontSize() {
        int fontSizeTypePreferences = nova.sports.common.utils.preferences.SharedPreferencesUtils.getFontSizeTypePreferences(this);
        switch (fontSizeTypePreferences) {
            case 0:
                nameBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_name_blogger));
                twitterBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_twitter_blogger));
                titleInnerNewsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_inner_news_title));
                dateInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_category_headline_news));
                categoryNameInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_category_headline_news));
                break;

            case 1:
                nameBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_name_blogger));
                twitterBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_twitter_blogger));
                titleInnerNewsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_inner_news_title));
                dateInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_category_headline_news));
                categoryNameInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_category_headline_news));
                break;

            case 2:
                nameBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_name_blogger));
                twitterBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_twitter_blogger));
                titleInnerNewsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_inner_news_title));
                dateInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_category_headline_news));
                categoryNameInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_category_headline_news));
                break;
        }
    }

    /**
     * Uses a vertical LinearLayoutManager. setHasFixedSize tells the RecyclerView that adapter
     * changes do not alter its own size, so it can skip re-measuring. The adapter is attached
     * later, after the article arrives.
     */
    public void initRecyclerView() {
        linearLayoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        newsArticleRecyclerView.setLayoutManager(linearLayoutManager);
        newsArticleRecyclerView.setHasFixedSize(true);
        newsArticleRecyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
    }

    /**
     * Opens a list dialog of share targets, and does nothing until the article is loaded. Any
     * previous dialog is dismissed first, so at most one is open. The chosen item builds an
     * AddThis forwarding URL by replacing {PUBLIC_URL} and {TITLE} with the article's public URL
     * and title. Item 0 uses the Facebook endpoint, item 1 the Twitter endpoint, and any other
     * item the generic offer endpoint.
     */
    public void sharingContentToSocialMedia() {
        if (specificPushNews != null) {
            if (addThisMaterialDialog != null) {
                addThisMaterialDialog.dismiss();
            }
            addThisMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.share_menu)
                    .items(R.array.addThisList)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            Intent shareActivity = new Intent(ArticleInnerPushActivity.this, ShareActivity.class);
                            Bundle bundle = new Bundle();
                            switch (which) {
                                case 0:
                                    bundle.putString(getResources().getString(R.string.articleId), "https://api.addthis.com/oexchange/0.8/forward/facebook/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID".replace("{PUBLIC_URL}", specificPushNews.getPublicUrl()).replace("{TITLE}", specificPushNews.getTitle()));
                                    break;

                                case 1:
                                    bundle.putString(getResources().getString(R.string.articleId), "https://api.addthis.com/oexchange/0.8/forward/twitter/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID".replace("{PUBLIC_URL}", specificPushNews.getPublicUrl()).replace("{TITLE}", specificPushNews.getTitle()));
                                    break;

                                default:
                                    bundle.putString(getResources().getString(R.string.articleId), "https://api.addthis.com/oexchange/0.8/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID".replace("{PUBLIC_URL}", specificPushNews.getPublicUrl()).replace("{TITLE}", specificPushNews.getTitle()));
                                    break;
                            }
                            // The URL travels under the key resource named articleId, with the
                            // isSharing flag set to true.
                            bundle.putBoolean(getResources().getString(R.string.isSharing), true);
                            shareActivity.putExtras(bundle);
                            startActivity(shareActivity);
                        }
                    })
                    .build();

            addThisMaterialDialog.show();
        }
    }

    /**
     * Opens the comments screen with the loaded article's category id, narrowed to int, under the
     * isLead key, plus its public URL, title and article id. Does nothing while finishing or
     * before the article loads.
     */
    public void onViewCommentsOfArticle() {
        if (!this.isFinishing() && specificPushNews != null) {
            Intent intent = new Intent(this, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(getResources().getString(R.string.isLead), (int) specificPushNews.getCategory().getId());
            bundle.putString(getResources().getString(R.string.url), specificPushNews.getPublicUrl());
            bundle.putString(getResources().getString(R.string.title), specificPushNews.getTitle());
            bundle.putLong(getResources().getString(R.string.articleId), specificPushNews.getArticleId());
            intent.putExtras(bundle);
            this.startActivity(intent);
        }
    }

    /**
     * Fills the header and builds the content adapter from specificPushNews. Its only caller runs
     * it right after setting specificPushNews from a non-empty response. The content step below
     * relies on that, since it sits outside the null check.
     */
    private void setPushArticleToUserInterface() {
        //first row header artikel
        if (specificPushNews != null) {
            // With a video, both the photo and the play button start playback through
            // onPlayVideoClickListener, and the video layout stays hidden until a tap. Without
            // one, the photo is a plain, unclickable image.
            if (specificPushNews.getVideo() != null) {
                imageInnerNewsPhotoView.setVisibility(android.view.View.VISIBLE);
                imageInnerNewsPhotoView.setClickable(true);
                imageInnerNewsPhotoView.setOnClickListener(onPlayVideoClickListener);
                playVideoImageButton.setVisibility(android.view.View.VISIBLE);
                newsVideoRelativeLayout.setVisibility(android.view.View.GONE);
            } else {
                imageInnerNewsPhotoView.setVisibility(android.view.View.VISIBLE);
                imageInnerNewsPhotoView.setClickable(false);
                playVideoImageButton.setVisibility(android.view.View.GONE);
                newsVideoRelativeLayout.setVisibility(android.view.View.GONE);
            }

            titleInnerNewsTextView.setText(specificPushNews.getTitle());
            categoryNameInnerTextView.setText(specificPushNews.getCategory().getName());

            // Normalises the handle the same way the Twitter click listener does, so the displayed
            // handle matches the one opened. A URL containing '@' is cut from the '@'; otherwise
            // '@' plus the last path segment is used.
            String authorTwitter = specificPushNews.getAuthorTwitter();
            if (authorTwitter.contains("http") || authorTwitter.contains("https")) {
                if (authorTwitter.contains("@")) {
                    authorTwitter = authorTwitter.substring(authorTwitter.indexOf("@"));
                } else {
                    authorTwitter = "@" + authorTwitter.substring(authorTwitter.lastIndexOf("/") + 1);
                }
            }

            twitterBloggerTextView.setText(authorTwitter);
            nameBloggerTextView.setText(specificPushNews.getAuthor());
            // The publication date is in seconds and SimpleDateFormat expects milliseconds, hence
            // the factor 1000L, which keeps the multiplication in long arithmetic. The pattern
            // gives day/month/year hours:minutes in the device's default time zone.
            dateInnerTextView.setText(new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").format(specificPushNews.getPublicationDate() * 1000L));
            // An empty category name hides the label. Otherwise the label gets the tag background
            // and equal padding on all four sides.
            if (!specificPushNews.getCategory().getName().equals("")) {
                categoryNameInnerTextView.setVisibility(View.VISIBLE);
                categoryNameInnerTextView.setBackgroundResource(R.drawable.ic_tags);

                categoryNameInnerTextView.setPadding((int) this.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) this.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) this.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) this.getResources().getDimension(R.dimen.padding_bg_category_news));
            } else {
                categoryNameInnerTextView.setVisibility(View.GONE);
            }

            // A non-empty author photo URL loads with the no-profile image as error fallback. A
            // null or empty value loads the no-profile image directly.
            if (specificPushNews.getAuthorImage() != null) {
                if (!specificPushNews.getAuthorImage().equals("")) {
                    Picasso.with(this).load(specificPushNews.getAuthorImage()).error(R.drawable.ic_no_profile).into(authorPhotoImageView);
                } else {
                    Picasso.with(this).load(R.drawable.ic_no_profile).into(authorPhotoImageView);
                }
            } else {
                Picasso.with(this).load(R.drawable.ic_no_profile).into(authorPhotoImageView);
            }

            // A non-empty article photo URL loads with no error image. A null or empty value shows
            // the default drawable.
            if (specificPushNews.getArticlePhoto() != null) {
                if (!specificPushNews.getArticlePhoto().equals("")) {
                    Picasso.with(this).load(specificPushNews.getArticlePhoto()).into(imageInnerNewsPhotoView);
                } else {
                    Picasso.with(this).load(R.drawable.ic_default).into(imageInnerNewsPhotoView);
                }
            } else {
                Picasso.with(this).load(R.drawable.ic_default).into(imageInnerNewsPhotoView);
            }

            // The author area, which opens the Twitter profile, shows only when an author name is
            // present.
            if (specificPushNews.getAuthor() != null) {
                if (specificPushNews.getAuthor().equals("")) {
                    socialNetworkRelativeLayout.setVisibility(android.view.View.GONE);
                } else {
                    socialNetworkRelativeLayout.setVisibility(android.view.View.VISIBLE);
                }
            } else {
                socialNetworkRelativeLayout.setVisibility(android.view.View.GONE);
            }
        }

        // Builds the adapter. Row 0 is a bold summary-styled row, and row i shows content block i
        // - 1, so the count is the block count plus one. For example, three blocks give four rows,
        // and row 2 shows block 1.
        if (specificPushNews.getContent() != null) {
            ParallaxRecyclerAdapter<Content> mParallaxAdapter = new ParallaxRecyclerAdapter<Content>(specificPushNews.getContent()) {
                @Override
                public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter adapter, int i) {
                    // Row 0 shows empty text in bold, with every other block view hidden. The body
                    // colour set twice here is overridden by the final setTextColor call with the
                    // summary colour.
                    if (i == 0) {
                        ViewHolder holder = (ViewHolder) viewHolder;
                        holder.contentTextView.setVisibility(android.view.View.VISIBLE);
                        holder.contentTextView.setClickable(false);
                        holder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                        holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                        holder.contentImageView.setVisibility(android.view.View.GONE);
                        holder.twitterLayout.setVisibility(android.view.View.GONE);
                        holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);

                        holder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                        holder.contentTextView.setText("");
                        holder.contentTextView.setTypeface(null, android.graphics.Typeface.BOLD);
                        // Summary text size from the preference: 0 big, 1 regular, 2 small, and
                        // anything else regular.
                        int fontSizeTypePreferences = nova.sports.common.utils.preferences.SharedPreferencesUtils.getFontSizeTypePreferences(ArticleInnerPushActivity.this);
                        switch (fontSizeTypePreferences) {
                            case 0:
                                holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_summary_inner_news));
                                break;

                            case 1:
                                holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_summary_inner_news));
                                break;

                            case 2:
                                holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_summary_inner_news));
                                break;

                            default:
                                holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_summary_inner_news));
                                break;
                        }
                        holder.contentTextView.setTextColor(getResources().getColor(R.color.color_summary_inner_article));
                    } else {
                        // Holders are recycled between block types, so each content row first
                        // hides every block view except its own; the type code then chooses the
                        // content. The font size and typeface steps after the switch apply to all
                        // types. A type outside 1 to 10 matches no case and gets only those steps.
                        int position = i - 1;
                        switch (specificPushNews.getContent().get(position).getType()) {
                            case 1:
                                ViewHolder holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.VISIBLE);
                                holder.contentTextView.setClickable(false);
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);

                                // LinkMovementMethod makes links tappable and makes the TextView
                                // keep its text as a Spannable, which the instanceof check below
                                // relies on.
                                holder.contentTextView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
                                // The row may have held an embed block, whose tap listener is dropped.
                                holder.contentTextView.setOnClickListener(null);
                                // Html.fromHtml turns the HTML text into styled text, and its
                                // anchor tags become URLSpans.
                                holder.contentTextView.setText(Html.fromHtml(specificPushNews.getContent().get(position).getText()));

                                // Replaces the URLSpans with the app's own clickable span. The
                                // text is copied into a builder, all spans are cleared, and a
                                // HyperLinkTextViewClickableSpan is set over each original link's
                                // range with the activity passed in. Clearing also removes other
                                // HTML styling, so only link spans remain.
                                CharSequence sequence = holder.contentTextView.getText();
                                if (sequence instanceof Spannable) {
                                    int end = sequence.length();
                                    Spannable spannableString = (Spannable) holder.contentTextView.getText();
                                    URLSpan[] urls = spannableString.getSpans(0, end, URLSpan.class);
                                    SpannableStringBuilder style = new SpannableStringBuilder(sequence);
                                    style.clearSpans();
                                    for (URLSpan url : urls) {
                                        nova.sports.common.utils.article.HyperLinkTextViewClickableSpan clickableSpan = new nova.sports.common.utils.article.HyperLinkTextViewClickableSpan(url.getURL(), ArticleInnerPushActivity.this, ArticleInnerPushActivity.this);
                                        style.setSpan(clickableSpan, spannableString.getSpanStart(url), spannableString.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    // Plain web addresses in the text get the same span where the
                                    // HTML has no link.
                                    SpannableString linked = new SpannableString(sequence.toString());
                                    // Linkify.ALL also marks email addresses, phone numbers and
                                    // map addresses. A match is added only when the original text
                                    // has no URLSpan in that range, so HTML links are not covered
                                    // twice.
                                    Linkify.addLinks(linked, Linkify.ALL);
                                    for (URLSpan url : linked.getSpans(0, end, URLSpan.class)) {
                                        if (spannableString.getSpans(linked.getSpanStart(url), linked.getSpanEnd(url), URLSpan.class).length == 0) {
                                            style.setSpan(new nova.sports.common.utils.article.HyperLinkTextViewClickableSpan(url.getURL(), ArticleInnerPushActivity.this, ArticleInnerPushActivity.this), linked.getSpanStart(url), linked.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }

                                    // The explicit clickable spans keep working after setText
                                    // because the movement method is still set.
                                    holder.contentTextView.setText(style);
                                }

                                break;

                            // Type 2 is an embedded video. The thumbnail loads from the block's
                            // thumb URL, with the default list image used for an empty URL or a
                            // failed load. The play button stays visible until tapped.
                            case 2:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setClickable(false);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.VISIBLE);

                                if (!specificPushNews.getContent().get(position).getVideoThumb().equals("")) {
                                    Picasso.with(ArticleInnerPushActivity.this).load(specificPushNews.getContent().get(position).getVideoThumb()).error(R.drawable.ic_default_list).into(holder.contentVideoThumbImageView);
                                } else {
                                    Picasso.with(ArticleInnerPushActivity.this).load(R.drawable.ic_default_list).into(holder.contentVideoThumbImageView);
                                }

                                // The shared controller has a single anchor, so it follows the
                                // most recently bound video row.
                                mediaController.setAnchorView(holder.contentVideoView);
                                holder.contentVideoView.setMediaController(mediaController);
                                holder.playContentVideoImageButton.setVisibility(android.view.View.VISIBLE);
                                holder.contentVideoThumbImageView.setVisibility(android.view.View.VISIBLE);
                                // A tap hides the thumbnail and button, sets the block's video URI
                                // and starts playback once prepared. The captured position picks
                                // the block, and the holder is reached through viewHolder because
                                // the listener runs after this bind call has returned.
                                holder.playContentVideoImageButton.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((ViewHolder) viewHolder).playContentVideoImageButton.setVisibility(android.view.View.GONE);
                                        ((ViewHolder) viewHolder).contentVideoThumbImageView.setVisibility(android.view.View.GONE);
                                        ((ViewHolder) viewHolder).contentVideoView.setVideoURI(android.net.Uri.parse(specificPushNews.getContent().get(position).getVideo()));
                                        ((ViewHolder) viewHolder).contentVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                            }
                                        });
                                    }
                                });

                                break;

                            // Type 3 is an inline photo. The default list image is used for an
                            // empty URL or a failed load.
                            case 3:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setClickable(false);
                                holder.contentVideoFrameLayout.setVisibility(View.GONE);
                                holder.contentImageView.setVisibility(View.VISIBLE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);
                                if (!specificPushNews.getContent().get(position).getPhoto().equals("")) {
                                    Picasso.with(ArticleInnerPushActivity.this).load(specificPushNews.getContent().get(position).getPhoto()).error(R.drawable.ic_default_list).into(holder.contentImageView);
                                } else {
                                    Picasso.with(ArticleInnerPushActivity.this).load(R.drawable.ic_default_list).into(holder.contentImageView);
                                }
                                break;

                            // Type 4 is an embedded tweet whose URL field holds the numeric tweet
                            // id. Old tweet views are removed before loading so a reused holder
                            // never shows a previous tweet.
                            case 4:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setClickable(false);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.VISIBLE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);

                                holder.twitterLayout.removeAllViews();
                                // A fresh token is tagged on the layout for this bind. If the
                                // holder is bound again before the tweet loads, the tag changes
                                // and the late result is dropped.
                                final Object tweetToken = new Object();
                                holder.twitterLayout.setTag(tweetToken);

                                long tweetId;
                                // A non-numeric id hides the tweet area and returns from the whole
                                // bind method. The font size and typeface steps after the switch
                                // are then skipped for this row.
                                try {
                                    tweetId = Long.parseLong(specificPushNews.getContent().get(position).getUrl());
                                } catch (Exception e) {
                                    holder.twitterLayout.setVisibility(android.view.View.GONE);
                                    return;
                                }


                                // A failed load leaves the tweet area visible but empty.
                                TweetUtils.loadTweet(tweetId, new Callback<com.twitter.sdk.android.core.models.Tweet>() {
                                    @Override
                                    public void failure(TwitterException e) {

                                    }

                                    @Override
                                    public void success(Result<com.twitter.sdk.android.core.models.Tweet> result) {
                                        // The tweet loads asynchronously. It is added only while
                                        // the activity is alive and the holder still shows this
                                        // item.
                                        if (!ArticleInnerPushActivity.this.isFinishing() && ((ViewHolder) viewHolder).twitterLayout.getTag() == tweetToken) {
                                            // Shows the tweet in the dark style that includes
                                            // action buttons.
                                            TweetView tweetView = new TweetView(ArticleInnerPushActivity.this, result.data, R.style.tw__TweetDarkWithActionsStyle);
                                            ((ViewHolder) viewHolder).twitterLayout.addView(tweetView);
                                        }
                                    }
                                });

                                break;

                            // Type 5 is a link labelled with the instagram string, drawn in the
                            // hyperlink colour. On tap, the block URL is reduced to its iframe src
                            // value and opened in ContentWebViewActivity.
                            case 5:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.VISIBLE);
                                holder.contentTextView.setClickable(true);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setText(getResources().getString(R.string.instagram));
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                holder.contentTextView.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent contentWebViewActivity = new Intent(ArticleInnerPushActivity.this, ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The regex keeps only the quoted src value of an iframe
                                        // tag, so <iframe width='1' src='X' height='2'> becomes X.
                                        // The class ['|\"] accepts a single quote, a double quote
                                        // or a pipe. A value with no matching tag passes through
                                        // unchanged.
                                        bundle.putString(getResources().getString(R.string.url), specificPushNews.getContent().get(position).getUrl().replaceAll("<iframe.+?src=['|\"](.+?)['|\"].+?>", "$1"));
                                        contentWebViewActivity.putExtras(bundle);
                                        startActivity(contentWebViewActivity);
                                    }
                                });
                                break;

                            // Type 6 is a video thumbnail whose frame opens the block URL in
                            // ContentWebViewActivity. An empty thumb URL shows the default list
                            // image. The label and colour set on the text view are not visible,
                            // because that view is hidden for this type.
                            case 6:
                                holder = (ViewHolder) viewHolder;
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.VISIBLE);
                                holder.contentTextView.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setClickable(false);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);

                                holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                holder.contentTextView.setText(getResources().getString(R.string.youtube));
                                if (!specificPushNews.getContent().get(position).getVideoThumb().equals("")) {
                                    Picasso.with(ArticleInnerPushActivity.this).load(specificPushNews.getContent().get(position).getVideoThumb()).into(holder.contentYoutubeImageView);
                                } else {
                                    Picasso.with(ArticleInnerPushActivity.this).load(R.drawable.ic_default_list).into(holder.contentYoutubeImageView);
                                }
                                holder.contentYoutubeFrameLayout.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent contentWebViewActivity = new Intent(ArticleInnerPushActivity.this, ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), specificPushNews.getContent().get(position).getUrl());
                                        contentWebViewActivity.putExtras(bundle);
                                        startActivity(contentWebViewActivity);
                                    }
                                });
                                break;

                            // Type 7 is a Facebook label whose tap opens the Facebook page for the
                            // block's item id in ContentWebViewActivity.
                            case 7:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.VISIBLE);
                                holder.contentTextView.setClickable(true);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setText(getResources().getString(R.string.facebook));
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                holder.contentTextView.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent contentWebViewActivity = new Intent(ArticleInnerPushActivity.this, ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), "https://www.facebook.com/" + specificPushNews.getContent().get(position).getItemId());
                                        contentWebViewActivity.putExtras(bundle);
                                        startActivity(contentWebViewActivity);
                                    }
                                });
                                break;

                            // Type 8 is a link labelled with the coveritLive string. On tap, the
                            // block URL is reduced from an iframe tag to its src, given a scheme
                            // if it has none, and opened in ContentWebViewActivity.
                            case 8:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.VISIBLE);
                                holder.contentTextView.setClickable(true);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setText(getResources().getString(R.string.coveritLive));
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                holder.contentTextView.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The lazy tail of this regex must reach a closing
                                        // 'iframe>', so a value without one matches nothing and is
                                        // left unchanged.
                                        String url = specificPushNews.getContent().get(position).getUrl().replaceAll("<iframe.+?src=['|\\\"](.+?)['|\\\"].+?iframe>", "$1");
                                        if (!url.contains("http://") && !url.contains("https://")) {
                                            if (url.startsWith("//")) {
                                                url = "https:" + url;
                                            } else {
                                                url = "https://" + url;
                                            }
                                        }
                                        Intent contentWebViewActivity = new Intent(ArticleInnerPushActivity.this, ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), url);
                                        contentWebViewActivity.putExtras(bundle);
                                        startActivity(contentWebViewActivity);
                                    }
                                });
                                break;

                            // Type 9 works as type 8 does, iframe reduction and scheme rules
                            // included, but is labelled with the facebook string.
                            case 9:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.VISIBLE);
                                holder.contentTextView.setClickable(true);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setText(getResources().getString(R.string.facebook));
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                holder.contentTextView.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url = specificPushNews.getContent().get(position).getUrl().replaceAll("<iframe.+?src=['|\\\"](.+?)['|\\\"].+?iframe>", "$1");
                                        if (!url.contains("http://") && !url.contains("https://")) {
                                            if (url.startsWith("//")) {
                                                url = "https:" + url;
                                            } else {
                                                url = "https://" + url;
                                            }
                                        }
                                        Intent contentWebViewActivity = new Intent(ArticleInnerPushActivity.this, ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), url);
                                        contentWebViewActivity.putExtras(bundle);
                                        startActivity(contentWebViewActivity);
                                    }
                                });
                                break;

                            // Type 10 is a Facebook-labelled link. It uses the block URL directly
                            // and applies only the same scheme rules as types 8 and 9.
                            case 10:
                                holder = (ViewHolder) viewHolder;
                                holder.contentTextView.setVisibility(android.view.View.VISIBLE);
                                holder.contentTextView.setClickable(true);
                                holder.contentImageView.setVisibility(android.view.View.GONE);
                                holder.contentVideoFrameLayout.setVisibility(android.view.View.GONE);
                                holder.twitterLayout.setVisibility(android.view.View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(android.view.View.GONE);
                                holder.contentTextView.setText(getResources().getString(R.string.facebook));
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                holder.contentTextView.setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url = specificPushNews.getContent().get(position).getUrl();
                                        if (!url.contains("http://") && !url.contains("https://")) {
                                            if (url.startsWith("//")) {
                                                url = "https:" + url;
                                            } else {
                                                url = "https://" + url;
                                            }
                                        }
                                        Intent contentWebViewActivity = new Intent(ArticleInnerPushActivity.this, ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), url);
                                        contentWebViewActivity.putExtras(bundle);
                                        startActivity(contentWebViewActivity);
                                    }
                                });
                                break;
                        }

                        // Body text size for every content row: 0 big, 1 regular, 2 small. Any
                        // other value falls back to big, unlike the summary row's regular
                        // fallback. The typeface is reset to normal because row 0 sets bold on a
                        // holder that may be reused here.
                        int fontSizeTypePreferences = nova.sports.common.utils.preferences.SharedPreferencesUtils.getFontSizeTypePreferences(ArticleInnerPushActivity.this);
                        switch (fontSizeTypePreferences) {
                            case 0:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_content_inner_news));
                                break;

                            case 1:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_content_inner_news));
                                break;

                            case 2:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_content_inner_news));
                                break;

                            default:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_content_inner_news));
                                break;
                        }
                        ((ViewHolder) viewHolder).contentTextView.setTypeface(null, android.graphics.Typeface.NORMAL);
                    }
                }

                // Every row, summary or block, uses the same layout containing all block views, so
                // any holder can show any type.
                @Override
                public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter adapter, int i) {
                    View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inner_article, parent, false);
                    return new ViewHolder(layoutView);
                }

                @Override
                public int getItemCountImpl(ParallaxRecyclerAdapter adapter) {
                    return specificPushNews.getContent().size() + 1;
                }
            };

            // The header becomes the parallax header. The scroll callback sets the toolbar
            // background alpha to percentage times 255, so 0.5 gives Math.round(127.5), which is
            // 128.
            mParallaxAdapter.setParallaxHeader(headerLayout, newsArticleRecyclerView);
            mParallaxAdapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
                @Override
                public void onParallaxScroll(float percentage, float offset, View parallax) {
                    Drawable c = mToolBar.getBackground();
                    c.setAlpha(Math.round(percentage * 255));
                    mToolBar.setBackground(c);
                }
            });


            // Each response builds and sets a new adapter, so a fetch after onNewIntent replaces
            // the previous article's rows.
            newsArticleRecyclerView.setAdapter(mParallaxAdapter);
        }
    }


    /**
     * Fetches the article only when a network is available. Otherwise a long multi-line snackbar
     * reports no internet, and this class makes no request and does not retry later.
     */
    private void checkNetworkServices() {
        if (nova.sports.common.utils.Utils.isNetworkAvailable(this)) {
            //GsonRequest Articles
            addGsonArticlesRequest();
        } else {
            snackBar = com.nispok.snackbar.Snackbar.with(this)
                    .duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.no_internet));

            com.nispok.snackbar.SnackbarManager.show(snackBar);
        }
    }

    /**
     * Builds the article URL by replacing {ID} with articleId, so an id of 42 gives Article=42.
     * The retry policy allows a 600000 ms (10 * 60 * 1000) timeout and one retry, and its backoff
     * multiplier of 1.0 keeps that timeout for the retry.
     */
    public void addGsonArticlesRequest() {
        String restURL = "https://www.articlefeed.example/nsmobile/v3/ArticleByID/?Article={ID}";
        String urlBuilder = restURL.replace("{ID}", String.valueOf(articleId));
        GsonRequest gsonRequest = new GsonRequest<>(urlBuilder, HomeParser.class, onSuccessHomeResponse(), onErrorResponseListener());
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));
        // Add to queue
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**
     * Requests the comment thread for the article's public URL, URL-encoded so it stays a single
     * query parameter value. Without an article or a public URL, the count shows '+'. The logged
     * URL has the api_key value masked.
     */
    public void addGsonCommentDisqusRequest() {
        if (specificPushNews != null) {
            if (specificPushNews.getPublicUrl() != null) {
                String restURL = "https://disqus.com/api/3.0/threads/set.json?api_key=YOUR_DISQUS_API_KEY&thread=link:{PUBLIC_URL}";
                String urlBuilder = restURL.replace("{PUBLIC_URL}", java.net.URLEncoder.encode(specificPushNews.getPublicUrl()));
                GsonRequest gsonRequest = new GsonRequest<>(urlBuilder, DisqusParser.class, onSuccessDisqusResponse(), onErrorResponseListener());
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));
                // Add to queue
                Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);
                // The API key is masked before logging
                Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().replaceAll("api_key=[^&]*", "api_key=***"));
            } else {
                commentsTextView.setText("+");
            }
        } else {
            commentsTextView.setText("+");
        }
    }

    /**
     * Handles the article response. A null result shows a generic error, and nothing changes while
     * the activity is finishing. Otherwise the first news item becomes the article, the comment
     * request is queued and the UI is built, while an empty list closes the activity.
     */
    public com.android.volley.Response.Listener<HomeParser> onSuccessHomeResponse() {
        return new com.android.volley.Response.Listener<HomeParser>() {
            @Override
            public void onResponse(HomeParser homeParser) {
                if (homeParser != null) {
                    if (!ArticleInnerPushActivity.this.isFinishing()) {
                        if (homeParser.getNews().size() > 0) {
                            specificPushNews = homeParser.getNews().get(0);
                            // Volley delivers responses on the main thread, so the comment reply
                            // cannot arrive before setPushArticleToUserInterface below returns.
                            addGsonCommentDisqusRequest();
                            setPushArticleToUserInterface();
                        } else {
                            finish();
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    snackBar = com.nispok.snackbar.Snackbar.with(ArticleInnerPushActivity.this)
                            .duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    com.nispok.snackbar.SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Shows the posts count of the first returned thread, or '+' when there is none. A null
     * response or a finishing activity changes nothing, leaving the text as it was.
     */
    public com.android.volley.Response.Listener<DisqusParser> onSuccessDisqusResponse() {
        return new com.android.volley.Response.Listener<DisqusParser>() {
            @Override
            public void onResponse(DisqusParser disqusParser) {
                if (disqusParser != null) {
                    if (!ArticleInnerPushActivity.this.isFinishing()) {
                        if (disqusParser.getResponse().size() > 0) {
                            commentsTextView.setText(String.valueOf(disqusParser.getResponse().get(0).getPosts()));
                        } else {
                            commentsTextView.setText("+");
                        }
                    }
                }
            }
        };
    }

    /**
     * Shared by the article and comment requests, so a failed comment count also shows a snackbar.
     * A non-null error is logged and its message comes from VolleyErrorHelper. A null error shows
     * the generic message.
     */
    public com.android.volley.Response.ErrorListener onErrorResponseListener() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());

                    snackBar = com.nispok.snackbar.Snackbar.with(ArticleInnerPushActivity.this)
                            .duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, ArticleInnerPushActivity.this));
                    com.nispok.snackbar.SnackbarManager.show(snackBar);

                } else {
                    snackBar = com.nispok.snackbar.Snackbar.with(ArticleInnerPushActivity.this)
                            .duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    com.nispok.snackbar.SnackbarManager.show(snackBar);
                }
            }
        };
    }


    /**
     * Holder for the single row layout, with one field for each kind of block view. The bind code
     * sets visibility so that only the current block's view shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView contentTextView;
        ImageView contentImageView;
        /**
         * Video view for type 2 blocks. It receives the shared MediaController on bind.
         */
        VideoView contentVideoView;
        FrameLayout contentVideoFrameLayout;
        FrameLayout contentYoutubeFrameLayout;
        ImageView contentVideoThumbImageView;
        /**
         * Container that receives TweetView children for type 4 blocks. Its tag holds the token of
         * the latest tweet request.
         */
        LinearLayout twitterLayout;
        ImageView contentYoutubeImageView;
        ImageButton playContentVideoImageButton;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.contentTextView);
            contentImageView = (ImageView) itemView.findViewById(R.id.contentImageView);
            contentVideoView = (VideoView) itemView.findViewById(R.id.contentVideoView);
            contentVideoFrameLayout = (FrameLayout) itemView.findViewById(R.id.contentVideoFrameLayout);
            contentYoutubeFrameLayout = (FrameLayout) itemView.findViewById(R.id.contentYoutubeFrameLayout);
            contentVideoThumbImageView = (ImageView) itemView.findViewById(R.id.contentVideoThumbImageView);
            twitterLayout = (LinearLayout) itemView.findViewById(R.id.my_tweet_layout);
            contentYoutubeImageView = (ImageView) itemView.findViewById(R.id.contentYoutubeImageView);
            playContentVideoImageButton = (ImageButton) itemView.findViewById(R.id.playContentVideoImageButton);
        }
    }
}
