/*
 * Converts page-jump keywords to ints 0 to 7 and back. Parsing upper-cases the input and uses its
 * position in the table, so "lastSlideViewed" gives index 5, which returns 5 and formats as
 * "LastSlideViewed".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class JumpActionMapper extends EnumHelper {
	/**
	 * The table order is the numbering: NOJUMP is 0 and PAGENUM is 7. Inserting a keyword shifts
	 * every later value.
	 */
	private static final KeywordTable JUMP_NAMES = new KeywordTable("NOJUMP", "NEXTPAGE", "PREVIOUSPAGE", "FIRSTPAGE",
			"LASTPAGE", "LASTSLIDEVIEWED", "ENDSHOW", "PAGENUM");

	@Override
	protected int parseValue(String keyword) {
		// Any index outside 0 to 7, including one for a keyword missing from the table, falls to
		// the default and throws.
		switch (JUMP_NAMES.indexOf(StringUtils.toUpperInvariant(keyword))) {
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
		case 5:
			return 5;
		case 6:
			return 6;
		case 7:
			return 7;

		default:
			throw new ArgumentException();
		}
	}

	@Override
	protected String formatName(int flags) {
		// This mirrors the parse table one to one, so values outside 0 to 7 throw
		// ArgumentException.
		switch (flags) {
		case 0:
			return "NoJump";
		case 1:
			return "NextPage";
		case 2:
			return "PreviousPage";
		case 3:
			return "FirstPage";
		case 4:
			return "LastPage";
		case 5:
			return "LastSlideViewed";
		case 6:
			return "EndShow";
		case 7:
			return "PageNum";
		default:
			throw new ArgumentException();
		}
	}
}
