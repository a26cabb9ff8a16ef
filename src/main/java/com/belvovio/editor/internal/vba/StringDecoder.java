package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class StringDecoder
{
	public static String decodeString(byte[] byteArray, TextEncodings encoding)
	{
		if (byteArray == null)
		{
			throw new ArgumentNullException("byteArray");
		}

		if (encoding == null)
		{
			throw new ArgumentNullException("encoding");
		}

		final char[] chars = encoding.getChars(byteArray);
		return chars == null ? null : StringHelper.trimEnd(StringHelper.fromChars(chars), new char[] { '\u0000' });
	}

	public static String decodeString(byte[] byteArray, int codePage)
	{
		if (byteArray == null)
		{
			throw new ArgumentNullException("byteArray");
		}

		return decodeString(byteArray, ObjectFactory.createFromInt(codePage));
	}
}
