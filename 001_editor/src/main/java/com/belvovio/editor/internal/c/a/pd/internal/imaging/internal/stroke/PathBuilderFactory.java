/*
 * Picks DirectPathBuilder when both cap codes pass isSupportedType and BufferedPathBuilder
 * otherwise; width and joinType are passed through and never affect the choice.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import com.belvovio.editor.internal.geometry3.PathSink;

public class PathBuilderFactory
{
	public static PathBuilder create(float width, PathSink target, int leftCap, int rightCap, int joinType)
	{
		if (isSupportedPair(leftCap, rightCap))
		{
			return new DirectPathBuilder(width, target, leftCap, rightCap, joinType);
		}

		return new BufferedPathBuilder(width, target, leftCap, rightCap, joinType);
	}

	public static boolean isSupportedPair(int leftCap, int rightCap)
	{
		return isSupportedType(leftCap) && isSupportedType(rightCap);
	}

	public static boolean isSupportedType(int type)
	{
		// Accepts exactly these five codes; for example, caps (0, 16) give the direct builder and
		// (0, 4) the buffered one.
		return type == 16 || type == 0 || type == 1 ||
			type == 2 || type == 3;
	}
}
