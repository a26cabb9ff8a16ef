/*
 * Reads and writes a fixed 28-byte record of type 4081, header version 1, as a run of 32-bit,
 * 16-bit and 8-bit fields, and exposes them through getters and setters. readData and writeData
 * must keep the same field order, since nothing else marks where one field ends. getRecordSize
 * returns 28 without looking at the values. The first 32-bit value is held in a ColorIndexStruct
 * and written back through its getStruct.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

public class UserEditAtom2 extends Record
{
	/**
	 * Null until readData or setPersistDirectory runs, and it must be set before writeData, which
	 * dereferences it.
	 */
	private ColorIndexStruct persistDirectory;
	private int lastSlideId;
	/**
	 * Held as a long so the unsigned 32-bit value keeps its full range; writeData masks it back to
	 * 32 bits.
	 */
	private long offsetLastEdit;
	private int version;
	private short majorVersion;
	/**
	 * Read as an unsigned 16-bit value, so 0 to 65535, and written back as a 2-byte short.
	 */
	private int offsetPersistDir;
	private byte flag1;
	private byte flagB;
	private byte flagC;
	private byte flagD;
	private byte flagE;
	private byte flagF;
	private byte flagG;
	private byte flagH;

	public UserEditAtom2()
	{
		getHeader().setRecordType(4081);
		getHeader().setVersion((byte)0x01);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		// Fields are read in stream order. Each single-byte flag is kept as a signed byte and
		// written back unchanged.
		persistDirectory = new ColorIndexStruct(reader.readUInt32());
		lastSlideId = reader.readInt32();
		offsetLastEdit = reader.readUInt32();
		version = reader.readInt32();
		majorVersion = reader.readInt16();
		offsetPersistDir = reader.readUInt16();
		flag1 = reader.readByte();
		flagB = reader.readByte();
		flagC = reader.readByte();
		flagD = reader.readByte();
		flagE = reader.readByte();
		flagF = reader.readByte();
		flagG = reader.readByte();
		flagH = reader.readByte();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt((persistDirectory.getStruct() & 0xffffffffl));
		writer.writeInt32(lastSlideId);
		writer.writeInt(offsetLastEdit & 0xffffffffl);
		writer.writeInt32(version);
		writer.writeShort(majorVersion);
		writer.writeShort(MiscUtils.unsignedInt(offsetPersistDir));
		writer.writeByte(flag1);
		writer.writeByte(flagB);
		writer.writeByte(flagC);
		writer.writeByte(flagD);
		writer.writeByte(flagE);
		writer.writeByte(flagF);
		writer.writeByte(flagG);
		writer.writeByte(flagH);
	}

	@Override
	public int getRecordSize()
	{
		// Four 32-bit fields take 16 bytes, two 16-bit fields take 4, and eight single bytes take
		// 8, giving 28.
		return 28;
	}

	public final ColorIndexStruct getPersistDirectory()
	{
		return persistDirectory;
	}
	
	public final void setPersistDirectory(ColorIndexStruct value)
	{
		persistDirectory = value;
	}

	public final int getLastSlideId()
	{
		return lastSlideId;
	}

	public final void setLastSlideId(int lastSlideId)
	{
		this.lastSlideId = lastSlideId;
	}

	public final long getOffsetLastEdit()
	{
		return offsetLastEdit;
	}

	public final void setOffsetLastEdit(long offsetLastEdit)
	{
		this.offsetLastEdit = offsetLastEdit;
	}

	public final int getVersion()
	{
		return version;
	}

	public final void setVersion(int version)
	{
		this.version = version;
	}

	public final short getMajorVersion()
	{
		return majorVersion;
	}

	public final void setMajorVersion(short majorVersion)
	{
		this.majorVersion = majorVersion;
	}

	public final void setOffsetPersistDir(int offsetPersistDir)
	{
		this.offsetPersistDir = offsetPersistDir;
	}

	public final byte getFlag1()
	{
		return flag1;
	}

	public final void setFlag1(byte flag1)
	{
		this.flag1 = flag1;
	}

	public final byte getFlagB()
	{
		return flagB;
	}

	public final void setFlagB(byte flagB)
	{
		this.flagB = flagB;
	}

	public final byte getFlagC()
	{
		return flagC;
	}

	public final void setFlagC(byte flagC)
	{
		this.flagC = flagC;
	}

	public final byte getFlagD()
	{
		return flagD;
	}

	public final void setFlagD(byte flagD)
	{
		this.flagD = flagD;
	}

	public final void setFlagE(byte flagE)
	{
		this.flagE = flagE;
	}

	public final byte getFlagF()
	{
		return flagF;
	}

	public final void setFlagF(byte flagF)
	{
		this.flagF = flagF;
	}
}
