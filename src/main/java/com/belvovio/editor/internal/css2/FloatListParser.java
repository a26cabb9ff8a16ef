/*
 * Reads numbers one at a time from a PathScanner over the text and collects them in order into a
 * list.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**  
 Parses a sequence of floating point numbers; "none" yields an empty list.
*/
public class FloatListParser
{
	public static List<Float> parseFloats(String data)
	{
		if(StringHelper.equals("none", data, (short) 3))
			return new List<Float>();

		List<Float> nums = new List<Float>();

		PathScanner scanner = new PathScanner(data);

		float number = scanner.readNumber();

		// A number is added only if the scanner reports that it is not finished after that number
		// was read.
		while (!scanner.isFinished())
		{
			nums.addItem(number);
			number = scanner.readNumber();
		}

		return nums;
	}
}
