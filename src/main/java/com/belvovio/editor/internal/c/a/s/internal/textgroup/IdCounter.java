/*
 * Hands out ids 0, 1, 2 and so on; reset restarts at zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

public class IdCounter implements IdSequence {
	private int current;

	public final int nextId() {
		return current++;
	}

	public final void reset() {
		current = 0;
	}
}
