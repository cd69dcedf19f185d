/*
 * Lists the teams of one competition and sends the user's chosen teams to the server. onCreate
 * reads the competition id from the intent extras, sets up the toolbar and list, and, when online,
 * requests the team list. The success listener passes the response to TeamTable.syncAllTeams with
 * this activity as the callback, and onTeamsSuccessCallback fills the list from the stored
 * TeamTable rows for that competition. The done menu item builds a comma-separated list of
 * favourite team ids and sends it; a non-null reply sets RESULT_OK and finishes. Errors and lack
 * of network show a long multi-line snackbar kept in one shared field, which onStop dismisses.
 */
package nova.sports.activity.profile.favorite.team;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.activity.profile.inbox.ProfileInboxActivity;
import nova.sports.adapter.profile.favorites.team.TeamRecyclerViewAdapter;
import nova.sports.callbacks.profile.favorites.OnProfileGettingCompetitionsAndTeamsCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.inbox.ViewInvalidator;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;
import nova.sports.database.profile.favorites.team.TeamTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.profile.selectedTeams.SelectedTeamParser;
import nova.sports.network.parser.profile.teams.AllTeamsParser;

/**
 * Implements the competitions-and-teams callback so the database sync can report back to this
 * screen; only the teams callback does any work.
 */
public class ProfileTeamsActivity extends BaseActivity implements OnProfileGettingCompetitionsAndTeamsCallback {

    //TAG
    private String TAG = ProfileTeamsActivity.class.getSimpleName();

    //SnackBar
    private Snackbar snackBar;

    //A toolbar
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    //A recyclerView
    @BindView(R.id.allTeamsRecyclerView)
    public SuperRecyclerView allTeamsRecyclerView;

    //A textview in action bar
    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    //A frame layout
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    //Competition value id
    private long compentitionId;

    /**
     * The order matters: the views must be bound before the toolbar and list are set up, and
     * compentitionId must be read before checkNetworkServices builds the request URL from it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_teams);

        //View binding
        ButterKnife.bind(this);

        //Get data from pass data
        getPassData();

        //Initialize toolbar
        initToolBar();

        //Init recyclerview
        initRecyclerView();

        //Check network services
        checkNetworkServices();
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The inbox receiver is registered here and unregistered in onPause, so the badge updates
        // only while the screen is in the foreground; the two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        super.onResume();

        //Broadcast receiver
        registerReceiver(inboxBroadcastReceiver, new IntentFilter("gr.mobile.novasports.InboxService"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        //UnRegister broadCast receiver
        unregisterReceiver(inboxBroadcastReceiver);
    }

    protected void onStop() {
        super.onStop();

        //Dismiss any snackBar
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Initialize menu on action bar
     **/
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show in the action bar.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bloggers, menu);
        return true;
    }

    /**
     * Handle action bar item clicks
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, unknown items included, so no click is passed on to the
        // superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home: {
                ProfileTeamsActivity.this.finish();
                return true;
            }
            // The done action sends the selection only when a connection is available; otherwise
            // it shows the no-internet snackbar and the screen stays open.
            case R.id.done: {

                //Check if we have internet connection
                if (Utils.isNetworkAvailable(ProfileTeamsActivity.this)) {
                    addGsonSelectedTeamRequest();
                } else {
                    //Snack bar
                    snackBar = Snackbar.with(ProfileTeamsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.no_internet));
                    SnackbarManager.show(snackBar);
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public void onCompetitionSuccessCallback() {
    }

    @Override
    public void onTeamsSuccessCallback() {
        // Skips filling the list when the activity is finishing, since the sync may complete after
        // the user has left the screen.
        if (!isFinishing()) {
            //Set adapter to recyclerview
            setAdapterToTeamRecyclerView();
        }
    }

    /**
     * Get starting data from previous Activity,Fragment,AlertDialog etc...
     **/
    private void getPassData() {
        // The extra key comes from a string resource. With no extras the id is set to 0, and with
        // extras but no such key Bundle.getLong also returns 0, so both cases give an id of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            compentitionId = extras.getLong(getResources().getString(R.string.competition_id));
        } else {
            compentitionId = 0;
        }
    }

    /**
     * Init ToolBar
     **/
    private void initToolBar() {
        setSupportActionBar(mToolBar);
        // setSupportActionBar must run first, because getSupportActionBar returns the
        // toolbar-backed bar only after it.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_teams_action_bar);
    }

    /**
     * Init recyclerview
     **/
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allTeamsRecyclerView.setLayoutManager(linearLayoutManager);

        //Set the notification
        ViewInvalidator.onInboxInvalidator(notificationTextView);

        //OnClick listener
        notificationFrameLayout.setOnClickListener(onNotificationClickListener);
        // The badge text and click listener are set before the frame is hidden, so both are
        // already in place if the frame is later made visible.
        notificationFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Set the adapter to recyclerView
     **/
    private void setAdapterToTeamRecyclerView() {
        // Reads the teams stored for compentitionId, as written by the sync. A null result leaves
        // any existing adapter in place. Otherwise a new adapter is built on each call instead of
        // updating the old one.
        List<TeamTable> allMyTeams = TeamTable.getTeamByCompetitionId(compentitionId);
        if (allMyTeams != null) {
            //Initialize and set adapter
            TeamRecyclerViewAdapter adapter = new TeamRecyclerViewAdapter(this, allMyTeams);

            //Set the adapter
            allTeamsRecyclerView.setAdapter(adapter);

            //Notify changes to adapter
            adapter.notifyDataSetChanged();

            //Invalidate recyclerview
            allTeamsRecyclerView.invalidate();
        }
    }

    /**
     * Check network services
     **/
    private void checkNetworkServices() {
        // When online, the empty view is hidden and the progress view is left as it is while the
        // request runs. When offline, no request is made, so the progress view is hidden and the
        // empty view is shown.
        if (Utils.isNetworkAvailable(ProfileTeamsActivity.this)) {
            allTeamsRecyclerView.getEmptyView().setVisibility(View.GONE);
            addGsonTeamsRequest();
        } else {
            allTeamsRecyclerView.getProgressView().setVisibility(View.GONE);
            allTeamsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            //Snack bar
            snackBar = Snackbar.with(ProfileTeamsActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    /**
     * Volley gson teams request
     **/
    public void addGsonTeamsRequest() {
        //Build URL
        String url = "http://www.sportsapp.example/mobile/v3/teamslist?sportid={SPORTID}".replace("{SPORTID}", String.valueOf(compentitionId));

        //Initialize Gson request
        GsonRequest request = new GsonRequest(url, AllTeamsParser.class, onSuccessTeamsResponse(), onErrorResponseListener());

        //Set retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));

        // Add the request to the RequestQueue
        Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
        // The logged URL carries compentitionId in its sportid parameter, so an id of 5 gives
        // sportid=5. Like the selection request, this request uses a Volley retry policy with a
        // 600000 ms timeout, one retry and a backoff multiplier of 1.0.
        Debugger.LogDesc("URL REQUEST:", request.getUrl());
    }

    /**
     * Volley gson selected team request
     **/
    public void addGsonSelectedTeamRequest() {
        //Build URL
        String url;
        // Starts empty, so if nothing is selected the teams parameter is sent with an empty value.
        String selectedTeams = "";
        List<TeamTable> allSelectedMyTeams = TeamTable.getTeamByFavorite();
        if (allSelectedMyTeams != null) {
            // Joins the ids of the TeamTable rows marked as favourite with commas and no trailing
            // comma; for example, ids 3, 7 and 9 give "3,7,9".
            for (int i = 0; i < allSelectedMyTeams.size(); i++) {
                if (i < allSelectedMyTeams.size() - 1) {
                    selectedTeams += String.valueOf(allSelectedMyTeams.get(i).teamId) + ",";
                } else {
                    selectedTeams += String.valueOf(allSelectedMyTeams.get(i).teamId);
                }
            }
        }
        //Favourites of competitions not opened on this device are not in TeamTable; keep them
        for (ProfileFavoriteTable favorite : ProfileFavoriteTable.getAllFavoriteTeamsList()) {
            // A favourite with no TeamTable row for its id is appended, with a leading comma only
            // when the string already has content. For example, "3,7" plus 12 gives "3,7,12", and
            // an empty string plus 12 gives "12".
            if (TeamTable.getSelectedTeam(favorite.teamId) == null) {
                selectedTeams += (selectedTeams.isEmpty() ? "" : ",") + favorite.teamId;
            }
        }

        //Encode the access token, fall back to the raw token if encoding fails
        try {
            // Only the access token is URL-encoded; the teams list is inserted exactly as built,
            // commas included.
            url = "https://www.sportsapp.example/mobile/v3/account/SetUserSelectedTeams?AccessToken={ACCESSTOKEN}&teams={TEAMS}"
                    .replace("{ACCESSTOKEN}", String.valueOf(URLEncoder.encode(ProfileTable.getProfile().sessionToken, "UTF-8")))
                    .replace("{TEAMS}", selectedTeams);
        } catch (UnsupportedEncodingException e) {
            url = "https://www.sportsapp.example/mobile/v3/account/SetUserSelectedTeams?AccessToken={ACCESSTOKEN}&teams={TEAMS}"
                    .replace("{ACCESSTOKEN}", String.valueOf(ProfileTable.getProfile().sessionToken))
                    .replace("{TEAMS}", selectedTeams);
        }

        //Initialize Gson request
        GsonRequest request = new GsonRequest(url, SelectedTeamParser.class, onSuccessSelectedTeamResponse(), onErrorResponseListener());

        //Set retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));

        // Add the request to the RequestQueue
        Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Volley Success Response Listener
     **/
    public Response.Listener<SelectedTeamParser> onSuccessSelectedTeamResponse() {
        // Any non-null reply counts as success, whatever it contains. RESULT_OK tells the calling
        // screen that the selection was sent, and the screen then closes.
        return new Response.Listener<SelectedTeamParser>() {
            @Override
            public void onResponse(SelectedTeamParser response) {
                if (response != null) {
                    if (!isFinishing()) {
                        //Activity not destroyed so we set the result ok
                        setResult(RESULT_OK);

                        //Finish
                        ProfileTeamsActivity.this.finish();
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    //Snack bar
                    snackBar = Snackbar.with(ProfileTeamsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Volley Success Response Listener
     **/
    public Response.Listener<AllTeamsParser> onSuccessTeamsResponse() {
        return new Response.Listener<AllTeamsParser>() {
            @Override
            public void onResponse(AllTeamsParser response) {
                if (response != null) {
                    if (!isFinishing()) {
                        //Sync the teams in the database
                        Debugger.LogDesc(TAG, "Starting sync the teams in the database");
                        // This activity implements the sync callback, and its
                        // onTeamsSuccessCallback builds the list from the rows stored for
                        // compentitionId.
                        TeamTable.syncAllTeams(response, ProfileTeamsActivity.this, compentitionId);
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    //Snack bar
                    snackBar = Snackbar.with(ProfileTeamsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Volley Error Response Listener
     **/
    public Response.ErrorListener onErrorResponseListener() {
        // Both requests share this listener. A non-null error is logged and turned into a message
        // by VolleyErrorHelper; otherwise the generic error text is shown. No retry happens here
        // beyond the request's retry policy.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    //Snack bar
                    snackBar = Snackbar.with(ProfileTeamsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(VolleyErrorHelper.getMessage(error, ProfileTeamsActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    //Snack bar
                    snackBar = Snackbar.with(ProfileTeamsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * OnNotification click listener
     **/
    public View.OnClickListener onNotificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the inbox screen on top of this one without finishing it, so Back returns
            // here.
            startActivity(new Intent(ProfileTeamsActivity.this, ProfileInboxActivity.class));
        }
    };

    /**
     * inbox broadcast receiver
     **/
    public BroadcastReceiver inboxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the UPDATED extra are ignored, and the isFinishing check avoids
            // updating the badge of a closing screen.
            if (intent.hasExtra("UPDATED") && !isFinishing()) {
                ViewInvalidator.onInboxInvalidator(notificationTextView);
            }
        }
    };
}
