/*
 * Lays out the list when the view is created, shows the progress view and asks for the tab's day.
 * checkNetworkServices either queues a GsonRequest or, offline, shows the empty view and a
 * snackbar. An answer that is still wanted goes to NewspaperTable.syncNewsPaper with this fragment
 * as the callback, and onNewspaperSuccessCallback then rebuilds the adapter from the table. The
 * fields position, currentTimestamp and isPaused are shared by these steps: isPaused makes the
 * network and table callbacks do nothing while the fragment is paused or stopped.
 */
package nova.sports.fragment.newspaper;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import nova.sports.R;
import nova.sports.adapter.newspaper.NewspaperRecyclerViewAdapter;
import nova.sports.callbacks.newspaper.OnNewspaperCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.newspaper.NewspaperTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.newspaper.NewspaperParser;

/**
 * One day's newspapers (a tab of NewspaperActivity): requested for the day of the timestamp,
 * stored under the tab's position as their category and listed from the table.
 */
public class NewspaperDayFragment extends Fragment implements OnNewspaperCallback, SwipeRefreshLayout.OnRefreshListener {

    private String TAG = NewspaperDayFragment.class.getSimpleName();

    protected static final String ARG_ID = "ID";
    protected static final String ARG_TIMESTAMP = "TIMESTAMP";

    /** The tab's position, the category its newspapers are stored under. */
    private int position;
    /** Milliseconds; the day last asked for, so a refresh and the stored list follow a picked date. */
    private long currentTimestamp;

    private Snackbar snackBar;

    @BindView(R.id.newspaperRecyclerView)
    public SuperRecyclerView newspaperRecyclerView;

    private boolean isPaused;

    /**
     * Generic so that each subclass's newInstance gets back its own type, for example
     * NewspaperCurrentFragment.newInstance(0, ts) stores 0 under ARG_ID and ts under
     * ARG_TIMESTAMP.
     */
    protected static <T extends NewspaperDayFragment> T withArguments(T fragment, int position, long timestamp) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, position);
        args.putLong(ARG_TIMESTAMP, timestamp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by withArguments; the framework keeps them when it recreates the
        // fragment, so position and day come back after a restart.
        this.position = getArguments().getInt(ARG_ID);
        this.currentTimestamp = getArguments().getLong(ARG_TIMESTAMP);
        this.isPaused = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_newspaper_list, container, false);
        ButterKnife.bind(this, view);
        // A new view means the fragment is showing again, so callbacks from here on may update it.
        isPaused = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newspaperRecyclerView.setLayoutManager(linearLayoutManager);
        newspaperRecyclerView.setLoadingMore(false);
        newspaperRecyclerView.setRefreshListener(this);
        newspaperRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
        // The progress view stays up until an answer, an error or the offline branch hides it.
        newspaperRecyclerView.showProgress();
        checkNetworkServices(currentTimestamp);
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onStart or onResume, answers and sync callbacks are ignored and do not
        // touch the list.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the last snackbar shown, so it does not stay on screen after this fragment is
        // gone.
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    public void onNewspaperSuccessCallback() {
        // While paused the rows may already be stored, but the list is not rebuilt from them.
        if (!isPaused) {
            setAdapterToNewspaperRecyclerView();
        }
    }

    @Override
    public void onRefresh() {
        if (!isPaused) {
            checkNetworkServices(currentTimestamp);
        }
    }

    /**
     * Asks for the newspapers of the day of the timestamp, which becomes the day this tab shows.
     */
    public void checkNetworkServices(long currentTimestamp) {
        // Stored before the network check, so a later answer is compared against this day even if
        // this call finds no network.
        this.currentTimestamp = currentTimestamp;

        if (Utils.isNetworkAvailable(getActivity())) {
            // Hides the empty view so only the progress or the refresh spinner shows while the
            // request runs.
            newspaperRecyclerView.getEmptyView().setVisibility(View.GONE);
            addGsonNewspaperRequest(currentTimestamp);
        } else {
            newspaperRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            newspaperRecyclerView.getProgressView().setVisibility(View.GONE);
            newspaperRecyclerView.getSwipeToRefresh().setRefreshing(false);
            showSnackbar(getResources().getString(R.string.no_internet));
        }
    }

    private void setAdapterToNewspaperRecyclerView() {
        // The list is read back from the table under the tab's position, not taken from the
        // response, so it shows what syncNewsPaper stored.
        List<NewspaperTable> newspapers = NewspaperTable.getNewspaperByCategory(position);
        newspaperRecyclerView.setAdapter(new NewspaperRecyclerViewAdapter(getActivity(), getActivity(), newspapers, Utils.isTablet(getActivity())));
        // With zero rows the empty view takes the list's place.
        newspaperRecyclerView.getEmptyView().setVisibility(newspapers.size() > 0 ? View.GONE : View.VISIBLE);
        newspaperRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    private void addGsonNewspaperRequest(long timestamp) {
        // The server takes the date in seconds: a timestamp of 1500000000000 ms is sent as
        // 1500000000.
        String url = "http://media.example/mobile/v3/Newspapers/?date={DATE}".replace("{DATE}", String.valueOf(timestamp / 1000L));
        GsonRequest<NewspaperParser> request = new GsonRequest<>(url, NewspaperParser.class, onSuccessNewspaperResponse(timestamp), onErrorResponseListener());
        // Allows 600000 ms, ten minutes, per attempt, with Volley's default retry count and
        // backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getActivity()).addToRequestQueue(request);
        Debugger.LogDesc("URL REQUEST:", request.getUrl());
    }

    /**
     * Each request captures its own day, so the answer can be checked against currentTimestamp
     * when it arrives.
     */
    private Response.Listener<NewspaperParser> onSuccessNewspaperResponse(final long timestamp) {
        return new Response.Listener<NewspaperParser>() {
            @Override
            public void onResponse(NewspaperParser response) {
                // A null answer hides the progress and stops the spinner; this branch does not
                // check isPaused.
                if (response == null) {
                    showSnackbar(getResources().getString(R.string.generic_error));
                    newspaperRecyclerView.getProgressView().setVisibility(View.GONE);
                    newspaperRecyclerView.getSwipeToRefresh().setRefreshing(false);
                } else if (!isPaused && timestamp == currentTimestamp) {
                    // The category holds one day only: an answer for a day no longer asked for is dropped.
                    NewspaperTable.syncNewsPaper(position, response, NewspaperDayFragment.this);
                }
            }
        };
    }

    private Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When paused the error is dropped entirely: no log, no snackbar, and the progress
                // view is left as it was.
                if (!isPaused) {
                    Debugger.LogError(TAG, String.valueOf(error));
                    // A null error falls back to the generic message.
                    showSnackbar(error != null ? VolleyErrorHelper.getMessage(error, getActivity()) : getResources().getString(R.string.generic_error));
                    newspaperRecyclerView.getProgressView().setVisibility(View.GONE);
                    newspaperRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }
            }
        };
    }

    private void showSnackbar(String text) {
        // The reference is replaced on each call, so onDestroy can only dismiss the most recent
        // snackbar.
        snackBar = Snackbar.with(getActivity())
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .color(getResources().getColor(R.color.bg_search_layout))
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(text);
        SnackbarManager.show(snackBar);
    }
}
