package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Stand-in for ShareSDK (not served): hands a message to a callback on the UI thread. */
public class UIHandler {
	public static boolean sendEmptyMessage(int what, final Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
	}
}
