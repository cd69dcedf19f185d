package nova.sports.activity.info.terms;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;

/**
 * The terms of use, as text in a scrolling view, opened from the first row of the info screen.
 */
public class TermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_terms);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.terms_title_action_bar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
