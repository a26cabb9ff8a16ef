/*
 * Holds integer indices read from the font data at this record's offset; the list stays empty
 * until load seeks there, reads a 16-bit count and then the index array.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class OffsetTable extends NamedRecord
{
	private List<Integer> indices;
	private int count;
	
	public OffsetTable(long offset, String name)
	{
		super(offset, name);
		indices = new List<Integer>();
	}
	
	public final Integer[] getIndices()
	{
		return indices.toArray(new Integer[0]);
	}
	
	@Override
	public void load(FontDataReader reader)
	{
		// Keeping only the low 32 bits makes the offset non-negative, so an offset of -1 seeks to
		// 4294967295.
		reader.seek(offset & 0xffffffffL);
		count = reader.readUInt16();
		indices = readIntArray(reader);
	}
}
