/*
 * Chains players end to end on one timeline: each added player spans from the previous total to
 * that total plus its own duration. setValue routes a time to the player whose span contains it,
 * after resetting the players it skips.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class SequencePlayer implements DoubleProperty {
	private final List<TimedEntry> players;
	private double duration;
	private int currentIndex = 0;

	public SequencePlayer() {
		players = new List<TimedEntry>();
		duration = 0;
	}

	@Override
	public final void dispose() {
		if (players.size() == 0)
			return;
		// Disposes players from last to first, then empties the list and rewinds currentIndex.
		int i = players.size() - 1;
		while (i >= 0) {
			players.get_Item(i).player.dispose();
			i = i - 1;
		}
		players.clear();
		currentIndex = 0;
	}

	public final void add(DoubleProperty player) {
		if (player == null)
			throw new ArgumentNullException("player");
		double start = duration;
		TimedEntry entry = new TimedEntry(player);
		entry.start = start;
		// Durations 2 and 3 give spans [0, 2) and [2, 5), for a total of 5.
		entry.end = start + player.getValue();
		duration = entry.end;
		players.addItem(entry);
	}

	@Override
	public final double getValue() {
		return duration;
	}

	@Override
	public final void setValue(double value) {
		if (players.size() == 0)
			return;
		// A time at or past the total resets every player from currentIndex to the end; a time
		// before every span changes nothing.
		if (value >= getValue())
			reset();
		else {
			int begin = -1;
			TimedEntry i = null;
			for (int n = 0; n < players.size(); n++) {
				TimedEntry entry = players.get_Item(n);
				// A later matching span overrides an earlier one, and a zero-length span never
				// matches.
				if (entry.start <= value && value < entry.end) {
					begin = n;
					i = entry;
				}
			}
			if (i != null) {
				// Players from currentIndex up to the target are reset in order before the target
				// gets its local time; with spans [0, 2) and [2, 5), time 3 gives the second
				// player 1.
				if (begin > currentIndex) {
					for (int n = currentIndex; n < begin; n++) {
						currentIndex = n;
						players.get_Item(n).player.reset();
					}
				}
				currentIndex = begin;
				i.player.setValue(value - i.start);
			}
		}

	}

	@Override
	public final void reset() {
		if (players.size() == 0)
			return;
		int n = currentIndex;
		while (n < players.size()) {
			currentIndex = n;
			players.get_Item(n).player.reset();
			n++;
		}

	}

}
