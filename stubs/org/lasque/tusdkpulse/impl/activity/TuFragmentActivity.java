/*
 * Stand-in for the photo SDK's navigation activity: hosts the fragment handed to present() and the
 * screens that fragment pushes after it.
 */
package org.lasque.tusdkpulse.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class TuFragmentActivity extends FragmentActivity {
    private static final String KEY_FRAGMENT = "fragment";
    /** Fragments waiting for their activity, keyed by the id put into its intent. */
    private static final Map<Integer, TuFragment> PENDING = new HashMap<>();
    private static int lastId;

    @SuppressWarnings("deprecation")
    public static void present(Activity from, TuFragment fragment, boolean animated) {
        int id = ++lastId;
        PENDING.put(id, fragment);
        from.startActivity(new Intent(from, TuFragmentActivity.class).putExtra(KEY_FRAGMENT, id));
        if (animated) from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TuFragment fragment = PENDING.remove(getIntent().getIntExtra(KEY_FRAGMENT, 0));
        if (savedInstanceState != null) return;
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
