/*
 * Stores an int array inside a nested record collection. The values travel as an element table
 * keyed 0x3A0 with 4-byte entries, and the header instance holds the number of nested records.
 * readData fills the values from that table. writeData and getRecordSize each rebuild the table
 * from the values first.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class IntArrayRecord extends Record
{
	private int[] values = null;
	private final RecordCollection recordStore = new RecordCollection();

	public IntArrayRecord()
	{
		this.getHeader().setRecordType(0xF122);
		this.getHeader().setVersion((byte) 0x3);
		this.setValues((int[]) null);
	}

	public final RecordCollection getRecordStore()
	{
		return this.recordStore;
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.recordStore.clear();
		// The store is cleared first so records from an earlier read do not mix with the new ones.
		this.recordStore.readRecords(reader, this.getHeader().getLength(), this.getHeader().getInstance());
		ElementTableRecord table = TypeHelper.asType(this.getRecordStore().get(0x3A0), ElementTableRecord.class);
		if (table != null)
		{
			// The element count is limited to 16 bits, so at most 65535 values are read. Without a
			// 0x3A0 table, the values keep their previous content.
			int len = (int) (table.getElementCount() & 0xFFFF);
			this.values = new int[len];
			for (int i = 0; i < len; i++)
			{
				values[i] = (int) (table.readElement(i));
			}
		}
	}

	private void writeValuesToStore()
	{
		int len = values.length;
		ElementTableRecord table = new ElementTableRecord(0x3A0, MiscUtils.unsignedInt(len), 4);
		for (int i = 0; i < len; i++)
		{
			table.writeElement(i, values[i] & 0xFFFFFFFFL);
		}
		this.getRecordStore().set(0x3A0, table);
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		// An empty array skips the rebuild, so a table already in the store is written unchanged.
		if ((values != null) && (values.length > 0))
		{
			this.writeValuesToStore();
		}
		// The instance is set to the store's record count before writing, and readData hands that
		// count back to readRecords.
		this.getHeader().setInstance((short) this.getRecordStore().size());
		this.recordStore.writeRecords(writer);
	}

	@Override
	public int getRecordSize()
	{
		if ((values != null) && (values.length > 0))
		{
			this.writeValuesToStore();
		}
		return this.recordStore.getTotalSize();
	}

	public final int[] getValues()
	{
		return values;
	}

	public final void setValues(int[] value)
	{
		if (value != null)
		{
			values = value;
		}
		else
		{
			values = new int[0];
		}
	}

	public final boolean isFlagSet()
	{
		FlagWordRecord flagRecord = TypeHelper.asType(this.getRecordStore().get(0x39F), FlagWordRecord.class);
		if (flagRecord != null)
		{
			return flagRecord.isBit0();
		}
		else
		{
			return false;
		}
	}
}
