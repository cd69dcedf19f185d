package nova.sports.activity.article.webView;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.fragment.inner.webView.ContentWebViewFragment;

/**
 * Shows one web page (embedded content of an article, or a link the app can't route) in a
 * ContentWebViewFragment under a toolbar whose up arrow closes the screen.
 */
public class ContentWebViewActivity extends BaseActivity {

    public Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_content_web_view);
        mToolBar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            String url = bundle != null ? bundle.getString(getString(R.string.url)) : "";
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentWebViewFrameLayout, ContentWebViewFragment.newInstance(url))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
