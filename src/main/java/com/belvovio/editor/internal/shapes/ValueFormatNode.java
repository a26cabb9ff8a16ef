/*
 * A named value carrying bit flags and a kind. The flags set getSize, while kind and flag 0x0001
 * decide which date system the value is valid in.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class ValueFormatNode extends ShapeNamedValue
{
	private int flags;
	int kind;

	@Override
	ShapeNamedValue duplicate()
	{
		ValueFormatNode node = new ValueFormatNode();
		node.copyFrom(this);
		return node;
	}

	@Override
	void copyFrom(ShapeNamedValue fmt)
	{
		super.copyFrom(fmt);
		// Flags and kind copy only between nodes of this class; reset clears the flags but not the
		// kind.
		if (fmt instanceof ValueFormatNode)
		{
			flags = ((ValueFormatNode) fmt).flags;
			kind = ((ValueFormatNode) fmt).kind;
		}
	}

	@Override
	public int getKind()
	{
		return kind;
	}

	@Override
	public int getSize()
	{
		// Any of bits 0x1 to 0x10 or 0x200 gives 14, or 22 if 0x20, 0x40 or 0x80 is also set.
		// Otherwise 0x100 gives 18, and no such bits gives 20.
		if ((flags & (0x0001 | 0x0002 | 0x0004 | 0x0008 | 0x0010 | 0x0200)) != 0)
		{
			if ((flags & (0x0020 | 0x0040 | 0x0080)) != 0)
				return 22;
			return 14;
		}
		else if ((flags & 0x0100) != 0)
		{
			return 18;
		}
		else
		{
			return 20;
		}
	}

	@Override
	void reset()
	{
		super.reset();
		flags = 0;
	}

	void addFlags(int flag)
	{
		flags |= flag;
	}

	public boolean hasFlag(int flag)
	{
		return (flags & flag) != 0;
	}

	public boolean isValidDateSystem(boolean system1904)
	{
		if (kind == 4)
		{
			return !system1904;
		}
		else if (!hasFlag(0x0001))
		{
			return true;
		}
		else
		{
			// With flag 0x0001 the value must be a DateTime. Years from 1904 are valid in both
			// systems, while 1900 to 1903 are valid only outside the 1904 system; for example,
			// 1902 fails when system1904 is true.
			DateTime dt = (DateTime) (getValue());
			int year = dt.getYear();
			return year >= 1904
					|| ((system1904 ? false : year >= 1900));
		}
	}
}
