package com.mivorio.dev685734.app710176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theDetailShowsItsTitleWithUpAndUpBringsTheIndexBack() {
		Gallery115803 index = Robolectric.buildActivity(Gallery115803.class).setup().get();
		// The index is the top screen: no Up.
		assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0).performClick();
		Intent open = shadowOf(index).getNextStartedActivity();

		Gallery115803_Content detail = Robolectric.buildActivity(Gallery115803_Content.class, open)
				.setup().get();
		Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
		assertEquals(app.getString(R.string.Gallery115803_activity_title), toolbar.getTitle().toString());
		assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		shadowOf(detail).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(detail).getNextStartedActivity();
		assertEquals(Gallery115803.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theDetailRunsWithThePinnedStyle() {
		Gallery115803_Content detail = Robolectric.buildActivity(Gallery115803_Content.class)
				.setup().get();
		TypedValue background = new TypedValue();
		detail.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
		// DetailOverrides.PinnedNoImage's background, not UnpinnedNoImage's.
		assertEquals(0xFF000000, background.data);
	}
}
