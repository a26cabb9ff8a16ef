package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Base for ranges of Point3D entries. start and end are both inclusive, and subclasses move them
 * only through applyChange.
 */
abstract class WidthRange implements Point3DRange
{
	/**
	 * The start.
	 */
	protected int start;
	/**
	 * The end.
	 */
	protected int end;

	/**
	 * Initializes a new instance of the WidthRange class from the index range.
	 */
	protected WidthRange(int from, int to)
	{
		// The bounds are not checked for order. With from greater than to, contains is false for
		// every index.
		this.start = from;
		this.end = to;
	}

	/**
	 * Gets the current start index.
	 * 
	 * @return The start index.
	 */
	@Override
	public int getStart()
	{
		return this.start;
	}

	/**
	 * Gets the current end index.
	 * 
	 * @return The end index.
	 */
	@Override
	public int getEnd()
	{
		return this.end;
	}

	/**
	 * Gets the entry at the index.
	 * 
	 * @param index The index.
	 * 
	 * @return The entry.
	 * 
	 *         Always returns a zero entry if the <paramref name="index"/> is not in
	 *         range.
	 */
	@Override
	public abstract Point3D getEntry(int index);

	/**
	 * Determines if a new <paramref name="entry"/> can be applied at the given <paramref name="index"/>.
	 * 
	 * @param index The index.
	 * @param entry The new entry.
	 * 
	 * @return True if the <paramref name="entry"/> can be applied at the given <paramref name="index"/>.
	 */
	@Override
	public abstract boolean isValidUpdate(int index, Point3D entry);

	/**
	 * Sets a new <paramref name="entry"/> value to the given <paramref name="index"/>.
	 * 
	 * @param index The index.
	 * @param entry The new entry value.
	 * 
	 * @return True if successfully applied.
	 */
	@Override
	public boolean set(int index, Point3D entry)
	{
		// Validation runs before applyChange, so a rejected update leaves the range untouched and
		// returns false. Each call is given entry.copy() rather than entry itself.
		if (!isValidUpdate(index, entry.copy()))
			return false;

		applyChange(index, entry.copy());

		return true;
	}

	/**
	 * Determines whether the range contains the specified index.
	 * 
	 * @param index The index.
	 * 
	 * @return True if <paramref name="index"/> lies between the values of
	 *         <see cref="p:WidthRange.Start"/> and <see cref="p:WidthRange.End"/>.
	 */
	@Override
	public boolean contains(int index)
	{
		// Both bounds count, so a range 5..7 contains 5, 6 and 7.
		return index >= getStart() && index <= getEnd();
	}

	/**
	 * Creates the PDF objects required to represent this entry.
	 * 
	 * @return The PDF objects.
	 */
	@Override
	public abstract PdfObject[] createObjects();

	/**
	 * Applies a new <paramref name="entry"/> value to the given <paramref name="index"/>.
	 * 
	 * @param index The index.
	 * @param entry The new entry value.
	 * 
	 *             The <paramref name="entry"/> must be verified before it is
	 *             applied.
	 */
	protected abstract void applyChange(int index, Point3D entry);
}
