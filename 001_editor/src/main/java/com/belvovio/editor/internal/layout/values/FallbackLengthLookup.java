package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;

/**
 * The fallback length provider.
 */
public class FallbackLengthLookup implements LengthLookup {
	/**
	 * The fallback provider.
	 */
	private LengthLookup fallback;

	/**
	 * Matchable index and value, result for which can be returned.
	 */
	private int matchIndex, matchValue;

	/**
	 * Initializes a new instance of the {@link FallbackLengthLookup} class.
	 * 
	 * @param fallback
	 *            The fallback provider.
	 * @param matchIndex
	 *            The matchable index of property.
	 * @param matchValue
	 *            The match value.
	 */
	public FallbackLengthLookup(LengthLookup fallback, int matchIndex, int matchValue) {
		this.fallback = fallback;
		this.matchIndex = matchIndex;
		this.matchValue = matchValue;
	}

	@Override
	public final int resolveLength(int baseType, FoElement fo) {
		// Only the matching base type is answered here. For example, with matchIndex 3 and
		// matchValue 500, type 3 gives 500 for any element.
		if (baseType == matchIndex) {
			return matchValue;
		} else {
			if (fallback != null) {
				return fallback.resolveLength(baseType, fo);
			} else {
				// Without a fallback, every other type resolves to -1.
				return -1;
			}
		}
	}
}
