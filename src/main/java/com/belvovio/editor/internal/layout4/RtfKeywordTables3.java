package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

/**
 * Two-way lookups between RTF control words and numeric codes, with one KeywordMap per property.
 * Keys include the leading backslash, so callers pass "\\qc", not "qc".
 */
final class RtfKeywordTables3 {
	/**
		 Returns the code for a background pattern keyword.

		 @param name The keyword.

		 @return The code.
	*/
	static int bgPatternCode(String name)
	{
		return bgPatterns.getCode(name);
	}

	/**
		 Returns the background pattern keyword for a code.

		 @param code The code.

		 @return The keyword.
	*/
	static String bgPatternName(int code)
	{
		return bgPatterns.getName(code);
	}

	/**
		 Returns the code for a paragraph alignment keyword.

		 @param name The keyword.

		 @return The code.
	*/
	static int paragraphAlignmentCode(String name)
	{
		return paragraphAlignments.getCode(name);
	}

	/**
		 Returns the paragraph alignment keyword for a code.

		 @param code The code.

		 @return The keyword.
	*/
	static String paragraphAlignmentName(int code)
	{
		return paragraphAlignments.getName(code);
	}

	/**
		 Returns the code for a tab leader keyword.

		 @param leaderName The keyword.

		 @return The code.
	*/
	static int tabLeaderCode(String leaderName)
	{
		return tabLeaders.getCode(leaderName);
	}

	/**
		 Returns the tab leader keyword for a code.

		 @param leaderCode The code.

		 @return The keyword.
	*/
	static String tabLeaderName(int leaderCode)
	{
		return tabLeaders.getName(leaderCode);
	}

	/**
		 Returns the code for a font alignment keyword.

		 @param name The keyword.

		 @return The code.
	*/
	static int fontAlignmentCode(String name)
	{
		return fontAlignments.getCode(name);
	}

	/**
		 Returns the font alignment keyword for a code.

		 @param code The code.

		 @return The keyword.
	*/
	static String fontAlignmentName(int code)
	{
		return fontAlignments.getName(code);
	}

	/**
		 Returns the code for a horizontal frame anchor keyword.

		 @param name The \\ph keyword.

		 @return The code.
	*/
	static int horizontalRelativeCode(String name)
	{
		return horizontalRelative.getCode(name);
	}

	/**
		 Returns the horizontal frame anchor keyword for a code.

		 @param code The code.

		 @return The keyword, or \\tphcol by default.
	*/
	static String horizontalRelativeName(int code)
	{
		// Codes without an entry yield "\\tphcol".
		return horizontalRelative.getNameOrDefault(code, "\\tphcol");
	}

	/**
		 Returns the code for a vertical frame anchor keyword.

		 @param name The \\pv keyword.

		 @return The code.
	*/
	static int verticalRelativeCode(String name)
	{
		return verticalRelative.getCode(name);
	}

	/**
		 Returns the vertical frame anchor keyword for a code.

		 @param code The code.

		 @return The keyword, or \\tpvmrg by default.
	*/
	static String verticalRelativeName(int code)
	{
		// Codes without an entry yield "\\tpvmrg".
		return verticalRelative.getNameOrDefault(code, "\\tpvmrg");
	}

	/**
		 Returns the code for a horizontal frame position keyword.

		 @param name The \\posx keyword.

		 @return The code.
	*/
	static int horizontalPositionCode(String name)
	{
		return horizontalPositions.getCode(name);
	}

	/**
		 Returns the horizontal frame position keyword for a code.

		 @param code The code.

		 @return The keyword.
	*/
	static String horizontalPositionName(int code)
	{
		return horizontalPositions.getName(code);
	}

	/**
		 Returns the code for a vertical frame position keyword.

		 @param name The \\posy keyword.

		 @return The code.
	*/
	static int verticalPositionCode(String name)
	{
		return verticalPositions.getCode(name);
	}

	/**
		 Returns the vertical frame position keyword for a code.

		 @param code The code.

		 @return The keyword.
	*/
	static String verticalPositionName(int code)
	{
		return verticalPositions.getName(code);
	}

	/**
		 Returns the code for a frame text flow keyword.

		 @param name The \\frmtx keyword.

		 @return The code.
	*/
	static int textFlowCode(String name)
	{
		return textFlows.getCode(name);
	}

	/**
		 Returns the frame text flow keyword for a code.

		 @param code The code.

		 @return The keyword.
	*/
	static String textFlowName(int code)
	{
		return textFlows.getName(code);
	}

	/**
		 Returns the code for a number style keyword.

		 @param name The \\pn keyword.

		 @return The code.
	*/
	static int numberStyleCode(String name)
	{
		return numberStyles.getCode(name);
	}

	/**
	 * These maps are private and are filled only by the static initializer below. Every method
	 * here only looks entries up.
	 */
	private static KeywordMap bgPatterns = new KeywordMap();
	private static KeywordMap paragraphAlignments = new KeywordMap();
	private static KeywordMap tabLeaders = new KeywordMap();
	private static KeywordMap fontAlignments = new KeywordMap();
	private static KeywordMap horizontalRelative = new KeywordMap();
	private static KeywordMap verticalRelative = new KeywordMap();
	private static KeywordMap horizontalPositions = new KeywordMap();
	private static KeywordMap verticalPositions = new KeywordMap();
	private static KeywordMap textFlows = new KeywordMap();
	private static KeywordMap numberStyles = new KeywordMap();

	static
	{
		// The plain patterns take 20 to 25, and their \\bgdk counterparts take 14 to 19 in the
		// same order, so each \\bgdk code is the plain code minus 6.
		RtfKeywordTables3.bgPatterns.put("\\bghoriz", 20);
		RtfKeywordTables3.bgPatterns.put("\\bgvert", 21);
		RtfKeywordTables3.bgPatterns.put("\\bgfdiag", 22);
		RtfKeywordTables3.bgPatterns.put("\\bgbdiag", 23);
		RtfKeywordTables3.bgPatterns.put("\\bgcross", 24);
		RtfKeywordTables3.bgPatterns.put("\\bgdcross", 25);
		RtfKeywordTables3.bgPatterns.put("\\bgdkhoriz", 14);
		RtfKeywordTables3.bgPatterns.put("\\bgdkvert", 15);
		RtfKeywordTables3.bgPatterns.put("\\bgdkfdiag", 16);
		RtfKeywordTables3.bgPatterns.put("\\bgdkbdiag", 17);
		RtfKeywordTables3.bgPatterns.put("\\bgdkcross", 18);
		RtfKeywordTables3.bgPatterns.put("\\bgdkdcross", 19);
		// The codes do not follow keyword order. \\ql is 0, the three \\qk keywords take 8, 5 and
		// 7, and \\qt takes 9.
		RtfKeywordTables3.paragraphAlignments.put("\\qc", 1);
		RtfKeywordTables3.paragraphAlignments.put("\\qj", 3);
		RtfKeywordTables3.paragraphAlignments.put("\\ql", 0);
		RtfKeywordTables3.paragraphAlignments.put("\\qr", 2);
		RtfKeywordTables3.paragraphAlignments.put("\\qd", 4);
		RtfKeywordTables3.paragraphAlignments.put("\\qk0", 8);
		RtfKeywordTables3.paragraphAlignments.put("\\qk10", 5);
		RtfKeywordTables3.paragraphAlignments.put("\\qk20", 7);
		RtfKeywordTables3.paragraphAlignments.put("\\qt", 9);
		// No tab leader keyword maps to 0.
		RtfKeywordTables3.tabLeaders.put("\\tldot", 1);
		RtfKeywordTables3.tabLeaders.put("\\tlmdot", 5);
		RtfKeywordTables3.tabLeaders.put("\\tlhyph", 2);
		RtfKeywordTables3.tabLeaders.put("\\tlul", 3);
		RtfKeywordTables3.tabLeaders.put("\\tlth", 4);
		RtfKeywordTables3.fontAlignments.put("\\fahang", 0);
		RtfKeywordTables3.fontAlignments.put("\\facenter", 1);
		RtfKeywordTables3.fontAlignments.put("\\faroman", 2);
		RtfKeywordTables3.fontAlignments.put("\\favar", 3);
		RtfKeywordTables3.fontAlignments.put("\\faauto", 4);
		// \\phcol maps to 2, \\phpg to 1 and \\phmrg to 0.
		RtfKeywordTables3.horizontalRelative.put("\\phcol", 2);
		RtfKeywordTables3.horizontalRelative.put("\\phmrg", 0);
		RtfKeywordTables3.horizontalRelative.put("\\phpg", 1);
		RtfKeywordTables3.verticalRelative.put("\\pvmrg", 0);
		RtfKeywordTables3.verticalRelative.put("\\pvpara", 2);
		RtfKeywordTables3.verticalRelative.put("\\pvpg", 1);
		RtfKeywordTables3.horizontalPositions.put("\\posxc", 2);
		RtfKeywordTables3.horizontalPositions.put("\\posxi", 4);
		RtfKeywordTables3.horizontalPositions.put("\\posxl", 1);
		RtfKeywordTables3.horizontalPositions.put("\\posxo", 5);
		RtfKeywordTables3.horizontalPositions.put("\\posxr", 3);
		RtfKeywordTables3.verticalPositions.put("\\posyb", 3);
		RtfKeywordTables3.verticalPositions.put("\\posyc", 2);
		// \\posyil is the only entry in these tables with a negative code, -1.
		RtfKeywordTables3.verticalPositions.put("\\posyil", -1);
		RtfKeywordTables3.verticalPositions.put("\\posyin", 4);
		RtfKeywordTables3.verticalPositions.put("\\posyout", 5);
		RtfKeywordTables3.verticalPositions.put("\\posyt", 1);
		// Text flow codes 0, 1, 3, 4 and 5 are used; 2 has no keyword.
		RtfKeywordTables3.textFlows.put("\\frmtxlrtb", 0);
		RtfKeywordTables3.textFlows.put("\\frmtxbtlr", 3);
		RtfKeywordTables3.textFlows.put("\\frmtxtbrl", 1);
		RtfKeywordTables3.textFlows.put("\\frmtxlrtbv", 4);
		RtfKeywordTables3.textFlows.put("\\frmtxtbrlv", 5);
		// This table has no code-to-name method; only numberStyleCode reads it. Codes are sparse:
		// 0 to 6, then values from 10 up to 48.
		RtfKeywordTables3.numberStyles.put("\\pncard", 6);
		RtfKeywordTables3.numberStyles.put("\\pndec", 0);
		RtfKeywordTables3.numberStyles.put("\\pnucltr", 3);
		RtfKeywordTables3.numberStyles.put("\\pnucrm", 1);
		RtfKeywordTables3.numberStyles.put("\\pnlcltr", 4);
		RtfKeywordTables3.numberStyles.put("\\pnlcrm", 2);
		RtfKeywordTables3.numberStyles.put("\\pnord", 5);
		RtfKeywordTables3.numberStyles.put("\\pnbidia", 46);
		RtfKeywordTables3.numberStyles.put("\\pnbidib", 48);
		RtfKeywordTables3.numberStyles.put("\\pnaiu", 12);
		RtfKeywordTables3.numberStyles.put("\\pnaiud", 20);
		RtfKeywordTables3.numberStyles.put("\\pnchosung", 25);
		RtfKeywordTables3.numberStyles.put("\\pndbnum", 10);
		RtfKeywordTables3.numberStyles.put("\\pndbnumd", 11);
		RtfKeywordTables3.numberStyles.put("\\pnganada", 24);
	}
}
