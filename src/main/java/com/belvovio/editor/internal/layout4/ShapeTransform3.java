/*
 * Holds a shape's offset, size, flip orientation, rotation and flag, and derives matrices and
 * points from them. Points are packed into longs, with x in the low 32 bits and y read through
 * PointFactory. Flip and rotation act about the center computed from offset and size, while scale
 * also moves the offset so that the center stays put.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

class ShapeTransform3
{
	private long rotationCenter = 0;

	/**
	 * 1 flips horizontally, 2 vertically, 3 both; any other value flips nothing.
	 */
	private int flipOrientation = 0;

	private Angle rotation = new Angle();

	private boolean flagged;

	private double width;

	private double height;

	private double offsetX;

	private double offsetY;

	final Matrix3 getTransformedMatrix()
	{
		// Moves the center to the origin, flips, rotates by the angle in degrees, then moves it
		// back. The matrix uses getCenter, not the rotation center, so the stored rotation center
		// never affects it.
		Matrix3 matrix = new Matrix3();
		long center = getCenter();
		matrix.translate(-Float.intBitsToFloat((int) center), -PointFactory.getY(center), 1);

		boolean flipH = flipOrientation == 1 || flipOrientation == 3;
		boolean flipV = flipOrientation == 2 || flipOrientation == 3;
		matrix.scale(flipH ? -1f : 1f, flipV ? -1f : 1f, 1);
		matrix.rotate((float) rotation.toDegrees(), 1);
		matrix.translate(Float.intBitsToFloat((int) center), PointFactory.getY(center), 1);
		return matrix;
	}

	static
	{
		new PositionedShape();
	}

	void scale(double x, double y)
	{
		// Scale about the center and move the offset accordingly.

		Matrix3 matrix = new Matrix3();
		long center = getCenter();
		matrix.translate(-Float.intBitsToFloat((int) center), -PointFactory.getY(center), 1);
		matrix.scale((float) x, (float) y, 1);
		matrix.translate(Float.intBitsToFloat((int) center), PointFactory.getY(center), 1);

		// Only the offset is moved through the matrix; width and height are multiplied directly.
		// Offset (0, 0) with size 10 by 10 scaled by 2 becomes offset (-5, -5) and size 20 by 20,
		// so the center stays at (5, 5).
		setOffsetPoint(matrix.transformPoint(getOffsetPoint()));
		width *= x;
		height *= y;
	}

	void translate(float x, float y)
	{
		// Shifts only the offset; size, rotation and flips are unchanged.
		offsetX += x;
		offsetY += y;
	}

	float getScaleX()
	{
		// Always 1 here, so scaling goes straight into width and height.
		return 1;
	}

	float getScaleY()
	{
		return 1;
	}

	ShapeTransform3 copy()
	{
		// The clone shares the same Angle instance, and rotationCenter is not copied, so it
		// reverts to its default.
		ShapeTransform3 clone = new ShapeTransform3();
		copyTo(clone);
		return clone;
	}

	public final boolean isSameAs(ShapeTransform3 other)
	{
		// rotationCenter is not compared, so transforms that differ only in it count as equal.
		return other.flipOrientation == flipOrientation
			&& other.flagged == flagged
			&& NumberUtil.areEqual(other.height, height)
			&& NumberUtil.areEqual(other.rotation.getValue(), rotation.getValue())
			&& NumberUtil.areEqual(other.width, width)
			&& NumberUtil.areEqual(other.offsetX, offsetX)
			&& NumberUtil.areEqual(other.offsetY, offsetY);
	}

	protected final void copyTo(ShapeTransform3 target)
	{
		target.flipOrientation = flipOrientation;
		target.height = height;
		target.rotation = rotation;
		target.flagged = flagged;
		target.width = width;
		target.offsetX = offsetX;
		target.offsetY = offsetY;
	}

	final int getFlipOrientation()
	{
		return flipOrientation;
	}

	final void setFlipOrientation(int value)
	{
		flipOrientation = value;
	}

	final Angle getRotation()
	{
		return rotation;
	}

	final void setRotation(Angle value)
	{
		rotation = value;
	}

	final double getWidth()
	{
		return width;
	}

	final void setWidth(double value)
	{
		width = value;
	}

	final double getHeight()
	{
		return height;
	}

	final void setHeight(double value)
	{
		height = value;
	}

	final double getOffsetX()
	{
		return offsetX;
	}

	final void setOffsetX(double value)
	{
		offsetX = value;
	}

	final double getOffsetY()
	{
		return offsetY;
	}

	final void setOffsetY(double value)
	{
		offsetY = value;
	}

	final long getOffsetPoint()
	{
		return PointFactory.create((float) offsetX, (float) offsetY);
	}

	final void setOffsetPoint(long value)
	{
		offsetX = Float.intBitsToFloat((int) value);
		offsetY = PointFactory.getY(value);
	}

	final RectF getBounds()
	{
		return new RectF((float) offsetX, (float) offsetY, (float) width, (float) height);
	}

	final long getRotationCenter()
	{
		// An empty stored center falls back to half the width and height, measured without the
		// offset, unlike getCenter.
		return PointFactory.isEmpty(rotationCenter) ? PointFactory.create((float) (width / 2), (float) (height / 2)) : rotationCenter;
	}

	final void setRotationCenter(long value)
	{
		rotationCenter = value;
	}

	final long getCenter()
	{
		return PointFactory.create(
			(float) (offsetX + width / 2),
			(float) (offsetY + height / 2));
	}
}
