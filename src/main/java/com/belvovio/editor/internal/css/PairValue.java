package com.belvovio.editor.internal.css;

/**
 * <h2>Pair value</h2>
 * <p>Two values written one after the other; the second may be null.
 */
public class PairValue {
	private final CssProperty first;
	private final CssProperty second;

	private PairValue(CssProperty first, CssProperty second) {
		this.first = first;
		this.second = second;
	}

	public static PairValue create(CssProperty first, CssProperty second) {
		return new PairValue(first, second);
	}

	public CssProperty getFirst() {
		return first;
	}

	public CssProperty getSecond() {
		return second;
	}
}
