/*
 * Reads and writes a fixed-size settings record of record type 1045: two BitmapSize spacing values
 * followed by four single bytes holding two counts and three flags. readData and writeData walk
 * the fields in the same order, and resetDefaults puts every field back to its starting value.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class DocumentSettingsRecord extends Record
{
	private BitmapSize leftSpacing = new BitmapSize();

	public final BitmapSize getLeftSpacing()
	{
		return leftSpacing;
	}

	private BitmapSize rightSpacing = new BitmapSize();

	public final BitmapSize getRightSpacing()
	{
		return rightSpacing;
	}

	private int levelCount = 1;

	public final int getLevelCount()
	{
		return levelCount;
	}
	public final void setLevelCount(int value)
	{
		levelCount = value;
	}

	private int pageCount = 1;

	public final int getPageCount()
	{
		return pageCount;
	}
	public final void setPageCount(int value)
	{
		pageCount = value;
	}

	private boolean flagA = false;

	public final boolean isFlagA()
	{
		return flagA;
	}

	public final void setFlagA(boolean value)
	{
		flagA = value;
	}

	private boolean flagB = false;

	public final boolean isFlagB()
	{
		return flagB;
	}

	public final void setFlagB(boolean value)
	{
		flagB = value;
	}

	private boolean flagC = false;

	public final boolean isFlagC()
	{
		return flagC;
	}

	public final void setFlagC(boolean value)
	{
		flagC = value;
	}

	DocumentSettingsRecord()
	{
		getHeader().setRecordType((int)1045);
	}

	final void resetDefaults()
	{
		// Fresh BitmapSize instances are assigned, so objects fetched earlier through
		// getLeftSpacing or getRightSpacing no longer belong to this record.
		leftSpacing = new BitmapSize(-156200006, 1000000000);
		rightSpacing = new BitmapSize(-946600019, 1000000000);
		levelCount = 1;
		pageCount = 1;
		flagA = false;
		flagB = false;
		flagC = false;
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		leftSpacing.read(reader);
		rightSpacing.read(reader);
		// Counts are read as unsigned bytes, 0 to 255. writeData casts them back to a byte, so a
		// count of 256 would be written as 0.
		levelCount = (int)(reader.readByte() & 255);
		pageCount = (int)(reader.readByte() & 255);
		flagA = (int)(reader.readByte() & 255) != 0;

		// Bit 0 is flagB and bit 1 is flagC; other bits in this byte are dropped on read and
		// written as zero.
		byte flags = reader.readByte();
		flagB = ((int)(flags & 255) & 1) != 0;
		flagC = ((int)(flags & 255) & 2) != 0;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		leftSpacing.write(writer);
		rightSpacing.write(writer);
		writer.writeByte((byte)levelCount);
		writer.writeByte((byte)pageCount);
		writer.writeByte((byte)(flagA ? 1 : 0));
		writer.writeByte((byte)((flagB ? 1 : 0) + (flagC ? 2 : 0)));
	}

	@Override
	public int getRecordSize()
	{
		// A fixed length that is not computed from the fields, so it must stay in step with what
		// writeData emits.
		return 20;
	}
}
