package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

/** 
 Resolves OpenType script tags from character scripts.
*/
public class ScriptTagResolver
{
	/** 
	 Selects the most appropriate script tag from the font script tables
	 for the specified script code and table type. 
	 
	 @param font The font to use
	 @param tableType The type of the table (GSUB or GPOS)
	 @param script The script code
	 @return The most appropriate script tag from the font script tables
	 for the specified script code and table type
	*/
	public static String selectScriptTag(TrueTypeFont2 font, int tableType, String script)
	{
		// The one-element array only receives the detected code, which is discarded here.
		return selectScriptTagByCode(font, tableType, script, new byte[]{ 0 });
	}

	/**
	 * scriptCode is an out-parameter: element 0 gets the detected code even when no tag is found.
	 * Returns null if none of the candidate tags has a script table in the chosen table.
	 */
	public static String selectScriptTagByCode(TrueTypeFont2 font, int tableType, String text, byte[] scriptCode)
	{
		scriptCode[0] = findScriptCode(font, text);

		// 123 (0x7B) is the unknown code from findScriptCode, so only DFLT is tried.
		if (scriptCode[0] == 123)
		{
			return firstAvailableTag(font, tableType, new String[] { "DFLT" });
		}

	switch (scriptCode[0])
		{
			// Codes 0 to 3 (Basic Latin, Latin-1 Supplement, Latin Extended-A and -B in
			// rangeOfCode) all use latn.
			case 0:
			case 1:
			case 2:
			case 3:
				return firstAvailableTag(font, tableType, new String[] { "latn" });
			// Tags are tried in array order, so telu is preferred to tel2 but dev2 is preferred to
			// deva.
			case 0x15:
				return firstAvailableTag(font, tableType, new String[] { "telu", "tel2" });
			case 0x0f:
				return firstAvailableTag(font, tableType, new String[] { "dev2", "deva" });
			case 24: // Thai
				return firstAvailableTag(font, tableType, new String[] { "thai" });
			default:
				return firstAvailableTag(font, tableType, new String[] { "DFLT" });
		}
	}

	/**
	 * tableType 1 means GSUB and 0 means GPOS. Any other value, or a missing table, gives false.
	 */
	private static boolean hasScriptTable(TrueTypeFont2 font, int tableType, String script)
	{
		ScriptTable table = null;
		if (tableType == 1 && font.getFontProgram().getGsub() != null) // GSUB
		{
			table = font.getFontProgram().getGsub().getScriptList().getScriptTable(script);
		}
		if (tableType == 0 && font.getFontProgram().getGpos() != null) // GPOS
		{
			table = font.getFontProgram().getGpos().getScriptList().getScriptTable(script);
		}
		return table != null;
	}

	private static String firstAvailableTag(TrueTypeFont2 font, int tableType, String[] tags)
	{
		for (String tag : tags)
		{
			if (hasScriptTable(font, tableType, tag))
			{
				return tag;
			}
		}
		return null;
	}

	/** 
	 Selects the most appropriate script code for the specified text.
	 
	 @param font The font to use
	 @param text The text
	 @return The most appropriate script code for the specified text
	*/
	public static byte findScriptCode(TrueTypeFont2 font, String text)
	{
		// 0x7B is the unknown code, returned when the font has no OS/2 table.
		byte scriptCode = 0x7B;

		// if font don't support script detection than use DFLT
		if (font.getFontProgram().getOs2() == null)
		{
			return scriptCode;
		}

		// search script code by languages supported by font
		List<Byte> codes = new List<Byte>();

		// Codes 0 to 122 map onto the four 32-bit words; e.g. code 70 gives arrayIndex 2,
		// bitPosition 6.
		for (int testCode = 0; testCode < 123; testCode++)
		{
			// 1) determinate index for search in the unicode range array [0..3]
			int arrayIndex = 0;
			if (testCode < 32)
			{
				arrayIndex = 0; // detect index of word with 0 to 31 bits in array
			}
			else if (testCode < 64)
			{
				arrayIndex = 1;
			}
			else if (testCode < 96)
			{
				arrayIndex = 2;
			}
			else
			{
				arrayIndex = 3;
			}

			// 2) determinate bit position inside of word
			int bitPosition = testCode - arrayIndex * 32;

			// 3) if the bit is set, the font supports the script code on this position
			if (ValueComparer.isBitSet(font.getFontProgram().getOs2().getUnicodeRanges()[arrayIndex], 
				TypeHelper.castToByte(bitPosition, 9)))
			{
				codes.addItem(((byte)testCode));
			}
		}

		if (codes.size() != 0)
		{
			// script codes detected and select first unicode range matching with text chars
			for (byte code : codes)
			{
				if (isCodeMatching(text, code))
				{
					return code;
				}
			}
		}

		// Text-only detection is used when the font sets no bits or no set code matches the text.
		return detectScriptCode(text);
	}

	// returns script code for text - it's mapping from unicode block name to script code
	// if block is unknown returns "unknown" (0x7B = 123)
	/** 
	 Selects the most appropriate script code for the specified text.
	 
	 @param text Text
	 @return The most appropriate script code for the specified text
	*/
	public static byte getScriptCode(String text)
	{
		return detectScriptCode(text);
	}

	/** 
	 Script codes to detect scripts used by text.
	 
	 @param text Text
	 @return Array of script codes
	*/
	public static Byte[] getScriptCodes(String text)
	{
		// The dictionary serves as a sorted set: values are unused, so the result is the distinct
		// block ids in ascending order. Empty text gives an empty array.
		SortedDictionary<Byte, Integer> result = new SortedDictionary<Byte, Integer>();

		for (int i = 0; i < text.length(); i++)
		{
			UnicodeRange range = rangeOfChar(text.charAt(i));
			if (!result.containsKey(range.blockId))
			{
				result.addItem(range.blockId, 0);
			}
		}

		Byte[] codes = new Byte[result.size()];
		result.getKeys().copyToTArray(codes, 0);
		return codes;
	}

	/** 
	 Script tags: "deva", "dev2" - Devanagari (code 15), "telu", "tel2" - Telugu (code 21),
	 "latn" - Latin (code 0)
	*/
	private static final KeywordTable SCRIPT_TAGS = new KeywordTable("deva", "dev2", "telu", "tel2", 
		"latn");

	// maps a script tag to its script code
	static byte toScriptCode(String ScriptTag)
	{
		// The cases depend on the order of SCRIPT_TAGS; an unlisted tag gives 123.
		switch (SCRIPT_TAGS.indexOf(ScriptTag))
		{
			case 0:
			case 1:
				return 15; // "deva", "dev2" -> Devanagari
			case 2:
			case 3:
				return 21; // "telu", "tel2" -> Telugu
			case 4:
				return 0; // "latn" -> Latin
		}

		return 123;
	}
	
	private static boolean isCodeMatching(String text, byte script)
	{
		// Empty text never matches any code.
		if (text.length() == 0)
		{
			return false;
		}
		UnicodeRange range = rangeOfCode(script);
		if (!matchesChar(text.charAt(0), range))
		{
			return false;
		}
		return matchesRest(text, range);
	}

	private static boolean matchesRest(String text, UnicodeRange range)
	{
		for (int i = 1; i < text.length(); i++)
		{
			if (!matchesChar(text.charAt(i), range))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Basic Latin characters match any range, so spaces, digits and ASCII punctuation never break
	 * a run of script text.
	 */
	private static boolean matchesChar(char c, UnicodeRange range)
	{
		return range.contains(c) || isCommonChar(c);
	}

	// returns the unicode range for a script code
	private static UnicodeRange rangeOfCode(byte code)
	{
		// Codes with no case here get UNKNOWN_RANGE.
		switch (code)
		{
			case 0:
				return UnicodeRange.BASIC_LATIN_RANGE;
			case 1:
				return UnicodeRange.LATIN_1_SUPPLEMENT_RANGE;
			case 2:
				return UnicodeRange.LATIN_EXTENDED_A_RANGE;
			case 3:
				return UnicodeRange.LATIN_EXTENDED_B_RANGE;
			case 0x0f:
				return UnicodeRange.DEVANAGARI_RANGE;
			case 24:
				return UnicodeRange.THAI_RANGE;
			default:
				return UnicodeRange.UNKNOWN_RANGE;
		}
	}

	/**
	 * The first character picks the range; the rest must be in it or in Basic Latin. E.g. Thai
	 * followed by spaces gives Thai's block id, but Thai followed by Devanagari gives 0x7B.
	 */
	private static byte detectScriptCode(String text)
	{
		if (text.length() == 0)
		{
			return 0x7B;
		}

		UnicodeRange range = rangeOfChar(text.charAt(0));
		return matchesRest(text, range) ? range.blockId : 0x7B;
	}

	private static UnicodeRange rangeOfChar(char ch)
	{
		// The first range in ALL_RANGES that holds the character wins, so overlapping ranges
		// resolve by list order.
		for (UnicodeRange range : UnicodeRange.ALL_RANGES)
		{
			if (range.contains(ch))
			{
				return range;
			}
		}
		return UnicodeRange.UNKNOWN_RANGE;
	}

	private static boolean isCommonChar(char c)
	{
		return UnicodeRange.BASIC_LATIN_RANGE.contains(c);
	}
}
