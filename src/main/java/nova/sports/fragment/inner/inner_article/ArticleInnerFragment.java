/*
 * Shows one stored article as a scrolling list: a separately inflated header with title, author,
 * date, category and a lead photo or video, then rows built from the article's content blocks.
 * newInstance packs an article id and a source selector into the arguments; onCreate reads them,
 * onCreateView inflates and wires both layouts, and onViewCreated loads the article and its blocks
 * from the table pair chosen by the selector. preCalculateContentModel merges adjacent text blocks
 * before an anonymous ParallaxRecyclerAdapter binds each block by type, toggling widgets in one
 * shared row layout. The isPaused flag, driven by lifecycle callbacks, gates the header video, and
 * a font-size preference sizes header and row text.
 */
package nova.sports.fragment.inner.inner_article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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

import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.article.ArticleInnerActivity;
import nova.sports.activity.article.webView.ContentWebViewActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.utils.article.HyperLinkTextViewClickableSpan;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.database.home.ArticleTable;
import nova.sports.database.home.ContentTable;
import nova.sports.database.model.ContentProxyModel;

/**
 * Implements MediaPlayer.OnPreparedListener so it can be the header VideoView's first prepared
 * listener; a tap on play later swaps in onMediaPlayerPrepareListener. The loaded article and its
 * blocks live in fields that the adapter and the click listeners read.
 */
public class ArticleInnerFragment extends android.support.v4.app.Fragment implements MediaPlayer.OnPreparedListener {
    private static final float TOOLBAR_ELEVATION = 1;
    /**
     * Bundle key for the source selector that onViewCreated switches on to choose which table pair
     * to read.
     */
    private static final String ARG_LEAD = "lead";
    /**
     * Bundle key for the article id passed to every table lookup.
     */
    private static final String ARG_ID = "id";
    /**
     * Bound by ButterKnife from the fragment layout in onCreateView; the other view fields come
     * from headerLayout instead, which ButterKnife is never given.
     */
    @BindView(R.id.newsArticleRecyclerView)
    public RecyclerView newsArticleRecyclerView;
    /**
     * Filled by initHeaderLayout through findViewById on headerLayout, so they stay null until
     * onCreateView runs, and each new view creation replaces them.
     */
    public TextView nameBloggerTextView, titleInnerNewsTextView, dateInnerTextView, categoryNameInnerTextView, twitterBloggerTextView;
    public ImageView imageInnerNewsPhotoView;
    public CircleImageView authorPhotoImageView;
    public RelativeLayout loadingVideoRelativeLayout, newsVideoRelativeLayout, socialNetworkRelativeLayout;
    public VideoView videoView;
    public ImageButton playVideoImageButton;
    /**
     * One controller shared by the header video and by every in-row video; binding a type-2 row
     * re-anchors it to that row's VideoView, so it follows the latest bound row.
     */
    private MediaController mediaController;
    /**
     * Inflated against the container but not attached to it; the adapter later installs it as the
     * parallax header above the rows.
     */
    private View headerLayout;
    /**
     * Null until onViewCreated loads it, and still null if the lookup finds nothing; the listeners
     * and onResume check for that.
     */
    private ArticleTable currentArticle;
    /**
     * Raw blocks in the order the table method returns them; preCalculateContentModel reads it,
     * and the adapter is built only when it is non-null.
     */
    private List<ContentTable> currentContentTableList;
    private String TAG = ArticleInnerFragment.class.getSimpleName();
    /**
     * Set true by onPause and onStop and cleared by onCreate, onStart and initLayout. While true,
     * tapping the header play control does nothing and the fragment's own onPrepared does not
     * start playback.
     */
    private boolean isPaused = false;
    View.OnClickListener onTwitterAuthorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (currentArticle != null) {
                String authorTwiiter = currentArticle.authorTwitter;
                // Any value containing "http" takes this branch, and that includes every value
                // containing "https".
                if (authorTwiiter.contains("http") || authorTwiiter.contains("https")) {
                    if (authorTwiiter.contains("@")) {
                        authorTwiiter = authorTwiiter.substring(authorTwiiter.indexOf("@"));
                    } else {
                        authorTwiiter = "@" + authorTwiiter.substring(authorTwiiter.lastIndexOf("/") + 1);
                    }
                }
                // The app-scheme URI needs an installed handler; when none exists startActivity
                // throws, and the catch opens the same handle on the web site instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + authorTwiiter)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + authorTwiiter)));
                }
            }
        }
    };
    /**
     * Starts the header video on demand: attaches the prepare and completion listeners, sets the
     * article's videoUrl, and swaps the photo for the video area, with the loading overlay shown
     * until the player is prepared.
     */
    View.OnClickListener onPlayVideoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ignored when no article was loaded or while the fragment is paused.
            if (currentArticle != null && !isPaused) {
                // Replaces the fragment itself, which initLayout installed as prepared listener,
                // so this path always starts playback once prepared.
                videoView.setOnPreparedListener(onMediaPlayerPrepareListener);
                videoView.setOnCompletionListener(onMediaPlayerCompleteListener);
                videoView.setVideoURI(Uri.parse(currentArticle.videoUrl));
                newsVideoRelativeLayout.setVisibility(View.VISIBLE);
                imageInnerNewsPhotoView.setVisibility(View.GONE);
                loadingVideoRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    MediaPlayer.OnPreparedListener onMediaPlayerPrepareListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Unlike the fragment's own onPrepared, this starts playback without looking at
            // isPaused.
            loadingVideoRelativeLayout.setVisibility(View.GONE);
            playVideoImageButton.setVisibility(View.GONE);
            mp.start();
        }
    };
    /**
     * Returns the header to its idle look when the video ends, so the photo and play button
     * reappear and another tap can start it again.
     */
    MediaPlayer.OnCompletionListener onMediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            newsVideoRelativeLayout.setVisibility(View.GONE);
            loadingVideoRelativeLayout.setVisibility(View.GONE);
            imageInnerNewsPhotoView.setVisibility(View.VISIBLE);
            playVideoImageButton.setVisibility(View.VISIBLE);
            // reset returns the player to its idle state; detaching the display first and then
            // handing back the VideoView's surface holder leaves the surface bound for the next
            // setVideoURI.
            mp.setDisplay(null);
            mp.reset();
            mp.setDisplay(videoView.getHolder());
        }
    };
    private LinearLayoutManager linearLayoutManager;
    /**
     * Article id read from the arguments in onCreate.
     */
    private long id;
    /**
     * Source selector read from the arguments; 0, 5, 8, 9, 10 and 11 pick specific table methods
     * in onViewCreated, and any other value falls to the category lookup.
     */
    private int isLead;

    /**
     * Arguments set here survive the system recreating the fragment, which is why onCreate reads
     * id and isLead back from them.
     */
    public static ArticleInnerFragment newInstance(long id, int isLead) {
        ArticleInnerFragment fragment = new ArticleInnerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putInt(ARG_LEAD, isLead);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when arguments were set, as newInstance does.
        id = getArguments().getLong(ARG_ID);
        isLead = getArguments().getInt(ARG_LEAD);
        isPaused = false;
    }

    /**
     * Order matters here: ButterKnife.bind must run before initRecyclerView touches
     * newsArticleRecyclerView, and initHeaderLayout must run before initLayout and initFontSize,
     * which use the header views it looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_articles_inner_details, container, false);
        // Inflated from a second layout and kept only in headerLayout; it is not part of the
        // returned view.
        headerLayout = inflater.inflate(R.layout.layout_article_and_blog_header, container, false);
        // Binds only the annotated newsArticleRecyclerView field from the fragment layout.
        ButterKnife.bind(this, view);
        initHeaderLayout();
        initRecyclerView();
        initLayout();
        initFontSize();
        return view;
    }

    /**
     * Loads data once the views exist, then fills the header and builds the adapter; the table
     * reads run here on the main thread.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each selector reads the same article id through a different table method, and the
        // matching ContentTable method supplies that article's blocks. Example: isLead 9 calls
        // getCurrentTeamsArticles on both tables, while isLead 3 reaches the default branch and
        // reads by category.
        switch (isLead) {
            case 0: {
                currentArticle = ArticleTable.getCurrentHomeArticles(id);
                currentContentTableList = ContentTable.getCurrentHomeArticles(id);
            }
            break;
            case 5: {
                currentArticle = ArticleTable.getCurrentSearchArticles(id);
                currentContentTableList = ContentTable.getCurrentSearchArticles(id);
            }
            break;
            case 8: {
                currentArticle = ArticleTable.getCurrentCompetitionsArticles(id);
                currentContentTableList = ContentTable.getCurrentCompetitionsArticles(id);
            }
            break;
            case 9: {
                currentArticle = ArticleTable.getCurrentTeamsArticles(id);
                currentContentTableList = ContentTable.getCurrentTeamsArticles(id);
            }
            break;
            case 10: {
                currentArticle = ArticleTable.getCurrentFavoritesArticles(id);
                currentContentTableList = ContentTable.getCurrentFavoritesArticles(id);
            }
            break;
            case 11: {
                currentArticle = ArticleTable.getCurrentTopArticles(id);
                currentContentTableList = ContentTable.getCurrentTopArticles(id);
            }
            break;
            default: {
                currentArticle = ArticleTable.getCurrentByCategoryArticles(id);
                currentContentTableList = ContentTable.getCurrentByCategoryArticles(id);
            }
            break;
        }
        // With no article the header keeps its inflated defaults, but the block list below is
        // still built.
        if (currentArticle != null) {
            // Video articles keep the photo visible and clickable as the play target, with the
            // play button over it; other articles show the photo alone. In both cases the video
            // area stays hidden until play is tapped.
            if (currentArticle.isVideo) {
                imageInnerNewsPhotoView.setVisibility(View.VISIBLE);
                imageInnerNewsPhotoView.setClickable(true);
                imageInnerNewsPhotoView.setOnClickListener(onPlayVideoClickListener);
                playVideoImageButton.setVisibility(View.VISIBLE);
                newsVideoRelativeLayout.setVisibility(View.GONE);
            } else {
                imageInnerNewsPhotoView.setVisibility(View.VISIBLE);
                imageInnerNewsPhotoView.setClickable(false);
                playVideoImageButton.setVisibility(View.GONE);
                newsVideoRelativeLayout.setVisibility(View.GONE);
            }
            titleInnerNewsTextView.setText(currentArticle.title);
            categoryNameInnerTextView.setText(currentArticle.categoryName);
            // Same handle rewriting as onTwitterAuthorClickListener, applied here to the displayed
            // text.
            String authorTwitter = currentArticle.authorTwitter;
            if (authorTwitter.contains("http") || authorTwitter.contains("https")) {
                if (authorTwitter.contains("@")) {
                    authorTwitter = authorTwitter.substring(authorTwitter.indexOf("@"));
                } else {
                    authorTwitter = "@" + authorTwitter.substring(authorTwitter.lastIndexOf("/") + 1);
                }
            }
            twitterBloggerTextView.setText(authorTwitter);
            nameBloggerTextView.setText(currentArticle.author);
            // Day/month/year with 24-hour time, formatted in the device's default time zone and
            // locale.
            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            // dateTimestamp holds seconds, scaled to the milliseconds format expects; for example
            // 90 becomes 90000. The L suffix makes the multiplication run in long arithmetic.
            dateInnerTextView.setText(dateFormatLocal.format(currentArticle.dateTimestamp * 1000L));

            // An empty category hides the tag view instead of showing an empty tag background.
            if (!currentArticle.categoryName.equals("")) {
                categoryNameInnerTextView.setVisibility(View.VISIBLE);
                categoryNameInnerTextView.setBackgroundResource(R.drawable.ic_tags);
                // Padding is applied after setBackgroundResource because setting a background can
                // replace a view's padding with the drawable's own; the same dimen goes on all
                // four sides.
                categoryNameInnerTextView.setPadding((int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news), (int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news), (int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news));
            } else {
                categoryNameInnerTextView.setVisibility(View.GONE);
            }

            // A null or empty author image both fall to the ic_no_profile drawable, and a URL that
            // fails to load also ends on it through error.
            if (currentArticle.authorImage != null) {
                if (!currentArticle.authorImage.equals("")) {

                    Picasso.with(getContext()).load(currentArticle.authorImage)
                            .error(R.drawable.ic_no_profile)
                            .into(authorPhotoImageView);
                } else {

                    Picasso.with(getContext()).load(R.drawable.ic_no_profile)
                            .into(authorPhotoImageView);
                }
            } else {

                Picasso.with(getContext()).load(R.drawable.ic_no_profile)
                        .into(authorPhotoImageView);
            }
            // Same fallback scheme for the lead photo, with the list_item_photo_name_bg color
            // resource as placeholder, error and empty value.
            if (currentArticle.photo != null) {
                if (!currentArticle.photo.equals("")) {

                    Picasso.with(getContext()).load(currentArticle.photo)
                            .placeholder(R.color.list_item_photo_name_bg)
                            .error(R.color.list_item_photo_name_bg)
                            .into(imageInnerNewsPhotoView);
                } else {

                    Picasso.with(getContext()).load(R.color.list_item_photo_name_bg)
                            .into(imageInnerNewsPhotoView);
                }
            } else {

                Picasso.with(getContext()).load(R.color.list_item_photo_name_bg)
                        .into(imageInnerNewsPhotoView);
            }
            // The author block, which carries the profile click listener, is hidden when there is
            // no author name.
            if (currentArticle.author.equals("")) {
                socialNetworkRelativeLayout.setVisibility(View.GONE);
            } else {
                socialNetworkRelativeLayout.setVisibility(View.VISIBLE);
            }

        }
        // Called before the null check below, so it relies on one of the lookups above having set
        // currentContentTableList.
        final List<ContentProxyModel> currentContentProxyModelList = preCalculateContentModel();
        // When no blocks were found no adapter is set, so the header is never attached to the list
        // either.
        if (currentContentTableList != null) {
            // Anonymous adapter over the merged blocks; it captures currentContentProxyModelList,
            // which the click listeners below read at click time.
            ParallaxRecyclerAdapter<ContentProxyModel> adapter = new ParallaxRecyclerAdapter<ContentProxyModel>(currentContentProxyModelList) {
                @Override
                public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter adapter, int i) {
                    // Index 0 is the extra row counted by getItemCountImpl, so block k sits at
                    // index k + 1 and is read back with i - 1. This row shows only an empty bold
                    // text view with the summary size, and its last color call sets the summary
                    // color.
                    if (i == 0) {
                        ((ViewHolder) viewHolder).contentTextView.setVisibility(View.VISIBLE);
                        ((ViewHolder) viewHolder).contentTextView.setClickable(false);
                        ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                        ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                        ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                        ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                        ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                        ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                        ((ViewHolder) viewHolder).contentTextView.setText("");
                        ((ViewHolder) viewHolder).contentTextView.setTypeface(null, Typeface.BOLD);
                        // Preference values 0, 1 and 2 select the big, plain and small summary
                        // dimens, and any other value uses the plain one. Units are pixels because
                        // getDimension already returns pixels.
                        switch (SharedPreferencesUtils.getFontSizeTypePreferences(getContext())) {
                            case 0:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_summary_inner_news));
                                break;
                            case 1:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_summary_inner_news));
                                break;
                            case 2:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_small_summary_inner_news));
                                break;
                            default:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_summary_inner_news));
                                break;
                        }
                        ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.color_summary_inner_article));
                    } else {
                        // Each case sets the visibility of every widget group because holders are
                        // recycled; a holder that showed a tweet may next be bound as text.
                        switch (currentContentProxyModelList.get(i - 1).type) {
                            // Text block: the HTML is rendered, then its links are rebuilt so that
                            // taps go through HyperLinkTextViewClickableSpan.
                            case 1: {
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(false);
                                ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                                // The row may have held an embed block, whose tap listener is dropped.
                                ((ViewHolder) viewHolder).contentTextView.setOnClickListener(null);
                                ((ViewHolder) viewHolder).contentTextView.setText(Html.fromHtml(currentContentProxyModelList.get(i - 1).text.replace("/r/n", "")));
                                // With a movement method set, TextView keeps its text as a
                                // Spannable, so the link rebuild below normally runs.
                                CharSequence charSequence = ((ViewHolder) viewHolder).contentTextView.getText();
                                if (charSequence instanceof Spannable) {
                                    int end = charSequence.length();
                                    Spannable sp = (Spannable) ((ViewHolder) viewHolder).contentTextView.getText();
                                    // Collects the anchors from the HTML before any clearing;
                                    // their positions are read back from sp, which still holds
                                    // them.
                                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                                    SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
                                    // Strips every span from the copy, so bold, italics and the
                                    // stock URLSpans are dropped and only the spans added next
                                    // remain.
                                    style.clearSpans();
                                    // Each HTML anchor gets a replacement span over exactly the
                                    // same character range, carrying the same URL.
                                    for (URLSpan url : urls) {
                                        style.setSpan(new HyperLinkTextViewClickableSpan(url.getURL(), getContext(), getActivity()), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    // A span-free copy of the same characters, so Linkify's
                                    // matches line up with positions in style.
                                    SpannableString linked = new SpannableString(charSequence.toString());
                                    // Finds bare web addresses, email addresses, phone numbers and
                                    // the other patterns Linkify.ALL covers.
                                    Linkify.addLinks(linked, Linkify.ALL);
                                    for (URLSpan url : linked.getSpans(0, end, URLSpan.class)) {
                                        // Skips any match that touches an HTML anchor, so text
                                        // already linked by the markup is not linked twice.
                                        // Example: in "see <a>here</a>" the anchor keeps its
                                        // rebuilt span, while a bare address elsewhere in the text
                                        // gets a new one.
                                        if (sp.getSpans(linked.getSpanStart(url), linked.getSpanEnd(url), URLSpan.class).length == 0) {
                                            style.setSpan(new HyperLinkTextViewClickableSpan(url.getURL(), getContext(), getActivity()), linked.getSpanStart(url), linked.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                    ((ViewHolder) viewHolder).contentTextView.setText(style);
                                }
                            }
                            break;
                            // Inline video block: shows the thumbnail and play button, and gives
                            // the VideoView its address only when play is tapped.
                            case 2: {
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(false);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.VISIBLE);
                                // An empty videoThumb shows ic_default_list directly, and a
                                // thumbnail that fails to load falls back to the same drawable.
                                if (!currentContentProxyModelList.get(i - 1).videoThumb.equals("")) {
                                    Picasso.with(getContext()).load(currentContentProxyModelList.get(i - 1).videoThumb).error(R.drawable.ic_default_list).into(((ViewHolder) viewHolder).contentVideoThumbImageView);
                                } else {
                                    Picasso.with(getContext()).load(R.drawable.ic_default_list).into(((ViewHolder) viewHolder).contentVideoThumbImageView);
                                }
                                // Re-anchoring the shared controller here moves it away from the
                                // header video and from any row bound earlier.
                                mediaController.setAnchorView(((ViewHolder) viewHolder).contentVideoView);
                                ((ViewHolder) viewHolder).contentVideoView.setMediaController(mediaController);
                                ((ViewHolder) viewHolder).playContentVideoImageButton.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentVideoThumbImageView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).playContentVideoImageButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ViewHolder) viewHolder).playContentVideoImageButton.setVisibility(View.GONE);
                                        ((ViewHolder) viewHolder).contentVideoThumbImageView.setVisibility(View.GONE);
                                        ((ViewHolder) viewHolder).contentVideoView.setVideoURI(Uri.parse(currentContentProxyModelList.get(i - 1).video));
                                        ((ViewHolder) viewHolder).contentVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            // Starts this row's video as soon as it is prepared,
                                            // without looking at isPaused.
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                mp.start();
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                            // Photo block: an empty photo field shows ic_default_list, and a
                            // failed load shows it too.
                            case 3: {
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(false);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);

                                // Braceless if and else each cover exactly one Picasso call.
                                if (!currentContentProxyModelList.get(i - 1).photo.equals(""))
                                    Picasso.with(getContext()).load(currentContentProxyModelList.get(i - 1).photo).error(R.drawable.ic_default_list).into(((ViewHolder) viewHolder).contentImageView);
                                else
                                    Picasso.with(getContext()).load(R.drawable.ic_default_list).into(((ViewHolder) viewHolder).contentImageView);
                            }
                            break;
                            // Tweet block: the url field holds a tweet id, optionally followed by
                            // a query, which is loaded through TweetUtils and shown as a
                            // TweetView.
                            case 4: {
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(false);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.removeAllViews();
                                // removeAllViews above drops a tweet left from an earlier bind. A
                                // fresh token per bind is stored as the layout's tag, and a
                                // callback adds its tweet only while the tag still equals its
                                // token, so a late reply for a rebound row is dropped.
                                final Object tweetToken = new Object();
                                ((ViewHolder) viewHolder).twitterLayout.setTag(tweetToken);
                                // Local id shadows the fragment's id field inside this case.
                                long id = -1;
                                try {
                                    // Splitting on "?" keeps the part before any query. Example:
                                    // "12345?x=1" splits into "12345" and "x=1", so 12345 is
                                    // parsed.
                                    String temp[] = currentContentProxyModelList.get(i - 1).url.split("\\?");
                                    if (temp.length >= 1) {
                                        id = Long.parseLong(temp[0]);
                                    }
                                } catch (Exception e) {
                                    // A non-numeric or empty id hides the tweet area.
                                    id = -1;
                                    ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                    // Leaves onBindViewHolderImpl at once, so the font-size switch
                                    // and the typeface reset after the type switch do not run for
                                    // this row.
                                    return;
                                }
                                // -1 marks no id; after a successful parse it appears only when
                                // the leading part itself is "-1".
                                if (id != -1) {
                                    TweetUtils.loadTweet(id, new Callback<Tweet>() {
                                        @Override
                                        public void success(Result<Tweet> tweetResult) {
                                            // The reply arrives later, so it is used only if the
                                            // activity is still alive, the fragment still added,
                                            // and the row's tag still this bind's token.
                                            if (getActivity() != null && !getActivity().isFinishing() && isAdded() && ((ViewHolder) viewHolder).twitterLayout.getTag() == tweetToken) {
                                                TweetView tweetView = new TweetView(getActivity(), tweetResult.data, nova.sports.R.style.tw__TweetDarkWithActionsStyle);
                                                ((ViewHolder) viewHolder).twitterLayout.addView(tweetView);
                                            }
                                        }

                                        // A failed load leaves the tweet area visible but empty.
                                        @Override
                                        public void failure(TwitterException e) {

                                        }
                                    });
                                }
                            }
                            break;
                            // Type 5 block: a hyperlink-colored label from a string resource;
                            // tapping opens ContentWebViewActivity with an address taken from the
                            // stored iframe markup.
                            case 5: {
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(true);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setText(getContext().getResources().getString(R.string.instagram));
                                ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                ((ViewHolder) viewHolder).contentTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intentInstagram = new Intent(getContext(), ContentWebViewActivity.class);
                                        Bundle mBundle = new Bundle();
                                        // The regex keeps only the src value of an iframe opening
                                        // tag: markup like <iframe width=1 src="X" frameborder=0>
                                        // becomes X. A url with no such tag passes through
                                        // unchanged. The bundle key is the R.string.url string.
                                        mBundle.putString(getResources().getString(R.string.url), currentContentProxyModelList.get(i - 1).url.replaceAll("<iframe.+?src=['|\"](.+?)['|\"].+?>", "$1"));
                                        intentInstagram.putExtras(mBundle);
                                        getContext().startActivity(intentInstagram);
                                    }
                                });
                            }
                            break;
                            // Type 6 block: shows the thumbnail frame and, when the frame is
                            // tapped, opens the stored url unchanged in ContentWebViewActivity.
                            case 6:
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(false);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                ((ViewHolder) viewHolder).contentTextView.setText(getContext().getResources().getString(R.string.youtube));
                                // An empty videoThumb shows ic_default_list instead.
                                if (!currentContentProxyModelList.get(i - 1).videoThumb.equals("")) {
                                    Picasso.with(getContext()).load(currentContentProxyModelList.get(i - 1).videoThumb).into(((ViewHolder) viewHolder).contentYoutubeImageView);
                                } else {
                                    Picasso.with(getContext()).load(R.drawable.ic_default_list).into(((ViewHolder) viewHolder).contentYoutubeImageView);
                                }
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intentYoutube = new Intent(getContext(), ContentWebViewActivity.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString(getResources().getString(R.string.url), currentContentProxyModelList.get(i - 1).url);
                                        intentYoutube.putExtras(mBundle);
                                        getContext().startActivity(intentYoutube);
                                    }
                                });
                                break;
                            // Type 7 block: a hyperlink label whose tap builds the address from a
                            // fixed site prefix and itemId, not from url.
                            case 7:
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(true);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setText(getContext().getResources().getString(R.string.facebook));
                                ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                ((ViewHolder) viewHolder).contentTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intentFacebook = new Intent(getContext(), ContentWebViewActivity.class);
                                        Bundle mBundle = new Bundle();
                                        // Example: itemId "123" gives the fixed prefix followed by
                                        // "123".
                                        mBundle.putString(getResources().getString(R.string.url), "http://www.facebook.com/" + currentContentProxyModelList.get(i - 1).itemId);
                                        intentFacebook.putExtras(mBundle);
                                        getContext().startActivity(intentFacebook);
                                    }
                                });
                                break;
                            // Type 8 block: the tap extracts the iframe src from url and gives it
                            // a scheme before opening ContentWebViewActivity.
                            case 8:
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(true);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setText(getContext().getResources().getString(R.string.coveritLive));
                                ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                ((ViewHolder) viewHolder).contentTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This pattern needs the markup to run through to a
                                        // closing iframe tag; the src value is kept and the rest
                                        // of the match replaced.
                                        String strCoveritLive = currentContentProxyModelList.get(i - 1).url.replaceAll("<iframe.+?src=['|\\\"](.+?)['|\\\"].+?iframe>", "$1");
                                        if (strCoveritLive.contains("http://") || strCoveritLive.contains("https://")) {

                                        } else if (strCoveritLive.startsWith("//")) {
                                            strCoveritLive = "https:" + strCoveritLive;
                                        } else {
                                            strCoveritLive = "https://" + strCoveritLive;
                                        }
                                        Intent intentCoveritLive = new Intent(getContext(), ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), strCoveritLive);
                                        intentCoveritLive.putExtras(bundle);
                                        getContext().startActivity(intentCoveritLive);
                                    }
                                });
                                break;
                            // Type 9 block: same label string as type 7, with the iframe
                            // extraction and scheme rules of type 8.
                            case 9:
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(true);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setText(getContext().getResources().getString(R.string.facebook));
                                ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                ((ViewHolder) viewHolder).contentTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String strURL = currentContentProxyModelList.get(i - 1).url.replaceAll("<iframe.+?src=['|\\\"](.+?)['|\\\"].+?iframe>", "$1");
                                        if (strURL.contains("http://") || strURL.contains("https://")) {

                                        } else if (strURL.startsWith("//")) {
                                            strURL = "https:" + strURL;
                                        } else {
                                            strURL = "https://" + strURL;
                                        }
                                        Intent intentURL = new Intent(getContext(), ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), strURL);
                                        intentURL.putExtras(bundle);
                                        getContext().startActivity(intentURL);
                                    }
                                });
                                break;
                            // Type 10 block: same label as types 7 and 9, but url is used as
                            // stored, only given a scheme by the type 8 rules.
                            case 10: {
                                ((ViewHolder) viewHolder).contentTextView.setVisibility(View.VISIBLE);
                                ((ViewHolder) viewHolder).contentTextView.setClickable(true);
                                ((ViewHolder) viewHolder).contentImageView.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentVideoFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).twitterLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentYoutubeFrameLayout.setVisibility(View.GONE);
                                ((ViewHolder) viewHolder).contentTextView.setText(getContext().getResources().getString(R.string.facebook));
                                ((ViewHolder) viewHolder).contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                ((ViewHolder) viewHolder).contentTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String strContentShareMedia = currentContentProxyModelList.get(i - 1).url;
                                        if (strContentShareMedia.contains("http://") || strContentShareMedia.contains("https://")) {

                                        } else if (strContentShareMedia.startsWith("//")) {
                                            strContentShareMedia = "https:" + strContentShareMedia;
                                        } else {
                                            strContentShareMedia = "https://" + strContentShareMedia;
                                        }
                                        Intent intentContentSharedURL = new Intent(getContext(), ContentWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(getResources().getString(R.string.url), strContentShareMedia);
                                        intentContentSharedURL.putExtras(bundle);
                                        getContext().startActivity(intentContentSharedURL);
                                    }
                                });
                            }
                            break;
                        }
                        // Row text size follows the same preference using the content dimens; here
                        // an unknown value falls to the big size.
                        switch (SharedPreferencesUtils.getFontSizeTypePreferences(getContext())) {
                            case 0:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_content_inner_news));
                                break;
                            case 1:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_content_inner_news));
                                break;
                            case 2:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_small_content_inner_news));
                                break;
                            default:
                                ((ViewHolder) viewHolder).contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_content_inner_news));
                                break;
                        }
                        ((ViewHolder) viewHolder).contentTextView.setTypeface(null, Typeface.NORMAL);
                    }
                }

                // Every row inflates the same row_inner_article layout; the view type argument is
                // not used, and binding alone decides which parts show.
                @Override
                public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter adapter, int i) {
                    // inflate the row layout and pass it to the view holder
                    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_inner_article, viewGroup, false);
                    return new ArticleInnerFragment.ViewHolder(itemView);
                }

                @Override
                public int getItemCountImpl(ParallaxRecyclerAdapter adapter) {
                    // One more than the merged block count, for the leading summary row; with no
                    // blocks there is still that one row.
                    return currentContentProxyModelList.size() + 1;
                }
            };
            // This code enables the Parallax Header!
            adapter.setParallaxHeader(headerLayout, newsArticleRecyclerView);

            // Fades the toolbar background in as the header scrolls away
            adapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
                // percentage runs from 0 to 1 and becomes an alpha from 0 to 255; for example 0.5
                // gives Math.round(127.5) = 128.
                @Override
                public void onParallaxScroll(float percentage, float offset, View parallax) {
                    // Casts getContext, so the host must be an ArticleInnerActivity; its toolbar
                    // background drawable is changed in place and set back.
                    Drawable mToolBarDrawable = ((ArticleInnerActivity) getContext()).mToolBar.getBackground();
                    mToolBarDrawable.setAlpha(Math.round(percentage * 255));
                    ((ArticleInnerActivity) getContext()).mToolBar.setBackground(mToolBarDrawable);
                }
            });

            // Set last, after the parallax header and scroll listener are attached.
            newsArticleRecyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Clears the pause flag when the fragment becomes visible again, re-enabling the header
        // play control.
        isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen name built from the article title to the application object, only once
        // an article has loaded; the cast needs the application to be a NovasportsApplication.
        if (currentArticle != null && getContext() != null) {
            ((NovasportsApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics("Article View: " + currentArticle.title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on the header play tap is ignored and the fragment's own onPrepared will not
        // start playback.
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also set here so the flag holds while the fragment is fully hidden.
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the header video if it is still playing when the fragment is destroyed; in-row
        // videos are not touched here.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * Installed by initLayout as the header VideoView's first prepared listener; hides the loading
     * overlay and starts playback only when not paused. A play tap replaces it with
     * onMediaPlayerPrepareListener.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingVideoRelativeLayout.setVisibility(View.GONE);
        if (!isPaused) {
            mp.start();
        }
    }

    /**
     * Must run after initHeaderLayout, since it uses the videoView and playVideoImageButton found
     * there.
     */
    public void initLayout() {
        isPaused = false;
        // Created here and reused by every in-row video in the adapter's type 2 case.
        mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        playVideoImageButton.setOnClickListener(onPlayVideoClickListener);
        videoView.setOnPreparedListener(ArticleInnerFragment.this);

    }

    /**
     * Looks up every header view by id in headerLayout; it must run before any method that uses
     * these fields.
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
        // Tapping the author block opens the profile through onTwitterAuthorClickListener.
        socialNetworkRelativeLayout.setOnClickListener(onTwitterAuthorClickListener);
        videoView = (VideoView) headerLayout.findViewById(R.id.videoView);
    }

    /**
     * Sizes the header texts from the font preference: 0, 1 and 2 pick the big, plain and small
     * dimens, and date and category share one dimen.
     */
    public void initFontSize() {
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(getContext())) {
            case 0:
                nameBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_name_blogger));
                twitterBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_twitter_blogger));
                titleInnerNewsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_inner_news_title));
                dateInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_category_headline_news));
                categoryNameInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_big_category_headline_news));
                break;
            case 1:
                nameBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_name_blogger));
                twitterBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_twitter_blogger));
                titleInnerNewsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_inner_news_title));
                dateInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_category_headline_news));
                categoryNameInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_category_headline_news));
                break;
            case 2:
                nameBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_small_name_blogger));
                twitterBloggerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_small_twitter_blogger));
                titleInnerNewsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_small_inner_news_title));
                dateInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_small_category_headline_news));
                categoryNameInnerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_small_category_headline_news));
                break;
            // Any other preference value keeps the sizes from the layout.
            default:
                break;
        }
    }

    /**
     * Called from onCreateView after ButterKnife.bind has set newsArticleRecyclerView.
     */
    public void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        newsArticleRecyclerView.setLayoutManager(linearLayoutManager);
        // Declares that adapter changes do not alter the RecyclerView's own size, letting it skip
        // relayout of itself.
        newsArticleRecyclerView.setHasFixedSize(true);
        newsArticleRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Merges each run of adjacent type-1 blocks into one text block and copies every other block
     * as is, keeping the order. Example: types 1, 1, 3, 1 with texts A, B, -, C give three
     * entries: text "AB", the type-3 block, and text "C". An empty list gives an empty result.
     */
    public List<ContentProxyModel> preCalculateContentModel() {
        List<ContentProxyModel> currentIntermediateList = new ArrayList<>();
        // Accumulates the texts of the current run of type-1 blocks; emptied after each merged
        // entry is added.
        String tempOrder = "";
        for (int i = 0; i < currentContentTableList.size(); i++) {
            if (currentContentTableList.get(i).type == 1) {
                // A text block flushes the run when it is the last block or the next one is not
                // text; otherwise it only appends.
                if (i + 1 < currentContentTableList.size()) {
                    if (currentContentTableList.get(i + 1).type == 1) {
                        tempOrder += currentContentTableList.get(i).text;
                    } else {
                        tempOrder += currentContentTableList.get(i).text;
                        // The merged entry takes localCategory and order from the last block of
                        // the run and blanks every media field.
                        currentIntermediateList.add(new ContentProxyModel(currentContentTableList.get(i).localCategory, currentContentTableList.get(i).order,
                                tempOrder, "", "", "", "", "", 1));
                        tempOrder = "";
                    }
                } else {
                    // The last block closes any open run, so trailing text is never lost.
                    tempOrder += currentContentTableList.get(i).text;
                    currentIntermediateList.add(new ContentProxyModel(currentContentTableList.get(i).localCategory, currentContentTableList.get(i).order,
                            tempOrder, "", "", "", "", "", 1));
                    tempOrder = "";
                }
            } else {
                // Non-text blocks pass every field through unchanged, including their type.
                currentIntermediateList.add(new ContentProxyModel(currentContentTableList.get(i).localCategory, currentContentTableList.get(i).order,
                        currentContentTableList.get(i).text, currentContentTableList.get(i).video, currentContentTableList.get(i).videoThumb, currentContentTableList.get(i).photo, currentContentTableList.get(i).url,
                        currentContentTableList.get(i).itemId, currentContentTableList.get(i).type));
            }
        }
        // A new list each call; currentContentTableList itself is not modified.
        return currentIntermediateList;
    }

    /**
     * Holds every widget the row layout offers for any block type; binding shows the ones a block
     * needs and hides the rest, so one holder can serve any type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentTextView;
        ImageView contentImageView, contentVideoThumbImageView, contentYoutubeImageView;
        VideoView contentVideoView;
        LinearLayout twitterLayout;
        FrameLayout contentVideoFrameLayout, contentYoutubeFrameLayout;
        ImageButton playContentVideoImageButton;

        /**
         * Views are found once per inflated row and reused each time the holder is rebound.
         */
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
