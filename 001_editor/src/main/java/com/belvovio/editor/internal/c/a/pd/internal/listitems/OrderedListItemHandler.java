/*
 * Writes an ordered item's marker in a block inside an inline wrapper, closes both, then opens a
 * content block. finishElement closes that content block and the element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listitems;

import com.belvovio.editor.internal.html.dom.Element;

/** 
 Handles ordered list items.
 
*/
public class OrderedListItemHandler extends ListMarkerHandler
{
	@Override
	public boolean shouldEnter(Element element)
	{
		getCurrentNode().getBuilder().startElement(element).startInline().startBlock();
		applyListMarker(element);
		getCurrentNode().getBuilder().end().end().startBlock();
		return true;
	}

	@Override
	public void finishElement(Element element)
	{
		getCurrentNode().getBuilder().end().end();
	}
}
