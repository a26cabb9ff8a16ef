/*
 * Immutable holder for one character's horizontal metrics, its advance width and its left and
 * right side bearings, all set once by the constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

public class CharMetrics {
	public CharMetrics(char ch, int advance, int lsb, int rsb) {
		character = ch;
		advanceWidth = advance;
		leftSideBearing = lsb;
		rightSideBearing = rsb;
	}

	public final char getCharacter() {
		return character;
	}

	public final int getAdvanceWidth() {
		return advanceWidth;
	}

	public final int getLeftSideBearing() {
		return leftSideBearing;
	}

	private final char character;
	private final int advanceWidth;
	private final int leftSideBearing;
	private final int rightSideBearing;
}
