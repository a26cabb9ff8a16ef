/*
 * A container that records each attached element as its parent and adds that element's length to
 * its own; elements that are not LayoutItem throw ClassCastException.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

public class ParentLink extends LayoutContainer
{
	private Element2 parent = null;

	public final void setParent(Element2 value)
	{
		this.parent = value;
	}

	public final Element2 getParent()
	{
		return this.parent;
	}

	@Override
	public void attach(Element2 element)
	{
		setParent((LayoutItem)element);
		setLength(getLength() + element.getLength());
	}
}
