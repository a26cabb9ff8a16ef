/*
 * Holds static two-way lookup tables between RTF section-formatting control words and integer
 * codes, covering section breaks, line numbering, page-number styles, footnote and endnote
 * settings, and page size and margins. A static block fills the tables once at class load; each
 * FromKeyword method asks its table for the code of a control word and each ToKeyword method asks
 * for the control word of a code. Vertical alignment differs: it uses a positional keyword list
 * and hand-written switches in both directions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class RtfKeywordTables2
{

	/**
	 * Each map pairs RTF control words with integer codes; all are private, assigned only in the
	 * static block and afterwards only read by the methods below.
	 */
	private static KeywordMap sectionBreakKeywords;
	private static KeywordMap lineNumberingKeywords;
	private static KeywordMap pageNumberFormats;
	private static KeywordMap pageNumberHyphenation;
	private static KeywordMap footnotePositions;
	private static KeywordMap footnoteRestarts;
	private static KeywordMap endnoteRestarts;
	private static KeywordMap footnoteNumberFormats;
	private static KeywordMap endnoteNumberFormats;
	private static KeywordMap sectionTypes;
	private static KeywordMap pageMargins;
	private static final KeywordTable VerticalAlignments;

	static
	{
		sectionBreakKeywords = new KeywordMap();
		lineNumberingKeywords = new KeywordMap();
		pageNumberFormats = new KeywordMap();
		pageNumberHyphenation = new KeywordMap();
		footnotePositions = new KeywordMap();
		footnoteRestarts = new KeywordMap();
		endnoteRestarts = new KeywordMap();
		footnoteNumberFormats = new KeywordMap();
		endnoteNumberFormats = new KeywordMap();
		sectionTypes = new KeywordMap();
		pageMargins = new KeywordMap();
		// Keywords are stored with their leading backslash, e.g. \sbkpage maps to 2 and 2 maps
		// back to \sbkpage.
		sectionBreakKeywords.add("\\sbknone", 0);
		sectionBreakKeywords.add("\\sbkcol", 1);
		sectionBreakKeywords.add("\\sbkpage", 2);
		sectionBreakKeywords.add("\\sbkeven", 3);
		sectionBreakKeywords.add("\\sbkodd", 4);
		lineNumberingKeywords.add("\\linerestart", 1);
		lineNumberingKeywords.add("\\lineppage", 0);
		lineNumberingKeywords.add("\\linecont", 2);
		pageNumberFormats.add("\\pgndec", 0);
		pageNumberFormats.add("\\pgnucrm", 1);
		pageNumberFormats.add("\\pgnlcrm", 2);
		pageNumberFormats.add("\\pgnucltr", 3);
		pageNumberFormats.add("\\pgnlcltr", 4);
		pageNumberFormats.add("\\pgnid", 57);
		pageNumberHyphenation.add("\\pgnhnsh", 0);
		pageNumberHyphenation.add("\\pgnhnsp", 1);
		pageNumberHyphenation.add("\\pgnhnsc", 2);
		pageNumberHyphenation.add("\\pgnhnsm", 3);
		pageNumberHyphenation.add("\\pgnhnsn", 4);
		// Only codes 1 and 2 exist for footnote position; no control word maps to 0 here.
		footnotePositions.add("\\sftnbj", 1);
		footnotePositions.add("\\sftntj", 2);
		footnoteRestarts.add("\\sftnrstpg", 2);
		footnoteRestarts.add("\\sftnrestart", 1);
		footnoteRestarts.add("\\sftnrstcont", 0);
		endnoteRestarts.add("\\saftnrestart", 1);
		endnoteRestarts.add("\\saftnrstcont", 0);
		// Footnote and endnote formats reuse the same codes under different prefixes, e.g.
		// \sftnnruc and \saftnnruc both map to 1, which is why each has its own map.
		footnoteNumberFormats.add("\\sftnnar", 0);
		footnoteNumberFormats.add("\\sftnnruc", 1);
		footnoteNumberFormats.add("\\sftnnrlc", 2);
		footnoteNumberFormats.add("\\sftnnauc", 3);
		footnoteNumberFormats.add("\\sftnnalc", 4);
		footnoteNumberFormats.add("\\sftnnchi", 9);
		footnoteNumberFormats.add("\\sftnnchosung", 25);
		footnoteNumberFormats.add("\\sftnncnum", 18);
		footnoteNumberFormats.add("\\sftnndbnum", 10);
		footnoteNumberFormats.add("\\sftnndbnumd", 11);
		footnoteNumberFormats.add("\\sftnndbnumt", 16);
		footnoteNumberFormats.add("\\sftnndbnumk", 17);
		footnoteNumberFormats.add("\\sftnndbar", 14);
		footnoteNumberFormats.add("\\sftnnganada", 24);
		footnoteNumberFormats.add("\\sftnngbnum", 26);
		footnoteNumberFormats.add("\\sftnngbnumd", 27);
		footnoteNumberFormats.add("\\sftnngbnuml", 28);
		footnoteNumberFormats.add("\\sftnngbnumk", 29);
		footnoteNumberFormats.add("\\sftnnzodiac", 30);
		footnoteNumberFormats.add("\\sftnnzodiacd", 31);
		footnoteNumberFormats.add("\\sftnnzodiacl", 32);
		endnoteNumberFormats.add("\\saftnnar", 0);
		endnoteNumberFormats.add("\\saftnnruc", 1);
		endnoteNumberFormats.add("\\saftnnrlc", 2);
		endnoteNumberFormats.add("\\saftnnauc", 3);
		endnoteNumberFormats.add("\\saftnnalc", 4);
		endnoteNumberFormats.add("\\saftnnchi", 9);
		endnoteNumberFormats.add("\\saftnnchosung", 25);
		endnoteNumberFormats.add("\\saftnncnum", 18);
		endnoteNumberFormats.add("\\saftnndbnum", 10);
		endnoteNumberFormats.add("\\saftnndbnumd", 11);
		endnoteNumberFormats.add("\\saftnndbnumt", 16);
		endnoteNumberFormats.add("\\saftnndbnumk", 17);
		endnoteNumberFormats.add("\\saftnndbar", 14);
		endnoteNumberFormats.add("\\saftnnganada", 24);
		endnoteNumberFormats.add("\\saftnngbnum", 26);
		endnoteNumberFormats.add("\\saftnngbnumd", 27);
		endnoteNumberFormats.add("\\saftnngbnuml", 28);
		endnoteNumberFormats.add("\\saftnngbnumk", 29);
		endnoteNumberFormats.add("\\saftnnzodiac", 30);
		endnoteNumberFormats.add("\\saftnnzodiacd", 31);
		endnoteNumberFormats.add("\\saftnnzodiacl", 32);
		sectionTypes.add("\\sectdefaultcl", 0);
		sectionTypes.add("\\sectspecifycl", 1);
		sectionTypes.add("\\sectspecifyl", 2);
		sectionTypes.add("\\sectspecifygenN", 3);
		// These seven codes are the set that isPageMarginCode tests against.
		pageMargins.add("\\paperw", 2260);
		pageMargins.add("\\paperh", 2270);
		pageMargins.add("\\margl", 2280);
		pageMargins.add("\\margr", 2290);
		pageMargins.add("\\margt", 2300);
		pageMargins.add("\\margb", 2310);
		pageMargins.add("\\gutter", 2312);
		// Order matters: verticalAlignmentFromKeyword switches on the index into this array, so
		// inserting or reordering entries changes every result.
		VerticalAlignments = new KeywordTable(new String[]{"\\vertalt", "\\vertal", "\\vertalb", "\\vertalc", "\\vertalj"});
	}

	static int sectionBreakFromKeyword(String name)
	{
		return sectionBreakKeywords.getValue(name);
	}

	static String sectionBreakToKeyword(int value)
	{
		return sectionBreakKeywords.getKeyword(value);
	}

	static int lineNumberingFromKeyword(String name)
	{
		return lineNumberingKeywords.getValue(name);
	}

	static String lineNumberingToKeyword(int value)
	{
		return lineNumberingKeywords.getKeyword(value);
	}

	static int pageNumberFormatFromKeyword(String name)
	{
		return pageNumberFormats.getValue(name);
	}

	static String pageNumberFormatToKeyword(int value)
	{
		return pageNumberFormats.getKeyword(value);
	}

	static int verticalAlignmentFromKeyword(String name)
	{
		// Index to code: \vertalt (0) gives 0, \vertal (1) and \vertalb (2) both give 3, \vertalc
		// (3) gives 1, \vertalj (4) gives 2.
		switch (VerticalAlignments.indexOf(name))
		{
			case 0:
				return 0;

			case 1:
			case 2:
				return 3;

			case 3:
				return 1;

			case 4:
				return 2;

			default:
				// Any name not in the array ends here with Integer.MIN_VALUE, which
				// verticalAlignmentToKeyword turns into \vertalt.
				return Integer.MIN_VALUE;
		}
	}

	static String verticalAlignmentToKeyword(int value)
	{
		// Because code 3 is shared by two keywords, \vertalb does not round-trip: it reads as 3
		// and is written back as \vertal.
		switch (value)
		{
			case 1:
				return "\\vertalc";

			case 2:
				return "\\vertalj";

			case 3:
				return "\\vertal";
		}
		// Code 0 and every other unlisted code fall back to \vertalt.
		return "\\vertalt";
	}

	static int pageNumberHyphenationFromKeyword(String name)
	{
		return pageNumberHyphenation.getValue(name);
	}

	static String pageNumberHyphenationToKeyword(int value)
	{
		return pageNumberHyphenation.getKeyword(value);
	}

	static int footnotePositionFromKeyword(String name)
	{
		return footnotePositions.getValue(name);
	}

	static String footnotePositionToKeyword(Object value)
	{
		// The Object-typed variants let a missing setting pass through as null; a non-null value
		// must be an Integer, or the cast throws ClassCastException.
		if (value == null)
		{
			return null;
		}
		return footnotePositions.getKeyword((Integer) value);
	}

	static int footnoteRestartFromKeyword(String name)
	{
		return footnoteRestarts.getValue(name);
	}

	static String footnoteRestartToKeyword(Object value)
	{
		if (value == null)
		{
			return null;
		}
		return footnoteRestarts.getKeyword((Integer) value);
	}

	static int endnoteRestartFromKeyword(String name)
	{
		return endnoteRestarts.getValue(name);
	}

	static String endnoteRestartToKeyword(Object value)
	{
		if (value == null)
		{
			return null;
		}
		return endnoteRestarts.getKeyword((Integer) value);
	}

	static int footnoteNumberFormatFromKeyword(String name)
	{
		return footnoteNumberFormats.getValue(name);
	}

	static String footnoteNumberFormatToKeyword(Object value)
	{
		if (value == null)
		{
			return null;
		}
		return footnoteNumberFormats.getKeyword((Integer) value);
	}

	static int endnoteNumberFormatFromKeyword(String name)
	{
		return endnoteNumberFormats.getValue(name);
	}

	static String endnoteNumberFormatToKeyword(Object value)
	{
		if (value == null)
		{
			return null;
		}
		return endnoteNumberFormats.getKeyword((Integer) value);
	}

	static int sectionTypeFromKeyword(String name)
	{
		return sectionTypes.getValue(name);
	}

	static String sectionTypeToKeyword(int value)
	{
		return sectionTypes.getKeyword(value);
	}

	static int pageMarginFromKeyword(String name)
	{
		return pageMargins.getValue(name);
	}

	static String pageMarginToKeyword(int value)
	{
		return pageMargins.getKeyword(value);
	}

	static boolean isPageMarginCode(int code)
	{
		// True only for the seven codes registered in pageMargins, e.g. 2280 for \margl.
		return pageMargins.containsValue(code);
	}
}
