/*
 * Adapts a TextCursor2 position within a paragraph's runs to the Node2 interface. Each instance
 * owns its own copy of the position, and next, previous and child each return a new wrapper around
 * a copied peek result. Comparisons unwrap the other node's cursor and use TextCursor2's static
 * ordering and equality checks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextCursor implements Node2 {
	/**
	 * The constructor copies the given iterator into this field instead of keeping the caller's
	 * instance.
	 */
	private final TextCursor2 cursor = new TextCursor2();

	/**
	 * Creates a text iterator starting from the beginning.
	 */
	public static TextCursor fromStart(ParagraphRuns paragraph) {
		return new TextCursor(TextCursor2.begin(paragraph).copy());
	}

	/**
	 * Creates a text iterator starting from the end.
	 */
	public static TextCursor fromEnd(ParagraphRuns paragraph) {
		return new TextCursor(TextCursor2.end(paragraph).copy());
	}

	private TextCursor(TextCursor2 iterator) {
		iterator.copyTo(cursor);
	}

	@Override
	public final NamedPortion getKind() {
		return cursor.currentRun();
	}

	@Override
	public final byte getByteValue() {
		return cursor.getCharClass();
	}

	@Override
	public final char getCharValue() {
		return cursor.currentChar();
	}

	@Override
	public final int getIntValue() {
		return cursor.currentCodePoint();
	}

	@Override
	public final int getLength() {
		// The length reported is the cursor's character offset.
		return cursor.getCharOffset();
	}

	@Override
	public final Node2 getNext() {
		return new TextCursor(cursor.peekNext().copy());
	}

	@Override
	public final Node2 getPrevious() {
		return new TextCursor(cursor.peekPrev().copy());
	}

	@Override
	public final Node2 getChild() {
		return new TextCursor(cursor.atRunEnd().copy());
	}

	@Override
	public final boolean isCompatibleWith(Node2 right) {
		// True when this position lies before the right one; right must be a TextCursor or the
		// cast throws.
		return TextCursor2.isBefore(cursor, ((TextCursor) right).cursor);
	}

	@Override
	public final boolean isSameAs(Node2 right) {
		return TextCursor2.areEqual(cursor, ((TextCursor) right).cursor);
	}

	@Override
	public String toString() {
		return StringHelper.format("P: {0}, Ch: {1}", new Object[] { cursor.getRunIndex(), cursor.getCharOffset() });
	}
}
