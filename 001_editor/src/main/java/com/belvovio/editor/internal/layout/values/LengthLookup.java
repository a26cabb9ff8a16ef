package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;

/**
 * The length resolver.
 */
public interface LengthLookup {
	/**
	 * Resolves length value for specified base type and context fo element.
	 * 
	 * @param baseType
	 *            The base type.
	 * @param context
	 *            The context.
	 * @return the resolved length value.
	 */
	public abstract int resolveLength(int baseType, FoElement context);
}
