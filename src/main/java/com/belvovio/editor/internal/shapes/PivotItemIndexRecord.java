package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * Contains data about item indexes
 */
class PivotItemIndexRecord extends RecordBase2
{
	PivotItemIndexRecord()
	{
		this.setType(0xD7);
	}

	private ArrayList indexes;

	private long baseValue;

	void setValues(ArrayList indexes)
	{
		this.indexes = indexes;
	}

	@Override
	void write(RecordWriter writer) throws Exception
	{
		// The position is taken before the header is written. The first index is stored relative
		// to it.
		this.baseValue = writer.getPosition();
		if (this.indexes.size() > 0)
		{
			this.setLength((short)(this.indexes.size() * 2));
			writer.writeInt16(this.getType2());
			writer.writeInt16(this.getLength());

			for (int i = 0, count = this.indexes.size(); i < count; i++)
			{
				long idx = (long)(this.indexes.get(i));
				if (i == 0)
				{
					// First index: offset from the record position.
					writer.writeUInt32((this.baseValue & 0xFFFFFFFFL) - (idx & 0xFFFFFFFFL));
				}
				else
				{
					if (i > 1)
					{
						// Others are relative: write their difference.
						writer.writeUInt16((int)((idx & 0xFFFFFFFFL) - (((long)(this.indexes.get(i - 1))) & 0xFFFFFFFFL)));
					}
				}
			}
		}
		else
		{
			// No items: write an empty record.
			writer.writeInt16(this.getType2());
			writer.writeInt16(4);
			writer.writeInt32(0);
		}
	}
}
