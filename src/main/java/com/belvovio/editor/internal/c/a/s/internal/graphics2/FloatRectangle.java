package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Float rectangle class implementation.
 
*/
public final class FloatRectangle extends RectangleRecord
{
	/**
	 Initializes a new instance of the <see cref="FloatRectangle" /> class.

	*/
	public FloatRectangle()
	{
	}

	/**
	 Initializes a new instance of the <see cref="FloatRectangle" /> class from rectangle.

	@param rect The rectangle.

	*/
	public FloatRectangle(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rect)
	{
		// Copies the four values, so later changes to rect do not affect this record.
		this.x = rect.getX();
		this.y = rect.getY();
		this.width = rect.getWidth();
		this.height = rect.getHeight();
	}

	/**
	 Gets or sets X coordinate

	*/
	private float x;
	/**
	 Gets or sets X coordinate

	*/
	public final float getX()
	{
		return this.x;
	}
	/**
	 Gets or sets X coordinate

	*/
	public final void setX(float value)
	{
		this.x = value;
	}

	/**
	 Gets or sets Y coordinate

	*/
	private float y;
	/**
	 Gets or sets Y coordinate

	*/
	public final float getY()
	{
		return this.y;
	}
	/**
	 Gets or sets Y coordinate

	*/
	public final void setY(float value)
	{
		this.y = value;
	}

	/**
	 Gets or sets width

	*/
	private float width;
	/**
	 Gets or sets width

	*/
	public final float getWidth()
	{
		return this.width;
	}
	/**
	 Gets or sets width

	*/
	public final void setWidth(float value)
	{
		this.width = value;
	}

	/**
	 Gets or sets height

	*/
	private float height;
	/**
	 Gets or sets height

	*/
	public final float getHeight()
	{
		return this.height;
	}
	/**
	 Gets or sets height

	*/
	public final void setHeight(float value)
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
	private boolean equalsFields(FloatRectangle other)
	{
		// Each field is compared through SingleUtils.isEqual. hashCode uses
		// SingleUtils.getHashCode, so the two must agree for equal rectangles to hash alike.
		return com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isEqual(this.x, other.x) &&
			com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isEqual(this.y, other.y) && com
				.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isEqual(this.width, other.width) &&
					com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isEqual(this.height, other.height);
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

		// The class is final, so the instance check here means the same thing as an exact type
		// match.
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(obj,
			FloatRectangle.class) && equalsFields((FloatRectangle)((obj instanceof FloatRectangle) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// Fields are combined in the order x, y, width, height with the multiplier 397.
		return ((((((((com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.getHashCode(this.x) * 397) ^ com
			.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.getHashCode(this.y)) * 397) ^ com.belvovio.editor
				.internal.c.a.s.ms.System.SingleUtils.getHashCode(this.width)) * 397) ^ com.belvovio.editor.internal
					.c.a.s.ms.System.SingleUtils.getHashCode(this.height))));
	}

	/**
	 Gets the size of the rectangle in bytes.

	*/
	@Override
	public int size()
	{
		// Four 32-bit floats make 16 bytes, twice the size of ShortRectangle.
		return 16;
	}

	/**
	 Gets rectangle represented by this record.

	*/
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 getRectangle()
	{
		// Returns a new rectangle on every call, so editing it does not change this record.
		return new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(this.x, this.y, this.width,
			this.height);
	}
}
