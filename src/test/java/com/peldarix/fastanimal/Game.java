/*
 * Reads back the game's calls from the log: saw searches everything still logged, while heard also
 * clears it, so tests call heard just before a step to see only that step's calls.
 */
package com.peldarix.fastanimal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** What the game's native stand-in was told: it logs each call, as name(arguments), under the tag MyJniHelper. */
final class Game {
	/** Runs what the calls posted to the main looper, their 50 ms delays included. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Opens the shop web view as the game does. */
	static void openShop() {
		// The size is given before init; GameCallsTest checks where these numbers place the view.
		QuickRunForAndroid.setWebViewSize(30, 20, 240, 160);
		QuickRunForAndroid.initWebView();
		idle();
	}

	static boolean saw(String call) {
		return ShadowLog.getLogsForTag("MyJniHelper").stream().anyMatch(l -> l.msg.equals(call));
	}

	/** The calls since the last look, and forgets them. */
	static List<String> heard() {
		List<String> calls = ShadowLog.getLogsForTag("MyJniHelper").stream().map(l -> l.msg).collect(Collectors.toList());
		ShadowLog.clear();
		return calls;
	}
}
