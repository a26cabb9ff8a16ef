package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;

/**
 * An infinite length provider. Resolves length equal to 100000.
 */
public class InfiniteLengthProvider implements LengthLookup {
	/**
	 * Singleton.
	 */
	private static LengthLookup instance = null;

	/**
	 * Initializes a new instance of the {@link InfiniteLengthProvider} class.
	 */
	private InfiniteLengthProvider() {
	}

	@Override
	public final int resolveLength(int baseType, FoElement context) {
		// Ignores both arguments; every base type resolves to 100000.
		return 100000;
	}

	/**
	 * Gets the instance of {@code InfiniteLengthProvider} singleton.
	 * 
	 * @return the instance.
	 */
	public static LengthLookup getInstance() {
		// Created on the first call; later calls return that same instance.
		if (instance == null) {
			instance = new InfiniteLengthProvider();
		}
		return instance;
	}
}
