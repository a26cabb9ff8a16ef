/*
 * Reads one dot-separated IPv4 part as a number. A 0X prefix selects radix 16 and a leading zero
 * selects radix 8. The caller's flag is cleared first and set to true when either prefix is used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hostparsing;

import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Ipv4NumberParser
{
	public Result<Long> parse(String input, boolean[] containsValidationError)
	{
		containsValidationError[0] = false;
		TextCursor cursor = new TextCursor(input);
		cursor.moveNext();
		int radix = 10;
		int startOffset = 0;
		if (cursor.getLength() >= 2 && cursor.startsWith("0X", true))
		{
			containsValidationError[0] = true;
			radix = 16;
			startOffset = 2;
			cursor.moveNext();
			cursor.moveNext();
		}
		else if (cursor.getLength() >= 2 && cursor.currentChar() == 48)
		{
			containsValidationError[0] = true;
			radix = 8;
			startOffset = 1;
			cursor.moveNext();
		}

		// A bare prefix such as "0X" leaves nothing to read and counts as 0.
		if (cursor.isAtEnd())
		{
			return new Result<Long>((long) 0);
		}

		if (!cursor.allInClass(radix))
		{
			return new Result<Long>();
		}

		// The prefix is skipped by its offset before conversion. "010" is read as octal "10",
		// giving 8, and "0X1F" as hex "1F", giving 31.
		return new Result<Long>(HexParser.toInt64(StringUtil.substringFrom(input, startOffset), radix));
	}
}
