/*
 * A LayoutContainer whose attach accepts an element and does nothing with it.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

public class EmptyVisitor extends LayoutContainer
{
	@Override
	public void attach(Element2 element)
	{
	}
}
