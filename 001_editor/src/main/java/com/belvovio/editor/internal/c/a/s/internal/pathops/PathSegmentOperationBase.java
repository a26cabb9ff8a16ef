package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsPointsRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Class for segment operation.
 */
public abstract class PathSegmentOperationBase extends ChoiceHandler
{
	/**
	 * Creates new instance of class <see cref="PathSegmentOperationBase"/>.
	 *
	 * @param visitor Visitor, maintained by handler.
	 */
	protected PathSegmentOperationBase(HandlerVisitor visitor)
	{
		super(visitor);
	}

	/**
	 * Checks handled operation.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 * @return Is handled.
	 */
	
	@Override
	public boolean isChosen(EmfRecord2 node, DeviceContext graphicsState)
	{
		// Records are handled only while no clip path is set.
		return !graphicsState.hasClipPath();
	}

	/**
	 * Accepts operation node.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 */
	
	@Override
	public void choose(EmfRecord2 node, DeviceContext graphicsState)
	{
		BoundsPointsRecord ropNode = (BoundsPointsRecord) node;
		// The array size comes from count, and that many points are read. The points array must
		// therefore hold at least count entries. A count of 0 passes an empty array on.
		Vector2[] segment = (Vector2[])ArrayHelper2.unwrapArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Vector2.class), (int)ropNode.getCount()));

		for (int i = 0; i < segment.length; i++)
		{
			ropNode.getPoints()[i].toIntPoint().copyTo(segment[i]);
		}

		if (graphicsState.hasClipPath())
		{
			// With a clip path, the points become a closed polygon in the clip instead of going to
			// applySegments.
			graphicsState.getClipPath().addPolygon(segment);
		}
		else
		{
			applySegments(segment, graphicsState);
		}
	}

	/**
	 * Applies specified segment.
	 *
	 * @param segment       Segment for operation.
	 * @param graphicsState Current graphics state.
	 */
	protected abstract void applySegments(Vector2[] segment, DeviceContext graphicsState);
}
