package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/// <summary>
/// This class has properties of text style.
/// </summary>
public class TextStyleAtom extends Record
{
	/// <summary>
	/// Indent level of this style.
	/// </summary>
	private short indentLevel;
	/// <summary>
	/// Flags stored.
	/// </summary>
	private int flags;
	
	/// <summary>
	/// Initializes a new instance of the TextStyleAtom class.
	/// </summary>
	public TextStyleAtom()
	{
		// 4058 is the child type that TextStyleRecord3 looks up for its style atom.
		this.getHeader().setRecordType(4058);
		// The default sets bit 2 and not bit 4; setFlagBit4 keeps these two bits opposite.
		this.flags = 2;
	}
	
	/// <summary>
	/// Method to read data from reader stream.
	/// </summary>
	/// <param name="reader">Binary reader stream.</param>
	@Override
	protected void readData(BinaryReader2 reader)
	{
		// Indent is a signed 16-bit value and flags are unsigned 16-bit, 4 bytes in all.
		this.indentLevel = reader.readInt16();
		this.flags = reader.readUInt16() & 65535;
	}
	
	/// <summary>
	/// Method to write data to stream.
	/// </summary>
	/// <param name="writer">Binary writer stream.</param>
	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeShort(this.indentLevel);
		// The short cast keeps the low 16 bits. For example, 0xFFFF is written with the same bits
		// it was read with.
		writer.writeShort((short)this.flags);
	}
	
	/// <summary>
	/// Gets the size of this record in bytes.
	/// </summary>
	/// <returns>Size of record in bytes.</returns>
	@Override
	public int getRecordSize()
	{
		return 4;
	}
	
	/// <summary>
	/// Gets indent level of this style.
	/// </summary>
	public final short getIndentLevel()
	{
		return this.indentLevel;
	}
	
	public final void setIndentLevel(short value)
	{
		this.indentLevel = value;
	}
	
	/// <summary>
	/// Gets first bit flag bitfield.
	/// </summary>
	public final boolean isFlagBit1()
	{
		return !((this.flags & 1) == 0);
	}
	
	public final void setFlagBit1(boolean value)
	{
		if (value)
		{
			this.flags |= 1;
		}
		else
		{
			this.flags &= 0xFFFFFFFE;
		}
	}
	
	/// <summary>
	/// Gets 4th bit flag bitfield.
	/// </summary>
	public final boolean isFlagBit8()
	{
		return !((this.flags & 8) == 0);
	}
	
	public final void setFlagBit8(boolean value)
	{
		if (value)
		{
			this.flags |= 8;
		}
		else
		{
			this.flags &= 0xFFFFFFF7;
		}
	}
	
	/// <summary>
	/// Gets 5th bit flag bitfield.
	/// </summary>
	public final boolean isFlagBit16()
	{
		return !((this.flags & 16) == 0);
	}
	
	public final void setFlagBit16(boolean value)
	{
		if (value)
		{
			this.flags |= 16;
		}
		else
		{
			this.flags &= 0xFFFFFFEF;
		}
	}
	
	/// <summary>
	/// Gets 6th bit flag bitfield.
	/// </summary>
	public final boolean isFlagBit32()
	{
		return !((this.flags & 32) == 0);
	}
	
	public final void setFlagBit32(boolean value)
	{
		if (value)
		{
			this.flags |= 32;
		}
		else
		{
			this.flags &= 0xFFFFFFDF;
		}
	}
	
	/// <summary>
	/// Gets 3rd bit flag bitfield.
	/// </summary>
	public final boolean isFlagBit4()
	{
		return !((this.flags & 4) == 0);
	}
	
	public final void setFlagBit4(boolean value)
	{
		// Bits 4 and 2 are kept opposite. Starting from flags 2, setFlagBit4(true) gives 4, and
		// setFlagBit4(false) gives 2 again.
		if (value)
		{
			this.flags &= 0xFFFFFFFD;
			this.flags |= 4;
		}
		else
		{
			this.flags &= 0xFFFFFFFB;
			this.flags |= 2;
		}
	}
}
