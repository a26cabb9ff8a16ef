package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * Optional data of an EMF+ path gradient brush: its transform, its blend pattern (blend colors or
 * blend factors) and its focus scales; each stays null when its flag is clear.
 */
public final class EmfPlusPenData2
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

	private EmfPlusShapeData stopData;
	/**
	 * Gets StopData (the blend pattern).
	 *
	 * @return StopData.
	 */
	public final EmfPlusShapeData getStopData()
	{
		return stopData;
	}

	/**
	 * Sets StopData (the blend pattern).
	 * @param value StopData.
	 */
	public final void setStopData(EmfPlusShapeData value)
	{
		stopData = value;
	}

	private Vector2 size;
	/**
	 * Gets Size (the focus scales: x and y).
	 *
	 * @return Size.
	 */
	public final Vector2 getSize()
	{
		return size;
	}

	/**
	 * Sets Size (the focus scales: x and y).
	 * @param value Size.
	 */
	public final void setSize(Vector2 value)
	{
		size = value;
	}
}
