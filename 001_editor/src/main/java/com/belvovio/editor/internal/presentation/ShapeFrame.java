package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.awt.geom.Rectangle2D;

/**
 * Position, size, rotation and flip state of a shape.
 */
public class ShapeFrame implements IShapeFrame
{
	private float x;
	private float y;
	private float width;
	private float height;
	private float rotation;
	private byte flipH;
	private byte flipV;

	@Override
	public final float getX()
	{
		return x;
	}
	@Override
	public final float getY()
	{
		return y;
	}
	@Override
	public final float getWidth()
	{
		return width;
	}
	@Override
	public final float getHeight()
	{
		return height;
	}
	@Override
	public final float getRotation()
	{
		return rotation;
	}
	@Override
	public final float getCenterX()
	{
		// Example: x 10 and width 4 give a centre of 12.
		return x + width / 2f;
	}
	@Override
	public final float getCenterY()
	{
		return y + height / 2f;
	}
	@Override
	public final byte getFlipH()
	{
		return flipH;
	}
	@Override
	public final byte getFlipV()
	{
		return flipV;
	}

	@Override
	public final Rectangle2D.Float getRectangle()
	{
		return RectangleF2.toRectangle2D(getBounds());
	}

	RectangleF2 getBounds()
	{
		return new RectangleF2(x, y, width, height);
	}

	public final Object deepClone()
	{
		return cloneT();
	}

	@Override
	public final IShapeFrame cloneT()
	{
		return new ShapeFrame(x, y, width, height, flipH, flipV, rotation);
	}

	/// <summary>Initializes a new instance of the <see langword="ShapeFrame"/> class and sets <see langword="X"/>, <see langword="Y"/>, <see langword="Width"/>, <see langword="Height"/>, <see langword="FlipH"/>, <see langword="FlipV"/>, Rotation properties to <paramref name="x"/>, <paramref name="y"/>, <paramref name="width"/>, <paramref name="height"/>, <paramref name="flipH"/>, <paramref name="flipV"/>, <paramref name="rotation"/> values correspondingly.</summary>
	/// <param name="x">The X coordinate.</param>
	/// <param name="y">The Y coordinate.</param>
	/// <param name="width">The width.</param>
	/// <param name="height">The height.</param>
	/// <param name="flipH">Horizontal flip flag.</param>
	/// <param name="flipV">Vertical flip flag.</param>
	/// <param name="rotation">The rotation angle, in degrees.</param>
	public ShapeFrame(float x, float y, float width, float height, byte flipH, byte flipV, float rotation)
	{
		setValues(x, y, width, height, flipH, flipV, rotation);
	}
	/**
	 * The double values are narrowed to float.
	 */
	ShapeFrame(double x, double y, double width, double height, byte flipH, byte flipV, float rotation)
	{
		setValues((float)x, (float)y, (float)width, (float)height, flipH, flipV, rotation);
	}

	ShapeFrame()
	{
		this(0,0,0,0, (byte)0, (byte)0, 0);
	}

	private void setValues(float x, float y, float width, float height, byte flipH, byte flipV, float rotation)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.flipH = flipH;
		this.flipV = flipV;
	}

	// brings the angle into [0, 360)
	static float normalizeAngle(double angle)
	{
		if (angle < 0)
		{
			angle += 360 + MathHelper.floor(-angle / 360) * 360;
		}
		
		return (float) (angle % 360);
	}

	@Override
	public int hashCode()
	{
		return HashUtil.hash(this.x, this.y, this.width, this.height, this.rotation, this.flipH, this.flipV);
	}

	@Override
	public boolean equals(Object dbFrame)
	{
		// Null or a non-ShapeFrame gives false.
		ShapeFrame temp = TypeHelper.as(dbFrame, ShapeFrame.class);
		return temp != null && equals(temp);
	}

	/**
	 * Flips must match exactly. The summed absolute differences of x, y, width, height and
	 * normalized rotation must be below 0.001, so rotations -90 and 270 compare equal.
	 */
	public final boolean equals(ShapeFrame frame)
	{
		return flipH == frame.flipH 
			&& flipV == frame.flipV
			&& MathHelper.abs(this.x - frame.x) + MathHelper.abs(this.y - frame.y) + MathHelper.abs(this.width - frame.width) + MathHelper.abs(this.height -
			frame.height) + MathHelper.abs(normalizeAngle(this.rotation) - normalizeAngle(frame.rotation)) < 0.001;
	}
}
