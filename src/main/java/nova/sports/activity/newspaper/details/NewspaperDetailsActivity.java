/*
 * Shows the pages of one newspaper issue in a swipeable pager with a dot indicator underneath.
 * onCreate first reads category, title and start position from the intent extras and looks up the
 * matching NewspaperTable. It then titles the toolbar from that table, falling back to a string
 * resource when no table was found. Finally it attaches a two-page adapter whose fragments are
 * built from the table's title, the category and the page index. The toolbar and the adapter both
 * read the fields that getPassData fills, so that call has to come first.
 */
package nova.sports.activity.newspaper.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.database.newspaper.NewspaperTable;
import nova.sports.fragment.newspaper.details.NewspaperImagesFragment;
import nova.sports.ui.viewPager.indicator.CirclePageIndicator;

public class NewspaperDetailsActivity extends BaseActivity {
    private String TAG = NewspaperDetailsActivity.class.getSimpleName();

    /**
     * Butterknife Components.
     */
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.pager)
    public TouchInterceptViewPager newspaperViewPager;

    @BindView(R.id.circlePageIndicator)
    public CirclePageIndicator circlePageIndicator;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
    /**
     * Data Application Components.
     */
    private NewspaperTable currentNewspaperTable;
    private String title;
    private int category;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newspaper_details);
        ButterKnife.bind(this);

        // Must run before initToolBar and setAdapterToViewPager, since both read
        // currentNewspaperTable, category and position.
        getPassData();

        initToolBar();

        setAdapterToViewPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        // Every item is reported as handled, so items other than home are consumed without doing
        // anything.
        return true;
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The lookup in getPassData found no table, so the generic newspaper title from resources
        // is shown.
        if (currentNewspaperTable == null) {
            getSupportActionBar().setTitle(R.string.newspaper_title_action_bar);
        } else {
            getSupportActionBar().setTitle(currentNewspaperTable.title);
        }
        // This screen never shows the notification area.
        notificationFrameLayout.setVisibility(View.GONE);
    }

    private void getPassData() {
        Bundle passData = getIntent().getExtras();
        if (passData != null) {
            // The extras keys are string resources, so a sender must use the same resources. A
            // missing int key reads as 0 and a missing string key reads as null.
            category = passData.getInt(getResources().getString(R.string.category));
            title = passData.getString(getResources().getString(R.string.title));
            position = passData.getInt(getResources().getString(R.string.position));
        } else {
            // Without extras, the lookup still runs with category 0 and an empty title.
            category = 0;
            position = 0;
            title = "";
        }
        currentNewspaperTable = NewspaperTable.getNewspaperByCategoryAndTitle(category, title);

        // Analytics is only updated while the activity is not already finishing.
        if (!isFinishing()) {
            NovasportsApplication novasportsApplication = (NovasportsApplication) getApplication();
            novasportsApplication.setScreenNameForGoogleAnalytics(title);
        }
    }

    public void setAdapterToViewPager() {
        NewspaperImagesPagerAdapter newspaperImagesPagerAdapter = new NewspaperImagesPagerAdapter(getSupportFragmentManager());
        newspaperViewPager.setAdapter(newspaperImagesPagerAdapter);
        newspaperImagesPagerAdapter.notifyDataSetChanged();
        newspaperViewPager.invalidate();

        // The indicator is attached after the adapter is set, so it sees two pages.
        // setCurrentItem(position) then opens the requested page; for example, position 1 starts
        // on the second page.
        circlePageIndicator.setViewPager(newspaperViewPager);
        circlePageIndicator.setCurrentItem(position);
    }

    public class NewspaperImagesPagerAdapter extends FragmentPagerAdapter {
        public NewspaperImagesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // The position parameter shadows the activity field; each fragment receives its own
            // page index, 0 or 1.
            return NewspaperImagesFragment.newInstance(currentNewspaperTable.title, category, position);
        }

        @Override
        public int getCount() {
            // The page count is fixed at two whenever a table was found, and zero otherwise.
            return currentNewspaperTable == null ? 0 : 2;
        }
    }
}
