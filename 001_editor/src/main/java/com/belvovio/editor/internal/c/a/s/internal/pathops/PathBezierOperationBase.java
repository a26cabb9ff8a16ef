package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Class for Path operation.
 */
public abstract class PathBezierOperationBase extends ChoiceHandler
{
	/**
	 * Creates new instance of class <see cref="PathBezierOperationBase"/>.
	 *
	 * @param visitor Visitor, maintained by handler.
	 */
	protected PathBezierOperationBase(HandlerVisitor visitor)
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
		return !graphicsState.hasClipPath();
	}

	/**
	 * Accepts Path operation.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 */
	
	@Override
	public void choose(EmfRecord2 node, DeviceContext graphicsState)
	{
		PolyRecord ropNode = (PolyRecord) node;
		// An empty record returns before anything is allocated or any state changes.
		if (ropNode.getCount() == 0)
		{
			return;
		}

		// There is one extra slot: element 0 holds the current position taken from the state, and
		// the record's points fill 1..count. For example, a count of 3 gives 4 points.
		Vector2[] bezier = (Vector2[])ArrayHelper2.unwrapArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Vector2.class), (int)(ropNode.getCount() + 1)));
		((graphicsState.hasClipPath()) ? graphicsState.getWindowExtent() : graphicsState.getWindowOrigin()).copyTo(bezier[0]);

		// The loop is bounded by the points array, not by count, so more points than count would
		// index past the end of the array.
		for (int i = 0; i < ropNode.getPoints().length; i++)
		{
			ropNode.getPoints()[i].toIntPoint().copyTo(bezier[i + 1]);
		}

		if (graphicsState.hasClipPath())
		{
			graphicsState.getClipPath().addBeziers(bezier);
			// The last point is stored in the same field that supplied element 0, so the next
			// record starts where this one ended.
			graphicsState.setWindowExtent(bezier[bezier.length - 1].copy());
		}
		else
		{
			// With no pen nothing is drawn, but the last point is still stored below.
			if (graphicsState.getPen() != null)
			{
				applyPoints(bezier, graphicsState);
			}

			graphicsState.setWindowOrigin(bezier[bezier.length - 1].copy());
		}
	}

	/**
	 * Applies specified points.
	 *
	 * @param points        Points for drawing.
	 * @param graphicsState Current graphics state.
	 */
	protected abstract void applyPoints(Vector2[] points, DeviceContext graphicsState);
}
