/*
 * Base for color expression nodes. toColor asks the subclass for a raw color, runs it through each
 * stored operation in list order, then through an optional extra one. The operation list is
 * created on first use, so callers never get null. copyOperationsTo gives a clone its own
 * operation list. linkCopy does nothing here and is overridden by nodes that hold another node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.coloroperations.ColorOperation;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Base class for all color expression nodes.
 */
public abstract class ColorNode implements ShapeFormat
{
	private List<ColorOperation> operations;

	public Color toColor(ColorContext context, ColorOperation operation)
	{
		Color color = computeColor(context);
		return applyOperations(color, operation);
	}

	public abstract ShapeFormat copy();

	public void linkCopy(ShapeFormat source)
	{
	}

	/**
	 * Applies all operations in the operations list and the supplied operation.
	 */
	private Color applyOperations(Color color, ColorOperation operation)
	{
		for (ColorOperation currentOperation : getOperations())
			color = currentOperation.apply(color);

		// A null extra operation is allowed and simply skipped.
		if (operation != null)
			color = operation.apply(color);

		return color;
	}

	protected abstract Color computeColor(ColorContext context);

	protected void copyOperationsTo(ColorNode target)
	{
		// Each operation goes through its own copy method into a new list, so the clone never
		// shares the source's list object.
		List<ColorOperation> copy = new List<ColorOperation>(getOperations().size());
		for (ColorOperation currentOperation : getOperations())
			copy.addItem(currentOperation.copy());

		target.setOperations(copy);
	}

	public List<ColorOperation> getOperations()
	{
		if (operations == null)
			operations = new List<ColorOperation>();
		return operations;
	}

	public void setOperations(List<ColorOperation> value)
	{
		operations = value;
	}
}
