/*
 * Style node whose getParent returns a fresh clone of itself, with its style replaced by
 * style.copy(). Implementing Cloneable lets memberwiseClone call clone, and any checked exception
 * from clone is rethrown unchecked.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentNodeCopy implements StyleNode, Cloneable
{
	DocumentNodeCopy(PropertyCollection4 style)
	{
		this.style = style;
	}

	DocumentNodeCopy()
	{
	}

	private PropertyCollection4 style;
	@Override
	public final PropertyCollection4 getStyle() {return style;}

	@Override
	public final StyleNode getParent()
	{
		DocumentNodeCopy k = (DocumentNodeCopy)this.memberwiseClone();
		if (this.style != null)
		{
			k.style = this.style.copy();
		}

		return k;
	}

	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
