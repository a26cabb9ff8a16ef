/*
 * Forward-only cursor over a normalized copy of a string: callers move it with advance,
 * skipWhitespace and skipUntil, then cut pieces out with substring.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class StringScanner {
	private final String text;
	private int position;

	public StringScanner(String value) {
		text = StringHelper.normalize(value);
		position = 0;
	}

	public final boolean isNullOrEmpty() {
		return StringHelper.isNullOrEmpty(text);
	}

	public final boolean isEnd() {
		return position >= text.length();
	}

	public final int getPosition() {
		return position;
	}

	/**
	 * Throws once the position is at the end, so callers check isEnd first.
	 */
	public final char current() {
		return text.charAt(position);
	}

	public final void skipWhitespace() {
		while (!isEnd() && CharHelper.isWhiteSpace(current()))
			advance();
	}

	public final void advance() {
		if (!isEnd())
			position++;
	}

	/**
	 * Stops on the matching character, not after it, or at the end if none is found.
	 */
	public final void skipUntil(char c) {
		skipUntilChar(c, true);
	}

	private void skipUntilChar(char c, boolean dummy) {
		while (!isEnd() && current() != c)
			advance();
	}

	/**
	 * Takes an end-exclusive range and converts it to a length: substring(2, 5) returns 3
	 * characters. Empty ranges are rejected because start must be below end.
	 */
	public final String substring(int start, int end) {
		if (start < 0 || start >= end)
			throw new ArgumentException("start");

		if (end > text.length())
			throw new ArgumentException("end");

		return StringHelper.substring(text, start, end - start);
	}
}
