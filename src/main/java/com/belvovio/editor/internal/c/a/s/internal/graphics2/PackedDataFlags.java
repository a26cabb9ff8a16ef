/*
 * Holds an int data value along with flags and type fields that each setter changes along with it.
 * toString prints flags and type as PathPointFlags and PathPointType names. Equality and hashing
 * use all three stored fields, and size() reports one byte.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.PathPointFlags;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.PathPointType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class PackedDataFlags  extends AbstractRecord
{
	//Fields
	private int data;

	private int flags;

	private int type;

	///#region Properties
	/** 
	 Gets or sets the data.
	 
	*/
	public final int getData()
	{
		return this.data;
	}
	public final void setData(int value)
	{
		this.data = value;
		// The flags are taken from the low four bits of the value, so 0x3A gives flags 0xA.
		this.flags = value & 0x0F;
		this.type = value << 4;
	}

	/** 
	 Sets the type representation.
	 
	*/
	public final void setType(int value)
	{
		this.type = value;

		// Every bit of data except 0xF0 is cleared before the new bits are ORed in.
		this.data &= 0xf0;
		this.data |= (byte)value & 0xff;
	}

	/** 
	 Sets the flags.
	 
	*/
	public final void setFlags(int value)
	{
		this.flags = value;

		// Every bit of data except 0x0F is cleared before the shifted flags are ORed in. For
		// example, flags 0x3 become 0x30.
		this.data &= 0x0f;
		this.data |= (byte)(value << 4) & 0xff;
	}

	@Override
	public String toString()
	{
		return StringHelper.format("Data: {0}, Flags: {1}, Type: {2}", this.data, EnumFormatter.getName(PathPointFlags.class, this.flags), EnumFormatter.getName(PathPointType.class, this.type));
	}

	private boolean equalsFields(PackedDataFlags other)
	{
		// All three stored fields must match, not only data.
		return this.data == other.data && this.flags == other.flags && this.type == other.type;
	}

	@Override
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
		if (!TypeHelper.isInstance2(obj, PackedDataFlags.class))
		{
			return false;
		}
		return equalsFields((PackedDataFlags)obj);
	}

	@Override
	public int hashCode()
	{
		int num = 0;
		// Starting from 0 makes the first step equal to data alone. Flags and type are then folded
		// in with a multiply by 397 and an XOR.
		num = (num * 397) ^ this.data;
		num = (num * 397) ^ this.flags;
		return (num * 397) ^ this.type;
	}

	@Override
	public int size()
	{
		// The packed value is held in an int but counted as one byte.
		return Byte.BYTES;
	}
}
