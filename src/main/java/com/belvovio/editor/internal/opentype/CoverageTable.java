/*
 * Loads a list of glyph ids from the font data at this table's offset.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CoverageTable extends OpenTypeTable {
	private List<Integer> glyphIds;

	public CoverageTable(long offset, long format) {
		super(offset, format);
		this.glyphIds = new List<Integer>();
	}

	@Override
	public void load(FontDataReader reader) {
		// The offset is masked to an unsigned 32-bit value, and the list read here replaces the
		// empty one made by the constructor.
		reader.seek(offset & 0xFFFFFFFFL);
		glyphIds = readIntArray(reader);
	}
}
