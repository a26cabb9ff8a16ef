package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IndexedArrayRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Class for polyline operations.
 */
public abstract class PolylineOperationBase extends ChoiceHandler
{
	/**
	 * Creates new instance of class <see cref="PolylineOperationBase"/>.
	 *
	 * @param visitor Visitor, maintained by handler.
	 */
	protected PolylineOperationBase(HandlerVisitor visitor)
	{
		super(visitor);
	}

	/**
	 * Applies Polyline operation.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 */
	
	@Override
	public void choose(EmfRecord2 node, DeviceContext graphicsState)
	{
		IndexedArrayRecord ropNode = (IndexedArrayRecord) node;
		// count is stored as unsigned 32-bit value
		long loopTo = (ropNode.getX() & 0xffffffffL);
		int j = 0;
		// Fill mode is 0 when the ROP mode equals 1 and 1 otherwise; TextRunOperationBase uses the
		// same mapping.
		GraphicsPath2 polylinePath = new GraphicsPath2((graphicsState.getRopMode() == 1L) ? 0 : 1);
		for (int i = 0; i < loopTo; i++)
		{
			// Each value is the point count of one polyline, and j walks the flat item array. For
			// values {3, 4}, items 0..2 and 3..6 are used and j ends at 7. The values must not sum
			// past the item count, or indexing throws.
			int length = (int)ropNode.getValues()[i];
			PointF2[] bezier = (PointF2[])ArrayHelper2.unwrapArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), length));
			for (int k = 0; k < length; k++)
			{
				ropNode.getItems()[j + k].toVectorF().copyTo(bezier[k]);
			}

			polylinePath.addLines(bezier);
			// Each polyline is closed as its own figure before the next one starts. A count of 0
			// leaves the path empty, and it is still passed on.
			polylinePath.closePath();

			j += length;
		}

		// isHandled rejects records while a clip path exists, so this branch is reached only
		// through a direct call to accept.
		if (graphicsState.hasClipPath())
		{
			graphicsState.getClipPath().addPath(polylinePath, false);
		}
		else
		{
			applyStrokes(polylinePath, graphicsState);
		}
	}

	/**
	 * Applies specified graphics path.
	 *
	 * @param path          Graphics path.
	 * @param graphicsState Current graphics state.
	 */
	protected abstract void applyStrokes(GraphicsPath2 path, DeviceContext graphicsState);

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
}
