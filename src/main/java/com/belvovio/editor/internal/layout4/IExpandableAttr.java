package com.belvovio.editor.internal.layout4;

/**
 * An attribute value that is stored as a difference against the value it inherits (the tab
 * stops of a paragraph against those of its style, for example).
 */
interface IExpandableAttr extends ComplexAttribute2
{
	/**
	 * The full value: the inherited value (may be null) with this difference applied.
	 */
	IExpandableAttr expand(IExpandableAttr inherited);

	/**
	 * Reduces this value to its difference against the inherited value.
	 */
	void collapse(IExpandableAttr inherited);
}
