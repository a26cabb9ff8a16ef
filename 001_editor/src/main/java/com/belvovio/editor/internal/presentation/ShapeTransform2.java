package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Value holder compared field by field. equals and hashCode both use transform, originX, originY
 * and rotation, so a new field must be added to both, and to copyTo.
 */
class ShapeTransform2 extends PropertyBase
{
	public ShapeTransform2()
	{
		transform = new SeriesDataSnapshot();
	}
	public SeriesDataSnapshot transform;
	public float originX;
	public float originY;
	public float rotation;

	/** 
	 Mirrors a set of points horizontally.
	 
	 @param points Points to mirror. Modified in-place!
	 @param shapeWidth Shape width points' relative coordinates are relative to.
	*/
	public static void mirrorHorizontally(IGenericList<PointF3> points, float shapeWidth)
	{
		for (int pointIdx = 0; pointIdx < points.size(); pointIdx++)
		{
			// Each point is changed on a copy and written back with set_Item. Example: with
			// shapeWidth 100, x = 30 becomes 70, and y is kept.
			PointF3 pt = points.get_Item(pointIdx).copy();
			pt.x = shapeWidth - pt.x;

			points.set_Item(pointIdx, pt.copy());
		}
	}

	/** 
	 Scales a set of points relative to shape frame size.
	 
	 @param points Points to scale. Modified in-place!
	 @param scaleX Horizontal scale factor. Points X coordinates will be multiplied by this value.
	 @param scaleY Vertical scale factor. Points Y coordinates will be multiplied by this value.
	*/
	public static void scalePoints(IGenericList<PointF3> points, float scaleX, float scaleY)
	{
		for (int pointIdx = 0; pointIdx < points.size(); pointIdx++)
		{
			PointF3 pt = points.get_Item(pointIdx).copy();
			// Example: (10, 4) with scaleX 2 and scaleY 0.5 becomes (20, 2). A scale of 0
			// collapses that axis to 0.
			pt.x *= scaleX;
			pt.y *= scaleY;

			points.set_Item(pointIdx, pt.copy());
		}
	}

	public void copyTo(ShapeTransform2 dst)
	{
		// Fills dst's existing transform object instead of replacing the reference, so
		// dst.transform keeps its identity.
		transform.copyTo(dst.transform);
		dst.originX = originX;
		dst.originY = originY;
		dst.rotation = rotation;
	}

	/**
	 * The new instance gets its own SeriesDataSnapshot from the constructor, which copyTo then
	 * fills.
	 */
	public ShapeTransform2 duplicate()
	{
		ShapeTransform2 dst = new ShapeTransform2();
		copyTo(dst);
		return dst;
	}

	@Override
	public Object clone()
	{
		return duplicate();
	}
	private boolean valueEquals(ShapeTransform2 other)
	{
		return ObjectHelper.areEqual(other.transform, transform) && other.originX == originX && other.originY == originY && other.rotation == rotation;
	}

	@Override
	public int hashCode()
	{
		return HashUtil.hash(transform, originX, originY, rotation);
	}

	@Override
	public boolean equals(Object other)
	{
		// Null is rejected first, so valueEquals never receives null.
		if (ObjectHelper.areSame(null, other))
		{
			return false;
		}

		if (ObjectHelper.areSame(this, other))
		{
			return true;
		}

		if (!(other instanceof ShapeTransform2))
		{
			return false;
		}

		// The conditional always takes the cast branch, because the instanceof check above has
		// already passed.
		ShapeTransform2 transform = ((other instanceof ShapeTransform2) ? (ShapeTransform2)other : null);
		return valueEquals(transform);
	}

	@Override
	public Object Clone()
	{
		return duplicate();
	}

	@Override
	public void CloneTo(Object dst)
	{
		// Throws ClassCastException when dst is not a ShapeTransform2.
		copyTo((ShapeTransform2)dst);
	}
}
