/*
 * Orders MathNodeSlots by ascending gap with nulls first; two nulls compare equal.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Comparator;

final class PathSegmentComparator implements Comparator {
	private static int compareSegments(MathNodeSlots a, MathNodeSlots b) {
		if (a == null && b == null) {
			return 0;
		}
		if (a == null) {
			return -1;
		}
		if (b == null) {
			return 1;
		}
		a.getType();
		b.getType();
		// Gaps 3 and 7 give -4, so the smaller gap sorts first.
		return a.getGap() - b.getGap();
	}

	@Override
	public final int compare(Object a, Object b) {
		return compareSegments((MathNodeSlots)a, (MathNodeSlots)b);
	}
}
