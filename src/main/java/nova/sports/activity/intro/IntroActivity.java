/*
 * Hosts a ViewPager whose pages are IntroFragment instances, built on demand by a
 * FragmentPagerAdapter from the page index; the number of pages is a fixed constant.
 */
package nova.sports.activity.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import nova.sports.R;
import nova.sports.fragment.intro.IntroFragment;

/**
 * The introduction guide of the first start: seven IntroFragment pages, the last of which
 * finishes it and opens the home screen.
 */
public class IntroActivity extends AppCompatActivity {

    private static final int PAGES = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intro);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Being a static nested class, it holds no implicit reference to the activity and needs only
     * the fragment manager passed in from onCreate.
     */
    private static class IntroPagerAdapter extends FragmentPagerAdapter {

        IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this for positions 0 to PAGES - 1, here 0 to 6, and each index is
            // handed straight to IntroFragment.newInstance.
            return IntroFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return PAGES;
        }
    }
}
