package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PenRecord;

/**
 * Class for ShapeOperation handlers.
 */
public abstract class ShapeOperationBase extends ChoiceHandler
{
	/**
	 * Creates new instance of class <see cref="ShapeOperationBase"/>
	 *
	 * @param visitor Visitor, maintained by handler.
	 */
	protected ShapeOperationBase(HandlerVisitor visitor)
	{
		super(visitor);
	}

	/**
	 * Closes the figure of the pen path and applies operation.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 */
	
	@Override
	public void choose(EmfRecord2 node, DeviceContext graphicsState)
	{
		// The cast is unchecked, and isHandled accepts every record, so any node routed here must
		// be a PenRecord or a ClassCastException is thrown.
		PenRecord ropNode = (PenRecord) node;
		// The pen path's current figure is closed before applyOperation runs, so subclasses always
		// receive it closed.
		ropNode.getPen().getPath().closeFigure();
		applyOperation(ropNode, graphicsState);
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
		return true;
	}

	/**
	 * Applies operation with graphics path.
	 *
	 * @param pen           Pen for operation.
	 * @param graphicsState Current graphics state.
	 */
	protected abstract void applyOperation(PenRecord pen, DeviceContext graphicsState);
}
