package com.mivorio.dev685734.app710176;

/**
 * Events of the audio service that InterstitialHelperBase.AudioServiceReceiver hears.
 */
public final class AudioEvents {

	public enum PlaybackEvent {
		Paused
	}

	private AudioEvents() {
	}
}
