/*
 * Activity base that finds its layout and options menu by naming convention. A class named
 * FooActivity loads layout activity_foo and menu foo, and a view with id navigation_bar, if
 * present, becomes the support action bar.
 */
package com.telvevo.framework.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.telvevo.android.mm.R;
import com.telvevo.framework.util.Logger;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
	private int menuResId;
	private Toolbar toolbar;

	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String activitySimpleName = getClass().getSimpleName();

		Logger.info(activitySimpleName + ": onCreate");

		// Assumes the class name ends in Activity. A name shorter than eight characters makes
		// substring throw, and any other name simply loses its last eight characters.
		String name = activitySimpleName.substring(0, activitySimpleName.length() - "Activity".length()).toLowerCase(Locale.ENGLISH);
		String layoutPrefix = "activity_";
		String layoutName = layoutPrefix + name;

		int layoutId = getResources().getIdentifier(layoutName, "layout", getPackageName());

		if (layoutId > 0) {
			setContentView(layoutId);
		} else {
			Logger.error(layoutName + ".xml not exists!");
		}

		menuResId = getResources().getIdentifier(name, "menu", getPackageName());

		toolbar = (Toolbar) findViewById(R.id.navigation_bar);
		if (toolbar != null) {
			setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;
		// getIdentifier returns 0 when no matching menu resource exists, so the default menu
		// handling applies.
		if (menuResId > 0) {
			getMenuInflater().inflate(menuResId, menu);
			result = true;
		} else {
			result = super.onCreateOptionsMenu(menu);
		}
		return result;
	}
}
