/*
 * Shows one blog article as a scrolling list: a parallax header with the author, title, date,
 * category and a lead photo or playable video, then one row per content block read from the local
 * article and content tables. onCreateView inflates the fragment and header layouts and wires the
 * header views. onViewCreated then loads the article and its blocks according to the lead mode
 * argument, fills the header, merges runs of text blocks through preCalculateContentModel, and
 * hands the result to a ParallaxRecyclerAdapter. Each row is bound by its block type: HTML text
 * with in-app link spans, an inline video, a photo, a loaded tweet, or a tap target that opens an
 * embed's address in ContentWebViewActivity. The lifecycle callbacks keep the isPaused flag, which
 * gates header video playback, and the header's scroll progress fades the host activity's toolbar.
 */
package nova.sports.fragment.inner.inner_blog;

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
import nova.sports.activity.article.BlogInnerActivity;
import nova.sports.activity.article.webView.ContentWebViewActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.utils.article.HyperLinkTextViewClickableSpan;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.database.home.ArticleTable;
import nova.sports.database.home.ContentTable;
import nova.sports.database.model.ContentProxyModel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BlogInnerFragment#newInstance(long, int)} factory method to
 * create an instance of this fragment.
 */
public class BlogInnerFragment extends Fragment
        implements MediaPlayer.OnPreparedListener {

    /**
     * Argument keys written by newInstance and read back in onCreate. Both sides must use these
     * same constants, or getLong and getInt return their default of 0 and the fragment loads
     * article 0 through the default lead branch.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_LEAD = "lead";
    /**
     * Header views are looked up by initHeaderLayout from headerLayout rather than bound by
     * ButterKnife, because the header is a separately inflated layout that the adapter hosts as
     * its parallax header.
     */
    public TextView nameBloggerTextView;
    public TextView twitterBloggerTextView;
    public CircleImageView authorPhotoImageView;
    public ImageView imageInnerNewsPhotoView;
    public TextView titleInnerNewsTextView;
    public TextView categoryNameInnerTextView;
    public RelativeLayout newsVideoRelativeLayout;
    public VideoView videoView;
    public ImageButton playVideoImageButton;
    public TextView dateInnerTextView;
    public RelativeLayout socialNetworkRelativeLayout;
    public RelativeLayout loadingVideoRelativeLayout;
    private String TAG = BlogInnerFragment.class.getSimpleName();
    /**
     * Bound by ButterKnife.bind in onCreateView against the fragment layout. It stays null until
     * that call, so initRecyclerView and the adapter setup must run after the bind.
     */
    @BindView(R.id.newsArticleRecyclerView)
    public RecyclerView newsArticleRecyclerView;
    /**
     * Article id from the arguments. onViewCreated passes it to every table query.
     */
    private long id;
    /**
     * Lead mode from the arguments. In onViewCreated, 3 selects the famous-blog queries, 4 selects
     * the latest-blog queries, and 2 or any other value selects the plain blog queries.
     */
    private int isLead;
    /**
     * Header layout inflated in onCreateView and attached to the list only later, by
     * adapter.setParallaxHeader in onViewCreated.
     */
    private View headerLayout;
    /**
     * Stays null until onViewCreated and stays null if the query finds nothing. onResume and both
     * header click listeners check for null before they read it.
     */
    private ArticleTable currentArticle;
    /**
     * Raw content blocks in table order. preCalculateContentModel turns them into the list the
     * adapter displays.
     */
    private List<ContentTable> currentContentTableList;
    /**
     * A single controller, created in initLayout and first anchored to the header videoView.
     * Binding any inline video row re-anchors it to that row, so the most recently bound video row
     * owns it.
     */
    private MediaController mediaController;
    /**
     * False after onCreate, onStart and initLayout, true after onPause and onStop. The header play
     * listener and onPrepared use it so that video does not start while the fragment is in the
     * background.
     */
    private boolean isPaused = false;

    public BlogInnerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param articleId Article Id.
     * @return A new instance of fragment BlogInnerFragment.
     */
    public static BlogInnerFragment newInstance(long articleId, int isLead) {
        // The id and lead mode travel in the arguments Bundle, so the fragment can be recreated by
        // the framework through the empty constructor and still find them in onCreate.
        BlogInnerFragment fragment = new BlogInnerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, articleId);
        args.putInt(ARG_LEAD, isLead);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the deprecated Activity overload and only forwards to super. It adds no behaviour of
     * its own.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * getArguments is non-null only for instances made through newInstance, so a fragment built
     * with the bare constructor fails here. Reading the arguments in onCreate means id and isLead
     * are set before onViewCreated queries the tables.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getLong(ARG_ID);
        isLead = getArguments().getInt(ARG_LEAD);
        isPaused = false;
    }

    /**
     * The header views must exist before anything uses them. initHeaderLayout assigns them,
     * initLayout attaches listeners and the media controller to them, and initFontSize sizes them.
     * initRecyclerView in turn needs the ButterKnife bind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =
                inflater.inflate(R.layout.layout_articles_inner_details, container, false);
        // Inflated with attachToRoot false so that it has no parent yet. The parallax adapter
        // attaches it later as the list header.
        headerLayout =
                inflater.inflate(R.layout.layout_article_and_blog_header, container, false);
        ButterKnife.bind(this, view);

        // Call order matters. initHeaderLayout must come first, because initLayout and
        // initFontSize dereference the header fields it assigns and would fail on null otherwise.
        initHeaderLayout();
        initRecyclerView();
        initLayout();
        initFontSize();

        return view;
    }

    /**
     * Data is loaded only here, after every view exists. The header is filled from currentArticle,
     * and the list adapter is built from the merged content blocks.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cases 2 and default run the same pair of queries, so any unrecognised lead mode falls
        // back to the plain blog article. The article and its content are always read from the
        // same table family.
        switch (isLead) {
            case 2:
                currentArticle = ArticleTable.getCurrentBlogArticles(id);
                currentContentTableList = ContentTable.getCurrentBlogArticles(id);
                break;
            case 3:
                currentArticle = ArticleTable.getCurrentBlogFamousArticles(id);
                currentContentTableList = ContentTable.getCurrentBlogFamousArticles(id);
                break;
            case 4:
                currentArticle = ArticleTable.getCurrentBlogLatestArticles(id);
                currentContentTableList = ContentTable.getCurrentBlogLatestArticles(id);
                break;
            default:
                currentArticle = ArticleTable.getCurrentBlogArticles(id);
                currentContentTableList = ContentTable.getCurrentBlogArticles(id);
                break;
        }

        // With no article found, the header keeps its inflated defaults. The content list is still
        // processed below.
        if (currentArticle != null) {

            // For a video article the lead photo doubles as a play button: tapping it or the play
            // icon starts the header video through onPlayVideoClickListener. The video container
            // itself stays hidden until that tap.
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

            // The stored handle may be a plain name or a profile address. An address is reduced to
            // "@name" for display, and onTwitterAuthorClickListener repeats the same rule when it
            // opens the profile.
            String authorNickName = currentArticle.authorTwitter;

            if (authorNickName.contains("http") || authorNickName.contains("https")) {
                // With an "@" present, everything from the first "@" onward is kept. For example,
                // an address ending in "/@sportsname" displays as "@sportsname".
                if (authorNickName.contains("@")) {
                    int indexOfColon =
                            authorNickName.indexOf("@");
                    authorNickName =
                            authorNickName.substring(indexOfColon);

                } else {
                    // Without an "@", the last path segment becomes the name. For example, an
                    // address ending in "/sportsname" becomes "@sportsname". A trailing slash
                    // would leave just "@".
                    int indexOfLastSlash =
                            authorNickName.lastIndexOf("/");

                    String name =
                            authorNickName.substring(indexOfLastSlash + 1);

                    authorNickName =
                            "@" + name;
                }
            }

            twitterBloggerTextView.setText(authorNickName);
            nameBloggerTextView.setText(currentArticle.author);

            // The timestamp is in seconds and is scaled to milliseconds for SimpleDateFormat. The
            // 1000L literal makes the product long, so 2,000,000,000 seconds becomes
            // 2,000,000,000,000 ms without int overflow. The pattern is applied in the device's
            // default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            dateInnerTextView.setText(dateFormat.format((currentArticle.dateTimestamp * 1000L)));

            // An empty category hides the tag badge. Otherwise the badge background is set and
            // equal padding is added on all four sides so the text sits inside the tag shape.
            if (!currentArticle.categoryName.equals("")) {
                categoryNameInnerTextView.setVisibility(View.VISIBLE);
                categoryNameInnerTextView.setBackgroundResource(R.drawable.ic_tags);
                categoryNameInnerTextView.setPadding(
                        (int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) getContext().getResources().getDimension(R.dimen.padding_bg_category_news));
            } else {
                categoryNameInnerTextView.setVisibility(View.GONE);
            }

            // Null and empty image addresses both fall back to the no-profile drawable. A real
            // address that fails to load falls back to the same drawable through error().
            if (currentArticle.authorImage != null) {
                if (!currentArticle.authorImage.equals("")) {
                    Picasso.with(getContext()).load(currentArticle.authorImage).error(R.drawable.ic_no_profile).into(authorPhotoImageView);
                } else {
                    Picasso.with(getContext()).load(R.drawable.ic_no_profile).into(authorPhotoImageView);
                }
            } else {
                Picasso.with(getContext()).load(R.drawable.ic_no_profile).into(authorPhotoImageView);
            }

            // The lead photo uses a colour resource as its placeholder, both when there is no
            // address and when loading fails, so the header area is never left blank.
            if (currentArticle.photo != null) {
                if (!currentArticle.photo.equals("")) {
                    Picasso.with(getContext()).load(currentArticle.photo).error(R.color.list_item_photo_name_bg).into(imageInnerNewsPhotoView);
                } else {
                    Picasso.with(getContext()).load(R.color.list_item_photo_name_bg).into(imageInnerNewsPhotoView);
                }
            } else {
                Picasso.with(getContext()).load(R.color.list_item_photo_name_bg).into(imageInnerNewsPhotoView);
            }

            // The social row with the author's handle is hidden when the author name is empty,
            // which also removes the tap target that opens the profile.
            if (currentArticle.author.equals("")) {
                socialNetworkRelativeLayout.setVisibility(View.GONE);
            } else {
                socialNetworkRelativeLayout.setVisibility(View.VISIBLE);
            }
        }

        // Merges consecutive text blocks so that each run of text becomes one row. The adapter
        // then maps list positions to this merged list, not to currentContentTableList.
        final List<ContentProxyModel> currentContentProxyModelList =
                preCalculateContentModel();

        // The adapter is created only when the content query returned a list. The anonymous
        // subclass supplies binding, view creation and the item count, and the
        // ParallaxRecyclerAdapter base class handles the header.
        if (currentContentTableList != null) {
            ParallaxRecyclerAdapter<ContentProxyModel> adapter =
                    new ParallaxRecyclerAdapter<ContentProxyModel>(currentContentProxyModelList) {

                        // Each row resets the visibility of every sub-view for its type, because
                        // rows are recycled across block types. Without the resets, a recycled row
                        // would still show the photo, tweet or video of its previous block.
                        @Override
                        public void onBindViewHolderImpl(final RecyclerView.ViewHolder viewHolder,
                                                         final ParallaxRecyclerAdapter<ContentProxyModel> adapter,
                                                         final int position) {
                            // Position 0 has no model item (see getItemCountImpl). It is cleared
                            // to empty text and styled bold in the summary colour and size.
                            // Positions from 1 onward map to model item position - 1.
                            if (position == 0) {

                                final BlogInnerFragment.ViewHolder holder =
                                        (BlogInnerFragment.ViewHolder) viewHolder;

                                holder.contentTextView.setVisibility(View.VISIBLE);
                                holder.contentTextView.setClickable(false);
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                                holder.contentVideoFrameLayout.setVisibility(View.GONE);
                                holder.contentImageView.setVisibility(View.GONE);
                                holder.twitterLayout.setVisibility(View.GONE);
                                holder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                holder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                                holder.contentTextView.setText("");

                                holder.contentTextView.setTypeface(null, Typeface.BOLD);
                                // Font preference 0 is big, 1 is normal and 2 is small. Any other
                                // value falls back to the normal summary size. Sizes are read as
                                // raw pixels from the dimension resources, hence COMPLEX_UNIT_PX.
                                switch (SharedPreferencesUtils.getFontSizeTypePreferences(getContext())) {
                                    case 0:
                                        holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                getContext().getResources().getDimension(R.dimen.text_size_big_summary_inner_news));
                                        break;
                                    case 1:
                                        holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                getContext().getResources().getDimension(R.dimen.text_size_summary_inner_news));
                                        break;
                                    case 2:
                                        holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                getContext().getResources().getDimension(R.dimen.text_size_small_summary_inner_news));
                                        break;
                                    default:
                                        holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                getContext().getResources().getDimension(R.dimen.text_size_summary_inner_news));
                                        break;
                                }
                                // Set last, so it overrides the content colour applied twice
                                // above. Row 0 ends up in the summary colour.
                                holder.contentTextView.setTextColor(getResources().getColor(R.color.color_summary_inner_article));

                            } else {
                                // Model types select the layout. 1 is text, 2 inline video, 3
                                // photo and 4 tweet. 5 to 10 become tappable labels that open an
                                // embed address in ContentWebViewActivity. Other values leave the
                                // row as its previous binding left it.
                                switch (currentContentProxyModelList.get(position - 1).type) {
                                    case 1:

                                        final BlogInnerFragment.ViewHolder textHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        textHolder.contentTextView.setVisibility(View.VISIBLE);
                                        textHolder.contentTextView.setClickable(false);
                                        textHolder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                                        textHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        textHolder.contentImageView.setVisibility(View.GONE);
                                        textHolder.twitterLayout.setVisibility(View.GONE);
                                        textHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                                        // LinkMovementMethod is what lets the clickable spans set
                                        // below receive taps inside the TextView.
                                        textHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                                        // The row may have held an embed block, whose tap listener
                                        // is dropped.
                                        textHolder.contentTextView.setOnClickListener(null);

                                        // The literal four-character sequence "/r/n" (forward
                                        // slashes, not escape characters) is stripped before the
                                        // HTML is parsed into styled text.
                                        textHolder.contentTextView.setText(
                                                Html.fromHtml(
                                                        currentContentProxyModelList.get(position - 1).text.replace("/r/n", "")));
                                        // Only styled (Spannable) text is rewritten. getText is
                                        // read back, so the spans come from the parsed HTML as the
                                        // TextView stores it.
                                        CharSequence text = textHolder.contentTextView.getText();
                                        if (text instanceof Spannable) {
                                            int end = text.length();
                                            Spannable sp =
                                                    (Spannable) textHolder.contentTextView.getText();
                                            // Collects every link span from the HTML anchors
                                            // across the whole text, together with their start and
                                            // end offsets in sp.
                                            URLSpan[] urls =
                                                    sp.getSpans(0, end, URLSpan.class);

                                            // Replace the plain URL spans with the app's own clickable spans
                                            SpannableStringBuilder style =
                                                    new SpannableStringBuilder(text);
                                            // The builder starts as a copy of the text and its
                                            // spans and is then stripped of all spans. Only the
                                            // clickable spans added below survive, so any bold or
                                            // italic styling from the HTML is dropped as well.
                                            style.clearSpans();
                                            // Each HTML link is replaced, at the same range, by
                                            // HyperLinkTextViewClickableSpan, which receives the
                                            // address plus the context and activity and handles
                                            // the tap in the app's own way.
                                            for (URLSpan url : urls) {

                                                HyperLinkTextViewClickableSpan mClickableSpan = new HyperLinkTextViewClickableSpan(url.getURL(),
                                                        getContext(), getActivity());

                                                style.setSpan(mClickableSpan,
                                                        sp.getSpanStart(url),
                                                        sp.getSpanEnd(url),
                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                            // Plain web addresses in the text get the same
                                            // clickable span where the HTML has no link.
                                            SpannableString linked = new SpannableString(text.toString());
                                            // Linkify.ALL marks web addresses and also email
                                            // addresses, phone numbers and map addresses in an
                                            // unstyled copy of the text. Offsets match the
                                            // original because the characters are identical.
                                            Linkify.addLinks(linked, Linkify.ALL);
                                            for (URLSpan url : linked.getSpans(0, end, URLSpan.class)) {
                                                // A detected link is added only if no HTML link span
                                                // overlaps its range, so an anchor whose visible
                                                // text is itself an address keeps its HTML target
                                                // and does not get a second span.
                                                if (sp.getSpans(linked.getSpanStart(url), linked.getSpanEnd(url), URLSpan.class).length == 0) {
                                                    style.setSpan(new HyperLinkTextViewClickableSpan(url.getURL(), getContext(), getActivity()),
                                                            linked.getSpanStart(url),
                                                            linked.getSpanEnd(url),
                                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                            // Replaces the parsed text with the rebuilt spans. The
                                            // visible characters are unchanged, and only the span
                                            // set differs.
                                            textHolder.contentTextView.setText(style);
                                        }
                                        break;
                                    // Inline video block. The thumbnail and play button are shown
                                    // first. An empty thumb address uses the default list
                                    // drawable, and so does a failed load.
                                    case 2:

                                        final BlogInnerFragment.ViewHolder videoHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        videoHolder.contentTextView.setVisibility(View.GONE);
                                        videoHolder.contentTextView.setClickable(false);
                                        videoHolder.contentImageView.setVisibility(View.GONE);
                                        videoHolder.contentVideoFrameLayout.setVisibility(View.VISIBLE);
                                        videoHolder.twitterLayout.setVisibility(View.GONE);
                                        videoHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        if (!currentContentProxyModelList.get(position - 1).videoThumb.equals("")) {
                                            Picasso.with(getContext())
                                                    .load(currentContentProxyModelList.get(position - 1).videoThumb)
                                                    .error(R.drawable.ic_default_list)
                                                    .into((videoHolder.contentVideoThumbImageView));
                                        } else {
                                            Picasso.with(getContext())
                                                    .load(R.drawable.ic_default_list)
                                                    .into((videoHolder.contentVideoThumbImageView));
                                        }

                                        // Re-anchors the shared controller to this row's video
                                        // view on every bind, taking it away from whichever view
                                        // held it before.
                                        mediaController.setAnchorView(videoHolder.contentVideoView);
                                        videoHolder.contentVideoView.setMediaController(mediaController);

                                        videoHolder.playContentVideoImageButton.setVisibility(View.VISIBLE);
                                        videoHolder.contentVideoThumbImageView.setVisibility(View.VISIBLE);
                                        // The video URI is set only on tap, so scrolling past a
                                        // row never starts a download. Playback starts once the
                                        // video is prepared.
                                        videoHolder.playContentVideoImageButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((BlogInnerFragment.ViewHolder) viewHolder).playContentVideoImageButton.setVisibility(View.GONE);
                                                ((BlogInnerFragment.ViewHolder) viewHolder).contentVideoThumbImageView.setVisibility(View.GONE);
                                                ((BlogInnerFragment.ViewHolder) viewHolder).contentVideoView.setVideoURI(Uri.parse(currentContentProxyModelList.get(position - 1).video));
                                                ((BlogInnerFragment.ViewHolder) viewHolder).contentVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {
                                                        mp.start();
                                                    }
                                                });
                                            }
                                        });
                                        break;
                                    // Photo block. An empty address shows the default list
                                    // drawable, and so does a failed load.
                                    case 3:

                                        final BlogInnerFragment.ViewHolder photoHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        photoHolder.contentTextView.setVisibility(View.GONE);
                                        photoHolder.contentTextView.setClickable(false);
                                        photoHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        photoHolder.contentImageView.setVisibility(View.VISIBLE);
                                        photoHolder.twitterLayout.setVisibility(View.GONE);
                                        photoHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        if (!currentContentProxyModelList.get(position - 1).photo.equals("")) {
                                            Picasso.with(getContext())
                                                    .load(currentContentProxyModelList.get(position - 1).photo)
                                                    .error(R.drawable.ic_default_list)
                                                    .into(photoHolder.contentImageView);
                                        } else {
                                            Picasso.with(getContext())
                                                    .load(R.drawable.ic_default_list)
                                                    .into(photoHolder.contentImageView);
                                        }
                                        break;
                                    // Tweet block. The model's url field holds the numeric tweet
                                    // id, which is loaded through the tweet UI library and
                                    // rendered as a TweetView inside twitterLayout.
                                    case 4:

                                        final BlogInnerFragment.ViewHolder twitterHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        twitterHolder.contentTextView.setVisibility(View.GONE);
                                        twitterHolder.contentTextView.setClickable(false);
                                        twitterHolder.contentImageView.setVisibility(View.GONE);
                                        twitterHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        twitterHolder.twitterLayout.setVisibility(View.VISIBLE);
                                        twitterHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        // Clears any TweetView left by an earlier binding of this
                                        // recycled row before a new tweet is loaded.
                                        twitterHolder.twitterLayout.removeAllViews();
                                        // A fresh token for this binding. The success callback
                                        // compares it with the layout's current tag, so a slow
                                        // reply for an old binding cannot add its tweet to a row
                                        // that now shows a different block.
                                        final Object bindTag = new Object();
                                        twitterHolder.twitterLayout.setTag(bindTag);

                                        long tweetId;
                                        try {
                                            // A url that is not a valid long, for example an empty
                                            // string, hides the tweet area. The return ends this
                                            // whole bind call, which is fine because nothing
                                            // follows the switch.
                                            tweetId = Long.parseLong(currentContentProxyModelList.get(position - 1).url);
                                        } catch (Exception e) {
                                            twitterHolder.twitterLayout.setVisibility(View.GONE);
                                            return;
                                        }

                                        TweetUtils.loadTweet(tweetId, new Callback<Tweet>() {
                                            @Override
                                            public void success(Result<Tweet> result) {
                                                // The load finishes asynchronously, so the view is
                                                // added only while the fragment is still attached
                                                // and the activity is not finishing. If the row was
                                                // bound again in the meantime, the tweet is dropped.
                                                if ((getActivity() != null) && (!getActivity().isFinishing()) && (isAdded())
                                                        && twitterHolder.twitterLayout.getTag() == bindTag) {
                                                    TweetView tweetView =
                                                            new TweetView(getContext(), result.data, R.style.tw__TweetDarkWithActionsStyle);
                                                    ((BlogInnerFragment.ViewHolder) viewHolder).twitterLayout.addView(tweetView);
                                                }
                                            }

                                            // Failures are ignored. The tweet layout stays visible
                                            // but empty.
                                            @Override
                                            public void failure(TwitterException exception) {

                                            }
                                        });
                                        break;
                                    // Instagram embed shown as a hyperlink-coloured label. On tap,
                                    // the regex replaces an iframe tag with the value of its src
                                    // attribute, keyed by the R.string.url resource. A url that
                                    // does not match is passed on unchanged.
                                    case 5:

                                        final BlogInnerFragment.ViewHolder instagramHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        instagramHolder.contentTextView.setVisibility(View.VISIBLE);
                                        instagramHolder.contentTextView.setClickable(true);
                                        instagramHolder.contentImageView.setVisibility(View.GONE);
                                        instagramHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        instagramHolder.twitterLayout.setVisibility(View.GONE);
                                        instagramHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        instagramHolder.contentTextView.setText(getContext().getResources().getString(R.string.instagram));
                                        instagramHolder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                        instagramHolder.contentTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getContext(), ContentWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getResources().getString(R.string.url),
                                                        currentContentProxyModelList.get(position - 1).url.replaceAll("<iframe.+?src=['|\"](.+?)['|\"].+?>", "$1"));
                                                intent.putExtras(bundle);
                                                getContext().startActivity(intent);
                                            }
                                        });
                                        break;
                                    // YouTube block shown as a thumbnail frame. The text view is
                                    // hidden, so its label and colour are not visible. A tap on
                                    // the frame passes the stored url to ContentWebViewActivity as
                                    // it is.
                                    case 6:

                                        final BlogInnerFragment.ViewHolder youtubeHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        youtubeHolder.contentYoutubeFrameLayout.setVisibility(View.VISIBLE);

                                        youtubeHolder.contentTextView.setVisibility(View.GONE);
                                        youtubeHolder.contentTextView.setClickable(false);
                                        youtubeHolder.contentImageView.setVisibility(View.GONE);
                                        youtubeHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        youtubeHolder.twitterLayout.setVisibility(View.GONE);
                                        youtubeHolder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                        youtubeHolder.contentTextView.setText(getContext().getResources().getString(R.string.youtube));

                                        // With no thumb address the default list drawable is
                                        // shown. A thumb address that fails to load has no error
                                        // fallback here, unlike the photo and inline video rows.
                                        if (!currentContentProxyModelList.get(position - 1).videoThumb.equals(""))
                                            Picasso.with(getContext())
                                                    .load(currentContentProxyModelList.get(position - 1).videoThumb)
                                                    .into(youtubeHolder.contentYoutubeImageView);
                                        else
                                            Picasso.with(getContext())
                                                    .load(R.drawable.ic_default_list)
                                                    .into(youtubeHolder.contentYoutubeImageView);
                                        youtubeHolder.contentYoutubeFrameLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getContext(), ContentWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getResources().getString(R.string.url),
                                                        currentContentProxyModelList.get(position - 1).url);
                                                intent.putExtras(bundle);
                                                getContext().startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Live blog embed shown as a labelled link. On tap, the src
                                    // value is pulled out of an iframe tag that ends in "iframe>",
                                    // and a scheme is added when none is present.
                                    case 8:

                                        final BlogInnerFragment.ViewHolder liveBlogHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        liveBlogHolder.contentTextView.setVisibility(View.VISIBLE);
                                        liveBlogHolder.contentTextView.setClickable(true);
                                        liveBlogHolder.contentImageView.setVisibility(View.GONE);
                                        liveBlogHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        liveBlogHolder.twitterLayout.setVisibility(View.GONE);
                                        liveBlogHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        liveBlogHolder.contentTextView.setText(getContext().getResources().getString(R.string.coveritLive));
                                        liveBlogHolder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                        liveBlogHolder.contentTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String url = currentContentProxyModelList.get(position - 1).url.replaceAll("<iframe.+?src=['|\\\"](.+?)['|\\\"].+?iframe>", "$1");
                                                if (!url.contains("http://") && !url.contains("https://"))
                                                    if (url.startsWith("//"))
                                                        url = "https:" + url;
                                                    else
                                                        url = "https://" + url;
                                                Intent intent = new Intent(getContext(), ContentWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getResources().getString(R.string.url),
                                                        url);
                                                intent.putExtras(bundle);
                                                getContext().startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Facebook video block. Only itemId is used: the label opens a
                                    // fixed Facebook base address with itemId appended, and url is
                                    // ignored.
                                    case 7:

                                        final BlogInnerFragment.ViewHolder facebookVideoHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        facebookVideoHolder.contentTextView.setVisibility(View.VISIBLE);
                                        facebookVideoHolder.contentTextView.setClickable(true);
                                        facebookVideoHolder.contentImageView.setVisibility(View.GONE);
                                        facebookVideoHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        facebookVideoHolder.twitterLayout.setVisibility(View.GONE);
                                        facebookVideoHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        facebookVideoHolder.contentTextView.setText(getContext().getResources().getString(R.string.facebook));
                                        facebookVideoHolder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                        facebookVideoHolder.contentTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getContext(), ContentWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getResources().getString(R.string.url),
                                                        "http://www.facebook.com/" + currentContentProxyModelList.get(position - 1).itemId);
                                                intent.putExtras(bundle);
                                                getContext().startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Facebook post block. It uses the same src extraction and
                                    // scheme completion as the live blog row, under the Facebook
                                    // label.
                                    case 9:

                                        final BlogInnerFragment.ViewHolder facebookPostHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        facebookPostHolder.contentTextView.setVisibility(View.VISIBLE);
                                        facebookPostHolder.contentTextView.setClickable(true);
                                        facebookPostHolder.contentImageView.setVisibility(View.GONE);
                                        facebookPostHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        facebookPostHolder.twitterLayout.setVisibility(View.GONE);
                                        facebookPostHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        facebookPostHolder.contentTextView.setText(getContext().getResources().getString(R.string.facebook));
                                        facebookPostHolder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                        facebookPostHolder.contentTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String url = currentContentProxyModelList.get(position - 1).url.replaceAll("<iframe.+?src=['|\\\"](.+?)['|\\\"].+?iframe>", "$1");
                                                if (!url.contains("http://") && !url.contains("https://"))
                                                    if (url.startsWith("//"))
                                                        url = "https:" + url;
                                                    else
                                                        url = "https://" + url;
                                                Intent intent = new Intent(getContext(), ContentWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getResources().getString(R.string.url),
                                                        url);
                                                intent.putExtras(bundle);
                                                getContext().startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Facebook comment block. It completes the scheme on the
                                    // stored url exactly as the post row does, but without the
                                    // iframe extraction.
                                    case 10:

                                        final BlogInnerFragment.ViewHolder facebookCommentHolder =
                                                (BlogInnerFragment.ViewHolder) viewHolder;

                                        facebookCommentHolder.contentTextView.setVisibility(View.VISIBLE);
                                        facebookCommentHolder.contentTextView.setClickable(true);
                                        facebookCommentHolder.contentImageView.setVisibility(View.GONE);
                                        facebookCommentHolder.contentVideoFrameLayout.setVisibility(View.GONE);
                                        facebookCommentHolder.twitterLayout.setVisibility(View.GONE);
                                        facebookCommentHolder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                                        facebookCommentHolder.contentTextView.setText(getContext().getResources().getString(R.string.facebook));
                                        facebookCommentHolder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                                        facebookCommentHolder.contentTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String url = currentContentProxyModelList.get(position - 1).url;
                                                if (!url.contains("http://") && !url.contains("https://"))
                                                    if (url.startsWith("//"))
                                                        url = "https:" + url;
                                                    else
                                                        url = "https://" + url;
                                                Intent intent = new Intent(getContext(), ContentWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getResources().getString(R.string.url),
                                                        url);
                                                intent.putExtras(bundle);
                                                getContext().startActivity(intent);
                                            }
                                        });
                                        break;
                                }
                            }
                        }

                        // Every block type shares the row_inner_article layout and viewType is
                        // ignored. The binder above decides per position which sub-views are
                        // visible.
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent,
                                                                              ParallaxRecyclerAdapter<ContentProxyModel> adapter,
                                                                              int viewType) {
                            View itemView =
                                    LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inner_article,
                                            parent, false);
                            return new BlogInnerFragment.ViewHolder(itemView);
                        }

                        // One more than the merged list for the extra row at position 0. For
                        // example, blocks of types [1, 1, 3, 1] merge into 3 items, which gives a
                        // count of 4.
                        @Override
                        public int getItemCountImpl(ParallaxRecyclerAdapter<ContentProxyModel> adapter) {
                            return currentContentProxyModelList.size() + 1;
                        }
                    };

            // Makes the header scroll with a parallax effect as the first item of the list.
            adapter.setParallaxHeader(headerLayout, newsArticleRecyclerView);
            adapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
                @Override
                public void onParallaxScroll(float percentage, float offset, View parallax) {
                    // The host must be BlogInnerActivity, since this cast runs on every scroll.
                    // The header's scroll progress becomes toolbar opacity: 0 is transparent, 1 is
                    // fully opaque, and 0.5 gives round(127.5) = 128.
                    Drawable c = ((BlogInnerActivity) getContext()).mToolBar.getBackground();
                    c.setAlpha(Math.round(percentage * 255));
                    ((BlogInnerActivity) getContext()).mToolBar.setBackground(c);
                }
            });

            // Until the adapter is set the list shows nothing, including the header, so a null
            // content list leaves the fragment blank.
            newsArticleRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Clears the pause flag when the fragment becomes visible again, so the header play button
     * works after a return from the background.
     */
    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    /**
     * Reports the article title as the analytics screen name each time the fragment resumes, once
     * data has loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentArticle != null && getContext() != null) {
            ((NovasportsApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(
                    "Article View: " + currentArticle.title);
        }
    }

    /**
     * onPause and onStop both set the flag, so a header video that finishes preparing while the
     * fragment is in the background is not started by onPrepared.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops the header video if it is still playing when the fragment is destroyed. Inline row
     * videos are not touched here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * Fragment-level prepared callback registered in initLayout. It hides the loading overlay and
     * starts playback only if the fragment is not paused.
     */
    @Override
    public void onPrepared(MediaPlayer mPlayer) {
        loadingVideoRelativeLayout.setVisibility(View.GONE);
        if (!isPaused) {
            mPlayer.start();
        }
    }

    /**
     * Runs after initHeaderLayout because it uses videoView and playVideoImageButton. It creates
     * the shared controller, binds it to the header video, and hooks the play button.
     */
    public void initLayout() {
        isPaused = false;
        mediaController = new MediaController(getContext());
        mediaController.setMediaPlayer(videoView);
        mediaController.setAnchorView(videoView);

        playVideoImageButton.setOnClickListener(onPlayVideoClickListener);
        videoView.setOnPreparedListener(this);
    }

    /**
     * Looks up every header view by id inside headerLayout. The fragment's own view tree does not
     * contain them until the adapter attaches the header.
     */
    public void initHeaderLayout() {
        loadingVideoRelativeLayout = (RelativeLayout)
                headerLayout.findViewById(R.id.loadingVideoRelativeLayout);
        playVideoImageButton =
                (ImageButton) headerLayout.findViewById(R.id.playVideoImageButton);
        nameBloggerTextView =
                (TextView) headerLayout.findViewById(R.id.nameBloggerTextView);
        twitterBloggerTextView =
                (TextView) headerLayout.findViewById(R.id.twitterBloggerTextView);
        authorPhotoImageView =
                (CircleImageView) headerLayout.findViewById(R.id.authorPhoto);
        imageInnerNewsPhotoView =
                (ImageView) headerLayout.findViewById(R.id.imageInnerNewsImageView);
        titleInnerNewsTextView =
                (TextView) headerLayout.findViewById(R.id.titleInnerNewsTextView);
        dateInnerTextView =
                (TextView) headerLayout.findViewById(R.id.dateInnerTextView);
        categoryNameInnerTextView =
                (TextView) headerLayout.findViewById(R.id.categoryNameInnerTextView);
        newsVideoRelativeLayout =
                (RelativeLayout) headerLayout.findViewById(R.id.newsVideoRelativeLayout);
        socialNetworkRelativeLayout = (RelativeLayout)
                headerLayout.findViewById(R.id.socialNetworkRelativeLayout);
        // Tapping the author row opens the author's profile. The row is hidden in onViewCreated
        // when the author name is empty.
        socialNetworkRelativeLayout.setOnClickListener(onTwitterAuthorClickListener);
        videoView =
                (VideoView) headerLayout.findViewById(R.id.videoView);
    }

    /**
     * Sizes the header text from the font preference: 0 is big, 1 is normal and 2 is small. Any
     * other value leaves the sizes from the layout XML, unlike row 0, which falls back to the
     * normal size.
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
            default:
                break;
        }
    }

    /**
     * A vertical linear list. setHasFixedSize tells the RecyclerView that item changes do not
     * alter its own size, so it can skip some relayouts.
     */
    public void initRecyclerView() {

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());

        newsArticleRecyclerView.setLayoutManager(layoutManager);
        newsArticleRecyclerView.setHasFixedSize(true);
        newsArticleRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Starts the header video. It installs the prepared and completion listeners before setting
     * the URI, swaps the lead photo for the video container, and shows the loading overlay until
     * preparation finishes. Taps while paused or before the article has loaded do nothing.
     */
    View.OnClickListener onPlayVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (currentArticle != null) {
                if (!isPaused) {
                    // These listeners replace the fragment-level onPrepared set in initLayout.
                    // From this tap on, preparation starts playback through
                    // onMediaPlayerPrepareListener without the pause check.
                    videoView.setOnPreparedListener(onMediaPlayerPrepareListener);
                    videoView.setOnCompletionListener(onMediaPlayerCompleteListener);

                    videoView.setVideoURI(Uri.parse(currentArticle.videoUrl));
                    newsVideoRelativeLayout.setVisibility(View.VISIBLE);
                    imageInnerNewsPhotoView.setVisibility(View.GONE);
                    loadingVideoRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Normalises the handle with the same rule used for the header label, then opens the profile.
     */
    View.OnClickListener onTwitterAuthorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (currentArticle != null) {
                String authorNickName = currentArticle.authorTwitter;

                if (authorNickName.contains("http") || authorNickName.contains("https")) {
                    if (authorNickName.contains("@")) {
                        int indexOfColon =
                                authorNickName.indexOf("@");
                        authorNickName =
                                authorNickName.substring(indexOfColon);

                    } else {
                        int indexOfLastSlash =
                                authorNickName.lastIndexOf("/");

                        String name =
                                authorNickName.substring(indexOfLastSlash + 1);

                        authorNickName =
                                "@" + name;
                    }
                }

                // Prefer the Twitter app, fall back to the web profile
                Intent intent;
                try {
                    // startActivity throws when no installed app handles the twitter: scheme. The
                    // catch then opens the profile on the web, using the same normalised handle.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + authorNickName));
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + authorNickName));
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Called once the header video is ready. It removes the loading overlay and the play icon and
     * starts playback immediately.
     */
    MediaPlayer.OnPreparedListener onMediaPlayerPrepareListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            loadingVideoRelativeLayout.setVisibility(View.GONE);
            playVideoImageButton.setVisibility(View.GONE);
            mp.start();
        }
    };

    /**
     * When the header video ends, the header returns to its initial look of photo plus play icon,
     * and the player is reset so the next tap can set a new URI.
     */
    MediaPlayer.OnCompletionListener onMediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            newsVideoRelativeLayout.setVisibility(View.GONE);
            loadingVideoRelativeLayout.setVisibility(View.GONE);
            imageInnerNewsPhotoView.setVisibility(View.VISIBLE);
            playVideoImageButton.setVisibility(View.VISIBLE);
            // The display is detached before reset and reattached to the VideoView's surface
            // afterwards, so the next playback draws into the same header view.
            mp.setDisplay(null);
            mp.reset();
            mp.setDisplay(videoView.getHolder());
        }
    };

    /**
     * Merges consecutive text items into a single text item.
     */
    public List<ContentProxyModel> preCalculateContentModel() {

        // Type 1 blocks are appended to contentText until the next block is not type 1 or the list
        // ends. The accumulated text is then emitted as one type 1 item and the buffer is cleared.
        // Other blocks are copied one to one with all their fields.
        List<ContentProxyModel> contentProxyModelList =
                new ArrayList<>();

        int index;

        String contentText =
                "";

        // Worked example: types [1, 1, 3, 1] with texts a, b, -, c give three items: text "ab"
        // (carrying the second block's category and order), the photo block, and text "c".
        for (int i = 0; i < currentContentTableList.size(); i++) {

            // The lookahead at i + 1 decides whether the current text closes a run. The bounds
            // check sends the last block into the else branch, so a trailing run is flushed too.
            if (currentContentTableList.get(i).type == 1) {

                index = (i + 1);

                if (index < currentContentTableList.size()) {
                    if (currentContentTableList.get(index).type == 1) {

                        contentText +=
                                currentContentTableList.get(i).text;

                    } else {

                        contentText +=
                                currentContentTableList.get(i).text;

                        // Merged text items carry only text and type. Their video, thumb, photo,
                        // url and itemId fields are empty strings, and category and order come
                        // from the last block of the run.
                        contentProxyModelList.add(new ContentProxyModel(
                                currentContentTableList.get(i).localCategory,
                                currentContentTableList.get(i).order,
                                contentText,
                                "",
                                "",
                                "",
                                "",
                                "",
                                1));
                        contentText =
                                "";
                    }
                } else {

                    contentText +=
                            currentContentTableList.get(i).text;

                    contentProxyModelList.add(new ContentProxyModel(
                            currentContentTableList.get(i).localCategory,
                            currentContentTableList.get(i).order,
                            contentText,
                            "",
                            "",
                            "",
                            "",
                            "",
                            1));
                    contentText =
                            "";
                }
            } else {
                // Non-text blocks keep every source field, because the binder reads videoThumb,
                // video, photo, url or itemId depending on the type.
                contentProxyModelList.add(new ContentProxyModel(
                        currentContentTableList.get(i).localCategory,
                        currentContentTableList.get(i).order,
                        currentContentTableList.get(i).text,
                        currentContentTableList.get(i).video,
                        currentContentTableList.get(i).videoThumb,
                        currentContentTableList.get(i).photo,
                        currentContentTableList.get(i).url,
                        currentContentTableList.get(i).itemId,
                        currentContentTableList.get(i).type));
            }
        }

        return contentProxyModelList;
    }

    /**
     * Holder for the shared row layout. It holds every sub-view any block type needs, and the
     * binder shows only the ones for the current type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentTextView;
        ImageView contentImageView;
        VideoView contentVideoView;
        LinearLayout twitterLayout;
        FrameLayout contentVideoFrameLayout;
        FrameLayout contentYoutubeFrameLayout;
        ImageView contentVideoThumbImageView;
        ImageView contentYoutubeImageView;
        ImageButton playContentVideoImageButton;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTextView =
                    (TextView) itemView.findViewById(R.id.contentTextView);
            contentImageView =
                    (ImageView) itemView.findViewById(R.id.contentImageView);
            contentVideoView =
                    (VideoView) itemView.findViewById(R.id.contentVideoView);
            contentVideoFrameLayout =
                    (FrameLayout) itemView.findViewById(R.id.contentVideoFrameLayout);
            contentYoutubeFrameLayout =
                    (FrameLayout) itemView.findViewById(R.id.contentYoutubeFrameLayout);
            contentVideoThumbImageView =
                    (ImageView) itemView.findViewById(R.id.contentVideoThumbImageView);
            // Container into which the tweet binder adds a TweetView. Its tag holds the token of
            // the latest tweet binding.
            twitterLayout =
                    (LinearLayout) itemView.findViewById(R.id.my_tweet_layout);
            contentYoutubeImageView =
                    (ImageView) itemView.findViewById(R.id.contentYoutubeImageView);
            playContentVideoImageButton =
                    (ImageButton) itemView.findViewById(R.id.playContentVideoImageButton);
        }
    }
}
