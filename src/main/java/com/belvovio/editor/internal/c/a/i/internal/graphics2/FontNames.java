package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Utility class for font names.
 */
public class FontNames {
	
	/**
	 * A non-negative result from StringHelper.indexOf for any of the four names counts as a symbol font.
	 */
	public static boolean isSymbolFont(String fontName) {
		return 0 <= StringHelper.indexOf(fontName, "Symbol")
                || 0 <= StringHelper.indexOf(fontName, "Webdings")
                || 0 <= StringHelper.indexOf(fontName, "Wingdings")
                || 0 <= StringHelper.indexOf(fontName, "Dingbats");
    }
	
	/**
	 * Matches are exact and case-sensitive. Any other name, including null, is returned unchanged.
	 */
	public static String mapFontName(String fontName) {
		if ("Helv".equals(fontName))
			return "Arial";
		else if ("Tms Rmn".equals(fontName))
			return "Times New Roman";
		else if ("MS Serif".equals(fontName))
			return "Times New Roman";
		else if ("MS Sans Serif".equals(fontName))
			return "Microsoft Sans Serif";
		else if ("Courier".equals(fontName))
			return "Courier New";
		return fontName;
	}
	
	/**
	 * Converts character from private use area in range F020..F0FF to
	 * character in normal range 0020..00FF.
	 * 
	 * @param c Character in F020..F0FF range.
	 * @return Character in 0020..00FF range.
	 */
	public static char fromPrivateUse(char c) {
		// Only F020..F0FF is shifted, e.g. F041 becomes 0041. Every other character passes through
		// unchanged.
		return isPrivateUse(c) ? (char)(c - 0xF000) : c;
	}
	
	/**
	 * Converts string that may contain characters from private use area in
	 * range F020..F0FF to string that contains characters in
	 * normal range 0020..00FF.
	 * 
	 * @param s String that may contain characters from private use area.
	 * @return String without characters from private use area.
	 */
	public static String fromPrivateUseString(String s) {
		int length = s.length();
		TextBuilder2 sb = new TextBuilder2(length);
		for (int i = 0; i < length; i++) {
			sb.append(fromPrivateUse(s.charAt(i)));
		}
		return sb.toString();
	}

	public static boolean isPrivateUse(char c) {
		return c >= 0xF020 && c <= 0xF0FF;
	}

	/**
	 * No range check is made. Only results built from 0020..00FF are turned back by
	 * fromPrivateUse.
	 */
	public static char toPrivateUse(char c) {
		return (char)(c + 0xF000);
	}
}
