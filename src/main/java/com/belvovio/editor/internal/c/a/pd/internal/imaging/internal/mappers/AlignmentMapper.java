/*
 * Converts alignment keywords to ints 0 to 4 and back. Parsing matches without regard to case, and
 * formatting returns mixed-case names, so "outset" parses to 2 and formats back as "Outset".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class AlignmentMapper extends EnumHelper {
	/**
	 * The position of each keyword in this table is the value parseValue returns. Reordering the
	 * table changes every parsed value.
	 */
	private static final KeywordTable ALIGNMENT_NAMES = new KeywordTable("CENTER", "INSET", "OUTSET", "LEFT", "RIGHT");

	@Override
	protected int parseValue(String keyword) {
		// The input is upper-cased (invariant) first; anything not at positions 0 to 4 throws.
		switch (ALIGNMENT_NAMES.indexOf(StringUtils.toUpperInvariant(keyword))) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;

		default:
			throw new ArgumentException();
		}
	}

	@Override
	protected String formatName(int flags) {
		// Only 0 to 4 are valid here, and any other flag value throws ArgumentException, for
		// example 5.
		switch (flags) {
		case 0:
			return "Center";
		case 1:
			return "Inset";
		case 2:
			return "Outset";
		case 3:
			return "Left";
		case 4:
			return "Right";
		default:
			throw new ArgumentException();
		}
	}
}
