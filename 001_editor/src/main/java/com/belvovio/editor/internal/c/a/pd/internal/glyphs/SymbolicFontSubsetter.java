/*
 * Rebuilds a symbolic font's target cmap subtable, first emptying it. When the destination font
 * has a platform 1, encoding 0 subtable, it moves those codes into the range starting at 0xF000
 * and then subsets the given ranges. Otherwise the base class's default subsetting runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphs;

import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.SymbolicSubsetBase;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapTable3;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfBridge;

public class SymbolicFontSubsetter extends SymbolicSubsetBase {
	public SymbolicFontSubsetter(MappingContext context, String name) {
		super(context, name);
	}

	@Override
	protected void subsetSymbolic(EditableFont dst, CmapSubtable table,
			CmapTable3.CmapRange[] ranges) {
		// Clear the target subtable.
		CffUtils.clearSubtable(table);

		CmapSubtable table10 = null;
		// Only the first 1:0 subtable is used when several exist.
		CmapSubtable[] subtables = dst.getCmap().getTable3().getSubtables(1, 0);
		if (subtables.length != 0) {
			table10 = subtables[0];
		}

		if (table10 != null) // If the font has a 1:0 subtable, copy its codes
								// into the target table shifted by 0xF000
		{
			final int PrivateUseBase = 61440;
			for (Long code : table10.getCodePoints()) {
				char key = (char) code.intValue();
				// Addition binds tighter than the mask, so the target code is (61440 + key) &
				// 0xFFFF; key 0x41 maps to 0xF041, pointing at the glyph table10 gives for 0x41.
				PdfBridge.mapCode(table, PrivateUseBase + key & 0xFFFF,
						table10.encodeChar(key) & 0xFFFFL);
			}

			subsetRanges(dst, ranges);
		} else {
			subsetDefault(dst, table, ranges);
		}
	}
}
