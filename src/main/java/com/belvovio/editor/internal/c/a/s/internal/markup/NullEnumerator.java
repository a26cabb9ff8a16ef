/*
 * Shared empty CharacterValue: hasNext is always false and charValue always throws, so callers
 * must check hasNext first.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

public final class NullEnumerator extends CharacterValue {
	public static final CharacterValue instance = new NullEnumerator();

	private NullEnumerator() {
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public char charValue() {
		throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Element was not found");
	}
}
