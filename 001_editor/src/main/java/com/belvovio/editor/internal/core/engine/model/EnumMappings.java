/*
 * Converts between keyword strings and the integer codes for paragraph and frame settings such as
 * line values, vertical alignment, drop caps, frame position and anchors, wrapping, height rules,
 * justification, emphasis and tab alignment. Each parse method looks the string up in one shared
 * keyword table and switches on its position. Each format method switches on the code and returns
 * the keyword. Unknown strings fall to a per-method default code, and unknown codes format as the
 * empty string. Where two spellings exist, both parse to one code, and a boolean argument of the
 * format method picks the camelCase or hyphenated form.
 */
package com.belvovio.editor.internal.core.engine.model;

import com.belvovio.editor.internal.layout4.ComplianceSettings;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class EnumMappings {
	// Case labels in the parse methods are indexes into this table.
	private static final KeywordTable keywords = new KeywordTable("allLines", "firstAndLastLine", "firstLineOnly", "lastLineOnly", "none", "top", "center", "baseline", "bottom", "auto", "drop", "margin", "inline", "inside", "outside", "left", "right", "text", "page", "notBeside", "not-beside", "around", "tight", "through", "exact", "atLeast", "at-least", "start", "end", "both", "distribute", "lowKashida", "low-kashida", "mediumKashida", "medium-kashida", "highKashida", "high-kashida", "thaiDistribute", "thai-distribute", "dot", "hyphen", "underscore", "heavy", "middleDot", "middle-dot", "clear", "l", "ctr", "r", "decimal", "dec", "bar", "num", "list");
	
	static int parseLineValue(String value)
	{
		// Both none and any unknown string give 0, which formats back as none.
		switch (keywords.indexOf(value))
		{
			case 0: 
				return 1;
			case 1: 
				return 2;
			case 2: 
				return 3;
			case 3: 
				return 4;
			case 4: 
				return 0;
			default: 
				return 0;
		}
	}
	
	static String formatLineValue(int value)
	{
		switch (value)
		{
			case 1: 
				return "allLines";
			case 2: 
				return "firstAndLastLine";
			case 3: 
				return "firstLineOnly";
			case 4: 
				return "lastLineOnly";
			case 0: 
				return "none";
			default: 
				return "";
		}
	}
	
	static int parseVerticalAlign(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 5: 
				return 0;
			case 6: 
				return 1;
			case 7: 
				return 2;
			case 8: 
				return 3;
			case 9: 
				return 4;
			// The default is 4, so an unknown value reads as auto.
			default: 
				return 4;
		}
	}
	
	static String formatVerticalAlign(int value)
	{
		switch (value)
		{
			case 0: 
				return "top";
			case 1: 
				return "center";
			case 2: 
				return "baseline";
			case 3: 
				return "bottom";
			case 4: 
				return "auto";
			default: 
				return "";
		}
	}
	
	static int parseDropCap(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 4: 
				return 0;
			case 10: 
				return 1;
			case 11: 
				return 2;
			default: 
				return 0;
		}
	}
	
	static String formatDropCap(int value)
	{
		switch (value)
		{
			case 0: 
				return "none";
			case 1: 
				return "drop";
			case 2: 
				return "margin";
			default: 
				return "";
		}
	}
	
	static int parseFrameVertical(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 5: 
				return 1;
			case 6: 
				return 2;
			case 8: 
				return 3;
			// inline is the only value mapped to a negative code, -1. Unknown strings give 0,
			// which formatFrameVertical turns into the empty string.
			case 12: 
				return -1;
			case 13: 
				return 4;
			case 14: 
				return 5;
			default: 
				return 0;
		}
	}
	
	static String formatFrameVertical(int value)
	{
		switch (value)
		{
			case 1: 
				return "top";
			case 2: 
				return "center";
			case 3: 
				return "bottom";
			case -1: 
				return "inline";
			case 4: 
				return "inside";
			case 5: 
				return "outside";
			default: 
				return "";
		}
	}
	
	static int parseFrameHorizontal(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 6: 
				return 2;
			case 13: 
				return 4;
			case 14: 
				return 5;
			case 15: 
				return 1;
			case 16: 
				return 3;
			// 0 has no keyword in formatFrameHorizontal, so an unknown string formats back as the
			// empty string.
			default: 
				return 0;
		}
	}
	
	static String formatFrameHorizontal(int value)
	{
		switch (value)
		{
			case 1: 
				return "left";
			case 2: 
				return "center";
			case 3: 
				return "right";
			case 4: 
				return "inside";
			case 5: 
				return "outside";
			default: 
				return "";
		}
	}
	
	static int parseHAnchor(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 11: 
				return 0;
			case 17: 
				return 2;
			case 18: 
				return 1;
			// Unknown strings give 2, which is text, whereas parseVAnchor gives 0, which is
			// margin, for the same input.
			default: 
				return 2;
		}
	}
	
	static String formatHAnchor(int value)
	{
		switch (value)
		{
			case 0: 
				return "margin";
			case 1: 
				return "page";
			case 2: 
				return "text";
			default: 
				return "";
		}
	}
	
	static int parseVAnchor(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 11: 
				return 0;
			case 17: 
				return 2;
			case 18: 
				return 1;
			default: 
				return 0;
		}
	}
	
	static String formatVAnchor(int value)
	{
		switch (value)
		{
			case 0: 
				return "margin";
			case 1: 
				return "page";
			case 2: 
				return "text";
			default: 
				return "";
		}
	}
	
	static int parseWrapType(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 9: 
				return 0;
			// notBeside and not-beside both give 1, and formatWrapType chooses between them from
			// oox.
			case 19: 
				return 1;
			case 20: 
				return 1;
			case 21: 
				return 2;
			case 4: 
				return 3;
			case 22: 
				return 4;
			case 23: 
				return 5;
			default: 
				return 3;
		}
	}
	
	static String formatWrapType(int value, boolean oox)
	{
		switch (value)
		{
			case 0: 
				return "auto";
			case 1: 
				return oox?"notBeside":"not-beside";
			case 2: 
				return "around";
			case 4: 
				return "tight";
			case 5: 
				return "through";
			case 3: 
				return "none";
			default: 
				return "";
		}
	}
	
	static int parseHeightRule(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 9: 
				return 2;
			case 24: 
				return 1;
			case 25: 
				return 0;
			case 26: 
				return 0;
			default: 
				return 2;
		}
	}
	
	static String formatHeightRule(int value, boolean newMode)
	{
		switch (value)
		{
			case 0: 
				return newMode?"atLeast":"at-least";
			case 1: 
				return "exact";
			case 2: 
				return "auto";
			default: 
				return "";
		}
	}
	
	static int parseHeightRuleDefault(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 9: 
				return 2;
			case 24: 
				return 1;
			case 25: 
				return 0;
			case 26: 
				return 0;
			// This default, 0 or atLeast, is the only difference from parseHeightRule, whose
			// default is 2.
			default: 
				return 0;
		}
	}
	
	static String formatHeightRuleAlt(int value, boolean newMode)
	{
		switch (value)
		{
			case 0: 
				return newMode?"atLeast":"at-least";
			case 1: 
				return "exact";
			case 2: 
				return "auto";
			default: 
				return "";
		}
	}
	
	static int parseJustification(String value, ComplianceSettings settings)
	{
		switch (keywords.indexOf(value))
		{
			case 15: 
				return 0;
			case 16: 
				return 2;
			// start and end also call settings.normalizeLevel before returning. settings is used
			// here without a null check, so callers must pass one whenever the value may be start
			// or end.
			case 28: 
				settings.normalizeLevel();
				return 2;
			case 29: 
				return 3;
			case 30: 
				return 4;
			case 27: 
				settings.normalizeLevel();
				return 0;
			case 6: 
				return 1;
			// Each kashida and Thai keyword is accepted in both spellings. The codes are not in
			// table order: for example, medium gives 5 and low gives 8.
			case 31: case 32: 
				return 8;
			case 33: case 34: 
				return 5;
			case 35: case 36: 
				return 7;
			case 37: case 38: 
				return 9;
			default: 
				return 0;
		}
	}
	
	static String formatJustification(int value, boolean oox, int expandedLevel)
	{
		// The start and end forms are produced only for oox with expandedLevel 2. For example,
		// formatJustification(0, true, 2) returns start, while (0, true, 1) and (0, false, 2) both
		// return left.
		boolean expanded = oox && expandedLevel == 2;
		switch (value)
		{
			case 0: 
				return expanded?"start":"left";
			case 2: 
				return expanded?"end":"right";
			case 1: 
				return "center";
			case 3: 
				return "both";
			case 4: 
				return "distribute";
			case 8: 
				return oox?"lowKashida":"low-kashida";
			case 5: 
				return oox?"mediumKashida":"medium-kashida";
			case 7: 
				return oox?"highKashida":"high-kashida";
			case 9: 
				return oox?"thaiDistribute":"thai-distribute";
			default: 
				return "";
		}
	}
	
	static int parseEmphasis(String value)
	{
		switch (keywords.indexOf(value))
		{
			case 39: 
				return 1;
			case 40: 
				return 2;
			case 41: 
				return 3;
			// middleDot and middle-dot both give 5, and heavy gives 4.
			case 43: case 44: 
				return 5;
			case 42: 
				return 4;
			case 4: 
				return 0;
			default: 
				return 0;
		}
	}
	
	static String formatEmphasis(int value, boolean oox)
	{
		switch (value)
		{
			case 1: 
				return "dot";
			case 2: 
				return "hyphen";
			case 3: 
				return "underscore";
			case 5: 
				return oox?"middleDot":"middle-dot";
			case 4: 
				return "heavy";
			case 0: 
				return "none";
			default: 
				return "";
		}
	}
	
	static int parseTabAlignment(String value, ComplianceSettings settings)
	{
		switch (keywords.indexOf(value))
		{
			// Short and long forms share codes: l and left give 0, r and right give 2, ctr and
			// center give 1, dec and decimal give 3. Here start and end call normalizeLevel only
			// when settings is non-null.
			case 15: case 46: 
				return 0;
			case 16: case 48: 
				return 2;
			case 28: 
				if (settings != null)
					settings.normalizeLevel();
				return 2;
			case 45: 
				return 7;
			case 6: case 47: 
				return 1;
			case 27: 
				if (settings != null)
					settings.normalizeLevel();
				return 0;
			case 49: case 50: 
				return 3;
			// list and num both give 6, which formats as num under oox and as list otherwise.
			// Unknown strings give 7, the same code as clear.
			case 53: 
				return 6;
			case 51: 
				return 4;
			case 52: 
				return 6;
			default: 
				return 7;
		}
	}
	
	static String formatTabAlignment(int value, boolean oox, boolean isRightToLeft)
	{
		switch (value)
		{
			case 0: 
				// For example, r parses to 2 and formats as end when oox and isRightToLeft are
				// both true, and as right otherwise.
				return oox && isRightToLeft?"start":"left";
			case 2: 
				return oox && isRightToLeft?"end":"right";
			case 1: 
				return "center";
			case 3: 
				return "decimal";
			case 4: 
				return "bar";
			case 6: 
				return oox?"num":"list";
			case 7: 
				return "clear";
			default: 
				return "";
		}
	}
}
