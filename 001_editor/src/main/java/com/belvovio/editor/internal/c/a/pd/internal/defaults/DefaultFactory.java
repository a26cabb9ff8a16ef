/*
 * Factory service that hands out parsers, serializers, parse options, stream sources and resource
 * handlers, with each call creating a new instance. createParser is the only method that makes a
 * choice: it rejects one option value and otherwise builds an HTML parser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.DocumentParser;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.HtmlDocumentParser;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.StreamSourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.StreamSource2;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.StreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.SaveService;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.DomSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeSerializer;

/**
 * Default factory service implementation.
 */
public class DefaultFactory extends BrowserServicesBase implements SaveService
{
	@Override
	public DocumentParser createParser(DocumentBrowsingContext context, int options, String sourceUrl)
	{
		// Only the low 16 bits of options are compared and the higher bits are ignored, so
		// 0x00010002 is rejected like 2, while 0x00010001 gets a parser.
		if ((options & 0xFFFF) == 2)
		{
			throw DOMExceptionFactory.createNotSupportedError();
		}
		else
		{
			// Every other value, including 0, yields an HTML parser; the options value is not
			// passed on to it.
			return new HtmlDocumentParser(1, context, sourceUrl);
		}
	}

	@Override
	public NodeSerializer createSerializer()
	{
		return new DomSerializer();
	}

	@Override
	public ParseOptions createParseOptions()
	{
		// Parse options are backed by a StreamSourceReader, a new one on each call.
		return new StreamSourceReader();
	}

	@Override
	public StreamSource createStreamSource()
	{
		return new StreamSource2();
	}

	/**
	 * Creates a resource load handler.
	 *
	 * @param context
	 *            The browsing context.
	 * @return The instance.
	 */
	@Override
	public ResourceWriter createResourceHandler(DocumentBrowsingContext context)
	{
		// Each handler is bound to the context it was created for.
		return new ResourceWriter(context);
	}
}
