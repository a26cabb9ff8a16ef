/*
 * Reads one sequence rule in order: a glyph count, a lookup-record count, the input glyph ids
 * after the first one, and then pairs of sequence index and lookup id. The records are checked
 * against the glyph count only after all of them are read. getInputSequence returns the stored ids
 * as an int array.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ArrayHelper2;

public class SequenceContextTable extends LayoutTable {
	private int glyphCount;

	public final int getGlyphCount() {
		return glyphCount;
	}

	private List<IntPair2> lookupRecords = new List<IntPair2>();

	public final int getLookupRecordCount() {
		return lookupRecords.size();
	}

	public final IntPair2 getLookupRecord(int i) {
		return lookupRecords.get_Item(i);
	}

	private List<Integer> inputSequence = new List<Integer>();

	public final int[] getInputSequence() {
		return ArrayHelper2.toIntArray(inputSequence);
	}

	@Override
	public void load(FontDataReader reader) {
		reader.seek(offset & 0xFFFFFFFFL);
		glyphCount = reader.readUInt16() & 0xFFFF;
		int n_rec = reader.readUInt16() & 0xFFFF;
		// the first glyph of the input sequence is not stored
		for (int i = 0; i < glyphCount - 1; i++) {
			inputSequence.addItem(reader.readUInt16());
		}
		for (int i = 0; i < n_rec; i++) {
			int seqIdx = reader.readUInt16();
			int lookupId = reader.readUInt16();
			lookupRecords.addItem(new IntPair2(seqIdx, lookupId));
		}
		// With glyphCount 2, a record whose sequence index is 2 fails this check.
		LayoutTable.validateSequenceIndices(lookupRecords, glyphCount);
	}
}
