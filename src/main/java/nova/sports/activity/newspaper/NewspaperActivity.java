/*
 * Shows three tabs of newspaper content for an anchor date and the two days before it, and lets
 * the user move that anchor with a date picker from the toolbar menu. The shared lists
 * timestampTitlesList and timestampList are built by getTitlesFromTimestamp and drive the pager
 * adapter's tab count, tab titles and fragment arguments, so they must exist before
 * setAdapterToNewspapers runs. When a date is picked, the anchor timestamp changes, the lists are
 * rebuilt, a new adapter is set, and each live fragment is told to reload for its new timestamp.
 * An interstitial ad is loaded on create and shown once ready, and an inbox broadcast receiver
 * refreshes the notification badge while the activity is resumed.
 */
package nova.sports.activity.newspaper;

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
import com.nispok.snackbar.Snackbar;

import java.lang.reflect.Field;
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
import nova.sports.fragment.newspaper.current.NewspaperCurrentFragment;
import nova.sports.fragment.newspaper.previous_day.NewspaperPreviousDayFragment;
import nova.sports.fragment.newspaper.previous_two_day.NewspaperPreviousTwoDaysAgoFragment;

public class NewspaperActivity extends BaseActivity implements MoPubInterstitial.InterstitialAdListener {

  /**
   * Tag passed to Debugger for every log line in this activity.
   */
  private String TAG = NewspaperActivity.class.getSimpleName();

  @BindView(R.id.toolbar_actionbar)
  public Toolbar mToolBar;
  @BindView(R.id.pager_tabs)
  public TabLayout pagerSlidingTabStrip;
  @BindView(R.id.pager)
  public ViewPager newspaperViewPager;

  @BindView(R.id.notificationTextView)
  public TextView notificationTextView;
  @BindView(R.id.notificationFrameLayout)
  public FrameLayout notificationFrameLayout;


  /**
   * Latest date the picker may reach, captured once in initCalendar; the month is zero-based as in
   * Calendar.
   */
  protected int mYearMax, mMonthMax, mDayMax;
  /**
   * Date the picker is reset to when its dialog is first built.
   */
  protected int mYearToDate, mMonthToDate, mDayToDate;

  /**
   * Id passed to showDialog and matched in onCreateDialog.
   */
  private static final int DATE_PICKER_ID = 1111;
  private DatePickerDialog datePickerDialog;
  /**
   * Anchor time in milliseconds: the date of the newest tab, from which the two older tabs are
   * derived.
   */
  private long currentTimestamp;
  private int datePickerYear;
  private int datePickerMonth;
  private int datePickerDay;
  /**
   * Both lists are ordered oldest first, so index 0 is 48 hours before the anchor, 1 is 24 hours
   * before and 2 is the anchor, matching pager positions.
   */
  private List<String> timestampTitlesList;
  private List<Long> timestampList;
  private Snackbar snackBar;

  private MoPubInterstitial interstitial;

  /**
   * Kept pointing at the fragments the pager currently holds, so the date listener can ask them to
   * reload.
   */
  private NewspaperCurrentFragment newspaperCurrentFragment;
  private NewspaperPreviousDayFragment newspaperPreviousDayFragment;
  private NewspaperPreviousTwoDaysAgoFragment newspaperPreviousTwoDaysAgoFragment;

  private DatePicker datePicker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_newspaper);
    // Binding must come before the init calls, because they use the bound views.
    ButterKnife.bind(this);
    // initCalendar builds the timestamp lists that the adapter reads, so it must run before
    // setAdapterToNewspapers.
    initCalendar();
    initToolBar();
    initLayout();
    initInterstitialAds();
    // Position 2 is the anchor date, so the pager opens on the newest tab.
    setAdapterToNewspapers(2);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registered only while resumed and paired with the unregister in onPause, so the badge is
    // refreshed only while the screen is in the foreground.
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

    if (snackBar != null) {
      snackBar.dismiss();
    }

    if (interstitial != null) {
      interstitial.destroy();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_newspaper, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.date:
        // The first call builds the dialog through onCreateDialog; later calls reuse that same
        // dialog instance.
        showDialog(DATE_PICKER_ID);
        return true;
      case android.R.id.home://back
        finish();
        return true;
      default:
        // Any other item is reported as handled without doing anything.
        return true;
    }
  }

  @Override public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    // Called after the load started in initInterstitialAds, so the ad is shown as soon as it
    // arrives.
    if (this.interstitial.isReady()) {
      this.interstitial.show();
    }
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    switch (id) {
      case DATE_PICKER_ID:
        // When dialog is rendered for the 1st time.
        if (Utils.isBrokenSamsungDevice()) {
          ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(NewspaperActivity.this, android.R.style.Theme_Holo_Light_Dialog);
          datePickerDialog = new DatePickerDialog(contextThemeWrapper, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
        } else {
          datePickerDialog = new DatePickerDialog(NewspaperActivity.this, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
        }
        try {
          // Limit the picker to dates up to today.
          Field field = datePickerDialog.getClass().getDeclaredField("mDatePicker");
          field.setAccessible(true);
          datePicker = (DatePicker) field.get(datePickerDialog);
          // init moves the shown date to today, replacing the date given to the constructor, and
          // installs the listener that caps the date.
          datePicker.init(mYearToDate, mMonthToDate, mDayToDate, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
              // With a max of year Y, month 3, day 15, choosing year Y+1, month 4 of Y or day 16
              // of month 3 snaps back to Y/3/15, while day 20 of month 2 is kept.
              if (year > mYearMax) {
                view.updateDate(mYearMax, mMonthMax, mDayMax);
              }

              if (monthOfYear > mMonthMax && year == mYearMax) {
                view.updateDate(mYearMax, mMonthMax, mDayMax);
              }

              if (dayOfMonth > mDayMax && year == mYearMax
                  && monthOfYear == mMonthMax) {
                view.updateDate(mYearMax, mMonthMax, mDayMax);
              }

            }
          });
        } catch (Exception e) {
        }
        // The activity caches this dialog, so this method runs only the first time the picker is
        // opened.
        return datePickerDialog;
      default:
        return null;
    }
  }

  /**
   * The ad unit string is chosen by whether Utils.isTablet reports a tablet.
   */
  private void initInterstitialAds() {
    if (Utils.isTablet(this)) {
      interstitial = new MoPubInterstitial(this, "YOUR_TABLET_INTERSTITIAL_AD_UNIT_ID");
    } else {
      interstitial = new MoPubInterstitial(this, "YOUR_PHONE_INTERSTITIAL_AD_UNIT_ID");
    }
    interstitial.setInterstitialAdListener(this);
    // Loading is asynchronous; onInterstitialLoaded shows the ad.
    interstitial.load();
  }

  /**
   * To init the calendar's fields.
   */
  private void initCalendar() {
    // All three date triples come from one Calendar reading, so they always agree.
    Calendar calendar = Calendar.getInstance();
    datePickerYear = calendar.get(Calendar.YEAR);
    datePickerMonth = calendar.get(Calendar.MONTH);
    datePickerDay = calendar.get(Calendar.DAY_OF_MONTH);
    currentTimestamp = System.currentTimeMillis();

    mYearMax = calendar.get(Calendar.YEAR);
    mMonthMax = calendar.get(Calendar.MONTH);
    mDayMax = calendar.get(Calendar.DAY_OF_MONTH);

    mYearToDate = calendar.get(Calendar.YEAR);
    mMonthToDate = calendar.get(Calendar.MONTH);
    mDayToDate = calendar.get(Calendar.DAY_OF_MONTH);

    Debugger.LogDesc(TAG, "Current timestamp of this day -> " + String.valueOf(currentTimestamp));
    // Builds the tab titles and timestamps for the new anchor.
    getTitlesFromTimestamp();
  }

  /**
   * To init the Layouts
   */
  private void initLayout() {
    newspaperViewPager.setPageMargin(10);
    // A limit of 2 keeps all three pages alive, so none of the fragment references point at a
    // destroyed page.
    newspaperViewPager.setOffscreenPageLimit(2);
    newspaperViewPager.addOnPageChangeListener(onNewspaperPageChangeListener);
    ViewInvalidator.onInboxInvalidator(notificationTextView);
    notificationFrameLayout.setOnClickListener(onNotificationClickListener);
  }

  /**
   * To init the toolbar
   */
  private void initToolBar() {
    setSupportActionBar(mToolBar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.newspaper_title_action_bar);
  }

  /**
   * To init and get the titles of the tabLayout.
   */
  private void getTitlesFromTimestamp() {
    // Old lists are emptied and replaced, so the adapter always reads a complete set of three.
    if (timestampTitlesList != null) {
      timestampTitlesList.clear();
      timestampTitlesList = null;
    }

    if (timestampList != null) {
      timestampList.clear();
      timestampList = null;
    }

    timestampTitlesList = new ArrayList<>();
    // Each title is formatted as dd/MM/yyyy, using the same timestamp as the matching entry in
    // timestampList.
    timestampTitlesList.add(new SimpleDateFormat("dd/MM/yyyy").format(Utils.getPrevious48HoursTimestamp(currentTimestamp)));
    timestampTitlesList.add(new SimpleDateFormat("dd/MM/yyyy").format(Utils.getPrevious24HoursTimestamp(currentTimestamp)));
    timestampTitlesList.add(new SimpleDateFormat("dd/MM/yyyy").format(currentTimestamp));

    timestampList = new ArrayList<>();
    timestampList.add(Utils.getPrevious48HoursTimestamp(currentTimestamp));
    timestampList.add(Utils.getPrevious24HoursTimestamp(currentTimestamp));
    timestampList.add(currentTimestamp);
  }

  /**
   * To apply the Adapter to viewPager.
   */
  private void setAdapterToNewspapers(int page) {
    // A new adapter is built on each call; because FragmentPagerAdapter looks up fragments already
    // in the FragmentManager by tag, existing pages may be reused with their old arguments instead
    // of going through getItem.
    NewsPapersPagerAdapter mNewspapersPagerAdapter = new NewsPapersPagerAdapter(getSupportFragmentManager());
    newspaperViewPager.setAdapter(mNewspapersPagerAdapter);
    // Rebuilds the tabs from the adapter's page titles.
    pagerSlidingTabStrip.setupWithViewPager(newspaperViewPager);
    mNewspapersPagerAdapter.notifyDataSetChanged();
    newspaperViewPager.setCurrentItem(page);
  }

  /**
   * The Adapter of the NewspaperActivity.
   */
  private class NewsPapersPagerAdapter extends FragmentPagerAdapter {

    public NewsPapersPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The parent returns either a fragment already in the FragmentManager or a new one from
      // getItem, so capturing it here keeps the references on the live instance in both cases.
      Object item = super.instantiateItem(container, position);
      if (item instanceof NewspaperPreviousTwoDaysAgoFragment) {
        newspaperPreviousTwoDaysAgoFragment = (NewspaperPreviousTwoDaysAgoFragment) item;
      } else if (item instanceof NewspaperPreviousDayFragment) {
        newspaperPreviousDayFragment = (NewspaperPreviousDayFragment) item;
      } else if (item instanceof NewspaperCurrentFragment) {
        newspaperCurrentFragment = (NewspaperCurrentFragment) item;
      }
      return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Position indexes straight into the titles list, which always holds three entries.
      return timestampTitlesList.get(position);
    }

    @Override
    public int getCount() {
      return timestampTitlesList.size();
    }

    /**
     * getCount is 3, so only positions 0 to 2 arrive here, each paired with its timestamp from
     * timestampList.
     */
    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          newspaperPreviousTwoDaysAgoFragment = NewspaperPreviousTwoDaysAgoFragment.newInstance(position, timestampList.get(position));
          return newspaperPreviousTwoDaysAgoFragment;
        case 1:
          newspaperPreviousDayFragment = NewspaperPreviousDayFragment.newInstance(position, timestampList.get(position));
          return newspaperPreviousDayFragment;
        case 2:
          newspaperCurrentFragment = NewspaperCurrentFragment.newInstance(position, timestampList.get(position));
          return newspaperCurrentFragment;
        default:
          newspaperPreviousDayFragment = NewspaperPreviousDayFragment.newInstance(position, timestampList.get(position));
          return newspaperPreviousDayFragment;
      }
    }
  }

  //  Listeners
  /**
   * The DatePickerDialog's update listener
   */
  DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
        int selectedDay) {
      datePickerYear = selectedYear;
      datePickerMonth = selectedMonth;
      datePickerDay = selectedDay;

      Debugger.LogInfo(TAG, "mSelectedYear: " + datePickerYear);
      Debugger.LogInfo(TAG, "mSelectedMonth: " + datePickerMonth);
      Debugger.LogInfo(TAG, "mSelectedDay: " + datePickerDay);

      // Utils.getFromTimeTheTimestamp converts the picked date into the new anchor timestamp.
      currentTimestamp = Utils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay);
      Debugger.LogInfo(TAG, "mSelectedTimestamp: " + String.valueOf(currentTimestamp));
      getTitlesFromTimestamp();

      // Resets the pager and jumps back to the newest tab.
      setAdapterToNewspapers(2);
      // Reused fragments keep their old arguments, so each one is given its new timestamp
      // explicitly: index 0 to the oldest tab, 1 to the middle tab, 2 to the anchor tab.
      if (timestampList != null) {
        if (newspaperPreviousTwoDaysAgoFragment != null) {
          newspaperPreviousTwoDaysAgoFragment.checkNetworkServices(timestampList.get(0));
        }

        if (newspaperPreviousDayFragment != null) {
          newspaperPreviousDayFragment.checkNetworkServices(timestampList.get(1));
        }

        if (newspaperCurrentFragment != null) {
          newspaperCurrentFragment.checkNetworkServices(timestampList.get(2));
        }
      }
    }
  };

  public View.OnClickListener onNotificationClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      startActivity(new Intent(NewspaperActivity.this, ProfileInboxActivity.class));
    }
  };

  /**
   * The Activity's viewPager's page change listener.
   */
  public ViewPager.OnPageChangeListener onNewspaperPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // The three cases are identical: the screen name is the newspaper string, " | " and the
      // selected tab's dd/MM/yyyy title, sent only while the activity is not finishing.
      switch (position) {
        case 0:
          if (!isFinishing()) {
            ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(
                getResources().getString(R.string.newspaper) + " | " + timestampTitlesList.get(position));
          }
          break;
        case 1:
          if (!isFinishing()) {
            ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(
                getResources().getString(R.string.newspaper) + " | " + timestampTitlesList.get(position));
          }
          break;
        case 2:
          if (!isFinishing()) {
            ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(
                getResources().getString(R.string.newspaper) + " | " + timestampTitlesList.get(position));
          }
          break;
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  /**
   * The inbox BroadcastReceiver of this Activity.
   */
  public BroadcastReceiver inboxBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only broadcasts carrying the UPDATED extra refresh the badge, and only while the activity
      // is not finishing.
      if (intent.hasExtra("UPDATED")) {
        if (!isFinishing()) {
          ViewInvalidator.onInboxInvalidator(notificationTextView);
        }
      }
    }
  };


  /**
   * The remaining interstitial callbacks take no action.
   */
  @Override public void onInterstitialShown(MoPubInterstitial interstitial) {

  }

  @Override public void onInterstitialClicked(MoPubInterstitial interstitial) {

  }

  @Override public void onInterstitialDismissed(MoPubInterstitial interstitial) {

  }

  @Override public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

  }

}
