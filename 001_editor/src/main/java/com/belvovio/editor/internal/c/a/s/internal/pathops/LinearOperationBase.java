package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PointPairRecord;

/**
 * Class for line operations.
 */
public abstract class LinearOperationBase extends AbstractArcVisitor
{
	/**
	 * Creates new instance of class <see cref="LinearOperationBase"/>.
	 *
	 * @param visitor Visitor, maintained by handler.
	 */
	protected LinearOperationBase(HandlerVisitor visitor)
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
	 * Accepts operation with specified node.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 */
	
	@Override
	public void choose(EmfRecord2 node, DeviceContext graphicsState)
	{
		PointPairRecord ropNode = (PointPairRecord) node;
		// The start and end anchors and the bounds rectangle go unchanged to computeArc, together
		// with the current state.
		computeArc(ropNode.getStartPoint().getAnchor().getVector(), ropNode.getEndPoint().getAnchor().getVector(), ropNode.getBounds().getArea().getRect(), graphicsState);
	}
}
