/*
 * A run of consecutive indices that share one 3D value. It grows by one at either end when the
 * same value is assigned just outside it, and it writes itself out as start, end, x, y, z PDF
 * numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

class PointRange extends WidthRange
{
	private Point3D point = new Point3D();

	public PointRange(int start, int end, Point3D value)
	{
		super(start, end);
		// Copies the value so later changes to the caller's point do not alter the range.
		value.copyTo(this.point);
	}

	@Override
	public Point3D getEntry(int index)
	{
		if (contains(index))
		{
			return this.point;
		}
		else
		{
			return Point3D.getZero();
		}
	}

	@Override
	public boolean isValidUpdate(int index, Point3D value)
	{
		// Example: for a range 4..6 holding (1,2,3), assigning an equal point at index 3 or 7 is
		// accepted, while index 8 or a different point is rejected.
		return this.point.isEqualTo(value.copy()) && (getStart() - 1 == index || getEnd() + 1 == index || contains(index));
	}

	@Override
	public PdfObject[] createObjects()
	{
		return new PdfObject[]
				{
						PdfObjectFactory.createInteger(getStart()),
						PdfObjectFactory.createInteger(getEnd()),
						PdfObjectFactory.createReal(this.point.getX()),
						PdfObjectFactory.createReal(this.point.getY()),
						PdfObjectFactory.createReal(this.point.getZ())
				};
	}

	@Override
	protected void applyChange(int index, Point3D value)
	{
		// Only a neighbouring index moves a bound; an index already inside the range leaves the
		// range unchanged.
		if (getStart() - 1 == index)
		{
			this.start = index;
		}
		if (getEnd() + 1 == index)
		{
			this.end = index;
		}
	}
}
