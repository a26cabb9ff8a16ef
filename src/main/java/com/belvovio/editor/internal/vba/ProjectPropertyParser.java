/*
 * Splits the text left in a reader into one key and value pair around an equals sign.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ProjectPropertyParser
{
	// Parses a single "key=value" property line.
	public static KeyValuePair<String, String> parseProperty(TextReader2 reader) {
		if (reader == null)
		{
			throw new ArgumentNullException("reader");
		}
		
		// Consumes everything left in the reader, so the caller must pass a reader over a single
		// property line; only newline, carriage return and space are trimmed from the ends.
		String text = StringHelper.trim(reader.readToEnd(), '\n', '\r', ' ');
		if (StringHelper.isNullOrEmpty(text))
		{
			return new KeyValuePair<>(StringHelper.empty, StringHelper.empty);
		}
		
		String[] components = StringHelper.split(text, new char[]{'='});
		// For example Name=Book1 yields the pair Name and Book1, while A=B=C splits into three
		// parts and throws.
		if (components.length != 2)
		{
			throw new InvalidOperationException();
		}
		
		
		return new KeyValuePair<>(components[0], components[1]);
	}
}
