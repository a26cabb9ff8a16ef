/*
 * Font-name helpers that detect symbol fonts by substring and map a few legacy names to
 * replacement names. They also move characters into and out of the range shifted up by 0xF000, one
 * character at a time for whole strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontUtils {
	public static boolean isSymbolFont(String fontName) {
		// A name counts when any of the four words appears anywhere in it.
		return 0 <= StringUtil.indexOf(fontName, "Symbol") ||
				0 <= StringUtil.indexOf(fontName, "Webdings") ||
				0 <= StringUtil.indexOf(fontName, "Wingdings") ||
				0 <= StringUtil.indexOf(fontName, "Dingbats");
	}

	public static String mapFontName(String fontName) {
		// Exact String.equals comparisons, so a null, unknown or differently cased name comes back
		// unchanged.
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
		else
			return fontName;
	}

	public static char fromPrivateUseChar(char c) {
		if (isPrivateUseChar(c))
			return (char) (c - (char) 0xF000);
		else
			return c;
	}

	// Characters shifted by 0xF000 into the private use area (U+F020..U+F0FF).
	public static boolean isPrivateUseChar(char c) {
		return (c >= 0xf020) && (c <= 0xf0ff);
	}

	public static char toPrivateUseChar(char c) {
		// Adds 0xF000 with no range check. Only inputs 0x20 to 0xFF land in the range that
		// fromPrivateUseChar undoes, and inputs of 0x1000 or more wrap past 0xFFFF in the char
		// cast.
		return (char) ((char) 0xF000 + c);
	}


	public static String fromPrivateUseString(String s) {
		ManagedStringBuilder sb = new ManagedStringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
			sb.append(fromPrivateUseChar(s.charAt(i)));

		return sb.toString();
	}
}
