package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * An entry of a CID font's horizontal widths (W) array: an inclusive index range [start, end]
 * with one width per index (IndexRange and its subclasses).
 */
interface ValueRange
{
	int getStart();

	int getEnd();

	/**
	 * The width at the index, zero for an index outside the range.
	 */
	double getValue(int index);

	/**
	 * Whether the width can be put at the index by this range.
	 */
	boolean canAssign(int index, double value);

	/**
	 * Puts the width at the index if canAssign allows it; returns whether it did.
	 */
	boolean tryAssign(int index, double value);

	boolean contains(int index);

	/**
	 * The PDF objects that write this entry into a W array.
	 */
	PdfObject[] toPdfObjects();
}
