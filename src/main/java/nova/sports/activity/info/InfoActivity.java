/*
 * Shows a toolbar with an up arrow and a vertical list whose rows are the strings of the
 * infoItemsArray resource, drawn by InfoRecyclerViewAdapter; the up arrow closes the screen.
 */
package nova.sports.activity.info;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.adapter.info.InfoRecyclerViewAdapter;

/**
 * The info screen opened from the profile menu: terms, about and e-mail rows, handled by
 * InfoRecyclerViewAdapter in that order.
 */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about_title_action_bar);

        RecyclerView infoRecyclerView = (RecyclerView) findViewById(R.id.infoRecyclerView);
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity as both of its first two arguments, plus the string
        // array, so the number and order of rows follow that resource.
        infoRecyclerView.setAdapter(new InfoRecyclerViewAdapter(this, this, getResources().getStringArray(R.array.infoItemsArray)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // True is returned for every item, so no menu selection ever reaches the superclass
        // handler; only the home item actually closes the screen.
        return true;
    }
}
