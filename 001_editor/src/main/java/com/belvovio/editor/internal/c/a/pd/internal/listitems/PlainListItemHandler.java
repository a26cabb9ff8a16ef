/*
 * Opens an element and a block for the item but never calls applyListMarker, so no marker is
 * written; finishElement closes both levels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listitems;

import com.belvovio.editor.internal.html.dom.Element;

/** 
 Handles plain list items.
 
*/
public class PlainListItemHandler extends ListMarkerHandler
{
	@Override
	public boolean shouldEnter(Element element)
	{
		getCurrentNode().getBuilder().startElement(element).startBlock();
		return true;
	}

	@Override
	public void finishElement(Element element)
	{
		getCurrentNode().getBuilder().end().end();
	}
}
