/*
 * Shows the competitions a profile can pick from, filling the list from a local table after
 * fetching the current list from the server. onCreate binds views, sets up the toolbar and list,
 * then either queues a network request or shows an empty view and a no-internet snackbar. A
 * successful response goes to CompetitionTable.syncAllCompetitions with this activity as callback,
 * and onCompetitionSuccessCallback then reads the table back and builds the adapter. A receiver,
 * registered only while the screen is resumed, refreshes the inbox badge, and tapping the
 * notification frame opens the inbox.
 */
package nova.sports.activity.profile.favorite.competition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.activity.profile.inbox.ProfileInboxActivity;
import nova.sports.adapter.profile.favorites.competition.CompetitionRecyclerViewAdapter;
import nova.sports.callbacks.profile.favorites.OnProfileGettingCompetitionsAndTeamsCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.inbox.ViewInvalidator;
import nova.sports.database.profile.favorites.competition.CompetitionTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.profile.competitions.CompetitionParser;

public class ProfileCompetitionsActivity extends BaseActivity implements OnProfileGettingCompetitionsAndTeamsCallback {

    private String TAG = ProfileCompetitionsActivity.class.getSimpleName();

    //----------------------------------------------------------------------------------------------
    // Binding resources

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /**
     * The list also supplies its own progress and empty views, which checkNetworkServices switches
     * on and off.
     */
    @BindView(R.id.allCompetitionsRecyclerView)
    public SuperRecyclerView allCompetitionsRecyclerView;

    //----------------------------------------------------------------------------------------------
    // Notification objects

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Holds the most recently shown snackbar so onStop can dismiss it; each new message overwrites
     * it.
     */
    private Snackbar snackBar;

    //----------------------------------------------------------------------------------------------
    // Lifecycles

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_competitions);
        // Must follow setContentView, since binding looks the views up in the layout just
        // inflated; the init calls below use these fields.
        ButterKnife.bind(this);

       initToolBar();
       initRecyclerView();
       // Runs after the list has a layout manager, so a response arriving later can set an adapter
       // on a list that is ready for it.
       checkNetworkServices();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so inbox updates refresh the badge only while
        // the screen is in front. Keeping the pair matters because unregistering a receiver that
        // is not registered throws.
        registerReceiver(inboxBroadcastReceiver, new IntentFilter("gr.mobile.novasports.InboxService"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(inboxBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // snackBar stays null when no message was ever shown, for example after an online start
        // with a successful response.
        if (snackBar != null ){
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //----------------------------------------------------------------------------------------------
    // overrided parent methods

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 10 closes this screen; other codes or results leave it
        // open.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initToolBar closes this screen rather than navigating to a
            // parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    @Override
    public void onCompetitionSuccessCallback() {
        Debugger.LogDesc(TAG,"onCompetitionSuccessCallback");
        // Skips the adapter when the screen is closing, since the callback may arrive after
        // finish().
        if (!isFinishing()) {
            setAdapterToCompetitionRecyclerView();
        }

    }

    /**
     * Required by the shared callback interface; this screen loads no teams, so nothing happens.
     */
    @Override
    public void onTeamsSuccessCallback() {
    }

    //----------------------------------------------------------------------------------------------
    // User Interface

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_competitions_action_bar);
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        allCompetitionsRecyclerView.setLayoutManager(llm);

        // Sets the badge from the current inbox state once at start; later changes arrive through
        // inboxBroadcastReceiver.
        ViewInvalidator.onInboxInvalidator(notificationTextView);
        notificationFrameLayout.setOnClickListener(onNotificationClickListener);
        // The frame starts hidden, so its click listener only takes effect once something makes it
        // visible.
        notificationFrameLayout.setVisibility(View.GONE);
    }

    private void setAdapterToCompetitionRecyclerView() {
        Debugger.LogDesc(TAG, "setAdapterToCompetitionRecyclerView");
        // Reads back whatever the sync wrote; a null result leaves the list without an adapter.
        List allCompetitions = CompetitionTable.getAllCompetitions();
        if (allCompetitions != null) {
            Debugger.LogDesc(TAG, "allCompetitions size: " + String.valueOf(allCompetitions.size()));
            CompetitionRecyclerViewAdapter competitionAdapter = new CompetitionRecyclerViewAdapter(this, this, allCompetitions);
            allCompetitionsRecyclerView.setAdapter(competitionAdapter);
            competitionAdapter.notifyDataSetChanged();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Network operations

    private void checkNetworkServices(){
        if (Utils.isNetworkAvailable(this)) {
            // Online: hide the empty view and leave the progress view showing while the request
            // runs.
            allCompetitionsRecyclerView.getEmptyView().setVisibility(View.GONE);
            addGsonCompetitionsRequest();
        } else {
            // Offline: no request is made, so progress is hidden and the empty view is shown with
            // a long snackbar. The list stays empty until the screen is opened again.
            allCompetitionsRecyclerView.getProgressView().setVisibility(View.GONE);
            allCompetitionsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE)
                    .animation(true).text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    public void addGsonCompetitionsRequest() {
        GsonRequest<CompetitionParser> gsonCompetitionRequest = new GsonRequest<>("http://api.sports.example/nsmobile/v3/sportslist",
                CompetitionParser.class , onSuccessCompetitionsResponse() , onErrorResponseListener());
        // 6000 * 100 gives Volley an initial timeout of 600000 ms, with the library's default
        // retry count and backoff multiplier.
        gsonCompetitionRequest.setRetryPolicy(new DefaultRetryPolicy(6000 * 100, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Gets the shared queue from the application context rather than from the activity.
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonCompetitionRequest);
        Debugger.LogDesc("URL REQUEST:", gsonCompetitionRequest.getUrl());
    }

    public Response.Listener<CompetitionParser> onSuccessCompetitionsResponse() {
        return new Response.Listener<CompetitionParser>() {
            @Override
            public void onResponse(CompetitionParser competitionParser) {
                // A null parse result is treated as a failure and shown as the generic error;
                // otherwise the database is synced only while the screen is still open.
                if (competitionParser != null) {
                    if (!isFinishing()) {
                        Debugger.LogDesc(TAG, "Starting sync the competitions in the database");
                        // Passes this activity as the callback, which ends in
                        // onCompetitionSuccessCallback filling the list.
                        CompetitionTable.syncAllCompetitions(competitionParser, ProfileCompetitionsActivity.this);
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    allCompetitionsRecyclerView.getProgressView().setVisibility(View.GONE);
                    allCompetitionsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    snackBar = Snackbar.with(ProfileCompetitionsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE)
                            .animation(true).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                allCompetitionsRecyclerView.getProgressView().setVisibility(View.GONE);
                allCompetitionsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                // With an error object, the message comes from VolleyErrorHelper; a null error
                // falls back to the generic error text.
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    snackBar = Snackbar.with(ProfileCompetitionsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE)
                            .animation(true).text(VolleyErrorHelper.getMessage(error, ProfileCompetitionsActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(ProfileCompetitionsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE)
                            .animation(true).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    //----------------------------------------------------------------------------------------------
    // Listeners


    public View.OnClickListener onNotificationClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the inbox on top of this screen without finishing it.
            Intent intent = new Intent(ProfileCompetitionsActivity.this, ProfileInboxActivity.class);
            startActivity(intent);
        }
    };

    public BroadcastReceiver inboxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents carrying the UPDATED extra refresh the badge, and only while the screen
            // is not finishing.
            if (intent.hasExtra("UPDATED") && !isFinishing()) {
                ViewInvalidator.onInboxInvalidator(notificationTextView);
            }
        }
    };
}
