/*
 * Splits text on semicolons and steps through the pieces; next and skip return false once past the
 * last piece, after which current throws IllegalStateException.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class SegmentReader {
	private String[] segments;
	private int position = 0;

	SegmentReader(String text) {
		segments = StringUtil.split(text, ';');
	}

	String current() {
		if (atEnd())
			throw new IllegalStateException("End of line.");

		return segments[position];
	}

	boolean atEnd() {
		return position >= segments.length;
	}

	boolean next() {
		return skip(1);
	}

	boolean skip(int delta) {
		position += delta;
		if (position >= segments.length) {

			return false;
		}
		return true;
	}
}
