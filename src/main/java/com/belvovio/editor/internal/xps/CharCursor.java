/*
 * Cursor over a string: next and skip advance position and return false once it reaches the end,
 * after which current throws IllegalArgumentException.
 */
package com.belvovio.editor.internal.xps;

class CharCursor {
	private String text;
	private int position = 0;

	public CharCursor(String text) {
		this.text = text;
	}

	public char current() {
		if (atEnd())
			throw new IllegalArgumentException("End of line.");

		return text.charAt(position);
	}

	public boolean atEnd() {
		return position >= text.length();
	}

	public boolean next() {
		return skip(1);
	}

	public boolean skip(int delta) {
		position += delta;
		if (position >= text.length()) {

			return false;
		}
		return true;
	}
}
