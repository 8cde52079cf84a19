package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for ShareSDK (not served): nothing to set up or release. */
public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
