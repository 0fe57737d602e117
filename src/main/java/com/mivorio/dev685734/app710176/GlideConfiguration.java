package com.mivorio.dev685734.app710176;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Asks Glide to prefer ARGB_8888, 4 bytes per pixel, when decoding images.
 */
public class GlideConfiguration implements a {
	@Override
	public void a(f_2 builder) {
		builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
	}
}
