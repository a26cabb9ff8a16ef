/*
 * Loads a list of sub-tables of one type from an array of 16-bit offsets stored at the start of
 * this table.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class RecordList<LookupPart extends LookupTable> extends OpenTypeTable
{
	private Class<LookupPart> itemClass;
	private List<LookupPart> items;

	public RecordList(Class<LookupPart> itemClass, long offset)
	{
		super(offset);

		this.itemClass = itemClass;
		items = new List<LookupPart>();
	}

	public final LookupPart getItem(int index)
	{
		return items.get_Item(index);
	}

	@Override
	public void load(FontDataReader input)
	{
		//all offsets are relative to the beginning of this table
		input.seek(offset & 0xFFFFFFFFL);

		// Each entry is relative to this table's own offset.
		List<Integer> offsets = readIntArray(input);

		for (int i = 0; i < offsets.size(); i++)
		{
			LookupPart lt = createItem();

			// An entry is masked to 16 bits and added to the table offset. For example, a table at
			// 0x100 with an entry of 0x20 loads its item at 0x120.
			lt.load((offset & 0xFFFFFFFFL) + (((offsets.get_Item(i)) & 0xFFFFL)) & 0xFFFFFFFFL, input);

			items.addItem(lt);
		}
	}

	private LookupPart createItem()
	{
		try
		{
			// The item class must have a public no-argument constructor.
			return itemClass.getConstructor().newInstance();
		}

		catch(Exception e)
		{
			// Any reflection failure stops the whole load as an unchecked exception.
			throw new RuntimeException(e);
		}
	}
}
