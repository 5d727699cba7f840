package com.peldarix.fastanimal;

import org.robolectric.shadows.ShadowLog;

/** What the game's native stand-in was told: each call it logs under the tag MyJniHelper. */
final class Game {
	static boolean saw(String call) {
		return ShadowLog.getLogsForTag("MyJniHelper").stream().anyMatch(l -> l.msg.equals(call));
	}
}
