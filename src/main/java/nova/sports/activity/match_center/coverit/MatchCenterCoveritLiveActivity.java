/*
 * Shows live coverage for one match in a web view, under a header with team names, logos, score,
 * status and date taken from a locally stored match record. onCreate reads the match id from the
 * intent extras, then sets up the toolbar, configures the web view, loads the page for that id and
 * fills the header. The id must be read first, because the page load and the header lookup both
 * use it. Page loading progress drives the progress bar through a chrome client. With no network,
 * a snackbar is shown instead of loading, and onDestroy dismisses it and tears down the web view.
 */
package nova.sports.activity.match_center.coverit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.match_center.details_live.MatchCenterBasicInfoLiveTable;

public class MatchCenterCoveritLiveActivity extends BaseActivity {

    /**
     * Log tag used when setUrlToCoveritUrl logs the address it loads.
     */
    private String TAG = MatchCenterCoveritLiveActivity.class.getSimpleName();

    /**
     * Set only in the offline branch of setUrlToCoveritUrl; it stays null when the page loads,
     * which is why onDestroy checks it before dismissing.
     */
    private Snackbar snackBar;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.coveritLiveWebView)
    public WebView coveritLiveWebView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.nameHomeTeamTextView)
    public TextView nameHomeTeamTextView;

    @BindView(R.id.nameForeignTeamTextView)
    public TextView nameForeignTeamTextView;

    @BindView(R.id.scoreTextView)
    public TextView scoreTextView;

    @BindView(R.id.matchCenterDateTextView)
    public TextView matchCenterDateTextView;

    @BindView(R.id.statusNameTextView)
    public TextView statusNameTextView;

    @BindView(R.id.photoHomeTeamPhotoView)
    public ImageView photoHomeTeamPhotoView;

    @BindView(R.id.photoForeignTeamPhotoView)
    public ImageView photoForeignTeamPhotoView;

    /**
     * Filled by getPassData; it is 0 when the intent has no extras, and that 0 is still put into
     * the page address and used for the header lookup.
     */
    public long matchId;
    public boolean isMatchCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_match_center_coverit);
        ButterKnife.bind(this);

        // The order matters: getPassData must set matchId before the load and the header lookup
        // use it, and the chrome client must be attached before loadUrl so progress from the first
        // load reaches the progress bar.
        getPassData();
        initToolBar();
        initCoveritWebView();
        setUrlToCoveritUrl();
        setBasicInfoToUserInterface();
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
        // Non-null only if the no-network branch ran during onCreate.
        if (snackBar != null) {
            snackBar.dismiss();
        }

        // Stops any load in progress, clears the cache including files on disk, then releases the
        // web view; the field is nulled so nothing touches the destroyed view afterwards.
        coveritLiveWebView.stopLoading();
        coveritLiveWebView.clearCache(true);
        coveritLiveWebView.destroy();
        coveritLiveWebView = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_match_center_details_coverit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both the live-coverage menu item and the toolbar home arrow just close this screen.
            case R.id.coveritIsLive:
                finish();
                return true;

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

        /* get Pass data from previous activity */

    public void getPassData() {
        // With no extras both values fall back to defaults; with extras, a key absent from the
        // bundle also yields 0 and false, because Bundle getters return those defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys are read from string resources, so the sending screen must put the extras
            // under the same resource strings.
            matchId = bundle.getLong(getResources().getString(R.string.match_id));
            isMatchCenter = bundle.getBoolean(getResources().getString(R.string.isMatchCenter));
        } else {
            matchId = 0;
            isMatchCenter = false;
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.match_center_title_action_bar);

        // The notification area is never shown on this screen.
        notificationFrameLayout.setVisibility(View.GONE);
    }

    /* Set data to User Interface */

    public void setBasicInfoToUserInterface() {
        // A null result, meaning no stored record for matchId, leaves team names and logos
        // untouched and shows a placeholder score and the "Not available" status.
        MatchCenterBasicInfoLiveTable matchCenterBasicInfoLiveTable = MatchCenterBasicInfoLiveTable.getMatchCenterBasicInfoLiveTable(matchId);

        if (matchCenterBasicInfoLiveTable != null) {
            // Dates at or below this threshold are skipped, so the date view keeps whatever text
            // the layout gives it. matchDate is in seconds and Date needs milliseconds, so 86400
            // becomes 86400000 ms, one day after the epoch.
            if (matchCenterBasicInfoLiveTable.matchDate > -62135596800L) {
                Date date = new Date(matchCenterBasicInfoLiveTable.matchDate * 1000L);
                // Formats as day/month/year in the device's default locale and time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDateString = dateFormat.format(date);
                matchCenterDateTextView.setText(formattedDateString);
            }

            statusNameTextView.setText(matchCenterBasicInfoLiveTable.statusName);

            // A missing score gets the same "- : -" placeholder used when there is no record at
            // all.
            if (matchCenterBasicInfoLiveTable.score != null) {
                scoreTextView.setText(matchCenterBasicInfoLiveTable.score);
            } else {
                scoreTextView.setText("- : -");
            }
        } else {
            scoreTextView.setText("- : -");
            statusNameTextView.setText("Not available");
        }

        if (matchCenterBasicInfoLiveTable != null) {
            nameHomeTeamTextView.setText(matchCenterBasicInfoLiveTable.team1Name);
            nameForeignTeamTextView.setText(matchCenterBasicInfoLiveTable.team2Name);

            // An empty logo string loads the default drawable directly. Otherwise Picasso loads
            // the logo address and shows the same default drawable if that load fails.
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

    }

    private void initCoveritWebView() {
        // JavaScript is on; zoom, file access and plugins are off; the default font size is fixed
        // at 20; background colour 0 makes the web view transparent so the layout behind it shows
        // through.
        coveritLiveWebView.getSettings().setUseWideViewPort(false);
        coveritLiveWebView.getSettings().setJavaScriptEnabled(true);
        coveritLiveWebView.getSettings().setSupportZoom(false);
        coveritLiveWebView.getSettings().setAllowFileAccess(false);
        coveritLiveWebView.getSettings().setLoadWithOverviewMode(true);
        coveritLiveWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        coveritLiveWebView.getSettings().setSaveFormData(true);
        coveritLiveWebView.setBackgroundColor(0);
        coveritLiveWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        coveritLiveWebView.getSettings().setDefaultFontSize(20);
        coveritLiveWebView.getSettings().setPluginState(WebSettings.PluginState.OFF);

        coveritLiveWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Re-shows the bar if a new load starts after an earlier one hid it. For example,
                // 30 makes it visible and sets 30, and 100 sets 100 and then hides it.
                if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }

                progressBar.setProgress(progress);

                if (progress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });
    }

    private void setUrlToCoveritUrl() {
        // Loads only when the network is available. The id replaces the {MATCHID} placeholder, so
        // matchId 1234 gives a query value of 1234, and the same address is logged before loading.
        if (Utils.isNetworkAvailable(this)) {
            Debugger.LogDesc(TAG, "http://www.sportsfeed.example/mobile/v3/CoverIt/?Match={MATCHID}".replace("{MATCHID}", String.valueOf(matchId)));
            coveritLiveWebView.loadUrl("http://www.sportsfeed.example/mobile/v3/CoverIt/?Match={MATCHID}".replace("{MATCHID}", String.valueOf(matchId)));
        } else {
            snackBar = Snackbar.with(this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.no_internet));

            SnackbarManager.show(snackBar);
            // No load starts here, so no progress callback will reach 100 to hide the bar; it has
            // to be hidden by hand.
            progressBar.setVisibility(View.GONE);
        }
    }
}
