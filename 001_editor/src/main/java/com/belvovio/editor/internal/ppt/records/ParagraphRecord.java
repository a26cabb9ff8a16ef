package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Entry of a slide list, record type 1011: the persist id of one slide, master, notes or handout,
 * its flags, the number of text placeholders and the slide identifier. The body is five 4-byte
 * fields (persist id ref, flags, text count, slide id, reserved).
 */
public class ParagraphRecord extends ParentedRecord
{
	// flags bit set on slide entries (the slide holds data other than its outline text)
	private static final int NON_OUTLINE_DATA = 0x4;

	private long persistIdRef;
	private int flags;
	private int textCount;
	private long slideId;
	private int reserved;

	public ParagraphRecord(RecordContext context)
	{
		super(context);
		getHeader().setRecordType(1011);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.persistIdRef = reader.readUInt32();
		this.flags = reader.readInt32();
		this.textCount = reader.readInt32();
		this.slideId = reader.readUInt32();
		this.reserved = reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.persistIdRef);
		writer.writeInt32(this.flags);
		writer.writeInt32(this.textCount);
		writer.writeInt(this.slideId);
		writer.writeInt32(this.reserved);
	}

	@Override
	public int getRecordSize()
	{
		return 20;
	}

	public final long getPersistIdRef()
	{
		return this.persistIdRef;
	}

	public final void setPersistId(long value)
	{
		this.persistIdRef = value & 0xFFFFFFFFL;
	}

	public final void setFlags(int value)
	{
		this.flags = value;
	}

	public final void setSlideFlag(boolean value)
	{
		this.flags = value ? (this.flags | NON_OUTLINE_DATA) : (this.flags & ~NON_OUTLINE_DATA);
	}

	public final long getSlideId()
	{
		return this.slideId;
	}

	public final void setSlideRef(long value)
	{
		this.slideId = value & 0xFFFFFFFFL;
	}

	/**
	 * The key a slide list is searched by (the slide reference given to setSlideRef).
	 */
	public final long getKey()
	{
		return this.slideId;
	}

	/**
	 * The number of text placeholders whose records follow this entry in the slide list.
	 */
	public final int getLineCount()
	{
		return this.textCount;
	}

	/**
	 * The slide identifier; a slide names its master by the master entry's identifier.
	 */
	public final long getDrawingId()
	{
		return this.slideId;
	}
}
