/*
 * Holds RenderCommand entries in insertion order; they are appended and read back by index but
 * never removed or replaced, and the capacity only reserves room.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Represents list of pairs.
 */
public final class PairList {
	private List<RenderCommand> pairs;

	public final int getPairCount() {
		return pairs.size();
	}

	public final RenderCommand getPair(int index) {
		return pairs.get_Item(index);
	}

	public PairList() {
		pairs = new List<RenderCommand>();
	}

	public PairList(int capacity) {
		pairs = new List<RenderCommand>(capacity);
	}

	public final void addPair(RenderCommand pair) {
		pairs.addItem(pair);
	}
}
