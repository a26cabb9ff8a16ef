/*
 * Holds a palette record: a version, an entry count and the raw 32-bit color values, with ColorRef
 * entries built lazily from those values. getEntries builds the ColorRef array on first use and
 * caches it, and setValues drops that cache when a different array is assigned. Values must
 * therefore be set before getEntries is first called. numEntries is stored as given and is not
 * checked against the length of values.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/// <summary>
/// EMF LOGPALETTE
/// </summary>
public class ColorPalette2 extends FontStructure
{
	private int version;

	public final int getVersion()
	{
		return version;
	}
	public final void setVersion(int value)
	{
		// Only the low 16 bits are checked: 0x300 and 0x10300 pass, while 0x301 throws.
		if ((value & 0xFFFF) != 0x300)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		version = value;
	}

	private int numEntries;

	public final int getNumEntries()
	{
		return numEntries;
	}
	public final void setNumEntries(int value)
	{
		numEntries = value;
	}

	private int[] values;

	public final int[] getValues()
	{
		return values;
	}
	public final void setValues(int[] value)
	{
		// The cache is cleared only for a new array reference. Passing the same array again keeps
		// the old entries even if its contents have changed.
		if (values != value)
		{
			entries = null;
		}
		values = value;
	}

	private ColorRef[] entries;

	public final ColorRef[] getEntries()
	{
		if (entries == null)
		{
			createEntries();
		}
		return entries;
	}

	private void createEntries()
	{
		// Builds one ColorRef per value, in the same order, sized by values rather than by
		// numEntries.
		entries = new ColorRef[values.length];
		for (int i = 0; i < entries.length; i++)
		{
			entries[i] = new ColorRef(values[i]);
		}
	}

	protected final boolean equalsPalette(ColorPalette2 other)
	{
		return version == other.version && numEntries == other.numEntries && ObjectHelper.areEqual(entries, other.entries) && ObjectHelper.areEqual(values, other.values);
	}

	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsPalette(((ColorPalette2)obj));
	}

	public int hashCode()
	{
		return (((((Int32Helper.hash(version) * 397) ^ (Int32Helper.hash(numEntries))) * 397) ^ ((entries != null) ? ArrayHelper2.wrap((Object) entries).hashCode() : 0)) * 397) ^ ((values != null) ? ArrayHelper2.wrap(values).hashCode() : 0);
	}
}
