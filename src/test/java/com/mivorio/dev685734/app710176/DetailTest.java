package com.mivorio.dev685734.app710176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void opensAtTheGivenPhotoAndTheCaptionsItemHidesEveryLivePagesCaptions() {
		Intent open = new Intent(app, Gallery115803_Content.class).putExtra("index_position", 2);
		ActivityController<Gallery115803_Content> controller = Robolectric
				.buildActivity(Gallery115803_Content.class, open).setup();
		Gallery115803_Content detail = controller.get();
		assertEquals(2, detail.pager.getCurrentItem());
		View page = page(detail, 2);
		assertEquals(app.getResources().getStringArray(R.array.Gallery115803_photo_titles)[2],
				((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals(app.getResources().getStringArray(R.array.Gallery115803_photo_captions)[2],
				((TextView) page.findViewById(R.id.caption)).getText().toString());
		assertCaptions(detail, View.VISIBLE);

		shadowOf(detail).clickMenuItem(R.id.captions);
		assertCaptions(detail, View.GONE);

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertCaptions(controller.get(), View.GONE);
		// A page first made after the recreation takes the restored state too.
		controller.get().pager.setCurrentItem(4, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, page(controller.get(), 4).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void theFirstHardwareDrawRecordsTheTextureLimits() {
		Gallery115803_Content detail = Robolectric.buildActivity(Gallery115803_Content.class)
				.setup().get();
		MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) ((ViewGroup) detail
				.findViewById(android.R.id.content)).getChildAt(0);
		int width = TextureLimits.maxBitmapWidth;
		int height = TextureLimits.maxBitmapHeight;
		try {
			root.onDraw(new Canvas() {
				@Override
				public boolean isHardwareAccelerated() {
					return true;
				}

				@Override
				public int getMaximumBitmapWidth() {
					return 4096;
				}

				@Override
				public int getMaximumBitmapHeight() {
					return 8192;
				}
			});
			assertEquals(4096, TextureLimits.maxBitmapWidth);
			assertEquals(8192, TextureLimits.maxBitmapHeight);
		} finally {
			TextureLimits.maxBitmapWidth = width;
			TextureLimits.maxBitmapHeight = height;
		}
	}

	private static View page(Gallery115803_Content detail, int position) {
		View view = detail.mPagerAdapter.fragmentRefs.get(position).get().getView();
		assertNotNull(view);
		return view;
	}

	/** Every page with a view shows its captions as given; the pager keeps three alive. */
	private static void assertCaptions(Gallery115803_Content detail, int visibility) {
		int live = 0;
		for (WeakReference<Fragment> ref : detail.mPagerAdapter.fragmentRefs.values()) {
			Fragment page = ref.get();
			if (page != null && page.getView() != null) {
				assertEquals(visibility, page.getView().findViewById(R.id.caption_panel).getVisibility());
				live++;
			}
		}
		assertEquals(3, live);
	}
}
