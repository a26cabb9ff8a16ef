/*
 * Holds the vertical-align value of a style. It is read from the properties or passed in directly,
 * and is null when the properties lack vertical-align.
 */
package com.belvovio.editor.internal.layout4;

final class VerticalAlignmentValue
{
	private ItemSet verticalAlign;

	VerticalAlignmentValue(StyleProperties4 properties)
	{
		NamedAttribute declaration;
		if ((declaration = properties.getEntry("vertical-align")) != null)
		{
			this.verticalAlign = declaration.getValue();
		}
	}

	VerticalAlignmentValue(ItemSet verticalAlign)
	{
		this.verticalAlign = verticalAlign;
	}

	final ItemSet getVerticalAlign()
	{
		return this.verticalAlign;
	}
}
