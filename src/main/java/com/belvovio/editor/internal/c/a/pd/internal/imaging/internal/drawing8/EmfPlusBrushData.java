package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * Optional data of an EMF+ linear gradient brush: its transform and its two blend slots (blend
 * colors, or horizontal and vertical blend factors); a slot without data stays null.
 */
public final class EmfPlusBrushData
{
	private ReferenceItem transform;
	/**
	 * Gets Transform.
	 *
	 * @return Transform.
	 */
	public final ReferenceItem getTransform()
	{
		return transform;
	}

	/**
	 * Sets Transform.
	 * @param value Transform.
	 */
	public final void setTransform(ReferenceItem value)
	{
		transform = value;
	}

	private EmfPlusShapeData[] shapes;
	/**
	 * Gets Shapes (the blend slots).
	 *
	 * @return Shapes.
	 */
	public final EmfPlusShapeData[] getShapes()
	{
		return shapes;
	}

	/**
	 * Sets Shapes (the blend slots).
	 * @param value Shapes.
	 */
	public final void setShapes(EmfPlusShapeData[] value)
	{
		shapes = value;
	}
}
