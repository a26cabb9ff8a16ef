package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Contains methods for working with font names.
 */
public final class FontNames
{
	/**
	 * Private constructor for utility class.
	 */
	private FontNames()
	{
		super();
	}

	/**
	 * Determines if the specified font name is a symbol font.
	 *
	 * @param fontName The font name.
	 *
	 * @return {@code true} if the font name is a symbol font.
	 */
	public static boolean isSymbolFont(String fontName)
	{
		// Substring matches, so a name that contains one of these words, such as "Wingdings 2",
		// also counts as a symbol font.
		return 0 <= StringHelper.indexOf(fontName, "Symbol")
			|| 0 <= StringHelper.indexOf(fontName, "Webdings")
			|| 0 <= StringHelper.indexOf(fontName, "Wingdings")
			|| 0 <= StringHelper.indexOf(fontName, "Dingbats");
	}

	/**
	 * Maps a legacy font name to its replacement font name.
	 *
	 * @param fontName The font name.
	 *
	 * @return The mapped font name or the original font name if there is no mapping.
	 */
	public static String mapFontName(String fontName)
	{
		// Names must match exactly; any other name, including null, is returned unchanged.
		if ("Helv".equals(fontName))
		{
			return "Arial";
		}
		else if ("Tms Rmn".equals(fontName))
		{
			return "Times New Roman";
		}
		else if ("MS Serif".equals(fontName))
		{
			return "Times New Roman";
		}
		else if ("MS Sans Serif".equals(fontName))
		{
			return "Microsoft Sans Serif";
		}
		else if ("Courier".equals(fontName))
		{
			return "Courier New";
		}
		else
		{
			return fontName;
		}
	}

	/**
	 * Converts a symbol charater in the ASCII range to the symbol range.
	 *
	 * @param ascii The character in the ASCII range.
	 *
	 * @return The character shifted by {@code 0xF000}.
	 */
	public static char toSymbolChar(char ascii)
	{
		// There is no range check: 'A' (0x41) becomes 0xF041. Only inputs 0x20 to 0xFF land where
		// isSymbolRange accepts them, so only those come back through fromSymbolChar.
		return (char) (ascii + 0xF000);
	}

	/**
	 * Converts a symbol charater in the symbol range to the ASCII range.
	 *
	 * @param symbol The character in the symbol range.
	 *
	 * @return The character in the ASCII range or the input character if it is not in the symbol
	 *         range.
	 */
	public static char fromSymbolChar(char symbol)
	{
		return isSymbolRange(symbol) ? (char) (symbol - 0xF000) : symbol;
	}

	/**
	 * Converts a symbol string in the symbol range to the ASCII range.
	 *
	 * @param symbol The string in the symbol range.
	 *
	 * @return The string with characters in the ASCII range.
	 */
	public static String fromSymbolString(String symbol)
	{
		int len = symbol.length();
		TextBuilder2 buf = new TextBuilder2(len);
		for (int i = 0; i < len; i++)
		{
			buf.append(fromSymbolChar(symbol.charAt(i)));
		}
		return buf.toString();
	}

	/**
	 * Determines if the character is in the symbol range.
	 *
	 * @param ch The character to test.
	 *
	 * @return {@code true} if the character is in the range reserved for symbols.
	 */
	public static boolean isSymbolRange(char ch)
	{
		// 0xF000 to 0xF01F are excluded, so fromSymbolChar leaves those characters unchanged.
		return ch >= 0xF020 && ch <= 0xF0FF;
	}
}
