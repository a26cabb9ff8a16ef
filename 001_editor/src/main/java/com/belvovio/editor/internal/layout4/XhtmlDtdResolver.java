/*
 * Resolves external DTD references for a StAX parser. When skipping is on, every entity resolves
 * to null. Otherwise the five standard XHTML DTD system ids are all answered with one embedded
 * entity-definition resource. Every other id resolves to null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.io.InputStream;

import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;

final class XhtmlDtdResolver implements XMLResolver
{
	private boolean skipDtd;
	
	public final Object resolveEntity(String publicId, String systemId,
		String baseUri, String nameSpace) throws XMLStreamException
	{
		if (skipDtd)
		{
			return null;
		}
		
		// Known XHTML DTDs are served from the embedded entity definitions.
		if ("http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd".equals(systemId)
			|| "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd".equals(systemId)
			|| "http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd".equals(systemId)
			|| "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd".equals(systemId)
			|| "http://www.w3.org/TR/xhtml-basic/xhtml-basic11.dtd".equals(systemId))
		{
			InputStream stream = ResourceLoader.loadResource(
				"Aspose.Words.Resources.XhtmlEntities.dtd", Document.class);
			// The source keeps the requested system id and public id, so the parser sees the
			// identifiers it asked for.
			StreamSource src = new StreamSource(stream, systemId);
			src.setPublicId(publicId);
			return src;
		}
		else
		{
			if (StringUtils.indexOf(systemId, "-/W3C/DTD XHTML") >= 0)
			{
				return null;
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * Only 1 turns skipping on; any other value turns it off.
	 */
	final void setSkipDtd(int value)
	{
		this.skipDtd = (value == 1);
	}
}
