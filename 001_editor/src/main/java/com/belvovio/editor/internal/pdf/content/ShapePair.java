/*
 * Pairs two geometry paths with an operator and a width through ShapeBase, and keeps its own
 * references to the paths for getFirst and getSecond. copy builds a new pair from the same two
 * path references and carries over the operator, width and indices.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.pdf.lib.core.platform.system.graphics.geometry.ShapeBase;

public class ShapePair extends ShapeBase
{
	private GeometryPath first = null;
	private GeometryPath second = null;

	public ShapePair(GeometryPath first, GeometryPath second, int operator)
	{
		this(first, second, operator, 0);
	}

	/**
	 * Chains down with operator 0 and then width 0.
	 */
	public ShapePair(GeometryPath first, GeometryPath second)
	{
		this(first, second, 0);
	}

	public ShapePair(GeometryPath first, GeometryPath second, int operator, float width)
	{
		super(first, second, operator, width);
		if (first != null)
		{
			this.first = first;
		}

		if (second != null)
		{
			this.second = second;
		}
	}

	@Override
	public Object copy()
	{
		int poolIndex, nodeIndex;
		// getIndices fills these one-element arrays as out parameters.
		int[] refPoolIndex = new int[]{0}, refNodeIndex = new int[]{0};
		getIndices(refPoolIndex, refNodeIndex);

		poolIndex = refPoolIndex[0];
		nodeIndex = refNodeIndex[0];

		ShapePair pair = new ShapePair(first, second, getOperator());
		pair.setWidth(getWidth());
		pair.setIndices(nodeIndex, poolIndex);
		return pair;
	}

	public GeometryPath getFirst() {
		return first;
	}

	public GeometryPath getSecond() {
		return second;
	}
}
