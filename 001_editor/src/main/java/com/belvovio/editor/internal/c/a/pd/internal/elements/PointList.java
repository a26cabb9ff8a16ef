package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class PointList extends Element2
{
	private PointF2[] points;

	/**
	 * Initializes a new instance of the <see cref="PointList"/> class.
	 * 
	 * @param points The points.
	 */
	public PointList(PointF2[] points)
	{
		super(4, 2);
		// The array is stored by reference, and getPoints returns the same array, so edits through
		// either are shared.
		this.points = points;
	}

	/**
	 * Gets array of points.
	 * 
	 * @return The array of points.
	 */
	public PointF2[] getPoints()
	{
		return points;
	}

	/**
	 * Returns a new instance of the <see cref="PointList"/> class.
	 * 
	 * @param reader An instance of the <see cref="CgmBinaryReader"/> class.
	 * @return A new instance of the <see cref="PointList"/> class.
	 */
	public static PointList readPointList(CgmBinaryReader reader)
	{
		GenericList<PointF2> ptList = new GenericList<PointF2>();

		// Reads points until the reader is exhausted. An empty record gives an empty array. Each
		// point is copied so the list holds its own instances.
		while (!reader.isAtEnd())
		{
			ptList.addItem(reader.readParameterList().getPoint().copy());
		}

		return new PointList(ptList.toArray(new PointF2[0]));
	}
}
