/*
 * Resolves XML entity requests against an in-memory table of byte arrays keyed by URI string,
 * returning the matching bytes as a memory stream.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlResolver;

class EmbeddedResourceResolver extends XmlResolver
{
	private SortedList<String, byte[]> entries = new SortedList();

	public EmbeddedResourceResolver(SortedList<String, byte[]> entries)
	{
		super();
        this.entries = new SortedList(entries);
	}

	@Override
	public Object getEntity(ImageSourceResolver absoluteUriUri, String role, RuntimeType ofObjectToReturn)
	{
		// A null URI, an unknown URI or any runtime failure while wrapping the bytes yields null
		// rather than an exception.
		if (absoluteUriUri != null && entries.containsKey(absoluteUriUri.getUri()))
		try
		{
			return new MemoryStream2(TypeHelper.<byte[]>coerce(entries.get_Item(absoluteUriUri.getUri()), byte[].class), false);
		}
		catch (RuntimeException e)
		{
			MiscUtils.ignoreException(e);
			return null;
		}
		return null;
	}
}
