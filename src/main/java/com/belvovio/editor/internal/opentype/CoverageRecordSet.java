/*
 * Loads a list of GlyphListTable children from an offset array read at this table's start. Each
 * child gets this table's offset and one array entry masked to 16 bits.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CoverageRecordSet  extends OpenTypeTable {
	private List<GlyphListTable> glyphLists = new List<GlyphListTable>();
	
	public CoverageRecordSet(long offset, long length){
		super(offset, length);
	}
	public final GlyphListTable[]  toArray() {
			return glyphLists.toArray(new GlyphListTable[0]);
	}
	@Override
	public void load(FontDataReader reader) {
		// The offset is treated as an unsigned 32-bit value when seeking.
		reader.seek(offset & 0xFFFFFFFFL);
		List<Integer> offsets=  readIntArray(reader);
		for (int index = 0; index < offsets.size(); index++)
			glyphLists.addItem(readTable(new GlyphListTable(offset & 0xFFFFFFFFL, offsets.get_Item(index) & 0xFFFF), reader));
	}
}
