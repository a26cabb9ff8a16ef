package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundedRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Class for text run operations.
 */
public abstract class TextRunOperationBase extends ChoiceHandler
{
	/**
	 * Creates new instance of class <see cref="TextRunOperationBase"/>
	 *
	 * @param visitor Visitor, maintained by handler.
	 */
	protected TextRunOperationBase(HandlerVisitor visitor)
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
		return true;
	}

	/**
	 * Accepts operation with text.
	 *
	 * @param node          Operation node.
	 * @param graphicsState Current graphics state.
	 */
	
	@Override
	public void choose(EmfRecord2 node, DeviceContext graphicsState)
	{
		BoundedRecord2 ropNode = (BoundedRecord2) node;
		// The clip region path is modified in place. Its subpaths are closed and its fill mode is
		// reset on every call.
		GraphicsPath2 path = graphicsState.getClipRegion();

		// Nothing is drawn unless both a clip region path and a brush are present.
		if (path != null && graphicsState.getBrush() != null)
		{
			path.closeSubpaths();
			// Fill mode is 0 when the ROP mode equals 1 and 1 otherwise, the same mapping
			// PolylineOperationBase uses.
			path.setFillMode((graphicsState.getRopMode() == 1L) ? 0 : 1);
			applyRun(path, graphicsState);
		}
	}

	/**
	 * Applies specified graphics path.
	 *
	 * @param path          Graphics path.
	 * @param graphicsState Current graphics state.
	 */
	protected abstract void applyRun(GraphicsPath2 path, DeviceContext graphicsState);
}
