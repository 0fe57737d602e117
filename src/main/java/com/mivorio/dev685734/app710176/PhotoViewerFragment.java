package com.mivorio.dev685734.app710176;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: a photo with its title and caption. Everything it shows lives in
 * its arguments, the captions' state included, so a page that the pager recreates from saved
 * state shows the same.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	private ImageCache imageCache;
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		updateCaptions(args.getBoolean(CAPTIONS_VISIBLE), false);

		ImageView photo = view.findViewById(R.id.photo);
		// A long press opens the activity's wallpaper and share menu.
		registerForContextMenu(photo);
		if (imageCache == null) {
			// Recreated from saved state, which keeps no cache.
			imageCache = ImageCache.getInstance(getActivity());
		}
		String assetPath = args.getString(ASSET_PATH);
		photo.setTag(assetPath);
		BitmapDrawable bitmap = imageCache.getBitmap(assetPath,
				new ThumbnailLoadTask(photo, assetPath));
		if (bitmap != null) {
			photo.setImageDrawable(bitmap);
			photo.setTag(null);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		captionPanel = null;
	}

	/**
	 * Shows or hides the title and caption; before the view exists the state is kept for it.
	 * toggleCaptions marks the user's own toggle, which fades the change in or out.
	 */
	public void updateCaptions(boolean showCaptions, boolean toggleCaptions) {
		getArguments().putBoolean(CAPTIONS_VISIBLE, showCaptions);
		if (captionPanel != null) {
			if (toggleCaptions) {
				AlphaAnimation fade = new AlphaAnimation(showCaptions ? 0f : 1f,
						showCaptions ? 1f : 0f);
				fade.setDuration(200);
				captionPanel.startAnimation(fade);
			}
			captionPanel.setVisibility(showCaptions ? View.VISIBLE : View.GONE);
		}
	}
}
