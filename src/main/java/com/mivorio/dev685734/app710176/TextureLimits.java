package com.mivorio.dev685734.app710176;

/**
 * The largest bitmap the screen can draw; MaxTextureSizeLinearLayout records the canvas's limits
 * on its first hardware-accelerated draw, and 2048 x 2048 holds on every device until then.
 */
public final class TextureLimits {
	public static int maxBitmapWidth = 2048;
	public static int maxBitmapHeight = 2048;

	private TextureLimits() {
	}
}
