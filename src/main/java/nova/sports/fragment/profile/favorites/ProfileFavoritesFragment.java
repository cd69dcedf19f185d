/*
 * Shows the logged-in user's favorite teams in a list and keeps that list in step with the server.
 * Each resume runs initLayout. When logged out, it shows the no-login panel. When logged in and
 * online, it fetches the selected teams and passes them to ProfileFavoriteTable.syncTeams with
 * this fragment as callback, and that callback rebuilds the list from the local table. When
 * offline, it rebuilds the list from the table directly. A second path sends the whole stored team
 * list back to the server. The isPaused flag, set by the lifecycle methods, makes the network
 * callbacks skip their UI work while the fragment is paused or stopped.
 */
package nova.sports.fragment.profile.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.profile.favorite.competition.ProfileCompetitionsActivity;
import nova.sports.adapter.profile.favorites.ProfileFavoritesRecyclerViewAdapter;
import nova.sports.callbacks.profile.favorites.OnProfileGettingFavoritesTeamsCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.profile.favorites.ProfileFavoritesParser;
import nova.sports.network.parser.profile.selectedTeams.SelectedTeamParser;

public class ProfileFavoritesFragment extends Fragment implements OnProfileGettingFavoritesTeamsCallback {
    /**
     * Arguments key under which newInstance stores the position and onCreate reads it back.
     */
    private final static String ARG_ID = "ID";
    private String TAG = ProfileFavoritesFragment.class.getSimpleName();
    private int position;
    /**
     * Holds the last Snackbar shown by any path so onDestroy can dismiss it; each new message
     * replaces the reference.
     */
    private Snackbar snackBar;
    /**
     * Inflated in onCreateView but never attached to the container; it is passed to every adapter
     * built in setAdapterToFavoritesRecyclerView.
     */
    private View header;
    /**
     * False from onViewCreated, onStart or onResume until onPause or onStop; the network listeners
     * read it so they don't touch views after the fragment has left the foreground.
     */
    private boolean isPaused;

    @BindView(R.id.noLoginLayout)
    public RelativeLayout noLoginLayout;
    @BindView(R.id.profileFavoritesRecyclerView)
    public SuperRecyclerView profileFavoritesRecyclerView;
    @BindView(R.id.selectAllTeamsRelativeLayout)
    public RelativeLayout selectAllTeamsRelativeLayout;
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    private ProfileFavoritesRecyclerViewAdapter profileFavoritesRecyclerViewAdapter;

    /**
     * Use this factory: onCreate reads the position from the arguments bundle, and a fragment
     * built without arguments fails there because getArguments() returns null.
     */
    public static ProfileFavoritesFragment newInstance(int position) {
        ProfileFavoritesFragment f = new ProfileFavoritesFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_ID, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_profile_favorites, container, false);
        header = inflater.inflate(R.layout.layout_profile_favorites_header, container, false);
        // Fills the @BindView fields from v, so it must run before onViewCreated and onResume use
        // them; the header view is not bound.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the layout manager before onResume can attach an adapter through initLayout.
        initProfileFavoritesRecyclerView();
        isPaused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Runs on every resume, so each return to the fragment refetches the favorites when
        // online.
        initLayout();
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a message that is still visible so it does not outlive the fragment.
        if (null != snackBar) {
            snackBar.dismiss();
        }
    }

    View.OnClickListener onSelectAllTeamClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getActivity() is null once the fragment is detached, and the click then does
            // nothing.
            if (getActivity() != null) {
                // The activity is launched through the host activity, so the result arrives in
                // that activity's onActivityResult, not this fragment's.
                Intent intent = new Intent(getActivity(),
                        ProfileCompetitionsActivity.class);
                // request code 10: result of the competition selection
                getActivity().startActivityForResult(intent, 10);
            }
        }
    };

    @Override
    public void onProfileFavoritesSuccessCallback() {
        // Invoked by ProfileFavoriteTable.syncTeams, which onSuccessProfileTeamsFavoriteResponse
        // hands this fragment to; while paused the rebuild is skipped and the list stays as it
        // was.
        if (!isPaused) {
            Debugger.LogDesc(TAG, "onProfileFavoritesSuccessCallback");
            setAdapterToFavoritesRecyclerView();
        }
    }

    public void initLayout() {
        // When logged in, the select-all row replaces the no-login panel and a refresh starts;
        // when logged out, only the no-login panel shows and no request is made.
        if (ProfileTable.isLogged()) {
            noLoginLayout.setVisibility(View.GONE);
            selectAllTeamsRelativeLayout.setVisibility(View.VISIBLE);
            selectAllTeamsRelativeLayout.setOnClickListener(onSelectAllTeamClickListener);

            checkNetworkServices();
        } else {
            selectAllTeamsRelativeLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initProfileFavoritesRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        profileFavoritesRecyclerView.setLayoutManager(linearLayoutManager);
        // Turns off the SuperRecyclerView's own loading indicators;
        // networkingProgressRelativeLayout shows progress instead.
        profileFavoritesRecyclerView.setLoadingMore(false);
        profileFavoritesRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    public void setAdapterToFavoritesRecyclerView() {
        // The list always comes from the local table and never directly from a response, so server
        // data reaches the screen only through syncTeams.
        List<ProfileFavoriteTable> savedFavoriteTeamsList = ProfileFavoriteTable.getAllFavoriteTeamsList();
        if (null != savedFavoriteTeamsList) {
            Debugger.LogDesc(TAG, "setAdapterToFavoritesRecyclerView is not null");
            // A new adapter is built on each call instead of updating the old one, so each refresh
            // replaces the whole list.
            profileFavoritesRecyclerViewAdapter = new ProfileFavoritesRecyclerViewAdapter(getActivity(), this, header, savedFavoriteTeamsList);
            profileFavoritesRecyclerView.setAdapter(profileFavoritesRecyclerViewAdapter);
            profileFavoritesRecyclerView.invalidate();
            // The empty view shows only for a non-null empty list: 0 saved teams shows it, 3 hide
            // it, and a null list hides it too.
            if (savedFavoriteTeamsList.size() > 0) {
                profileFavoritesRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                profileFavoritesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        } else {
            profileFavoritesRecyclerView.getEmptyView().setVisibility(View.GONE);
        }
        // Hidden on every exit, which ends the progress overlay for the offline paths and for the
        // success paths that end here.
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    public void checkNetworkServicesToDeleteFavorites() {
        // When offline, nothing is sent: a no-internet message appears and the list is redrawn
        // from the unchanged local table.
        if (Utils.isNetworkAvailable(getActivity())) {
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            addGsonUnFavoriteTeamsRequest();
        } else {
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
            setAdapterToFavoritesRecyclerView();
        }
    }

    public void checkNetworkServices() {
        // Unlike the delete path, being offline here shows no message and only redraws from the
        // local table.
        if (Utils.isNetworkAvailable(getActivity())) {
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            addGsonFavoriteTeamsRequest();
        } else {
            setAdapterToFavoritesRecyclerView();
        }
    }

    public void addGsonFavoriteTeamsRequest() {
        // When logged out, no request is queued; when logged in, the session token is URL-encoded
        // into the query.
        if (ProfileTable.isLogged()) {
            String url = "https://api.sportsapp.example/nsmobile/v3/account/UserSelectedTeams?AccessToken={ACCESSTOKEN}"
                    .replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
            GsonRequest<ProfileFavoritesParser> gsonObjectRequest = new GsonRequest<>(url, ProfileFavoritesParser.class, onSuccessProfileTeamsFavoriteResponse(), onErrorResponseListener());
            // Volley retry policy: 600000 ms (ten minutes) per attempt and one retry, with backoff
            // multiplier 1.0, so the retry keeps the same timeout.
            gsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonObjectRequest);
            // the query holds the access token, so only the path is logged
            Debugger.LogDesc("URL REQUEST:", gsonObjectRequest.getUrl().split("\\?")[0]);
        }
    }


    public void addGsonUnFavoriteTeamsRequest() {

        // Joins the stored team ids with commas and no trailing comma: ids 4, 7, 9 give "4,7,9",
        // one id gives "4", and a null or empty list gives an empty string, so the request sends
        // teams= with nothing after it.
        String favoriteTeams = "";
        List<ProfileFavoriteTable> selectedTeamList = ProfileFavoriteTable.getAllFavoriteTeamsList();
        if (null != selectedTeamList) {
            for (int i = 0; i < selectedTeamList.size(); i++) {
                if (i < (selectedTeamList.size() - 1)) {
                    favoriteTeams += String.valueOf(selectedTeamList.get(i).teamId) + ",";
                } else {
                    favoriteTeams += String.valueOf(selectedTeamList.get(i).teamId);
                }
            }
        }
        // The request carries every id in the local table, not just removed ones, and the ids go
        // in unencoded; getProfile() is read here without an isLogged check, so a logged-in
        // profile is required.
        String url = "https://api.sportsapp.example/nsmobile/v3/account/SetUserSelectedTeams?AccessToken={ACCESSTOKEN}&teams={TEAMS}"
                .replace("{ACCESSTOKEN}", String.valueOf(URLEncoder.encode(ProfileTable.getProfile().sessionToken)))
                .replace("{TEAMS}", favoriteTeams);
        GsonRequest<SelectedTeamParser> gSonRequest = new GsonRequest<>(url, SelectedTeamParser.class, onSuccessSelectedTeamResponse(), onErrorResponseListener());
        gSonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(getActivity()).addToRequestQueue(gSonRequest);
        // the query holds the access token, so only the path is logged
        Debugger.LogDesc("URL REQUEST:", gSonRequest.getUrl().split("\\?")[0]);
    }

    public Response.Listener<SelectedTeamParser> onSuccessSelectedTeamResponse() {
        return new Response.Listener<SelectedTeamParser>() {
            @Override
            public void onResponse(SelectedTeamParser data) {
                // Any non-null body counts as success, with no isSuccess check; the list is
                // redrawn from the local table, which also hides the overlay.
                if (null != data) {
                    if (!isPaused) {
                        Debugger.LogInfo(TAG, "Success Remove teams");
                        setAdapterToFavoritesRecyclerView();
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    // A null body shows a generic error and hides the overlay, even while paused.
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    public Response.Listener<ProfileFavoritesParser> onSuccessProfileTeamsFavoriteResponse() {
        return new Response.Listener<ProfileFavoritesParser>() {
            @Override
            public void onResponse(ProfileFavoritesParser data) {
                if (null != data) {
                    if (!isPaused) {
                        // Only a successful body is synced, and the list is then redrawn from
                        // onProfileFavoritesSuccessCallback; a failed body shows a generic error,
                        // and in both cases the overlay is hidden below.
                        if (data.isSuccess()) {
                            Debugger.LogDesc(TAG, "Success Favorites");
                            ProfileFavoriteTable.syncTeams(data, ProfileFavoritesFragment.this);
                        } else {
                            snackBar = Snackbar.with(getActivity())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }

                        networkingProgressRelativeLayout.setVisibility(View.GONE);
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    // A null body shows a generic error whatever the value of isPaused.
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Shared by both requests. While paused it does nothing; otherwise the message comes from
     * VolleyErrorHelper for a non-null error, or is the generic one for a null error, and the
     * overlay is hidden.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isPaused) {
                    if (null != error) {
                        Debugger.LogError(TAG, error.toString());
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(VolleyErrorHelper.getMessage(error, getActivity()));
                        SnackbarManager.show(snackBar);
                    } else {
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                    }
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

}
