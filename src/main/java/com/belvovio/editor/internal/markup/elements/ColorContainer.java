/*
 * Declares what a color-bearing element must supply: its node, its shape properties, its color
 * list and a lookup of one color by tag name. By default group access returns null and ignores the
 * value set, which suits subclasses that don't track a group.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class ColorContainer extends TextElementBase
{
	public abstract AbstractXmlNode getNode();
	public abstract ShapeProperties4 getShape();
	public abstract List<NamedObject> getColors();
	public abstract NamedObject getColor(String tagName);
	public ItemGroup getGroup() { return null; }
	public void setGroup(final ItemGroup group)
	{
	}
}
