/*
 * Splits a string into code points tagged with the char index where each starts, and turns code
 * points back into strings. splitChars uses a regex that matches supplementary characters to merge
 * each surrogate pair into one value and copies every other char as it is. If the regex failed to
 * build in the constructor, every char, surrogates included, becomes its own entry. toUtf16,
 * codePointToString and join do the reverse. One shared instance is reached through getInstance.
 */
package com.belvovio.editor.internal.pdf.content;

import java.util.ArrayList;

public class CodePointSplitter
{
	public CodePoint[] splitChars(String text)
	{
		if (text == null || text.length() == 0)
			return new CodePoint[0];
		ArrayList dec = new ArrayList();

		// start marks the first char not yet emitted; it moves past each matched pair.
		int start = 0;
		if (surrogatesSupported)
		{
			for (com.belvovio.editor.internal.regex.match.Match match :
				(Iterable<com.belvovio.editor.internal.regex.match.Match>) regex.matches(text))
			{
				// Add leading valid characters.
				for (int i = start; i < match.getIndex(); i++)
				{
					com.belvovio.editor.internal.engine.render.shapes.system.runtime.collections.ListUtil.add(dec, new CodePoint(
						text.charAt(i), i));
				}

				//UTF16 -> UTF32
				int code = (int)match.getValue().charAt(1) - 0xDC00 + 
					((int)match.getValue().charAt(0) - 0xD800) * 0x400 + 0x10000;
				com.belvovio.editor.internal.engine.render.shapes.system.runtime.collections.ListUtil.add(dec, new CodePoint(
					code, match.getIndex()));

				start = match.getIndex() + 2;
			}
		}

		// Emits the chars after the last pair, or the whole string when surrogate matching is off;
		// a lone surrogate the regex did not match is kept as a single char.
		for (int i = start; i < text.length(); i++)
		{
			com.belvovio.editor.internal.engine.render.shapes.system.runtime.collections.ListUtil.add(dec, new CodePoint(
				text.charAt(i), i));
		}
		CodePoint[] result = new CodePoint[dec.size()];
		for (int i = 0; i < dec.size(); i++)
			result[i] = (CodePoint)dec.get(i);
		return result;
	}

	public char[] toUtf16(int code)
	{
		if (code < 0x10000)
		{
			return new char[] { (char)code };
		}
		else
		{
			char[] arr = new char[2];
			// Example: 0x1F600 becomes 0xF600; 0xF600 / 0x400 = 0x3D gives 0xD83D, and 0xF600 %
			// 0x400 = 0x200 gives 0xDE00.
			code -= 0x10000;
			arr[0] = (char)((int)(code / 0x400) + 0xD800);
			arr[1] = (char)((int)(code % 0x400) + 0xDC00);
			return arr;
		}
	}

	public String codePointToString(int code)
	{
		StringBuilder result = new StringBuilder();
		char[] chars = toUtf16(code);
		for (char character : chars)
			result.append(character);
		return com.belvovio.editor.internal.engine.render.shapes.system.runtime.StringUtil.fromBuilder(result);
	}

	public String join(CodePoint[] codePoints)
	{
		// The capacity is only a starting size, since each supplementary code point adds two
		// chars.
		StringBuilder dec = new StringBuilder(codePoints.length);
		for (CodePoint pt : codePoints)
			dec.append(codePointToString(pt.value));
		return com.belvovio.editor.internal.engine.render.shapes.system.runtime.StringUtil.fromBuilder(dec);
	}

	public static CodePointSplitter getInstance()
	{
		return instance;
	}

	/**
	 * A private constructor with a static instance keeps one compiled regex shared by all callers.
	 */
	private CodePointSplitter()
	{
		try
		{
			regex = new com.belvovio.editor.internal.engine.render.shapes.system.runtime.regex.match.Regex("[\ud800\udc00-\udbff\udfff]");
			surrogatesSupported = true;
		}
		catch (Exception ex)
		{
			surrogatesSupported = false;
		}
	}

	private com.belvovio.editor.internal.engine.render.shapes.system.runtime.regex.match.Regex regex;
	private boolean surrogatesSupported = false;
	private static final CodePointSplitter instance =
		new CodePointSplitter();
}
