/*
 * Translates between RTF border control words and numeric border types, and between numeric line
 * codes given as strings and line-style values. Two static keyword maps are filled once in the
 * static block and serve lookups in both directions. The class also chooses the header or footer
 * control word for a header-footer type and page side.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class BorderStyles
{
	private static KeywordMap borderKeywords = new KeywordMap();
	private static KeywordMap lineTypeCodes = new KeywordMap();

	static
	{
		// Each control word is given a distinct type, so getKey can map a type back to its control
		// word.
		borderKeywords.put("\\brdrs", 1);
		borderKeywords.put("\\brdrth", 2);
		borderKeywords.put("\\brdrdb", 3);
		borderKeywords.put("\\brdrdot", 6);
		borderKeywords.put("\\brdrdash", 7);
		borderKeywords.put("\\brdrhair", 5);
		borderKeywords.put("\\brdrinset", 27);
		borderKeywords.put("\\brdrdashsm", 22);
		borderKeywords.put("\\brdrdashd", 8);
		borderKeywords.put("\\brdrdashdd", 9);
		borderKeywords.put("\\brdroutset", 26);
		borderKeywords.put("\\brdrtriple", 10);
		borderKeywords.put("\\brdrtnthsg", 11);
		borderKeywords.put("\\brdrthtnsg", 12);
		borderKeywords.put("\\brdrtnthtnsg", 13);
		borderKeywords.put("\\brdrtnthmg", 14);
		borderKeywords.put("\\brdrthtnmg", 15);
		borderKeywords.put("\\brdrtnthtnmg", 16);
		borderKeywords.put("\\brdrtnthlg", 17);
		borderKeywords.put("\\brdrthtnlg", 18);
		borderKeywords.put("\\brdrtnthtnlg", 19);
		borderKeywords.put("\\brdrwavy", 20);
		borderKeywords.put("\\brdrwavydb", 21);
		borderKeywords.put("\\brdrdashdotstr", 23);
		borderKeywords.put("\\brdremboss", 24);
		borderKeywords.put("\\brdrengrave", 25);

		// Keys are the codes as strings, so lookups must pass text such as "64", which maps to
		// line style 1.
		lineTypeCodes.put("3", 3);
		lineTypeCodes.put("5", 2);
		lineTypeCodes.put("64", 1);
		lineTypeCodes.put("11", 0);
		lineTypeCodes.put("30", 4);

		new KeywordTable("\\header", "\\headerl", "\\footer", "\\footerl",
			"\\headerr", "\\headerf", "\\footerr", "\\footerf");
	}

	static int getBorderTypeFromKeyword(String keyword)
	{
		return borderKeywords.get(keyword);
	}

	static String getBorderKeywordFromType(int borderType)
	{
		return borderKeywords.getKey(borderType);
	}

	static int getLineStyleFromCode(String lineCode)
	{
		return lineTypeCodes.get(lineCode);
	}

	static String getCodeFromLineStyle(int lineType)
	{
		return lineTypeCodes.getKey(lineType);
	}

	/**
	 * Types 0, 2, 4 and 5 give fixed words. Type 3 gives "\footerr" for a right page and "\footer"
	 * otherwise. Any other value, including 1, falls to the header pair. For example, (3, true)
	 * returns "\footerr".
	 */
	static String getHeaderFooterKeyword(int headerFooterType, boolean isRightPage)
	{
		switch (headerFooterType)
		{
			case 0:
				return "\\headerl";
			case 2:
				return "\\footerl";
			case 3:
				return isRightPage ? "\\footerr" : "\\footer";
			case 4:
				return "\\headerf";
			case 5:
				return "\\footerf";
			default:
				return isRightPage ? "\\headerr" : "\\header";
		}
	}
}
