package com.peldarix.fastanimal;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** What the game's native stand-in was told: it logs each call, as name(arguments), under the tag MyJniHelper. */
final class Game {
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
