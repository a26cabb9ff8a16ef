/*
 * Keeps all of AbstractPathBuilder's buffering; PathBuilderFactory picks it when a cap code fails
 * its check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import com.belvovio.editor.internal.geometry3.PathSink;

public class BufferedPathBuilder extends AbstractPathBuilder
{
	public BufferedPathBuilder(float width, PathSink target, int leftCap, int rightCap, int joinType)
	{
		super(width, target, leftCap, rightCap, joinType);
	}
}
