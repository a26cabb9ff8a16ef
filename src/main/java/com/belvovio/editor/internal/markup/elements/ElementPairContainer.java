package com.belvovio.editor.internal.markup.elements;

/**
 * <summary>
 * Abstraction of a pair of elements.
 * </summary>
 */
public interface ElementPairContainer
{
	/**
	 * Exposes the first element of the pair, typed as ShapeGroupProperties.
	 */
	public ShapeGroupProperties getPrimary();

	/**
	 * Exposes the second element of the pair, typed as BarChart3.
	 */
	public BarChart3 getSecondary();
}
