/*
 * Sorts the owned child records of a container into RecordContext items, and reads, writes, sizes
 * and searches them as a group. The owner's type sets the mode. Type 4080 gives mode 0 with text,
 * where a new item opens whenever the current one has content; every other type gives mode 1 with
 * one item. addRecord rejects one type per mode and numbers each BitDepthRecord after the last
 * ParagraphRecord.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class RecordGroup 
{
	private int mode;
	private boolean withText;
	private RecordContext current = null;
	private List<RecordContext> records;	
	private ContainerRecord2 owner;
	final ContainerRecord2 getOwner()
	{
		return this.owner;
	}

	private void setOwner(ContainerRecord2 value)
	{
		this.owner = value;

		switch (this.owner.getHeader().getRecordType())
		{
			case 4080:
				this.mode = 0;
				this.withText = true;
				break;

			default:
				this.mode = 1;
				this.withText = false;
				break;

		}
	}

	RecordGroup(ContainerRecord2 cr)
	{
		this.setOwner(cr);
		this.records = new List<RecordContext>();
	}

	RecordGroup(ContainerRecord2 cr, List<RecordContext> records)
	{
		this.setOwner(cr);
		if (records == null)
		{
			records = new List<RecordContext>();
		}

		this.records = records;
	}

	public final RecordContext getCurrent()
	{
		return this.current;
	}

	/**
	 * Starts a new item when needed and returns the current one.
	 */
	public final RecordContext addNewItem()
	{
		if (this.withText)
		{
			// An empty current item is reused, so repeated calls with no records in between add no
			// items.
			if (this.current == null || !this.current.isEmpty())
			{
				this.current = new RecordContext(this);
				this.records.addItem(this.current);
			}
		}
		else if (this.records.size() == 0)
		{
			this.current = new RecordContext(this);
			this.records.addItem(this.current);
		}

		return this.current;
	}

	public final void addRecord(Record r)
	{
		this.checkChildType(r.getHeader().getRecordType());
		// Records that do not implement IOwnedRecord pass the type check but are not stored.
		if (r instanceof IOwnedRecord)
		{
			if (this.current == null || !this.current.canAddType(r.getHeader().getRecordType()))
			{
				this.addNewItem();
			}
			
			this.current.addOwnedRecord((IOwnedRecord) r);
			this.trackSpecialRecord(r);
		}
	}

	private short rollingShapeNumber = 0;

	private void trackSpecialRecord(Record r)
	{
		if (r instanceof ParagraphRecord)
		{
			this.rollingShapeNumber = 0;
			this.parentRecord = (ParagraphRecord) r;
		}
		if (r instanceof BitDepthRecord)
		{
			// Counting restarts at 0 after each ParagraphRecord. A paragraph followed by two bit
			// depth records gives them instances 0 and 1, and the next paragraph starts again at
			// 0.
			r.getHeader().setInstance(this.rollingShapeNumber++);
		}
	}

	private ParagraphRecord parentRecord;
	public final ParagraphRecord getParentRecord()
	{
		return this.parentRecord;
	}

	private void checkChildType(int type)
	{
		switch (this.mode)
		{
			case 0:
				switch (type)
				{
					case 3998:
					{
						throw new Exception(StringExtensions.format("SlideListWithText can't contain {0} ({1})",
								new Object[] { EnumHelper.getName(TypeHelper.typeOf(RecordTypeConstants.class), (Number)type), type }));
					}
				}
				break;
			case 1:
				switch (type)
				{
                    case 1011:
                        throw new Exception(StringExtensions.format("ClientTextBox can't contain {0} ({1})", new Object[]{
                                EnumHelper.getName(TypeHelper.typeOf(RecordTypeConstants.class), (Number) type), type}));
				}
				break;
		}
	}

	/// <summary>
	/// Reads the children
	/// </summary>
	final void readChildren(BinaryReader2 reader, int length)
	{
		int read = 0;
		if (this.withText)
		{
			this.records.clear();
			this.current = null;
		}
		else
		{
			// Mode 1 clears the existing item rather than the list, so addNewItem must have run
			// first; a null current here throws NullPointerException.
			this.current.clear(true);
		}

		// Each pass counts an 8-byte header plus the length from that header. With length 20 and
		// one child of length 12, read becomes 20 and the loop ends.
		while (read + 4 < length)
		{
			RecordHeader header = new RecordHeader(reader);
			Record r = RecordReader.createRecord(header, null, this.owner, reader);
			// The record is added before its payload is read, so a rejected type throws before any
			// of its data is consumed.
			this.addRecord(r);
			r.readFrom(reader, header);
			read += 8 + r.getHeader().getLength();
		}
	}

	final void writeChildren(BinaryWriter writer)
	{
		for (int i = 0; i < this.records.size(); i++)
			this.records.get_Item(i).writeChildren(writer);
	}

	/// <summary>
	/// Gets the total size of records in this list
	/// </summary>
	public final int getTotalSize()
	{
		int result = 0;

		for (int i = 0; i < this.records.size(); i++)
			result += this.records.get_Item(i).getChildrenSize();

		return result;
	}

	public final List<ParagraphRecord> getAtomsOfType()
	{
		List<ParagraphRecord> list_drawRecords = new List<ParagraphRecord>();
		for (int i = 0; i < this.records.size(); i++)
		{
			RecordContext item = this.records.get_Item(i);
			if (item.hasDrawingRecord())
			{
				list_drawRecords.addItem(item.getDrawingRecord());
			}
		}

		// No match gives null, not an empty list.
		if (list_drawRecords.size() > 0)
		{
			return list_drawRecords;
		}
		else
		{
			return null;
		}
	}

	public final List<RecordContext> findRecordsByType(long constant)
	{
		for (int i = 0; i < this.records.size(); i++)
		{
			RecordContext item = this.records.get_Item(i);
			if (item.hasDrawingRecord())
			{
				ParagraphRecord atom = item.getDrawingRecord();
				if (atom.getKey() == constant)
				{
					List<RecordContext> list = new List<RecordContext>();
					list.addItem(item);
					int lineCount = atom.getLineCount();
					if (lineCount > 1)
					{
						// Appends the items that follow, up to lineCount items in all and stopping
						// at the end of the list. A match at index 2 with lineCount 3 in a 4-item
						// list returns items 2 and 3.
						for (int l = 1; l < lineCount; l++)
						{
							if (i + l < this.records.size())
							{
								list.addItem(this.records.get_Item(i + l));
							}
						}
					}

					return list;
				}
			}
		}

		return null;
	}
}
