/*
 * Page setup atom of type 1001, version 1 and instance 0. It holds three width/height pairs, two
 * unsigned 32-bit values, a page type, a starting number and four one-byte flags. readData and
 * writeData walk the fields in the same order, so reordering either one breaks the round trip. The
 * size accessors convert between the paired ints and Size2.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

/// <summary>
/// Page setup
/// </summary>
public class PageSetupAtom extends Record
{
	public PageSetupAtom()
	{
		super();
		this.getHeader().setVersion((byte)1);
		this.getHeader().setInstance((short)0);
		this.getHeader().setRecordType(1001);
	}

	private int firstWidth;

	private int firstHeight;

	private int notesWidth;

	private int notesHeight;

	private int masterWidth;

	private int masterHeight;

	/**
	 * Kept as a long so that an unsigned 32-bit value from readUInt32 stays non-negative.
	 * writeData masks it back to 32 bits, so a value set above 0xFFFFFFFF loses its upper bits:
	 * 0x100000002 is written as 2.
	 */
	private long offsetA;

	private long offsetB;

	private int pageType;

	private short startingNumber;

	private boolean flag1;

	private boolean flag2;

	private boolean flag3;

	private boolean followMaster;

	public final Size2 getFirstSize()
	{
		// A new Size2 is built on each call, so changing the returned object does not change the
		// record.
		return new Size2(this.firstWidth, this.firstHeight);
	}

	public final void setFirstSize(Size2 value)
	{
		// Only the two numbers are copied and no reference to value is kept; a null value throws
		// NullPointerException.
		this.firstWidth = value.getWidth();
		this.firstHeight = value.getHeight();
	}

	public final Size2 getNotesSize()
	{
		return new Size2(this.notesWidth, this.notesHeight);
	}

	public final void setNotesSize(Size2 value)
	{
		this.notesWidth = value.getWidth();
		this.notesHeight = value.getHeight();
	}

	public final Size2 getMasterSize()
	{
		return new Size2(this.masterWidth, this.masterHeight);
	}

	public final void setMasterSize(Size2 value)
	{
		this.masterWidth = value.getWidth();
		this.masterHeight = value.getHeight();
	}

	public final long getOffsetA()
	{
		return this.offsetA;
	}

	public final void setOffsetA(long value)
	{
		this.offsetA = value;
	}

	public final long getOffsetB()
	{
		return this.offsetB;
	}

	public final void setOffsetB(long value)
	{
		this.offsetB = value;
	}

	public final int getPageType()
	{
		return this.pageType;
	}

	public final void setPageType(int value)
	{
		this.pageType = value;
	}

	public final int getStartingNumber()
	{
		return this.startingNumber;
	}

	public final void setStartingNumber(int value)
	{
		// The value is narrowed to 16 bits, so 70000 is stored as 4464. The getter returns the
		// stored short sign-extended, so 40000 comes back as -25536.
		this.startingNumber = (short)value;
	}

	public final boolean isFlag1()
	{
		return this.flag1;
	}

	public final void setFlag1(boolean value)
	{
		this.flag1 = value;
	}

	public final boolean isFlag2()
	{
		return this.flag2;
	}

	public final void setFlag2(boolean value)
	{
		this.flag2 = value;
	}

	public final boolean isFlag3()
	{
		return this.flag3;
	}

	public final void setFlag3(boolean value)
	{
		this.flag3 = value;
	}

	public final boolean isFollowMaster()
	{
		return this.followMaster;
	}

	public final void setFollowMaster(boolean value)
	{
		this.followMaster = value;
	}

	/// <summary>
	/// Read data
	/// </summary>
	protected @Override void readData(BinaryReader2 reader)
	{
		this.firstWidth = reader.readInt32();
		this.firstHeight = reader.readInt32();
		this.notesWidth = reader.readInt32();
		this.notesHeight = reader.readInt32();
		this.masterWidth = reader.readInt32();
		this.masterHeight = reader.readInt32();
		this.offsetA = reader.readUInt32();
		this.offsetB = reader.readUInt32();
		this.pageType = reader.readInt();
		this.startingNumber = reader.readShort();
		// A flag is true only for a byte of exactly 1. Any other nonzero byte reads as false and
		// is written back as 0.
		this.flag1 = (reader.readByte() & 0xFF) == 1;
		this.flag2 = (reader.readByte() & 0xFF) == 1;
		this.flag3 = (reader.readByte() & 0xFF) == 1;
		this.followMaster = (reader.readByte() & 0xFF) == 1;
	}

	public @Override void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.firstWidth);
		writer.writeInt(this.firstHeight);
		writer.writeInt(this.notesWidth);
		writer.writeInt(this.notesHeight);
		writer.writeInt(this.masterWidth);
		writer.writeInt(this.masterHeight);
		writer.writeUInt32(this.offsetA & 0xFFFFFFFFL);
		writer.writeUInt32(this.offsetB & 0xFFFFFFFFL);
		writer.writeUInt32(MiscUtils.unsignedInt(this.pageType));
		writer.writeShort(this.startingNumber);
		writer.writeByte(this.flag1 ? (byte)1 : (byte)0);
		writer.writeByte(this.flag2 ? (byte)1 : (byte)0);
		writer.writeByte(this.flag3 ? (byte)1 : (byte)0);
		writer.writeByte(this.followMaster ? (byte)1 : (byte)0);
	}

	public @Override int getRecordSize()
	{
		return 40;
	}

}
