/*
 * Builds a six-byte record for one pivot cache field: a 16-bit flag word followed by a 32-bit item
 * count. The constructor derives each flag bit from the field's own properties and from scans of
 * its items by the private helpers, which classify each item's value by its runtime type. The
 * helpers tolerate a null field or a null item list, but the constructor reads the field directly
 * before calling them.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CacheHeaderRecord extends BaseRecord
{
	CacheHeaderRecord(PivotCacheField f)
	{
		recordId = 0x00BD;
		data = new byte[6];

		// Calculated fields get bit 0x4 and all others get 0x2, so exactly one of the two is
		// always set.
		short flags = 0;
		if (f.isCalculated())
		{
			flags |= 0x4;
		}
		else
		{
			flags |= 0x2;
		}

		if (hasTextOrBoolean(f))
		{
			flags |= 0x8;
		}

		if (hasTextOrNull(f))
		{
			flags |= 0x1;
		}

		if (f.isGroupField())
		{
			flags |= 0x10;
		}

		// Example: items holding 1.0 and then "a" mark number and then string, so hasMixedTypes
		// returns true and bit 0x20 is set.
		if (f.containsBlank || hasMixedTypes(f))
		{
			flags |= 0x20;
		}

		if (f.isDatabaseField() && !f.isCalculated())
		{
			flags |= 0x40;
		}

		if (f.isRangeGrouped() && !hasLongValues(f) && !f.isCalculated())
		{
			flags |= 0x80;
		}

		if (f.isOlap)
		{
			flags |= 0x200;
		}

		System.arraycopy(ByteConverter2.toBytes(flags), 0, this.data, 0, 2);

		// With no item list, the count bytes stay zero.
		if (f.items != null)
		{
			System.arraycopy(ByteConverter2.toBytes((int)f.items.size()), 0, this.data, 2, 4);
		}
	}

	private boolean hasMixedTypes(PivotCacheField f)
	{
		boolean string = false, date = false, number = false, bool = false, enumVal = false;
		if (f != null && f.items != null && 0 != f.items.size())
		{
			for (int i = 0; i < f.items.size(); i++)
			{
				StateSnapshot item = (StateSnapshot) f.items.get(i);
				if (item.value instanceof DateTime)
					date = true;
				else if (item.value instanceof Double || item.value instanceof Long || item.value instanceof Integer)
					number = true;
				else if (item.value instanceof Boolean)
					bool = true;
				else if (EnumMapper.isEnumValue(item.value))
					enumVal = true;
				else if (item.value instanceof String)
					string = true;

				if ((number && (string || bool || enumVal)) ||
					(date && (number || string || bool || enumVal)))
					return true;
			}
		}
		return false;
	}

	private boolean hasLongValues(PivotCacheField f)
	{
		if (f != null && f.items != null)
			for (int i = 0; i < f.items.size(); i++)
				if (((StateSnapshot) f.items.get(i)).value instanceof Long)
					return true;

		return false;
	}

	private boolean hasTextOrBoolean(PivotCacheField f)
	{
		if (f != null && f.items != null)
			for (int j = 0; j < f.items.size(); j++)
			{
				StateSnapshot i = (StateSnapshot) f.items.get(j);
				if (i.value != null && (i.value instanceof String || i.value instanceof Boolean || EnumMapper.isEnumValue(i.value)))
					return true;
			}

		return false;
	}

	private boolean hasTextOrNull(PivotCacheField f)
	{
		if (f != null && f.items != null)
		{
			// An empty item list counts as text-or-null, so such a field gets bit 0x1.
			if (0 == f.items.size())
				return true;

			for (int j = 0; j < f.items.size(); j++)
			{
				StateSnapshot i = (StateSnapshot) f.items.get(j);
				if (i.value instanceof String || i.value == null || i.value instanceof Boolean)
					return true;
				else if (EnumMapper.isEnumValue(i.value))
					return true;
			}
		}
		return false;
	}
}
