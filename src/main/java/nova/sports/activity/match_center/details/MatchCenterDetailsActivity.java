/*
 * Requests one match's live details as JSON when the screen is created and hands the parsed
 * response to MatchCenterBasicInfoLiveTable.syncBasicInfo, passing this activity as the callback;
 * onMatchCenterDetailsSuccessCallback then fills the screen from the stored rows. The intent
 * extras decide currentMatchId, which goes into the request URL and keys the stored events.
 * headerMatchId comes from the response and keys the stored header and the live coverage link. The
 * kept response, matchCenterDetailsParser, drives both the options menu and the goals menu. With
 * no network, or after any failed or empty response, the progress layout gives way to an error
 * text and a snackbar.
 */
package nova.sports.activity.match_center.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.activity.match_center.coverit.MatchCenterCoveritLiveActivity;
import nova.sports.activity.video.VideoActivity;
import nova.sports.adapter.match_center.details.MatchCenterEventRecyclerViewAdapter;
import nova.sports.callbacks.match_center.details.OnMatchCenterLiveCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.match_center.details_live.MatchCenterBasicInfoLiveTable;
import nova.sports.database.match_center.details_live.MatchCenterEventTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.match_center.details.MatchCenterDetailsParser;
import nova.sports.network.parser.web_tv.demand.WebTvOnDemand;

/**
 * One match: the header (teams, logos, score, status, date) and its goals, cards and
 * substitutions, each on its team's side. The goals menu plays the match's goal videos; when the
 * match has live coverage the menu item opens it.
 */
public class MatchCenterDetailsActivity extends BaseActivity implements OnMatchCenterLiveCallback {

    private String TAG = MatchCenterDetailsActivity.class.getSimpleName();

    /**
     * The {MATCHID} placeholder is replaced with currentMatchId when the request is built.
     */
    private static final String MATCH_DETAILS_REQUEST_URL = "http://www.sportsfeed.example/mobile/v3/MatchCenterLive/?Match={MATCHID}";

    /**
     * Holds the last snackbar made by showError, so onDestroy can dismiss it; each new error
     * replaces the reference.
     */
    private Snackbar snackBar;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.matchCenterDetailsRecyclerView)
    public RecyclerView matchCenterDetailsRecyclerView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.textView)
    public TextView errorTextView;

    @BindView(R.id.nameHomeTeamTextView)
    public TextView nameHomeTeamTextView;

    @BindView(R.id.nameForeignTeamTextView)
    public TextView nameForeignTeamTextView;

    @BindView(R.id.scoreTextView)
    public TextView scoreTextView;

    @BindView(R.id.matchCenterDateTextView)
    public TextView matchCenterDateTextView;

    /**
     * Cleared and refilled with one button per goal video each time the details arrive.
     */
    @BindView(R.id.menu)
    public FloatingActionMenu goalsFloatingActionsMenu;

    @BindView(R.id.statusNameTextView)
    public TextView statusNameTextView;

    @BindView(R.id.photoHomeTeamPhotoView)
    public ImageView photoHomeTeamPhotoView;

    @BindView(R.id.photoForeignTeamPhotoView)
    public ImageView photoForeignTeamPhotoView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Set by getPassData from the intent extras; without extras they stay 0 and false, and the
     * request then asks for match 0.
     */
    public long matchId;
    public long matchIdArticle;
    /**
     * Read from the extras and only passed on to the live coverage screen.
     */
    public boolean isMatchCenter;
    /**
     * Chooses which extra becomes currentMatchId and which response id becomes headerMatchId, and
     * is handed to the sync.
     */
    public boolean isMatchArticle;

    /**
     * The id asked for, and the events are stored under: in article mode the callers send the id
     * in match_id_article (a link in an article sends match_id 0).
     */
    private long currentMatchId;

    /**
     * The id the sync stores the header under: the match's own id in article mode, else its
     * betradar id.
     */
    private long headerMatchId;

    /**
     * Null until a response with live data arrives, which onCreateOptionsMenu checks.
     * setGoalsToFloatingActionsMenu reads it without a check, because the success callback runs
     * only after the response has been stored here.
     */
    private MatchCenterDetailsParser matchCenterDetailsParser;

    /**
     * Order matters: the views must be bound before initToolBar uses them, and getPassData must
     * set currentMatchId before checkNetworkServices builds the URL from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_match_center_details);
        ButterKnife.bind(this);

        getPassData();
        initToolBar();
        checkNetworkServices();
    }

    @Override
    protected void onDestroy() {
        // A snackbar still on screen is dismissed so it does not stay after the activity is gone.
        super.onDestroy();
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    /**
     * The first call comes before any response, so the menu starts empty; after the details are
     * shown, invalidateOptionsMenu calls this again with the parser set. Returning true displays
     * the menu even when nothing was inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The live coverage item is offered only for a match that has it.
        if (matchCenterDetailsParser != null && matchCenterDetailsParser.coverItLive) {
            getMenuInflater().inflate(R.menu.menu_match_center_details_coverit, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.coveritIsLive:
                Intent intent = new Intent(this, MatchCenterCoveritLiveActivity.class);
                Bundle bundle = new Bundle();
                // The coverage screen gets headerMatchId, the id the header was stored under, not
                // the id that was requested.
                bundle.putLong(getResources().getString(R.string.match_id), headerMatchId);
                bundle.putBoolean(getResources().getString(R.string.isMatchCenter), isMatchCenter);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;

            // The toolbar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getPassData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            matchId = bundle.getLong(getResources().getString(R.string.match_id));
            isMatchCenter = bundle.getBoolean(getResources().getString(R.string.isMatchCenter));
            isMatchArticle = bundle.getBoolean(getResources().getString(R.string.isMatchArticle));
            matchIdArticle = bundle.getLong(getResources().getString(R.string.match_id_article));
        }
        // For example, with isMatchArticle false and match_id 5678, currentMatchId is 5678 and
        // match_id_article is ignored.
        currentMatchId = isMatchArticle ? matchIdArticle : matchId;
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.match_center_title_action_bar);

        notificationFrameLayout.setVisibility(View.GONE);
        // Without a layout manager the RecyclerView would lay out none of the events given to it
        // later.
        matchCenterDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void checkNetworkServices() {
        // The error text is hidden and the progress shown only when a request actually goes out;
        // offline, showError sets the final state and no request is made.
        if (Utils.isNetworkAvailable(this)) {
            errorTextView.setVisibility(View.GONE);
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            addGsonMatchCenterDetailsRequest();
        } else {
            showError(getResources().getString(R.string.no_internet));
        }
    }

    private void addGsonMatchCenterDetailsRequest() {
        // With currentMatchId 1234 the URL ends in ?Match=1234; the listener methods each build a
        // new listener object for this request.
        GsonRequest<MatchCenterDetailsParser> matchCenterDetailsRequest = new GsonRequest<>(
                MATCH_DETAILS_REQUEST_URL.replace("{MATCHID}", String.valueOf(currentMatchId)),
                MatchCenterDetailsParser.class,
                onSuccessMatchCenterDetailsResponse(),
                onErrorResponseListener());

        // Each attempt may wait up to 600000 ms, ten minutes, with Volley's default retry count
        // and backoff multiplier.
        matchCenterDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through the shared Volley instance, obtained with the application context rather
        // than the activity.
        Volley.getInstance(getApplicationContext()).addToRequestQueue(matchCenterDetailsRequest);
        Debugger.LogDesc("URL REQUEST:", matchCenterDetailsRequest.getUrl());
    }

    private Response.Listener<MatchCenterDetailsParser> onSuccessMatchCenterDetailsResponse() {
        return new Response.Listener<MatchCenterDetailsParser>() {
            @Override
            public void onResponse(MatchCenterDetailsParser response) {
                // A response that arrives while the screen is finishing is dropped, so nothing is
                // stored and no view is touched.
                if (isFinishing()) {
                    return;
                }
                // A response without the live block counts as an error; the earlier parser, if
                // any, is kept, so the menus stay as they were.
                if (response != null && response.getMatchCenterLive() != null) {
                    matchCenterDetailsParser = response;
                    // The header key depends on the mode: the match's own id in article mode, else
                    // its betradar id.
                    headerMatchId = isMatchArticle ? response.getMatchCenterLive().getMatchId() : response.getMatchCenterLive().getBetradarMatchId();
                    // Nothing is drawn here; the screen is filled once the sync reports back
                    // through onMatchCenterDetailsSuccessCallback.
                    MatchCenterBasicInfoLiveTable.syncBasicInfo(response, MatchCenterDetailsActivity.this, currentMatchId, isMatchArticle);
                } else {
                    showError(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    private Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                Debugger.LogError(TAG, String.valueOf(error));
                // VolleyErrorHelper turns the Volley error into the text shown to the user.
                showError(VolleyErrorHelper.getMessage(error, MatchCenterDetailsActivity.this));
            }
        };
    }

    /**
     * This is a final state: the progress is hidden and the error text shown, and nothing here
     * sends the request again.
     */
    private void showError(String message) {
        networkingProgressRelativeLayout.setVisibility(View.GONE);
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);

        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(message);
        SnackbarManager.show(snackBar);
    }

    @Override
    public void onMatchCenterDetailsSuccessCallback() {
        if (isFinishing()) {
            return;
        }
        // The progress hides only when the stored rows are ready; until then it stays visible.
        networkingProgressRelativeLayout.setVisibility(View.GONE);

        setBasicInfoToUserInterface();
        // Events are read by currentMatchId while the header is read by headerMatchId; outside
        // article mode these two ids differ.
        matchCenterDetailsRecyclerView.setAdapter(new MatchCenterEventRecyclerViewAdapter(this,
                MatchCenterEventTable.getAllMatchCenterDetailsByMatchId(currentMatchId)));
        setGoalsToFloatingActionsMenu();
        // Rebuilds the options menu now that coverItLive can be read from the stored response.
        invalidateOptionsMenu();
    }

    public void setBasicInfoToUserInterface() {
        MatchCenterBasicInfoLiveTable matchCenterBasicInfoLiveTable = MatchCenterBasicInfoLiveTable.getMatchCenterBasicInfoLiveTable(headerMatchId);
        // Without a stored header only the score placeholder is set; the names, logos, status and
        // date keep their layout defaults.
        if (matchCenterBasicInfoLiveTable == null) {
            scoreTextView.setText("- : -");
            return;
        }

        // -62135596800 seconds is 0001-01-01, the server's "no date".
        if (matchCenterBasicInfoLiveTable.matchDate > -62135596800L) {
            // matchDate is in seconds, hence the factor 1000 for Date's milliseconds; the pattern
            // prints day/month/year in the device's time zone.
            matchCenterDateTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date(matchCenterBasicInfoLiveTable.matchDate * 1000L)));
        }
        statusNameTextView.setText(matchCenterBasicInfoLiveTable.statusName);
        // A null score shows the same "- : -" placeholder as a missing header.
        scoreTextView.setText(matchCenterBasicInfoLiveTable.score != null ? matchCenterBasicInfoLiveTable.score : "- : -");
        nameHomeTeamTextView.setText(matchCenterBasicInfoLiveTable.team1Name);
        nameForeignTeamTextView.setText(matchCenterBasicInfoLiveTable.team2Name);

        // An empty logo URL loads the default drawable directly, and a URL that fails to load
        // falls back to the same drawable through error.
        if (!matchCenterBasicInfoLiveTable.team1MLogo.equals("")) {
            Picasso.with(this).load(matchCenterBasicInfoLiveTable.team1MLogo).error(R.drawable.ic_default).into(photoHomeTeamPhotoView);
        } else {
            Picasso.with(this).load(R.drawable.ic_default).into(photoHomeTeamPhotoView);
        }
        if (!matchCenterBasicInfoLiveTable.team2MLogo.equals("")) {
            Picasso.with(this).load(matchCenterBasicInfoLiveTable.team2MLogo).error(R.drawable.ic_default).into(photoForeignTeamPhotoView);
        } else {
            Picasso.with(this).load(R.drawable.ic_default).into(photoForeignTeamPhotoView);
        }
    }

    /**
     * One button per goal video of the match; the menu is hidden when the match has none.
     */
    private void setGoalsToFloatingActionsMenu() {
        // The old buttons go first, so a repeated callback does not add each goal twice.
        goalsFloatingActionsMenu.removeAllMenuButtons();
        if (matchCenterDetailsParser.getOnDemandVideos() == null || matchCenterDetailsParser.getOnDemandVideos().isEmpty()) {
            goalsFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }
        // The loop variable is final so that each button's click starts its own video.
        for (final WebTvOnDemand video : matchCenterDetailsParser.getOnDemandVideos()) {
            FloatingActionButton goalButton = new FloatingActionButton(this);
            goalButton.setButtonSize(FloatingActionButton.SIZE_MINI);
            goalButton.setImageResource(R.drawable.ic_match_center_goal);
            goalButton.setLabelText(video.getTitle());
            goalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is closed without animation before the video screen opens.
                    goalsFloatingActionsMenu.close(false);
                    startGoalVideo(video);
                }
            });
            goalsFloatingActionsMenu.addMenuButton(goalButton);
        }
        goalsFloatingActionsMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the video's title, file, thumbnail and ad URL to the video screen, along with the
     * action bar title as the analytics name. isVideoFromArticle is false because the video comes
     * from this screen.
     */
    private void startGoalVideo(WebTvOnDemand video) {
        Intent intent = new Intent(this, VideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.title), video.getTitle());
        bundle.putString(getResources().getString(R.string.video), video.getFile());
        bundle.putString(getResources().getString(R.string.placeholder), video.getThumb());
        bundle.putString(getResources().getString(R.string.admanUrl), video.getAdmanUrl());
        bundle.putString(getResources().getString(R.string.nameGoogleAnalytics), getResources().getString(R.string.match_center_title_action_bar));
        bundle.putBoolean(getResources().getString(R.string.isVideoFromArticle), false);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
