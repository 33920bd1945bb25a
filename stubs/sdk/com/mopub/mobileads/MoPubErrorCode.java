/*
 * Stand-in for the MoPub SDK's error codes (the SDK is not part of this project).
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL
}
