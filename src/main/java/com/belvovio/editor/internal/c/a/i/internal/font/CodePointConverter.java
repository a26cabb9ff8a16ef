package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.util.TextElements;

import java.util.ArrayList;
import java.util.List;

/** 
 Converts a string to array of code points;
*/
class CodePointConverter
{
	/**
	 Converts a string to array of code points
	 
	 @param s String
	 @param retval Array of text elements
	 @return Returns false if code points have incorrect high/low surrogate
	*/
	public static boolean toCodePoints(String s, Long[][] retval)
	{
		// The corrupted indices are dropped; only the boolean reports a bad pair.
		Integer[][] corruptedTextElementIndex = new Integer[][]{ null };
		return toCodePointsChecked(s, retval, corruptedTextElementIndex);
	}

	/**
	 Converts a string to array of code points
	 
	 @param s String
	 @param textelem Array of text elements
	 @param corruptedtextelemindex Corrupted text elements indices
	 @return Returns false if code points have incorrect high/low surrogate
	*/
	public static boolean toCodePointsChecked(String s, Long[][] textelem, Integer[][] corruptedtextelemindex)
	{
		List<Long> acodepoint = new ArrayList<Long>();
		List<Integer> acorrupted = new ArrayList<Integer>();

		java.util.Iterator<String> textElementsEnum = TextElements.enumerateTextElements(s).iterator();
		int textElement = 0;
		while (textElementsEnum.hasNext())
		{
			String textElementString = textElementsEnum.next().toString();
			// A text element of more than one char is combined from its first two chars only; any
			// further chars in that element are not included.
			if (textElementString.length() == 1) // no surrogates
			{
				acodepoint.add((long)textElementString.charAt(0));
			}
			else // surrogates
			{
				Long codePoint[] = new Long[]{ null };
				boolean surrogatesValid = combineSurrogates(textElementString.charAt(0), textElementString.charAt(1), codePoint);
				if (!surrogatesValid)
				{
					// The index counts text elements, not chars, so it matches positions in
					// textelem.
					acorrupted.add(textElement);
				}
				// The code point is added even for a bad pair, so output positions stay aligned
				// with element indices.
				acodepoint.add(codePoint[0]);
			}
			textElement++;
		}

		textelem[0] = acodepoint.toArray(new Long[0]);
		corruptedtextelemindex[0] = acorrupted.toArray(new Integer[0]);

		return acorrupted.size() == 0;
	}

	static boolean combineSurrogates(long highSurrogate, long lowSurrogate, Long[] retval)
	{
		// E.g. D83D and DE00 give 0x10000 + 0x3D * 0x400 + 0x200 = 0x1F600.
		retval[0] = 0x10000L + (highSurrogate - 0xD800L) * 0x400L + lowSurrogate - 0xDC00L;
		return highSurrogate < lowSurrogate;
	}
}
