package com.mivorio.dev685734.app710176.ads;

/**
 * Where a banner stands.
 */
public enum AdPlacement {
	CONTENT
}
