package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * An entry of a CID font's vertical metrics (W2) array: an inclusive index range [start, end]
 * with one Point3D (w1y, vx, vy) entry per index (WidthRange and its subclasses).
 */
interface Point3DRange
{
	int getStart();

	int getEnd();

	/**
	 * The entry at the index, a zero entry for an index outside the range.
	 */
	Point3D getEntry(int index);

	/**
	 * Whether the entry can be put at the index by this range.
	 */
	boolean isValidUpdate(int index, Point3D entry);

	/**
	 * Puts the entry at the index if isValidUpdate allows it; returns whether it did.
	 */
	boolean set(int index, Point3D entry);

	boolean contains(int index);

	/**
	 * The PDF objects that write this entry into a W2 array.
	 */
	PdfObject[] createObjects();
}
