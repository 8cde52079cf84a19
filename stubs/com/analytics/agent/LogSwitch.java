package com.analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics agent (not served): records the page and session events that the
 * screens report, in memory, instead of sending them anywhere.
 */
public class LogSwitch {

	public static final List<String> events = new ArrayList<String>();
	public static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onPageStart(String page) {
		events.add("pageStart:" + page);
	}

	public static void onPageEnd(String page) {
		events.add("pageEnd:" + page);
	}

	public static void onResume(Context context) {
		events.add("resume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		events.add("pause:" + context.getClass().getSimpleName());
	}
}
