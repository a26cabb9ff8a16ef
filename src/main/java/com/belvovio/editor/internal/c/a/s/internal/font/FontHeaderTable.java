/*
 * Holds the fields of a font head table. The constructor reads them in a fixed order from a
 * BinaryReader2, and writeTo writes them back in the same order.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class FontHeaderTable extends BinaryTable
{
	public long version;
	public short fontRevisionHigh, fontRevisionLow;
	public short magicNumber;
	public int checksumAdjustment;
	public short flags;
	public short unitsPerEm;
	public short xMin, yMin, xMax, yMax;
	public short macStyle;
	public short lowestRecPpem;
	public short fontDirectionHint;
	public short indexToLocFormat;
	public short glyphDataFormat;
	public int reserved;

	public FontHeaderTable(com.belvovio.editor.internal.io2.BinaryReader2 reader)
	{
		this.version = reader.readLong();
		// Only the low 32 bits are compared with 0x00010000, which is version 1.0 in 16.16 fixed
		// point. Any other value throws NotSupportedException before any later field is read.
		if ((this.version & 0xFFFFFFFFL) != 0x00010000L)
		{
			throw new NotSupportedException("Unsupported font head version.");
		}
		this.fontRevisionHigh = reader.readShort();
		this.fontRevisionLow = reader.readShort();
		this.magicNumber = reader.readShort();
		// The cast keeps the low 32 bits of the unsigned read.
		this.checksumAdjustment = (int) reader.readUInt();
		this.flags = reader.readShort();
		this.unitsPerEm = reader.readShort();
		this.xMin = reader.readShort();
		this.yMin = reader.readShort();
		this.xMax = reader.readShort();
		this.yMax = reader.readShort();
		this.macStyle = reader.readShort();
		this.lowestRecPpem = reader.readShort();
		this.fontDirectionHint = reader.readShort();
		this.indexToLocFormat = reader.readShort();
		this.glyphDataFormat = reader.readShort();
		this.reserved = (int) reader.readUInt();
	}

	@Override
	public void writeTo(com.belvovio.editor.internal.io2.BinaryWriter writer)
	{
		writer.writeLong(this.version);
		writer.writeShort(this.fontRevisionHigh);
		writer.writeShort(this.fontRevisionLow);
		writer.writeShort(this.magicNumber);
		writer.writeShort(this.checksumAdjustment & 0xFFFF);
		writer.writeShort(this.flags);
		writer.writeShort(this.unitsPerEm);
		writer.writeShort(this.xMin);
		writer.writeShort(this.yMin);
		writer.writeShort(this.xMax);
		writer.writeShort(this.yMax);
		writer.writeShort(this.macStyle);
		writer.writeShort(this.lowestRecPpem);
		writer.writeShort(this.fontDirectionHint);
		writer.writeShort(this.indexToLocFormat);
		writer.writeShort(this.glyphDataFormat);
		writer.writeShort(this.reserved & 0xFFFF);
	}
}
