/*
 * Opens element, block, container and inner block levels for a nested item and writes its marker
 * there. It closes the two innermost levels, and finishElement closes the other two.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listitems;

import com.belvovio.editor.internal.html.dom.Element;

public class NestedListItemHandler extends ListMarkerHandler
{
	@Override
	public boolean shouldEnter(Element element)
	{
		getCurrentNode().getBuilder().startElement(element).startBlock().startContainer().startBlock();
		applyListMarker(element);
		getCurrentNode().getBuilder().end().end();
		return true;
	}

	@Override
	public void finishElement(Element element)
	{
		getCurrentNode().getBuilder().end().end();
	}
}
