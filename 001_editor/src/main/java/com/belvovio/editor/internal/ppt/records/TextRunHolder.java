/*
 * Container of code 61453 whose children live in a RecordGroup and are read, written and measured
 * through it. The group's first item is exposed through getContainer, and getText and getItemSize
 * read optional records from that item.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TextRunHolder extends ContainerRecord2
{
	private RecordGroup textHolder = new RecordGroup(this);

	public final RecordContext getContainer() {
		return this.container;
	}
	/**
	 * Field initializers run in declaration order, so textHolder must already exist when
	 * addNewItem creates this first item; placing this field above textHolder would dereference
	 * null.
	 */
	private RecordContext container = this.textHolder.addNewItem();

	public final String getText()
	{
		RecordContext c = getContainer();
		if ((c != null) && (c.hasStringRecord())) {
			return c.getString();
		}
		return null;
	}

	/**
	 * Falls back to 4 when no container exists or it has no bit-depth record.
	 */
	public final int getItemSize() {
			RecordContext c = getContainer();
		    if ((c != null) && c.hasBitDepthRecord()){
		        return c.getBitDepthRecord().getDepth();
		    }
		    return 4;
	}



	public TextRunHolder()
	{
		super(61453);
	}



	@Override
	protected void readData(BinaryReader2 reader)
	{
	    // Force the container version on the header before reading the children
	    if(!this.header.isContainer())
	    {
	        header.setVersion((byte)0x0F);
	    }
		// Child reading is bounded by the header length, and getRecordSize reports the group's
		// total size, so a read followed by a write yields the same length.
		textHolder.readChildren(reader, getHeader().getLength());
	}


	@Override
	public void writeData(BinaryWriter writer)
	{
		textHolder.writeChildren(writer);
	}

	@Override
	public int getRecordSize()
	{
		return textHolder.getTotalSize();
	}
}
