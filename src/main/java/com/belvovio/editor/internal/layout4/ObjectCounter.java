/*
 * Tallies how often each object is passed to increment, in a PositionMap keyed by the object.
 * reset clears all tallies, and callers see only membership and keys.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PositionMap;

/**
 * Counts number of references to objects.
 */
final class ObjectCounter {
	private PositionMap<Object> counts = new PositionMap<>();

	final void reset() {
		this.counts.clear();
	}

	final void increment(Object reference) {
		int n = this.counts.getValue(reference);

		// A missing value starts the entry at 1; otherwise the stored count rises by one.
		if (!PositionMap.isMissing(n)) {
			counts.setValue(reference, ++n);
		} else {
			counts.add(reference, 1);
		}
	}

	final boolean contains(Object reference) {
		return counts.containsKey(reference);
	}

	final Iterable<Object> getKeys() {
		return counts.keys();
	}
}
