package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Represents index of offsets.
*/
public class OffsetIndex extends OpenTypeTable
{
	private List<ContextualLookupTable> items = new List<ContextualLookupTable>();

	/**
	 Gets parsed items.
	*/
	public final ContextualLookupTable[] getItems()
	{
		return this.items.toArray(new ContextualLookupTable[0]);
	}

	/**
	 Initializes a new instance of the {@link OffsetIndex} class.

	 @param offset The offset.
	*/
	public OffsetIndex(long offset)
	{
		super(offset);
	}

	/**
	 Loads the data from the contents of the table.
	*/
	@Override
	public void load(FontDataReader reader)
	{
		// Both the table offset and the sum below are masked to unsigned 32 bits.
		reader.seek(this.offset & 0xffffffffL);
		List<Integer> offsets = readIntArray(reader);
		for (int i = 0; i < offsets.size(); i++)
		{
			// Each entry is masked to 16 bits and is relative to the table start. For example, a
			// table at 100 with an entry of 0x0010 loads a sub-table at 116.
			this.items.addItem(OpenTypeTable.readTable(new ContextualLookupTable((this.offset & 0xffffffffL) + (offsets.get_Item(i) & 0xffff) & 0xffffffffL), reader));
		}
	}
}
