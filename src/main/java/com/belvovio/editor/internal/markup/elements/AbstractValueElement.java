/*
 * Abstract text element that leaves its level, its label and its child item group for subclasses
 * to supply.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class AbstractValueElement extends TextElementBase
{
	// region Methods
	public abstract int getLevel();

	public abstract String getLabel();

	public abstract ItemGroup getChild();
	// endregion
}
