package com.belvovio.editor.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/// <summary>
/// Contains helper methods to work with symbol fonts.
/// </summary>
public class SymbolFontHelper
{
	/**
	 * Matches any name that contains one of these words, so "Wingdings 2" and "ITC Zapf Dingbats"
	 * both count.
	 */
	public static boolean isSymbolFont(String fontName)
	{
		return (0 <= StringUtils.indexOf(fontName, "Symbol")) ||
			(0 <= StringUtils.indexOf(fontName, "Webdings")) ||
			(0 <= StringUtils.indexOf(fontName, "Wingdings")) ||
			(0 <= StringUtils.indexOf(fontName, "Dingbats"));
	}

	/**
	 * Maps MS Sans Serif, MS Serif, Tms Rmn etc. (standard PDF fonts including Helvetica font)
	 *
	 * @param fontName Initial font name
	 * @return Mapped font name or initial font name
	 */
	public static String mapStandardFontName(String fontName)
	{
		if ("Helv".equals(fontName))
		{
			return "Arial";
		}

		if ("Tms Rmn".equals(fontName))
		{
			return "Times New Roman";
		}

		if ("MS Serif".equals(fontName))
		{
			return "Times New Roman";
		}

		if ("MS Sans Serif".equals(fontName))
		{
			return "Microsoft Sans Serif";
		}

		if ("Courier".equals(fontName))
		{
			return "Courier New";
		}

		return fontName;
	}

	/**
	 * Only U+F020..U+F0FF is shifted down, so U+F041 becomes 'A' (0x41). Other chars pass through.
	 */
	public static char decodeSymbolChar(char c)
	{
		if (isSymbolCharRange(c))
		{
			return (char) (c - 0xF000);
		}
		else
		{
			return c;
		}
	}

	/**
	 * Each char is decoded on its own, and the result has the same length as the input.
	 */
	public static String decodeSymbolString(String value)
	{
		int length = value.length();
		TextBuilder2 sb = new TextBuilder2(length);
		for (int index = 0; index < length; index++)
		{
			char ch = value.charAt(index);
			ch = decodeSymbolChar(ch);
			sb.append(ch);
		}

		return sb.toString();
	}

	public static boolean isSymbolCharRange(char c)
	{
		return (c >= 0xF020) && (c <= 0xF0FF);
	}

	/**
	 * No range check is done. The char cast wraps, so 'A' gives U+F041, but 0x1000 gives 0x0000.
	 */
	public static char encodeSymbolChar(char c)
	{
		return (char) ((int) (c) + 0xF000);
	}
}
