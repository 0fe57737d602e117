package com.mivorio.dev685734.app710176;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: applies the detail style to a detail screen, makes the layout's
 * toolbar the action bar and leads Up to the first parent screen named by
 * getParentClassNamesArray.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Tells whether an activity runs with the named theme: whether the resource name of the theme
	 * that ThemeResolver finds contains it, e.g. "material".
	 */
	public static class ThemeHelper {
		public boolean isTheme(Activity activity, String name) {
			int theme = ThemeResolver.resolve(activity);
			return theme != 0 && activity.getResources().getResourceEntryName(theme)
					.toLowerCase(Locale.ROOT).contains(name);
		}
	}

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	/** Sets the screen's layout. */
	protected abstract void setContentView();

	/** The style laid over a detail screen's theme; the app's photos have no background image. */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			setSupportActionBar(findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(
					isParentReachable() && getParentClassName() != null);
		}
	}

	protected void setToolbarTitle(int titleId) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleId);
		}
	}

	/** The first parent class name that is not this activity's, or null. */
	private String getParentClassName() {
		for (String name : getParentClassNamesArray()) {
			if (!name.equals(getClass().getName())) {
				return name;
			}
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String parent = item.getItemId() == android.R.id.home ? getParentClassName() : null;
		if (parent != null) {
			try {
				Intent intent = new Intent(this, Class.forName(parent));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			} catch (ClassNotFoundException e) {
				return false;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
