/*
 * Builds once, when the class loads, one array holding every head-table entry followed by every
 * tail-table entry, and returns that same array to every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.dotnet.System.Array2;

class CombinedRunTables {
	private static final int[] combined;

	static {
		final int[] head = HeadCodeTable.getTable();
		final int[] tail = TailCodeTable.getTable();
		combined = new int[head.length + tail.length];
		Array2.wrap(head).copyTo(
				Array2.wrap(combined), 0);
		// Tail entries start right after the head entries, so tail index i sits at head.length +
		// i.
		Array2.wrap(tail).copyTo(
				Array2.wrap(combined), head.length);
	}

	public static int[] getCombined() {
		return combined;
	}
}
