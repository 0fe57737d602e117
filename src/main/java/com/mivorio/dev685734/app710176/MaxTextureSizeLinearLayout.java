/*
 * Records the canvas's maximum bitmap width and height into TextureLimits on the first draw that
 * is hardware accelerated on API 14 or later. The constructors call setWillNotDraw(false) because
 * a LinearLayout skips onDraw by default.
 */
package com.mivorio.dev685734.app710176;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A simple subclass of LinearLayout that stops drawing after the first
 * draw - which is enough to figure out max texture bounds.
 * 
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
	@SuppressWarnings("unused")
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	@SuppressWarnings("unused")
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
		}
		// Turns drawing off after this first pass; if that draw was not hardware accelerated, the
		// limits stay unset.
		this.setWillNotDraw( true );
	}
}
