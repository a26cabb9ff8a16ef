/*
 * Converts the caps keywords NORMAL and SMALLCAPS to 1 and 2 and back. Parsing ignores case after
 * upper-casing, and formatting returns "Normal" and "SmallCaps".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FontCapsMapper extends EnumHelper {
	private static final KeywordTable CAPS_NAMES = new KeywordTable("NORMAL", "SMALLCAPS");

	// Enum values start at 1, so keyword positions are shifted by one.
	@Override
	protected int parseValue(String keyword) {
		switch (CAPS_NAMES.indexOf(StringUtils.toUpperInvariant(keyword))) {
		case 0:
			return 1;
		case 1:
			return 2;
		default:
			throw new ArgumentException();
		}
	}

	@Override
	protected String formatName(int flags) {
		// Only 1 and 2 are accepted, so 0 throws ArgumentException just as an unknown keyword
		// does.
		switch (flags) {
		case 1:
			return "Normal";
		case 2:
			return "SmallCaps";
		default:
			throw new ArgumentException();
		}
	}
}
