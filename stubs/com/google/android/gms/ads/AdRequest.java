package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob library (Google Play services ads): an ad request; it carries nothing
 * here.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
