/*
 * Copies the radius from the markup data onto the soft edge; null data leaves the soft edge
 * unchanged.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.MathRadical2;

class SoftEdgeApplier
{
	public static void applySoftEdge(ISoftEdge softEdge, MathRadical2 softEdgeData)
	{
		if (null == softEdgeData)
		{
			return;
		}

		softEdge.setRadius(softEdgeData.getRadius());
	}
}
