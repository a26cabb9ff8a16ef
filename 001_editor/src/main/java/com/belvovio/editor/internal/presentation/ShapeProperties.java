/*
 * A mutable property holder on top of MetricsBase for a shape: its type code, fill group, hidden
 * flag, the shape itself and a sequence value. Each setter stores its argument without checks, so
 * null and any numeric value are accepted.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeProperties extends MetricsBase
{
	/**
	 * New instances start with type code 9 and are visible until setHidden(true) is called.
	 */
	private byte shapeType = 9;
	private ItemGroup fill;
	private boolean hidden = false;
	private IShape shape;
	private long sequence;

	public byte getShapeType()
	{
		return shapeType;
	}
	public void setShapeType(byte value)
	{
		shapeType = value;
	}
	public ItemGroup getFill()
	{
		return fill;
	}
	public void setFill(ItemGroup value)
	{
		fill = value;
	}
	public boolean isHidden()
	{
		return hidden;
	}
	public void setHidden(boolean value)
	{
		hidden = value;
	}
	public IShape getShape()
	{
		return shape;
	}
	public void setShape(IShape value)
	{
		shape = value;
	}
	public long getSequence()
	{
		return sequence;
	}
	public void setSequence(long value)
	{
		sequence = value;
	}
}
