/*
 * Looks up a text encoding by name or by code page; both methods pass straight to
 * TextEncodings.getEncoding.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class ObjectFactory
{
	public static TextEncodings createFromString(String encodingName)
	{
		return TextEncodings.getEncoding(encodingName);
	}

	public static TextEncodings createFromInt(int codePage)
	{
		return TextEncodings.getEncoding(codePage);
	}
}
