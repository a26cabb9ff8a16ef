/*
 * Holds three TransformHolder corners, which only the constructor sets because the setters are
 * private. Width, height and depth read getWidth of A, B and C in turn, while the normal and the
 * shifted points use each corner's getBounds vector.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.globalization.MathHelper;

class TriangleGeometry
{
	private TransformHolder pointA;

	public final TransformHolder getPointA()
	{
		return this.pointA;
	}

	private void setPointA(TransformHolder value)
	{
		this.pointA = value;
	}

	private TransformHolder pointB;

	public final TransformHolder getPointB()
	{
		return this.pointB;
	}

	private void setPointB(TransformHolder value)
	{
		this.pointB = value;
	}

	private TransformHolder pointC;

	public final TransformHolder getPointC()
	{
		return this.pointC;
	}

	private void setPointC(TransformHolder value)
	{
		this.pointC = value;
	}


	public final float getWidth()
	{
		return getPointA().getWidth();
	}

	public final float getHeight()
	{
		return getPointB().getWidth();
	}

	public final float getDepth()
	{
		return getPointC().getWidth();
	}

	/**
	 * Builds a new array on each call, so a caller may change it without affecting other callers.
	 */
	public final int[] getTriangleIndices()
	{
		return new int[]{0, 1, 2};
	}

	/**
	 * Cross product of C − A and C − B, normalized: corners A(0,0,0), B(1,0,0) and C(0,1,0) give
	 * (0,0,1), and swapping two corners flips the sign.
	 */
	public final Vector3 getNormal()
	{
		Vector3 pW1 = getPointA().getBounds();
		Vector3 pW2 = getPointB().getBounds();
		Vector3 pW3 = getPointC().getBounds();

		return Vector3.cross(Vector3.subtract(pW3, pW1).copy(), Vector3.subtract(pW3, pW2).copy()).normalize();
	}

	public final float getMaxExtent()
	{
		return MathHelper.max(getWidth(), MathHelper.max(getHeight(), getDepth()));
	}

	public final float getMinExtent()
	{
		return MathHelper.min(getWidth(), MathHelper.min(getHeight(), getDepth()));
	}

	public TriangleGeometry(TransformHolder pointA, TransformHolder pointB, TransformHolder pointC)
	{
		setPointA(pointA);
		setPointB(pointB);
		setPointC(pointC);
	}

	/**
	 * Returns the three points relative to trn, with the Y axis flipped.
	 */
	public final Vector3[] transformPoints(Vector2 trn)
	{
		// e.g. trn (10, 20) and corner (15, 5, 3) give (5, 15, 3): x is shifted by trn, y is
		// flipped around trn, and z is kept.
		Vector3 pW1 = getPointA().getBounds();
		Vector3 pW2 = getPointB().getBounds();
		Vector3 pW3 = getPointC().getBounds();

		return new Vector3[]
				{
						new Vector3((pW1.getX() - trn.getX()), (trn.getY() - pW1.getY()), pW1.getZ()),
						new Vector3((pW2.getX() - trn.getX()), (trn.getY() - pW2.getY()), pW2.getZ()),
						new Vector3((pW3.getX() - trn.getX()), (trn.getY() - pW3.getY()), pW3.getZ())
				};
	}
}
