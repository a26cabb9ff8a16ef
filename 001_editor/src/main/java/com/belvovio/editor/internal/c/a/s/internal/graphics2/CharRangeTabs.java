/*
 * Holds a set of tab-stop positions (floats) together with a list of CharRange records, and gives
 * them value equality, a combined hash, a byte size and a text form. Equality and hashing both use
 * the two arrays' contents. size() adds 4 bytes per tab stop to the byte size that each char range
 * reports.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Char range tab class implementation.
 
*/
public class CharRangeTabs extends RecordBase
{
	/**
	 Array of TabStops.

	*/
	private float[] tabStops;
	/**
	 Array of TabStops.

	*/
	public final float[] getTabStops()
	{
		return this.tabStops;
	}
	/**
	 Array of TabStops.

	*/
	public final void setTabStops(float[] value)
	{
		this.tabStops = value;
	}

	/**
	 Char ranges.

	*/
	private CharRange[] charRanges;
	/**
	 Char ranges.

	*/
	public final CharRange[] getCharRanges()
	{
		return this.charRanges;
	}
	/**
	 Char ranges.

	*/
	public final void setCharRanges(CharRange[] value)
	{
		this.charRanges = value;
	}

	/**
	 The equals fields.

	*/
	protected final boolean equalsFields(CharRangeTabs other)
	{
		// Compares the char ranges first; the tab stops are compared only when the ranges already
		// match.
		return com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils.arraysEqual(
			this.charRanges, other.charRanges) && com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils
			.arraysEqual(this.tabStops, other.tabStops);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		// Requires the exact same runtime type, so a subclass instance never equals a base
		// instance; this also means the cast below always succeeds.
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(obj) != com.belvovio.editor
			.internal.dotnet.System2.ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsFields((CharRangeTabs)((obj instanceof CharRangeTabs) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// The char range hash is multiplied by 397 and then XORed with the tab stop hash; a null
		// array counts as 0.
		return (((this.charRanges != null) ? com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2
			.wrapArray((Object)this.charRanges).hashCode() : 0) * 397 ^ ((this.tabStops != null) ? com.belvovio.editor
			.internal.c.a.s.ms.System.ArrayHelper2.wrapArray(this.tabStops).hashCode() : 0));
	}

	/**
	 Gets the size of the char range tabs in bytes.

	*/
	@Override
	public int size()
	{
		int size = 0;
		if (this.tabStops != null)
		{
			// Each tab stop counts as 4 bytes, so three stops add 12.
			size += this.tabStops.length * 4;
		}

		if (this.getCharRanges() != null)
		{
			for (CharRange charRangesItem : this.getCharRanges())
			{
				// CharRange.size() returns 8, so two ranges plus three tab stops give 28 bytes.
				size += charRangesItem.size();
			}
		}

		return size;
	}

	/**
	 String representation of the object.

	*/
	@Override
	public String toString()
	{

		com.belvovio.editor.internal.encoding.TextBuilder2 tabsList =
			new com.belvovio.editor.internal.encoding.TextBuilder2();
		if (this.getTabStops() != null)
		{
			for (float tabStop : this.getTabStops())
			{
				// Every value, including the last, is followed by a comma.
				tabsList.append(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{
					com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.toInvariantString(tabStop), ","}));
			}
		}

		com.belvovio.editor.internal.encoding.TextBuilder2 charRangesList =
			new com.belvovio.editor.internal.encoding.TextBuilder2();
		if (this.charRanges != null)
		{
			for (CharRange charRange : this.charRanges)
			{
				charRangesList.append(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper
					.concat(new String[]{charRange.toString(), ","}));
			}
		}

		// Char ranges fill the first slot; a null array leaves its brackets empty.
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
			"CharRange: [{0}], TabStops: [{1}]", new Object[]{charRangesList, tabsList});
	}
}
