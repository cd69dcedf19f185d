/*
 * Loads one day's guide into a list. checkNetworkServices records the chosen timestamp and, when a
 * network is available, queues a Volley request. The request's success listener hands the parsed
 * body to GuideTable.syncGuide, which reports back through onGuideSuccessCallback. That callback
 * reads the rows for the current timestamp from the database and builds a fresh adapter. The
 * lifecycle methods set isPaused, which gates every network callback; a response that arrives
 * while paused is kept in pendingGuideResponse and synced in onResume.
 */
package nova.sports.fragment.guide.previous_day;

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
 * Shows the guide for one day, keyed by the timestamp passed to newInstance or, once a date is
 * picked, to checkNetworkServices. It fetches from the network, stores the result through
 * GuideTable, then reads the database back to fill the list.
 */
public class GuidePreviousDayFragment extends Fragment implements OnGuideCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so the fragment gets the same
     * position and day when the framework recreates it.
     */
    private static final String ARG_ID = "ID";
    private static final String ARG_TIMESTAMP = "TIMESTAMP";

    private LinearLayoutManager linearLayoutManager;
    private GuideRecyclerViewAdapter guideRecyclerViewAdapter;
    private int position;
    private long currentTimestamp;
    /**
     * True after onPause or onStop until the next onStart or onResume, and also reset in onCreate
     * and onCreateView; while it is true, the callbacks leave the views alone and database writes
     * are deferred.
     */
    private boolean isPaused;
    private Unbinder unbinder;
    /**
     * Holds only the latest response that arrived while paused, together with the timestamp it was
     * requested for; a second paused response overwrites the first, and onResume consumes and
     * clears both.
     */
    private GuideParser pendingGuideResponse;
    private long pendingGuideTimestamp;

    @BindView(R.id.guideRecyclerView)
    public SuperRecyclerView guideRecyclerView;
    private Snackbar snackBar;

    private String TAG = GuidePreviousDayFragment.class.getSimpleName();

    /**
     * The values go into the arguments bundle rather than fields so they survive recreation;
     * onCreate expects this bundle to be present.
     */
    public static GuidePreviousDayFragment newInstance(int position, long currentTimestamp) {
        GuidePreviousDayFragment fragment = new GuidePreviousDayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, position);
        args.putLong(ARG_TIMESTAMP, currentTimestamp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.position = getArguments().getInt(ARG_ID);
        this.currentTimestamp = getArguments().getLong(ARG_TIMESTAMP);
        this.isPaused = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_guide_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.isPaused = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGuideRecylerView();
        // The recycler view must be set up first, because checkNetworkServices touches its empty,
        // progress and refresh views; the first load uses the timestamp from the arguments.
        checkNetworkServices(currentTimestamp);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;
        // The field is cleared before syncGuide runs, so the same parked response is written only
        // once even if the fragment resumes again.
        if(pendingGuideResponse != null) {
            GuideParser response = pendingGuideResponse;
            pendingGuideResponse = null;
            GuideTable.syncGuide(pendingGuideTimestamp, response, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view field; resetting unbinder stops a later onDestroyView
        // from unbinding twice, which the binding rejects with IllegalStateException.
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    public void onGuideSuccessCallback() {
        // A sync that completes while paused does not redraw here, and nothing repeats this call
        // on resume, so the list keeps its old rows until the next sync finishes while active.
        if(!isPaused) {
            setAdapterToGuideRecyclerView();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads whichever day was last passed to checkNetworkServices, not
        // necessarily the one from the arguments.
        if(!isPaused) {
            checkNetworkServices(currentTimestamp);
        }
    }

    private void initGuideRecylerView() {

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        guideRecyclerView.setLayoutManager(linearLayoutManager);
        guideRecyclerView.setLoadingMore(false);
        guideRecyclerView.setNumberBeforeMoreIsCalled(5);
        guideRecyclerView.setRefreshListener(this);

        guideRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section,
                R.color.bg_categories_section, R.color.bg_categories_section);
        // The progress view shows from setup onward; only the offline, null-body and error
        // branches hide it explicitly.
        guideRecyclerView.getProgressView().setVisibility(View.VISIBLE);

    }

    public void checkNetworkServices(long currentTimestamp) {
        // The day is stored before the connectivity check, so a later refresh or database read
        // uses it even when the device was offline.
        this.currentTimestamp = currentTimestamp;

        if(Utils.isNetworkAvailable(getActivity())) {
            guideRecyclerView.getEmptyView().setVisibility(View.GONE);
            addGsonGuideRequest(currentTimestamp);

        } else {
            guideRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            guideRecyclerView.getProgressView().setVisibility(View.GONE);
            guideRecyclerView.getSwipeToRefresh().setRefreshing(false);

            this.snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.no_internet));;
            SnackbarManager.show(snackBar);
        }
    }

    private void setAdapterToGuideRecyclerView() {

        // Read guide data from database
        List<GuideTable> guideTableList = GuideTable.getGuideByTimestamp(currentTimestamp);

        // A null list and an empty list both end with the empty view visible; only a non-null list
        // replaces the adapter.
        if(guideTableList != null) {
            // Rows come from currentTimestamp, not from the timestamp of the response that
            // triggered the sync, so after a date change the list shows the newest day's rows.
            guideRecyclerViewAdapter = new GuideRecyclerViewAdapter(
                    getActivity(),
                    getActivity(),
                    guideTableList,
                    Utils.isTablet(getActivity())
            );
            guideRecyclerView.setAdapter(guideRecyclerViewAdapter);
            guideRecyclerViewAdapter.notifyDataSetChanged();
            guideRecyclerView.invalidate();

            if(guideTableList.size() > 0) {
                guideRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                guideRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
        else {
            guideRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        }
        // The refresh spinner is stopped on every path, including the null list.
        guideRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    private void addGsonGuideRequest(long currentTimestamp) {
        String REQUEST_URL = "http://www.guide-service.example/mobile/tvguide/?date={DATE}";
        // The date parameter is the timestamp divided by 1000 with truncation, e.g. 1500000000999
        // becomes "1500000000".
        REQUEST_URL = REQUEST_URL.replace("{DATE}", String.valueOf(currentTimestamp /1000L));

        // The success listener captures this request's timestamp, so the response is stored under
        // the day it was asked for even if currentTimestamp changes before it arrives.
        GsonRequest guideRequest = new GsonRequest<>(
                REQUEST_URL, GuideParser.class, onSuccessGuideResponse(currentTimestamp),
                onErrorResponseListener()
        );
        // Volley's first argument is the initial timeout in milliseconds, here 600000 ms or ten
        // minutes; the retry count and backoff use the library defaults.
        guideRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getActivity()).addToRequestQueue(guideRequest);

        Debugger.LogDesc("URL REQUEST:", guideRequest.getUrl());
    }

    public Response.Listener<GuideParser> onSuccessGuideResponse(final long timestamp) {
        return new Response.Listener<GuideParser>() {
            @Override
            public void onResponse(GuideParser response) {

                // A null parsed body is treated as a generic error.
                if(response != null) {

                    // The database is written only while not paused; otherwise the response is kept
                    // and written on resume. That write is what triggers onGuideSuccessCallback.
                    if(!isPaused) {
                        GuideTable.syncGuide(timestamp, response, GuidePreviousDayFragment.this);
                    }
                    else {
                        pendingGuideResponse = response;
                        pendingGuideTimestamp = timestamp;
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                }
                else if(!isPaused) {

                    // Only a null body that arrives while active shows this snackbar; a null body
                    // that arrives while paused is dropped without any message.
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));;
                    SnackbarManager.show(snackBar);
                    guideRecyclerView.getProgressView().setVisibility(View.GONE);
                    guideRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }

            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error that arrives while paused is ignored, leaving the progress view and
                // spinner as they were until the next load.
                if(error != null && !isPaused) {

                    if(error != null) {
                        Debugger.LogError(TAG, error.toString());
                        // The snackbar text is the message VolleyErrorHelper builds for this
                        // specific error.
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(VolleyErrorHelper.getMessage(error, getActivity()));
                        SnackbarManager.show(snackBar);
                    }
                    else {
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));;
                        SnackbarManager.show(snackBar);
                    }

                    // The views are reset after the snackbar, so the list stops showing as
                    // loading.
                    guideRecyclerView.getProgressView().setVisibility(View.GONE);
                    guideRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }
            }
        };
    }

}
