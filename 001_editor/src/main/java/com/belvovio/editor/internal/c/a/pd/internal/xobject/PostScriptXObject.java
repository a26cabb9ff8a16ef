/*
 * Represents a PostScript XObject, either wrapping an existing stream or encoding given text into
 * a new stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xobject;

import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class PostScriptXObject extends AbstractXObject
{
	public PostScriptXObject(ContentStream stream)
	{
		super(stream);
	}

	public PostScriptXObject(DocumentContext context, String text)
	{
		super(context);

		// The text is turned into ASCII bytes, encoded with the coder for code 2, and written
		// through the writer together with the filter for the same code.
		StreamFilter filter = FilterFactory.createFilter(2);
		byte[] data = DecoderFactory.createDecoder(2).encode(NumberFormatter.encodeAscii(text));
		getWriter().write(filter, this, new MemoryStream2(data));
	}

	public ContentStream getLevel1()
	{
		// Returns null when no Level1 entry exists.
		if (hasEntry("Level1"))
			return getEntry("Level1").asStream();
		return null;
	}
}
