/*
 * Loads one day of the sports guide into a swipe-to-refresh list. Creating the view, and each
 * swipe, calls checkNetworkServices, which either reports being offline or queues a Volley
 * request; its parsed reply is handed to GuideTable.syncGuide with this fragment as the
 * OnGuideCallback. onGuideSuccessCallback then fills a new adapter from
 * GuideTable.getGuideByTimestamp for currentTimestamp. isPaused, set by onPause and onStop and
 * cleared by onStart and onResume, is checked by the callbacks before they change the UI, and a
 * reply received while paused waits in pendingGuideResponse until onResume syncs it.
 */
package nova.sports.fragment.guide.next;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import nova.sports.R;
import nova.sports.adapter.guide.GuideRecyclerViewAdapter;
import nova.sports.callbacks.guide.OnGuideCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.guide.GuideTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.guide.GuideParser;

/**
 * Fragment that shows the sports guide for the day of its timestamp argument (or of the last
 * checkNetworkServices call), loading it over the network and reading the stored entries back
 * once the sync reports success.
 */
public class GuideNextDayFragment extends Fragment  implements OnGuideCallback, SwipeRefreshLayout.OnRefreshListener {

    // TAG
    private String TAG = GuideNextDayFragment.class.getSimpleName();


    // Store instance variables
    private static final String ARG_ID = "ID";
    /**
     * newInstance stores the values under these keys and onCreate reads them back, so both sides
     * must use the same strings.
     */
    private static final String ARG_TIMESTAMP = "TIMESTAMP";
    private int position;
    /**
     * Milliseconds of the day shown; it is taken from the arguments first and overwritten by every
     * checkNetworkServices call, and the list is read back for its value at the time of the
     * success callback.
     */
    private long currentTimestamp;

    // Snackbar
    private Snackbar snackBar;

    // Views
    @BindView(R.id.guideRecyclerView)
    public SuperRecyclerView guideRecyclerView;

    // ButterKnife unbinder
    private Unbinder unbinder;

    // Adapters for Recycler Views
    private LinearLayoutManager linearLayoutManager;
    /**
     * Each successful sync replaces this with a freshly built adapter.
     */
    private GuideRecyclerViewAdapter guideRecyclerViewAdapter;

    // Fragment paused
    private boolean isPaused;
    /**
     * Holds the reply that came in while paused; a later paused reply overwrites an earlier one,
     * and onResume clears it once passed to the sync.
     */
    private GuideParser pendingGuideResponse;
    /**
     * Request timestamp of the parked reply, used so the deferred sync stores it under the
     * requested day rather than the current one.
     */
    private long pendingGuideTimestamp;

    /**
     * Static method where we add the required arguments
     * @param position
     * @param timestamp
     * @return GuideNextDayFragment
     */
    public static GuideNextDayFragment newInstance(int position, long timestamp) {

        // Arguments go in a Bundle because the framework restores fragment arguments when it
        // recreates the fragment.
        GuideNextDayFragment fragmentFirst = new GuideNextDayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, position);
        args.putLong(ARG_TIMESTAMP, timestamp);
        fragmentFirst.setArguments(args);

        return fragmentFirst;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes newInstance was used: with no arguments getArguments() is null and these calls
        // throw a NullPointerException.
        this.position = getArguments().getInt(ARG_ID);
        this.currentTimestamp = getArguments().getLong(ARG_TIMESTAMP);
        this.isPaused = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View currentView = inflater.inflate(R.layout.layout_guide_details, container, false);

        // Inject ButterKnife
        unbinder = ButterKnife.bind(this, currentView);

        // Fragment not paused
        isPaused = false;

        return currentView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The recycler view is bound by now; it must be configured before checkNetworkServices
        // changes its empty, progress and refresh views.
        super.onViewCreated(view, savedInstanceState);

        // Init Guide RecyclerView
        initGuideRecylerView();

        // Check network services
        checkNetworkServices(currentTimestamp);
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
        // A reply that arrived while paused is synced now that the fragment is active again.
        if (pendingGuideResponse != null) {
            GuideParser response = pendingGuideResponse;
            // The field is cleared before the sync, so a repeated onResume cannot store the same
            // reply twice.
            pendingGuideResponse = null;
            // isPaused is already false here, so a success reported by the sync rebuilds the list
            // at once.
            GuideTable.syncGuide(pendingGuideTimestamp, response, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, network and sync callbacks skip their UI work.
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
        // The null check covers the case where no binding took place in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // snackBar holds only the snackbar shown most recently, so only that one is dismissed.
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    /**
     * onGuideSuccessCallback interface
     */
    @Override
    public void onGuideSuccessCallback() {
        // While paused the rebuild is skipped; the stored rows become visible on the next sync
        // that reports success.
        if (!isPaused) {
            setAdapterToGuideRecyclerView();
        }
    }

    /**
     *  onRefresh interface
     */
    @Override
    public void onRefresh() {
        if (!isPaused) {
            // A swipe refreshes the same day, kept in currentTimestamp.
            checkNetworkServices(currentTimestamp);
        }
    }

    /******************************************************************************/
    /*                            MY  METHODS                        */
    /******************************************************************************/

    /**
     *  Init Guide RecyclerView
     */
    private void initGuideRecylerView() {

        // Linear Layout Manager
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Init the recycler view and its properties
        guideRecyclerView.setLayoutManager(linearLayoutManager);
        guideRecyclerView.setLoadingMore(false);
        guideRecyclerView.setNumberBeforeMoreIsCalled(5);
        // Swipe gestures reach onRefresh on this fragment.
        guideRecyclerView.setRefreshListener(this);
        guideRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
        // The progress view stays visible until a result, an error or the offline branch hides it.
        guideRecyclerView.getProgressView().setVisibility(View.VISIBLE);
    }

    /**
     *  Check network services
     */
    public void checkNetworkServices(final long currentTimestamp) {
        // The timestamp is stored before the network check, so even when offline, the next refresh
        // requests this day.
        this.currentTimestamp = currentTimestamp;

        // Online, addGsonGuideRequest sends the day in seconds, so 1500000000999 ms becomes
        // date=1500000000 after long division, with 600000 ms (10 * 60000) per attempt and one
        // retry, and both listeners are bound to this timestamp.
        if (Utils.isNetworkAvailable(getActivity())) {

            // The empty view is hidden while the request runs; it comes back only if the sync
            // yields no entries.
            guideRecyclerView.getEmptyView().setVisibility(View.GONE);

            // Add GSON Request
            addGsonGuideRequest(currentTimestamp);

        } else {

            // Update UI
            guideRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            // No request is made when offline, so the loading indicators must be stopped here.
            guideRecyclerView.getProgressView().setVisibility(View.GONE);
            guideRecyclerView.getSwipeToRefresh().setRefreshing(false);

            // No internet access snackbar
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.no_internet));

            // The reference kept in snackBar lets onDestroy dismiss this snackbar.
            SnackbarManager.show(snackBar);
        }
    }

    /**
     *  setAdapterToGuideRecyclerView
     */
    private void setAdapterToGuideRecyclerView() {

        // Load guide entries
        List<GuideTable> guideByTimestamp = GuideTable.getGuideByTimestamp(currentTimestamp);

        // If there are guide entries
        if (guideByTimestamp != null) {

            // Set Guide RecyclerView adatper

            guideRecyclerViewAdapter = new GuideRecyclerViewAdapter(getActivity(), getActivity(), guideByTimestamp, Utils.isTablet(getActivity()));

            // The whole list is swapped for the new adapter.
            guideRecyclerView.setAdapter(guideRecyclerViewAdapter);
            guideRecyclerViewAdapter.notifyDataSetChanged();
            guideRecyclerView.invalidate();

            // An empty list and a null result both end with the empty view shown.
            if (guideByTimestamp.size() > 0) {
                guideRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                guideRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
        else {
            // A null result from the table is handled the same way as a day with no entries.
            guideRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        }

        // Stop swipe refresh
        guideRecyclerView.getSwipeToRefresh().setRefreshing(false);

    }

    ///////////////////////////////////////////////////////////////////////////////
    //  GET GSON REQUEST
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Add GSON request
     */
    private void addGsonGuideRequest(long timestamp) {

        // URL with the date in seconds
        String URL = "http://www.sportsguide.example/mobile/tvguide/sports/?date={DATE}".replace("{DATE}", "" + (timestamp / 1000));

        // GSON Request
        GsonRequest gsonObjRequest = new GsonRequest<>(URL, GuideParser.class, onSuccessGuideResponse(timestamp), onErrorResponseListener());

        // Ten minute timeout with one retry
        gsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60000, 1, 1.0f));

        // Add the GSON request
        Volley.getInstance(getActivity()).addToRequestQueue(gsonObjRequest);

        // LOG URL
        Debugger.LogDesc("URL REQUEST:", gsonObjRequest.getUrl());
    }


    /**
     *  Success response
     */
    public Response.Listener<GuideParser> onSuccessGuideResponse(final long timestamp) {

        // The sync runs only while the fragment is active; a paused fragment keeps the response
        // and stores it on resume.
        return new Response.Listener<GuideParser>() {

            // A non-null reply is synced at once when active or parked when paused; a null reply
            // shows an error only while active and is otherwise dropped without being parked.
            @Override
            public void onResponse(GuideParser response) {

                // A null parsed body is treated like a failure.
                if (response !=null) {

                    // if fragment not paused
                    if (!isPaused) {
                        // Sync guide
                        GuideTable.syncGuide(timestamp, response, GuideNextDayFragment.this);
                    }
                    else {
                        // onResume syncs this later.
                        pendingGuideResponse = response;
                        pendingGuideTimestamp = timestamp;
                        // The reply is kept in pendingGuideResponse rather than thrown away.
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                } else if (!isPaused) {

                    // Error snackbar
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    // A null body carries no error details, so the generic message is used.
                    SnackbarManager.show(snackBar);

                    // Update UI
                    guideRecyclerView.getProgressView().setVisibility(View.GONE);
                    // No data will arrive, so the spinner and the refresh state are stopped here.
                    guideRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }
            }
        };
    }


    /**
     *  Error listener response
     */
    public Response.ErrorListener onErrorResponseListener() {

        // Errors that arrive while paused are ignored entirely, and the progress and refresh
        // indicators stay as they were.
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // if fragment not paused
                if (!isPaused) {
               // With a VolleyError, VolleyErrorHelper builds the message; a null error falls back
               // to the generic text.
               if (error != null) {

                    // Error
                    Debugger.LogError(TAG, error.toString());

                    // Error snackbar
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, getActivity()));

                    // Kept in snackBar so that onDestroy can dismiss it.
                    SnackbarManager.show(snackBar);

                } else {

                    // Error snackbar
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }

                // Update UI
                guideRecyclerView.getProgressView().setVisibility(View.GONE);
                // This runs after either error branch, so the loading indicators always stop once
                // an active fragment has shown an error.
                guideRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }
            }
        };
    }

}
