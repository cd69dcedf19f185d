/*
 * Shows a vertical list of scheduled matches with date and tournament header rows, read from
 * ScheduleTable and TournamentTable for one of three filters: all matches, one tournament, or one
 * tournament and team. newInstance puts the tab position and analytics name into arguments that
 * onCreate reads, and onCreate also stores today's date as a dd/MM/yyyy string. Once onCreateView
 * binds the list and onViewCreated gives it a layout manager, callers run
 * setAdapterToScheduleRecyclerView. That method builds a plain adapter, gets the headers from
 * getSectionsOfSchedule, wraps both in a sectioned adapter and scrolls to today's matches.
 * getSectionsOfSchedule passes today's match index back through the scrollablePosition field.
 */
package nova.sports.fragment.home.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import nova.sports.R;
import nova.sports.adapter.home.schedule.ScheduleHomeRecyclerViewAdapter;
import nova.sports.adapter.home.schedule.ScheduleSectionedRecyclerViewAdapter;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.database.home.ScheduleTable;
import nova.sports.database.match_center.TournamentTable;

public class ScheduleFragment extends Fragment {
    /**
     * Argument keys used by both newInstance and onCreate, so the values stored by one can be read
     * by the other.
     */
    private final static String ARG_POSITION = "position";
    private final static String ARG_NAME = "nameGoogleAnalytics";
    private String TAG = ScheduleFragment.class.getSimpleName();
    @BindView(R.id.guideRecyclerView)
    public SuperRecyclerView scheduleRecyclerView;
    /**
     * Created in initGuideRecyclerView; until then it is null and setAdapterToScheduleRecyclerView
     * skips its scroll step.
     */
    private LinearLayoutManager linearLayoutManager;
    private ScheduleHomeRecyclerViewAdapter scheduleHomeRecyclerViewAdapter;
    private int position;
    /**
     * Index of the first match on today's date, counting matches only and no header rows.
     * getSectionsOfSchedule writes it while building headers, and setAdapterToScheduleRecyclerView
     * resets it before each rebuild.
     */
    private int scrollablePosition = 0;
    private String nameGoogleAnalytics;
    /**
     * Today's date in the default time zone as dd/MM/yyyy, fixed once in onCreate. Section dates
     * use the same pattern, so plain string equality finds today's group.
     */
    private String currentDate;

    public ScheduleFragment() {

    }

    /**
     * Creates the fragment with its tab position and analytics name in the argument bundle, which
     * onCreate expects to find.
     */
    public static ScheduleFragment newInstance(int position, String nameGoogleAnalytics) {
        ScheduleFragment f = new ScheduleFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_NAME, nameGoogleAnalytics);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle comes from newInstance; without it getArguments() returns null here.
        this.position = getArguments().getInt(ARG_POSITION);
        this.nameGoogleAnalytics = getArguments().getString(ARG_NAME);
        // The application cast and the resource lookup need an attached activity; without one the
        // screen name is not set.
        if (getActivity() != null) {
            NovasportsApplication application = (NovasportsApplication) getActivity().getApplication();
            // The screen name joins the analytics name and the schedule string resource with " |
            // ".
            application.setScreenNameForGoogleAnalytics(nameGoogleAnalytics + " | " + getResources().getString(R.string.schedule));
        }
        // Get current date
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // DateFormat.format accepts the millisecond count as a Number and renders it in the
        // default time zone.
        currentDate = dateFormat.format(System.currentTimeMillis());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.layout_home_schedule, container, false);
        // Binding fills scheduleRecyclerView, which the list methods below dereference.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding in onCreateView, so the list view exists when the layout manager is
        // attached.
        initGuideRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the empty view, stops the swipe-to-refresh spinner and hides the progress view, and
     * leaves the current adapter in place. setAdapterToScheduleRecyclerView hides the empty view
     * again.
     */
    public void onErrorInternetConnection() {
        scheduleRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        scheduleRecyclerView.getSwipeToRefresh().setRefreshing(false);
        scheduleRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Gives the list a vertical LinearLayoutManager, keeps it in a field for the later scroll, and
     * hides the progress view.
     */
    public void initGuideRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scheduleRecyclerView.setLayoutManager(linearLayoutManager);
        scheduleRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Rebuilds the list for filterType 0 (all matches), 1 (currentTournamentId) or 2
     * (currentTournamentId and currentTeamId), then scrolls to today's matches. It needs the bound
     * view, since scheduleRecyclerView is used at once. Any other filterType leaves the adapter as
     * it was but still runs the scroll.
     */
    public void setAdapterToScheduleRecyclerView(int filterType, long currentTournamentId, long currentTeamId){
        // Clears an empty view left by onErrorInternetConnection before the new data is shown.
        scheduleRecyclerView.getEmptyView().setVisibility(View.GONE);
        // Reset so that a date found by an earlier call does not carry over when this data has no
        // match for today or is empty.
        scrollablePosition = 0;
        switch (filterType) {
            case 0:
                List<ScheduleTable> scheduleTable = ScheduleTable.getScheduleTable();
                // A null list sets no adapter, so the previous one stays on screen.
                if (scheduleTable != null) {
                    if (scheduleTable.size() > 0) {
                        scheduleHomeRecyclerViewAdapter = new ScheduleHomeRecyclerViewAdapter(getActivity(), scheduleTable);
                        // Headers come from getSectionsOfSchedule with the same filter. That call
                        // also writes scrollablePosition, which the scroll below uses.
                        List<ScheduleSectionedRecyclerViewAdapter.Section> sections =
                                getSectionsOfSchedule(filterType, currentTournamentId, currentTeamId);
                        // An array sized to the list lets toArray fill it in place.
                        ScheduleSectionedRecyclerViewAdapter.Section[] dummy = new ScheduleSectionedRecyclerViewAdapter.Section[sections.size()];
                        // Wraps the plain adapter; the sections are set on it before it is
                        // attached to the list.
                        ScheduleSectionedRecyclerViewAdapter mSectionedAdapter = new ScheduleSectionedRecyclerViewAdapter(getActivity(), scheduleHomeRecyclerViewAdapter);
                        mSectionedAdapter.setSections(sections.toArray(dummy));
                        scheduleRecyclerView.setAdapter(mSectionedAdapter);
                        scheduleRecyclerView.invalidate();
                    }else {
                        scheduleHomeRecyclerViewAdapter = new ScheduleHomeRecyclerViewAdapter(getActivity(), scheduleTable);
                        scheduleRecyclerView.setAdapter(scheduleHomeRecyclerViewAdapter);
                        scheduleRecyclerView.invalidate();
                    }
                }
                break;
            case 1:
                // Same steps as filter 0, limited to one tournament.
                List<ScheduleTable> scheduleTableTournament = ScheduleTable.getScheduleByTournament(currentTournamentId);
                if (scheduleTableTournament != null) {
                    if (scheduleTableTournament.size() > 0) {
                        scheduleHomeRecyclerViewAdapter = new ScheduleHomeRecyclerViewAdapter(getActivity(), scheduleTableTournament);
                        List<ScheduleSectionedRecyclerViewAdapter.Section> sections =
                                getSectionsOfSchedule(filterType, currentTournamentId, currentTeamId);
                        ScheduleSectionedRecyclerViewAdapter.Section[] dummy = new ScheduleSectionedRecyclerViewAdapter.Section[sections.size()];
                        ScheduleSectionedRecyclerViewAdapter mSectionedAdapter = new ScheduleSectionedRecyclerViewAdapter(getActivity(), scheduleHomeRecyclerViewAdapter);
                        mSectionedAdapter.setSections(sections.toArray(dummy));
                        scheduleRecyclerView.setAdapter(mSectionedAdapter);
                        scheduleRecyclerView.invalidate();
                    }else {
                        scheduleHomeRecyclerViewAdapter = new ScheduleHomeRecyclerViewAdapter(getActivity(), scheduleTableTournament);
                        scheduleRecyclerView.setAdapter(scheduleHomeRecyclerViewAdapter);
                        scheduleRecyclerView.invalidate();
                    }
                }
                break;
            case 2:
                // Same steps again, limited to one tournament and team.
                List<ScheduleTable> scheduleTableTeam = ScheduleTable.getScheduleByTournamentIdAndTeamId(currentTournamentId, currentTeamId);
                if (scheduleTableTeam != null) {
                    if (scheduleTableTeam.size() > 0) {
                        scheduleHomeRecyclerViewAdapter = new ScheduleHomeRecyclerViewAdapter(getActivity(), scheduleTableTeam);
                        List<ScheduleSectionedRecyclerViewAdapter.Section> sections =
                                getSectionsOfSchedule(filterType, currentTournamentId, currentTeamId);
                        ScheduleSectionedRecyclerViewAdapter.Section[] dummy = new ScheduleSectionedRecyclerViewAdapter.Section[sections.size()];
                        ScheduleSectionedRecyclerViewAdapter mSectionedAdapter = new ScheduleSectionedRecyclerViewAdapter(getActivity(), scheduleHomeRecyclerViewAdapter);
                        mSectionedAdapter.setSections(sections.toArray(dummy));
                        scheduleRecyclerView.setAdapter(mSectionedAdapter);
                        scheduleRecyclerView.invalidate();
                    }else {
                        scheduleHomeRecyclerViewAdapter = new ScheduleHomeRecyclerViewAdapter(getActivity(), scheduleTableTeam);
                        scheduleRecyclerView.setAdapter(scheduleHomeRecyclerViewAdapter);
                        scheduleRecyclerView.invalidate();
                    }
                }
                break;
        }

        // scrollablePosition is set during getSectionsOfSchedule above, so this call has to come
        // after it. If no section matches today, 0 is used. It is a match index; the row of its
        // date header counts the headers before.
        if (linearLayoutManager != null) linearLayoutManager.scrollToPosition(scheduleRecyclerView.getAdapter() instanceof ScheduleSectionedRecyclerViewAdapter ? ((ScheduleSectionedRecyclerViewAdapter) scheduleRecyclerView.getAdapter()).positionToSectionedPosition(scrollablePosition - 1) + 1 : scrollablePosition);
    }


    /**
     * Builds the header list for a filter, walking the date groups in the order ScheduleTable
     * returns them. Each Section carries the number of matches that come before it, a title, and a
     * flag that is true for a date and false for a tournament. The running count turns these into
     * positions in the plain adapter's match list. As a side effect it sets scrollablePosition to
     * the count at today's date.
     */
    private List<ScheduleSectionedRecyclerViewAdapter.Section> getSectionsOfSchedule(int filterType, final long currentTournamentId, final long currentTeamId){
        List<ScheduleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        List<ScheduleTable> scheduleTableByGroup;
        List<TournamentTable> tournamentTableList;
        switch (filterType) {
            case 0:
                scheduleTableByGroup = ScheduleTable.getScheduleGroupByDate();
                // With no date groups the result is empty and scrollablePosition keeps its earlier
                // value.
                if (scheduleTableByGroup.size() >= 1) {
                    int count = 0;
                    // For example, take tournament rows A, A, B on the first date, with each
                    // lookup adding one. The date header and A's header go at 0, B's header at 2,
                    // and the next date starts at 3.
                    for (int i = 0; i < scheduleTableByGroup.size(); i++) {
                        // matchDate is in seconds, hence the times 1000. The pattern matches
                        // currentDate, so equal strings mean the same calendar day.
                        String sectionDate = new SimpleDateFormat("dd/MM/yyyy").format(scheduleTableByGroup.get(i).matchDate * 1000L);
                        // If several groups format to today, the last one sets the position.
                        if(sectionDate.equals(currentDate)) {
                            scrollablePosition = count;
                        }
                        // Added before this date's tournament headers, so it comes first in the
                        // list even though they share the same count.
                        sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, sectionDate, true));
                        tournamentTableList = TournamentTable.getTournamentsBySchedule(scheduleTableByGroup.get(i).matchDateFormatter);
                        // Starting at 0 means a first row whose tournamentId is 0 gets no header.
                        long currentTournamentID = 0;
                        for (int j = 0; j < tournamentTableList.size(); j++) {
                            // Only a change from the previous row's id adds a header. Adjacent
                            // rows of one tournament share a header, while a tournament that
                            // reappears after another gets a second one.
                            if(currentTournamentID != tournamentTableList.get(j).tournamentId){
                                sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, tournamentTableList.get(j).tournamentName, false));
                            }
                            // Each tournament row stands for one match of this date, and
                            // getScheduleByTournamentId returns at most one row, so each row adds
                            // one.
                            count+=ScheduleTable.getScheduleByTournamentId(tournamentTableList.get(j).tournamentId).size();
                            currentTournamentID = tournamentTableList.get(j).tournamentId;
                        }
                    }
                }
                break;
            case 1:
                // Filter 1 groups only this tournament's dates and takes the tournament rows of
                // each date for that tournament.
                scheduleTableByGroup = ScheduleTable.getScheduleGroupByDateAndByTournament(currentTournamentId);

                if (scheduleTableByGroup.size() >= 1) {
                    int count = 0;
                    for (int i = 0; i < scheduleTableByGroup.size(); i++) {
                        String sectionDate = new SimpleDateFormat("dd/MM/yyyy").format(scheduleTableByGroup.get(i).matchDate * 1000L);
                        if(sectionDate.equals(currentDate)) {
                            scrollablePosition = count;
                        }
                        sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, sectionDate, true));
                        tournamentTableList = TournamentTable.getTournamentsByScheduleAndTournamentId(scheduleTableByGroup.get(i).matchDateFormatter, currentTournamentId);
                        long currentTournamentID = 0;
                        for (int j = 0; j < tournamentTableList.size(); j++) {
                            if(currentTournamentID != tournamentTableList.get(j).tournamentId){
                                sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, tournamentTableList.get(j).tournamentName, false));
                            }
                            // Each tournament row adds the number of this tournament's matches on
                            // the group's date.
                            count+=ScheduleTable.getScheduleByDateAndTournament(scheduleTableByGroup.get(i).matchDateFormatter, currentTournamentId).size();
                            currentTournamentID = tournamentTableList.get(j).tournamentId;
                        }
                    }
                }
                break;
            case 2:
                // Filter 2 groups the dates by both tournament and team.
                scheduleTableByGroup = ScheduleTable.getScheduleGroupByDateAndByTournamentAndTeam(currentTournamentId, currentTeamId);
                if (scheduleTableByGroup.size() >= 1) {
                    int count = 0;
                    for (int i = 0; i < scheduleTableByGroup.size(); i++) {
                        String sectionDate = new SimpleDateFormat("dd/MM/yyyy").format(scheduleTableByGroup.get(i).matchDate * 1000L);
                        if(sectionDate.equals(currentDate)) {
                            scrollablePosition = count;
                        }
                        sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, sectionDate, true));
                        // Tournament rows here are filtered by date and tournament only; the team
                        // filter enters through the count below.
                        tournamentTableList = TournamentTable.getTournamentsByScheduleAndTournamentId(scheduleTableByGroup.get(i).matchDateFormatter, currentTournamentId);
                        long currentTournamentID = 0;
                        for (int j = 0; j < tournamentTableList.size(); j++) {
                            if(currentTournamentID != tournamentTableList.get(j).tournamentId){
                                sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, tournamentTableList.get(j).tournamentName, false));
                            }
                            // Each tournament row adds the number of matches on the date for this
                            // tournament and team.
                            count+=ScheduleTable.getScheduleByDateAndTournamentAndTeam(scheduleTableByGroup.get(i).matchDateFormatter, currentTournamentId, currentTeamId).size();
                            currentTournamentID = tournamentTableList.get(j).tournamentId;
                        }
                    }
                }
                break;
            default:
                // Any other filterType builds the same headers as filter 0.
                scheduleTableByGroup = ScheduleTable.getScheduleGroupByDate();

                if (scheduleTableByGroup.size() >= 1) {
                    int count = 0;
                    for (int i = 0; i < scheduleTableByGroup.size(); i++) {
                        String sectionDate = new SimpleDateFormat("dd/MM/yyyy").format(scheduleTableByGroup.get(i).matchDate * 1000L);
                        if(sectionDate.equals(currentDate)) {
                            scrollablePosition = count;
                        }
                        sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, sectionDate, true));
                        tournamentTableList = TournamentTable.getTournamentsBySchedule(scheduleTableByGroup.get(i).matchDateFormatter);
                        long currentTournamentID = 0;
                        for (int j = 0; j < tournamentTableList.size(); j++) {
                            if(currentTournamentID != tournamentTableList.get(j).tournamentId){
                                sections.add(new ScheduleSectionedRecyclerViewAdapter.Section(count, tournamentTableList.get(j).tournamentName, false));
                            }
                            // A failing lookup is ignored and adds nothing, so later headers keep
                            // the count reached so far.
                            try {
                                count+=ScheduleTable.getScheduleByTournamentId(tournamentTableList.get(j).tournamentId).size();
                            }catch (Exception e) {}
                            currentTournamentID = tournamentTableList.get(j).tournamentId;
                        }
                    }
                }
                break;
        }
        // Empty when no date group was found for the filter.
        return sections;
    }
}
