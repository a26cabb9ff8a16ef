/*
 * Maps the names forward and reverse to int codes through a NameIndexTable and back. Parsing
 * returns 0 for a name not in the table, and formatting returns the name at the given code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PlaybackDirectionMapper {
	private static final NameIndexTable playbackDirections = new NameIndexTable(1, new String[] { "forward", "reverse" });

	public static int parsePlaybackDirection(String value) {
		return playbackDirections.contains(value) ? playbackDirections.indexOf(value) : 0;
	}

	public static String formatPlaybackDirection(int value) {
		return playbackDirections.nameAt(value);
	}
}
