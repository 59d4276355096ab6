// Stand-in for the Google Mobile Ads SDK's AdRequest (no registry here serves the SDK).
package com.google.android.gms.ads;

/** A request for an ad, with no targeting. */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
