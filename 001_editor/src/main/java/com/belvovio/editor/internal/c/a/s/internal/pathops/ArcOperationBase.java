package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EndpointsRecord;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Class for ArcOperation.
 */
public abstract class ArcOperationBase extends ChoiceHandler
{
	/**
	 * Creates new instance of class <see cref="ArcOperationBase"/>.
	 *
	 * @param visitor Visitor, maintained by handler.
	 */
	protected ArcOperationBase(HandlerVisitor visitor)
	{
		super(visitor);
	}

	/**
	 * Checks current operation.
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
	 * Accepts node with operation data.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 */
	
	@Override
	public void choose(EmfRecord2 node, DeviceContext graphicsState)
	{
		EndpointsRecord ropNode = (EndpointsRecord) node;

		// The record's start feeds endPoint and its end feeds startPoint. Swapping them back
		// reverses the direction of the sweep.
		PointF2 endPoint = ropNode.getStart().toVectorF();
		PointF2 startPoint = ropNode.getEnd().toVectorF();
		RectangleF2 rect = ropNode.getPen().toRectangleF().copyRect();

		// The centre is the midpoint of the bounds. For example, rect (0, 0, 100, 50) gives a
		// centre of (50, 25).
		PointF2 center = new PointF2(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2);
		// The arguments are passed as (dx, dy). Exchanging them changes the axis the angle is
		// measured from.
		float startY = ((float)(MathHelper.atan2(startPoint.getX() - center.getX(), startPoint.getY() - center.getY()) * (180.0 / Math.PI)));
		float endY = ((float)(MathHelper.atan2(endPoint.getX() - center.getX(), endPoint.getY() - center.getY()) * (180.0 / Math.PI)));

		// Negative angles are shifted by 360, so both angles fall in 0..360 before the difference
		// is taken.
		if (startY < 0)
		{
			startY = startY + 360;
		}

		if (endY < 0)
		{
			endY = endY + 360;
		}

		// The sweep is wrapped into 0..360. For example, start 30 and end 300 give -270, which
		// becomes 90. Equal angles give a sweep of 0.
		startY = startY - endY;

		if (startY < 0)
		{
			startY = startY + 360;
		}

		GraphicsPath2 arc = new GraphicsPath2();
		// endY is the start angle and startY now holds the sweep.
		arc.addArc(rect.copyRect(), endY, startY);
		arc.closePath();

		if (graphicsState.hasClipPath())
		{
			graphicsState.getClipPath().addPath(arc, false);
		}
		else
		{
			applyArc(arc, graphicsState);
		}
	}

	/**
	 * Applies graphics path.
	 *
	 * @param path          Graphics path.
	 * @param graphicsState Current graphics state.
	 */
	protected abstract void applyArc(GraphicsPath2 path, DeviceContext graphicsState);
}
