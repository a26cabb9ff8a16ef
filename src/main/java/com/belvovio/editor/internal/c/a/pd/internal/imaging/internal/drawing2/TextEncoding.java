package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Provides methods for encoding some text
 */
public final class TextEncoding
{	
	// Cannot instantiate an TextEncoding
	private TextEncoding()
	{
	}
	
	/**
	 * Determines whether a character is a CJK (chinese/japanese/korean) character.
	 * 
	 * @param ch character to test
	 * @return whether the char is CJK
	 */
	public static boolean isCjkChar(char ch)
	{
		// CJK unified ideographs
		return (ch & 0xffffffffL) >= 0x4e00L && (ch & 0xffffffffL) <= 0x2FA1FL;
	}
	
    /**
     * Tests whether a string contains hebrew characters.
     * 
     * @param text The string to test.
     * @return true if it contains hebrew characters,
     * false if it does not.
     */
    public static boolean containsHebrew(String text)
    {
        // Returns true on the first character in the Hebrew block; empty text returns false.
        for (int i = 0; i < text.length(); i++)
        {
        	// Hebrew unicode range
        	int ch = NumberConverter2.charCodeOf(Character.valueOf(text.charAt(i)));
        	if (ch >= 0x590 && ch <= 0x5FF) return true;
        }
        return false;
    }
	
	/**
	 * Decodes \M+ (multi-byte) sequences in a string.
	 * 
	 * @param text to decode
	 * @param encodingName name of the encoding to use (i.e., hebrew)
	 * @return decoded text
	 */
	public static String decodeHexSegments(String text, String encodingName)
	{
		while (StringUtils.contains(text, "\\M+"))
		{
			// Each segment is 8 characters: the marker, one more character, then four hex digits,
			// which decode to two bytes.
			String hexStr = StringUtils.substring(text, StringUtils.indexOf(text, "\\M+", 
				(short) 4) + 4, 4);
			byte[] raw = hexToBytes(hexStr);
			String decoded = StringUtils.copy(com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.forName(encodingName)
				.decode(raw));
			int index = StringUtils.indexOf(text, "\\M+", 
				(short) 4);
			// The decoded text goes in at the marker first. The marker is then searched for again
			// because its position has shifted, and its 8 characters are removed.
			text = StringUtils.insert(text, index, decoded);
			text = StringUtils.remove(text, StringUtils.indexOf(text, "\\M+", 
				(short) 4), 8);
		}
		return text;
	}

	private static byte[] hexToBytes(String hexStr)
	{
		int len = hexStr.length();
		// Two hex digits form one byte.
		byte[] raw = new byte[len / 2];

		for (int i = 0; i < len; i += 2)
		{
			raw[i / 2] = NumberConverter2.parseByte(StringUtils.substring(hexStr, i, 2), 16);
		}

		return raw;
	}

	/**
	 * Decodes various other partial \U+ 0-based unicode sequences in a 
	 * string.
	 * 
	 * @param value string to encode
	 * @return encoded string
	 */
	public static String decodeUnicodeEscapes(String value)
	{
		// Null input returns an empty string.
		if (value == null) return StringUtils.EMPTY;
		
		// lowercase backslash workaround
		value = StringUtils.replace(value, "\\U+2205", "\u2205");
		value = StringUtils.replace(value, "\\u+2205", "\u2205");
		value = StringUtils.replace(value, "\\U+00B1", "\u00B1");
		value = StringUtils.replace(value, "\\u+00B1", "\u00B1");
		value = StringUtils.replace(value, "\\U+00B0", "\u00B0");
		value = StringUtils.replace(value, "\\u+00B0", "\u00B0");
		// Lowercase markers are normalised, so the loop only has to match one form.
		value = StringUtils.replace(value, "\\u+", "\\U+"); // invalid subset

		while (StringUtils.contains(value, "\\U+"))
		{
			// 65535 char max
			String substring = StringUtils.substring(value, StringUtils.indexOf(value, "\\U+", 
				(short) 4) + 3, 4);
			int rawValue = IntUtils.parseIntWithStyle(substring, 515);
			value = StringUtils.insert(value, StringUtils.indexOf(value, 
				"\\U+", (short) 4), 
				Char2.toString((char)rawValue));
			// The marker is found again after the inserted character, and the marker plus its four
			// digits (7 characters) are removed.
			value = StringUtils.remove(value, StringUtils.indexOf(value, 
				"\\U+", (short) 4), 7);
		}

		return value;
	}

	/**
	 * Decodes various %% escape symbols.
	 * 
	 * @param value value to decode
	 * @return decoded value
	 */
	public static String decodePdfSymbols(String value)
	{
		TextBuilder2 tb = new TextBuilder2(value);
		tb.replace("%%c", "\u2205").replace("%%C", "\u2205");
		tb.replace("%%d", "\u00B0").replace("%%D", "\u00B0");
		tb.replace("%%%", "%");
		tb.replace("%%p", "\u00B1").replace("%%P", "\u00B1");
		
		value = tb.toString();

		// Stray % signs, chomp off
		int indexOfSpecial;
		// Any remaining "%%" is dropped together with the character after it, or fewer at the end
		// of the string. Each pass shortens the value, so the loop ends.
		while ((indexOfSpecial = StringUtils.indexOf(value, "%%", 
			(short) 4)) >= 0)
		{
			value = StringUtils.remove(value, indexOfSpecial, 
				ExtendedMath.min(value.length() - indexOfSpecial, 3));
		}
		return value;
	}
}
