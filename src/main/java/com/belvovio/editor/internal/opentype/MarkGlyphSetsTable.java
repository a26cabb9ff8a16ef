/*
 * Loads a MarkGlyphSets table: format 1, a count, and one 32-bit offset per coverage table, with
 * all coverage tables loaded at once.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MarkGlyphSetsTable extends OpenTypeTable {
	private int glyphSetCount;

	private List<CoverageTable2> glyphSets = new List<CoverageTable2>();

	public final CoverageTable2[] getGlyphSets() {
		// Each call returns a new array, so changing it does not change the loaded list.
		return glyphSets.toArray(new CoverageTable2[0]);
	}

	public MarkGlyphSetsTable(long position, long global) {
		super(position, global);
	}

	@Override
	public void load(FontDataReader source)
	{
		source.seek(offset & 0xffffffffL);

		// load identifier
		int identifier = source.readUInt16() & 0xffff;
		// Any format other than 1 throws FontStateException before the count is read.
		if (identifier != 1) {
			throw new FontStateException(StringHelper.format(
					"Incorrect format idenrifier = {0} for MarkGlyphSets table", new Object[] { identifier }));
		}

		// load length of coverage sets
		glyphSetCount = source.readUInt16() & 0xffff;

		// load offsets to sets
		List<Long> sets = new List<Long>();
		// All offsets are read first in one sequential pass; a count of zero loads no sets.
		for (int i = 0; i < glyphSetCount; i++) {
			sets.addItem(TypeHelper.toLongChecked(source.readUInt32(), 10));
		}

		// immediately load
		for (int i = 0; i < glyphSetCount; i++) {
			// Each stored offset becomes the position of a CoverageTable2, read through readTable.
			glyphSets.addItem(readTable(
					new CoverageTable2(sets.get_Item(i).longValue()), source));
		}
	}
}
