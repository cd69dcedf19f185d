package nova.sports.activity.common;

import android.support.v7.app.AppCompatActivity;

/**
 * The common base of the app's screens: an AppCompat activity, so each screen can set its own
 * Toolbar as the action bar and use the support fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}
