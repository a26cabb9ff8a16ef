package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Short rectangle class implementation
 
*/
public final class ShortRectangle extends RectangleRecord
{
	/**
	 Gets or sets X coordinate

	*/
	private short x;
	/**
	 Gets or sets X coordinate

	*/
	public final short getX()
	{
		return this.x;
	}
	/**
	 Gets or sets X coordinate

	*/
	public final void setX(short value)
	{
		this.x = value;
	}

	/**
	 Gets or sets Y coordinate

	*/
	private short y;
	/**
	 Gets or sets Y coordinate

	*/
	public final short getY()
	{
		return this.y;
	}
	/**
	 Gets or sets Y coordinate

	*/
	public final void setY(short value)
	{
		this.y = value;
	}

	/**
	 Gets or sets width

	*/
	private short width;
	/**
	 Gets or sets width

	*/
	public final short getWidth()
	{
		return this.width;
	}
	/**
	 Gets or sets width

	*/
	public final void setWidth(short value)
	{
		this.width = value;
	}

	/**
	 Gets or sets height

	*/
	private short height;
	/**
	 Gets or sets height

	*/
	public final short getHeight()
	{
		return this.height;
	}
	/**
	 Gets or sets height

	*/
	public final void setHeight(short value)
	{
		this.height = value;
	}

	/**
	 String representation of the object.

	*/
	@Override
	public String toString()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
			"[X: {0}, Y: {1}, Width: {2}, Height: {3}]", new Object[]{this.x, this.y, this.width, this.height});
	}

	/**
	 The equals fields.

	*/
	private boolean equalsFields(ShortRectangle other)
	{
		// All four fields must match exactly.
		return this.x == other.x && this.y == other.y && this.width == other.width && this.height == other.height;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(obj,
			ShortRectangle.class) && equalsFields((ShortRectangle)((obj instanceof ShortRectangle) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// Fields are combined in the order x, y, width, height with the multiplier 397, so
		// swapping width and height gives a different hash.
		return ((((((((com.belvovio.editor.internal.dotnet.System2.Int16.hashInt16(this.x) * 397) ^ com
			.belvovio.editor.internal.dotnet.System2.Int16.hashInt16(this.y)) * 397) ^ com.belvovio.editor.internal
				.dotnet.System2.Int16.hashInt16(this.width)) * 397) ^ com.belvovio.editor.internal.dotnet.System2.Int16
					.hashInt16(this.height))));
	}

	/**
	 Gets the size of the rectangle in bytes.

	*/
	@Override
	public int size()
	{
		// Four 16-bit fields add up to 8 bytes, half the size of the float rectangle.
		return 8;
	}

	/**
	 Gets rectangle represented by this record.

	*/
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 getRectangle()
	{
		// The short values are widened to float unchanged, with no scaling.
		return new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(this.x, this.y, this.width,
			this.height);
	}
}
