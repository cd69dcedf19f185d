/*
 * Shows a three-tab TV guide for the day before, the chosen day and the day after, plus a banner
 * and an interstitial ad. onCreate binds the views and builds the tab titles and timestamps from
 * the current time. It then sets up the toolbar, pager and ads, and attaches a pager adapter
 * opened at the middle tab. Picking a date in the toolbar's date dialog recomputes both lists from
 * the new timestamp, resets the adapter and passes each fragment its day's timestamp. The adapter
 * and the date handler share the title list, the timestamp list and the three fragment fields, and
 * indexes 0, 1 and 2 mean previous, chosen and next day throughout.
 */
package nova.sports.activity.guide;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.activity.profile.inbox.ProfileInboxActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.inbox.ViewInvalidator;
import nova.sports.fragment.guide.current.GuideCurrentFragment;
import nova.sports.fragment.guide.next.GuideNextDayFragment;
import nova.sports.fragment.guide.previous_day.GuidePreviousDayFragment;

/**
 * Tv Guide
 * 3 tabs days: previous day, current day, next day
 */
public class GuideActivity extends BaseActivity implements MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener {

    /**
     * Request id that the date menu item passes to showDialog and that onCreateDialog matches to
     * build the date picker.
     */
    private static final int DATE_PICKER_ID = 1111;

    /* Previous Day, Current Date, Next Day */
    @BindView(R.id.pager_tabs)
    public TabLayout pagerSlidingTabStrip;

    @BindView(R.id.pager)
    public ViewPager guideTvViewPager;

    /* Inbox Views */
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    /* Action Views */
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /* DatePicker */
    private DatePicker datePicker;
    private DatePickerDialog datePickerDialog;

    /* Title for Tabs & Timestamp for tabs */
    private List<String> timestampTitlesList;
    /**
     * Millisecond timestamps in the same order as timestampTitlesList: index 0 is the previous
     * day, 1 the chosen day and 2 the next day, and each fragment receives its own entry.
     */
    private List<Long> timestampList;

    @BindView(R.id.adViewBanner)
    public MoPubView adViewBanner;

    //region private fields
    private MoPubInterstitial interstitial;
    /**
     * Log tag used by the date handler and initCalendar.
     */
    private String TAG = GuideActivity.class.getSimpleName();

    //Fields for storing the current date
    private long currentTimestamp; //timestamp of current day
    /**
     * Year, zero-based month (0 is January, the convention of both Calendar and DatePickerDialog)
     * and day that the date dialog opens with; onDateSet overwrites them with the picked date.
     */
    private int datePickerYear;
    private int datePickerMonth;
    private int datePickerDay;

    //Fields for storing the Day Total
    protected int mYearMax;
    protected int mMonthMax;
    protected int mDayMax;

    //Fields for storing the Day to Date
    protected int mYearToDate;
    protected int mMonthToDate;
    protected int mDayToDate;

    //region Fragments
    private GuideNextDayFragment guideNextDayFragment;
    /**
     * These hold the fragment instances the adapter last created or reattached; each stays null
     * until instantiateItem runs for its page, which is why the date handler checks them before
     * use.
     */
    private GuideCurrentFragment guideCurrentFragment;
    private GuidePreviousDayFragment guidePreviousDayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        // Must come before the init calls, because they use the bound toolbar, pager, inbox views
        // and banner.
        ButterKnife.bind(this);
        // Builds the title and timestamp lists the adapter reads, so it has to run before
        // setAdapterToGuideViewPager.
        initCalendar();
        initToolBar();
        initLayout();
        initBannerAds();
        initInterstitialAds();
        setAdapterToGuideViewPager(1); //open viewpager at the second tab which is the current day
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the activity is in the foreground, and onPause
        // removes it; the two calls must stay paired, since unregisterReceiver throws for a
        // receiver that is not registered.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adViewBanner != null) {
            // Releases the banner's ad resources when the screen goes away; the interstitial below
            // is released the same way.
            adViewBanner.destroy();
        }
        if(interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_newspaper, menu);
        // Returning true lets the inflated menu, including the date item, be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in initToolBar closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.date:
                showDialog(DATE_PICKER_ID);
                return true;
            // Any other item is reported as handled without doing anything.
            default:
                return true;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        //
        // Create the appropriate DatePickerDialog based on the requested id
        //
        switch (id) {
            // Managed dialogs are kept by the framework, so this runs on the first showDialog for
            // the id, and the picker starts at the date fields' values at that moment.
            case DATE_PICKER_ID:
                // When Utils.isBrokenSamsungDevice is true, the dialog is built on a Holo light
                // dialog theme wrapper instead of the activity's own theme.
                if (Utils.isBrokenSamsungDevice()) {
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
                    datePickerDialog = new DatePickerDialog(contextThemeWrapper, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
                } else {
                    datePickerDialog = new DatePickerDialog(this, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
                }
                return datePickerDialog;
        }
        // Any other id gets no dialog.
        return null;
    }

    //region Fields
    DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            //Save selected date
            datePickerYear = selectedYear;
            datePickerMonth = selectedMonth;
            datePickerDay = selectedDay;

            // The month arrives zero-based from the picker and is passed unchanged to
            // Utils.getFromTimeTheTimestamp.
            Debugger.LogInfo(TAG, "mSelectedYear: " + datePickerYear);
            Debugger.LogInfo(TAG, "mSelectedMonth: " + datePickerMonth);
            Debugger.LogInfo(TAG, "mSelectedDay: " + datePickerDay);

            //get timestamp of selected date
            currentTimestamp = Utils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay);
            Debugger.LogInfo(TAG, "mSelectedTimestamp: " + String.valueOf(currentTimestamp));

            // Both lists are rebuilt before the adapter is reset, since the tab titles and the
            // fragments' timestamps are read from them.
            getTitlesFromTimestamp(); //get titles from the current timestamp
            // A fresh adapter is set so the tabs show the new titles; the fragment fields hold
            // the instances the adapter attached, created or restored.
            setAdapterToGuideViewPager(1); //open viewpager at current day tab
            //Check Network Connection a reload Listeners
            if (timestampList != null) {
                //check network state and then add listeners, update data
                if (guideNextDayFragment != null)
                    guideNextDayFragment.checkNetworkServices(timestampList.get(2));
                // FragmentPagerAdapter finds fragments by container id and position, so the new
                // adapter reattaches the existing fragments instead of calling getItem, and their
                // creation timestamps stay old; each is given its day's new timestamp here, index
                // 0 for the previous day and 2 for the next.
                if (guidePreviousDayFragment != null)
                    guidePreviousDayFragment.checkNetworkServices(timestampList.get(0));
                if (guideCurrentFragment != null)
                    guideCurrentFragment.checkNetworkServices(timestampList.get(1));
            }
        }
    };

    /** Inbox Notifications Listeners */
    public View.OnClickListener onNotificationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the inbox screen from the notification badge.
            startActivity(new Intent(GuideActivity.this, ProfileInboxActivity.class));
        }
    };

    /**
     * Reports the selected tab as a screen name made of the tv_guide string, " | " and that tab's
     * date title; positions 0, 1 and 2 are handled identically.
     */
    public ViewPager.OnPageChangeListener onGuidePageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0: {
                    // Skipped once the activity is finishing, so no screen name is reported while
                    // it closes.
                    if (!isFinishing()) {
                        ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.tv_guide) + " | " + timestampTitlesList.get(position));
                    }
                    break;
                }
                case 1: {
                    if (!isFinishing()) {
                        ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.tv_guide) + " | " + timestampTitlesList.get(position));
                    }
                    break;
                }
                case 2: {
                    if (!isFinishing()) {
                        ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.tv_guide) + " | " + timestampTitlesList.get(position));
                    }
                    break;
                }
            }
        }
    };

    public BroadcastReceiver inboxBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts carrying an UPDATED extra refresh the badge, and not while the
            // activity is finishing.
            if (intent.hasExtra("UPDATED")) {
                if (isFinishing())
                    return;

                ViewInvalidator.onInboxInvalidator(notificationTextView);
            }
        }
    };

    /**
     * Sets the dialog date, the max-date fields and the to-date fields all to today, takes the
     * current time as the chosen timestamp and builds the first title and timestamp lists from it.
     */
    private void initCalendar() {
        //Init calendar values
        Calendar c = Calendar.getInstance();
        datePickerYear = c.get(Calendar.YEAR);
        datePickerMonth = c.get(Calendar.MONTH);
        datePickerDay = c.get(Calendar.DAY_OF_MONTH);
        // The chosen day starts out carrying the current time of day rather than a value from
        // Utils.getFromTimeTheTimestamp.
        currentTimestamp = System.currentTimeMillis();

        mYearMax = c.get(Calendar.YEAR);
        mMonthMax = c.get(Calendar.MONTH);
        mDayMax = c.get(Calendar.DAY_OF_MONTH);

        mYearToDate = c.get(Calendar.YEAR);
        mMonthToDate = c.get(Calendar.MONTH);
        mDayToDate = c.get(Calendar.DAY_OF_MONTH);

        Debugger.LogDesc(TAG, "Current timestamp of this day -> " + String.valueOf(currentTimestamp));

        getTitlesFromTimestamp();
    }

    /**
     * Picks the tablet or phone ad unit, registers this activity as listener and starts loading;
     * onInterstitialLoaded then shows the ad as soon as it is ready.
     */
    private void initInterstitialAds() {
        if (Utils.isTablet(this)) {
            interstitial = new MoPubInterstitial(this, "YOUR_TABLET_INTERSTITIAL_AD_UNIT_ID");
        } else {
            interstitial = new MoPubInterstitial(this, "YOUR_PHONE_INTERSTITIAL_AD_UNIT_ID");
        }
        interstitial.setInterstitialAdListener(this);
        interstitial.load();
    }

    /**
     * Picks the phone or tablet banner unit and starts loading; onBannerFailed hides the banner if
     * the load fails.
     */
    private void initBannerAds() {
        /** Setting Up adViewBanner */
        if (!Utils.isTablet(this)) {
            adViewBanner.setAdUnitId("YOUR_PHONE_BANNER_AD_UNIT_ID");
        } else {
            adViewBanner.setAdUnitId("YOUR_TABLET_BANNER_AD_UNIT_ID");
        }
        adViewBanner.setBannerAdListener(this);
        adViewBanner.loadAd();
    }

    /**
     * Needs the bound toolbar; the up arrow it enables is handled as android.R.id.home in
     * onOptionsItemSelected.
     */
    private void initToolBar() {
        /* Init ToolBar as ActionBar */
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tv_guide_title_action_bar);
    }

    private void initLayout() {
        guideTvViewPager.setPageMargin(10);
        // With only three pages, a limit of 3 keeps every page alive whichever tab is shown, so no
        // fragment is dropped while swiping.
        guideTvViewPager.setOffscreenPageLimit(3);
        guideTvViewPager.addOnPageChangeListener(onGuidePageChangeListener);
        /** Inbox Click Listener */
        ViewInvalidator.onInboxInvalidator(notificationTextView);
        notificationFrameLayout.setOnClickListener(onNotificationClickListener);
    }

    /**
     * Replaces both lists with fresh three-entry lists derived from currentTimestamp, ordered
     * previous day, chosen day, next day; the adapter and the page listener read the fields at
     * call time, so they see the new lists at once.
     */
    private void getTitlesFromTimestamp() {
        if (timestampTitlesList != null) {
            timestampTitlesList.clear();
            timestampTitlesList = null;
        }
        if (timestampList != null) {
            timestampList.clear();
            timestampList = null;
        }
        timestampTitlesList = new ArrayList<>();

        // Titles use a day/month/four-digit-year pattern, formatted in the device's default locale
        // and time zone.
        timestampTitlesList.add(new SimpleDateFormat("dd/MM/yyyy").format(
                Utils.getPrevious24HoursTimestamp(currentTimestamp)
        ));
        timestampTitlesList.add(new SimpleDateFormat("dd/MM/yyyy").format(
                currentTimestamp
        ));
        timestampTitlesList.add(new SimpleDateFormat("dd/MM/yyyy").format(
                Utils.getNext24HoursTimestamp(currentTimestamp)
        ));

        /** set the timestamp inside an array */
        timestampList = new ArrayList<>();
        // The same three timestamps as the titles, kept as numbers for the fragments.
        timestampList.add(Utils.getPrevious24HoursTimestamp(currentTimestamp));
        timestampList.add(currentTimestamp);
        timestampList.add(Utils.getNext24HoursTimestamp(currentTimestamp));
    }

    /* Sets Adapter to ViewPager with fragments, TV Guide
   * 3 tabs: previous day, current date, next day
   */
    private void setAdapterToGuideViewPager(int defaultItem) {
        // A new adapter on each call; setupWithViewPager then rebuilds the tabs from its
        // getPageTitle, and index 1 selects the chosen day.
        guideTvViewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));

        pagerSlidingTabStrip.setupWithViewPager(guideTvViewPager); //Link ViewPager with PagerStrip

        guideTvViewPager.setCurrentItem(defaultItem); //open viewpager at current day tab
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {

    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // GONE also frees the banner's layout space after a failed load.
        if (adViewBanner != null)
            adViewBanner.setVisibility(View.GONE);
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {

    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Shows the interstitial immediately once loaded, checking the activity's field rather
        // than the callback argument.
        if (this.interstitial.isReady())
            this.interstitial.show();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial mpi, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial mpi) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial mpi) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial mpi) {

    }

    /*
    * The ViewPager adapter
    * keeps the created fragments in the activity's fragment fields
    */
    private class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return timestampTitlesList.get(position);
        }

        @Override
        public int getCount() {
            // This is 3, the size of the list that getTitlesFromTimestamp builds.
            return timestampTitlesList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captures the fragment whether getItem just created it or the fragment manager
            // already held one for this position, as after a date change or a state restore, so
            // the activity fields always point at the attached instances.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof GuidePreviousDayFragment)
                guidePreviousDayFragment = (GuidePreviousDayFragment) fragment;
            else if (fragment instanceof GuideCurrentFragment)
                guideCurrentFragment = (GuideCurrentFragment) fragment;
            else if (fragment instanceof GuideNextDayFragment)
                guideNextDayFragment = (GuideNextDayFragment) fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when no fragment exists yet for the position; each new fragment gets its
            // index and the matching timestamp from timestampList.
            switch (position) {
                case 0:
                    guidePreviousDayFragment = GuidePreviousDayFragment.newInstance(position, timestampList.get(position));
                    return guidePreviousDayFragment;
                case 1:
                    guideCurrentFragment = GuideCurrentFragment.newInstance(position, timestampList.get(position));
                    return guideCurrentFragment;
                case 2:
                    guideNextDayFragment = GuideNextDayFragment.newInstance(position, timestampList.get(position));
                    return guideNextDayFragment;
                default:
                    guidePreviousDayFragment = GuidePreviousDayFragment.newInstance(position, timestampList.get(position));
                    return guidePreviousDayFragment;
            }
        }
    }
}
