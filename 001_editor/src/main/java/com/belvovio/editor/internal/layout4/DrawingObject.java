/*
 * Holds a drawing's display and content properties (stacking order, hidden, locked and printable
 * flags, image bytes, name, alt text, fill and child values) behind plain getters and setters.
 * Visitors reach it through apply, which calls back into the visitor's drawing-object method.
 */
package com.belvovio.editor.internal.layout4;

final class DrawingObject extends CloneableNode3
{
	@Override
	final void apply(DrawingVisitor visitor)
	{
		visitor.visitDrawingObject(this);
	}

	@Override
	final int getSize()
	{
		// Fixed value that does not depend on which fields are set.
		return 4;
	}
	
	private int zOrder;

	private boolean hidden;

	private boolean locked;

	private boolean printable;
	private byte[] imageData;

	private String name;

	private String altText;

	private FontData2 fill;

	private IndexedValue2[] children;

	final FontData2 getFill()
	{
		return fill;
	}

	final void setFill(FontData2 fill)
	{
		this.fill = fill;
	}

	final String getName()
	{
		return name;
	}

	final void setName(String name)
	{
		this.name = name;
	}

	final String getAltText()
	{
		return altText;
	}

	final void setAltText(String altText)
	{
		this.altText = altText;
	}

	final byte[] getImageData()
	{
		// Returns the stored array itself, so a caller that changes its bytes changes this
		// object's image data too.
		return imageData;
	}

	final void setImageData(byte[] imageData)
	{
		this.imageData = imageData;
	}

	final int getZOrder()
	{
		return zOrder;
	}

	final void setZOrder(int zOrder)
	{
		this.zOrder = zOrder;
	}

	final boolean isHidden()
	{
		return hidden;
	}

	final void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	final boolean isLocked()
	{
		return locked;
	}

	final void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	final boolean isPrintable()
	{
		return printable;
	}

	final void setPrintable(boolean printable)
	{
		this.printable = printable;
	}

	final IndexedValue2[] getChildren()
	{
		// Returns the stored array itself, not a copy.
		return children;
	}

	final void setChildren(IndexedValue2[] children)
	{
		this.children = children;

	}
}
