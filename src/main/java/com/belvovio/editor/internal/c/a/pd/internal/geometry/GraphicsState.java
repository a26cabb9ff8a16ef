/*
 * Mutable bundle of position, size, flags, opacity, two matrices, mode, line width and alpha that
 * can be copied and compared field by field. copyTo is the only copy path: copy, both clone
 * methods and CloneTo all go through it. A new field must therefore be added to copyTo and to
 * fieldsEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class GraphicsState extends GenericWrapper
{
	float x;
	float y;
	float width;
	float height;
	int flags;
	float opacity;
	AffineMatrix matrix;
	int mode;
	float lineWidth;
	AffineMatrix clipMatrix;
	float alpha;
	public GraphicsState()
	{
	}
	public void copyTo(GraphicsState target)
	{
		target.x = x;
		target.y = y;
		target.width = width;
		target.height = height;
		target.flags = flags;
		target.opacity = opacity;
		// Both matrices are shared by reference, not duplicated, so a copy and its source both see
		// later setter calls on the same AffineMatrix.
		target.matrix = matrix;
		target.mode = mode;
		target.lineWidth = lineWidth;
		target.clipMatrix = clipMatrix;
		target.alpha = alpha;
	}
	public GraphicsState copy()
	{
		GraphicsState objTarget = new GraphicsState();
		copyTo(objTarget);
		return objTarget;
	}
	@Override
	public final Object clone()
	{
		return copy();
	}
	private boolean fieldsEqual(GraphicsState other)
	{
		// Floats are compared with Float.compare rather than ==, so NaN equals NaN while 0.0f and
		// -0.0f count as different.
		return
			Float.compare(other.x, x) == 0 &&
			Float.compare(other.y, y) == 0 &&
			Float.compare(other.width, width) == 0 &&
			Float.compare(other.height, height) == 0 &&
			other.flags == flags &&
			Float.compare(other.opacity, opacity) == 0 &&
			RuntimeTypes.valuesEqual(other.matrix, matrix) &&
			other.mode == mode &&
			Float.compare(other.lineWidth, lineWidth) == 0 &&
			RuntimeTypes.valuesEqual(other.clipMatrix, clipMatrix) &&
			Float.compare(other.alpha, alpha) == 0;
	}
	@Override
	public boolean equals( Object obj)
	{
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}
		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof GraphicsState))
		{
			return false;
		}

		return fieldsEqual((GraphicsState)obj);
	}
	/**
	Compares two objects for equivalence.
	
	<param name="objA">
	The first object to compare.
	</param>
	<param name="objB">
	The second object to compare.
	</param>
	@return 
	true if objA.equals(objB) returns true; otherwise, false.
	*/
	public static boolean equal(GraphicsState objA, GraphicsState objB)
	{
		return objA.equals(objB);
	}
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		// CloneTo casts its argument, so a target that is not a GraphicsState throws
		// ClassCastException.
		copyTo((GraphicsState)target);
	}

}
