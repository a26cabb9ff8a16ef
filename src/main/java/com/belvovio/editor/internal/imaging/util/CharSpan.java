/*
 * Mutable span over a shared char buffer from start to end, with length end minus start.
 */
package com.belvovio.editor.internal.imaging.util;

class CharSpan {
	public int start;	
	public int end;
	public final char[] buffer;

	CharSpan(int start, int end, final char[] buffer) {
		this.start = start;
		this.end = end;
		this.buffer = buffer;
	}
	
	public int length() {
		return end - start;
	}
}
