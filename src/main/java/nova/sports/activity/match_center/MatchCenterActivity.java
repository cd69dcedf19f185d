/*
 * Fetches the match schedule over the network with Volley and shows it grouped by tournament.
 * onCreate binds the views, sets up the toolbar and calls checkNetworkServices, which either shows
 * the progress view and queues a GsonRequest or shows an error. A parsed response that contains a
 * schedule goes to MatchCenterTable.syncMatchCenter together with this activity, which implements
 * OnMatchCenterCallback. onMatchCenterSuccessCallback then rebuilds the list from the stored
 * TournamentTable and MatchCenterTable rows. Every failure path, whether offline, an empty
 * response or a Volley error, ends in showError, which hides the progress view and shows the
 * message both inline and in a snackbar.
 */
package nova.sports.activity.match_center;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.adapter.match_center.MatchCenterRecyclerViewAdapter;
import nova.sports.callbacks.match_center.OnMatchCenterCallback;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.match_center.MatchCenterTable;
import nova.sports.database.match_center.TournamentTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.match_center.MatchCenterParser;

/**
 * The match center: the matches of the server's schedule, one block per tournament, each match a
 * row of MatchCenterRecyclerViewAdapter that opens its details.
 */
public class MatchCenterActivity extends BaseActivity implements OnMatchCenterCallback {

    private String TAG = MatchCenterActivity.class.getSimpleName();

    private static final String MATCH_CENTER_REQUEST_URL = "http://www.sportsfeed.example/mobile/v3/MatchCenter/";

    /**
     * Holds only the most recent snackbar from showError, so that one can be dismissed in
     * onDestroy; each new call to showError overwrites the reference to the previous one.
     */
    private Snackbar snackBar;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.matchCenterLinearLayout)
    public LinearLayout matchCenterLinearLayout;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.textView)
    public TextView errorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_match_center);
        // Must come after setContentView so the @BindView fields resolve against the inflated
        // layout; initToolBar and checkNetworkServices rely on those fields.
        ButterKnife.bind(this);

        ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.match_center_title_action_bar));

        initToolBar();
        checkNetworkServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.match_center_title_action_bar);

        // The notification area of the layout stays hidden on this screen.
        notificationFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Each call clears the error text, shows the progress view and queues a fresh request, so
     * calling it again acts as a retry. With no connection, no request is made and the no_internet
     * message is shown instead.
     */
    public void checkNetworkServices() {
        if (Utils.isNetworkAvailable(this)) {
            errorTextView.setVisibility(View.GONE);
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            addGsonMatchCenterRequest();
        } else {
            showError(getResources().getString(R.string.no_internet));
        }
    }

    private void addGsonMatchCenterRequest() {
        GsonRequest<MatchCenterParser> matchCenterRequest = new GsonRequest<>(
                MATCH_CENTER_REQUEST_URL,
                MatchCenterParser.class,
                onSuccessMatchCenterResponse(),
                onErrorResponseListener());

        // The first DefaultRetryPolicy argument is the initial timeout in milliseconds: 600000 ms
        // is 600 seconds, or ten minutes per attempt. The retry count and backoff multiplier are
        // Volley's defaults.
        matchCenterRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(matchCenterRequest);
        Debugger.LogDesc("URL REQUEST:", matchCenterRequest.getUrl());
    }

    private Response.Listener<MatchCenterParser> onSuccessMatchCenterResponse() {
        return new Response.Listener<MatchCenterParser>() {
            @Override
            public void onResponse(MatchCenterParser response) {
                // Volley delivers the response on the main thread, possibly after the user has
                // left the screen; returning early keeps a finishing activity's views untouched.
                if (isFinishing()) {
                    return;
                }
                // A missing body or a missing schedule is treated as a generic error. Otherwise
                // the data is handed on for storage, with this activity passed in as the
                // OnMatchCenterCallback.
                if (response != null && response.getMatchCenterSchedule() != null) {
                    MatchCenterTable.syncMatchCenter(response, MatchCenterActivity.this);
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
                // VolleyErrorHelper turns the error into a message for the user, which then takes
                // the same display path as the offline and empty-response cases.
                showError(VolleyErrorHelper.getMessage(error, MatchCenterActivity.this));
            }
        };
    }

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

    /**
     * One block per stored tournament (highest id first): its name, then its matches.
     */
    @Override
    public void onMatchCenterSuccessCallback() {
        // Skipped while finishing, for the same reason as in the network listeners.
        if (isFinishing()) {
            return;
        }
        networkingProgressRelativeLayout.setVisibility(View.GONE);
        // Clearing the container first means a repeated callback rebuilds the list rather than
        // appending duplicate sections.
        matchCenterLinearLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        for (TournamentTable tournamentTable : TournamentTable.getTournaments()) {
            List<MatchCenterTable> matches = MatchCenterTable.getMatchCenterByTournamentId(tournamentTable.betradarTournamentId);
            // A tournament with no stored matches gets no section, so an empty header never
            // appears.
            if (matches.isEmpty()) {
                continue;
            }
            // Inflated with the container as parent but attachToRoot set to false, so layout
            // params come from the LinearLayout while addView below does the attaching.
            View section = inflater.inflate(R.layout.row_match_center_tournament, matchCenterLinearLayout, false);
            ((TextView) section.findViewById(R.id.competitionSectionSection)).setText(tournamentTable.tournamentName);
            RecyclerView recyclerView = (RecyclerView) section.findViewById(R.id.matchCenterRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is turned off so scrolling is left to the enclosing layout instead
            // of each inner list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new MatchCenterRecyclerViewAdapter(this, matches));
            matchCenterLinearLayout.addView(section);
        }

        // When no section was added, for example because there are no tournaments or every
        // tournament has an empty match list, no_results is shown in place of the list.
        if (matchCenterLinearLayout.getChildCount() == 0) {
            errorTextView.setText(R.string.no_results);
            errorTextView.setVisibility(View.VISIBLE);
        }
    }
}
