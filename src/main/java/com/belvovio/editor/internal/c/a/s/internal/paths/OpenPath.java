/*
 * Keeps all of the AbstractPath buffering; PathFactory returns it when either cap code falls
 * outside its supported set.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;


public class OpenPath extends AbstractPath
{

	public OpenPath(float strokeWidth, com.belvovio.editor.internal.geometry3.PathSink target, int startCap, int endCap, int joinStyle)
	{
		super(strokeWidth, target, startCap, endCap, joinStyle);
	}
}
