/*
 * Render node that wraps the given AxisData in an ExpressionRef, built once and exposed through a
 * getter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AxisData;

class ContentWrapper extends RenderNode
{

	private ExpressionRef content;
	
	public ExpressionRef getContent()
	{
		return content;
	}

	public ContentWrapper(AxisData obj)
	{
		content = new ExpressionRef(obj);
	}

}
