/*
 * Orders ColorStop objects by ascending position, returning 0 when positions are equal.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

class ByValueComparator implements Comparator {
	@Override
	public int compare(Object left, Object right) {
		ColorStop leftStop = (ColorStop) left;
		ColorStop rightStop = (ColorStop) right;
		if (leftStop.getPosition() < rightStop.getPosition()) {
			return -1;
		} else {
			return leftStop.getPosition() > rightStop.getPosition() ? 1 : 0;
		}
	}
}
