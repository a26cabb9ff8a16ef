/*
 * Chooses the sink implementation from the two cap codes: ClosingPath when both pass
 * isSupportedType, otherwise OpenPath. For example, caps 0 and 16 give ClosingPath, and caps 0 and
 * 5 give OpenPath.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;


public class PathFactory
{

	public static PathSink create(float strokeWidth, com.belvovio.editor.internal.geometry3.PathSink target, int startCap, int endCap, int joinStyle)
	{
		if (isSupportedPair(startCap, endCap))
		{
			return new ClosingPath(strokeWidth, target, startCap, endCap, joinStyle);
		}
		else
		{
			return new OpenPath(strokeWidth, target, startCap, endCap, joinStyle);
		}
	}

	public static boolean isSupportedPair(int startCap, int endCap)
	{
		return isSupportedType(startCap) && isSupportedType(endCap);
	}

	public static boolean isSupportedType(int type)
	{
		return (type == 16 ||
				type == 0 ||
				type == 1 ||
				type == 2 ||
				type == 3
				);
	}
}
