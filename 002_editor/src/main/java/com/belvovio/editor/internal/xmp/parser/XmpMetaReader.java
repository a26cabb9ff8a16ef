/*
 * Finds the single x:xmpmeta element of a parsed XML document and copies its attributes into an
 * XmpMeta. hasMeta and readMeta share findMetaElement, so they agree on what counts as present:
 * exactly one element with that tag name, of element type, in the adobe:ns:meta/ namespace. Any
 * other case is treated as absent, not as an error.
 */
package com.belvovio.editor.internal.xmp.parser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlAttribute;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlDocument;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlElement;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.i.xmp.XmpMeta;

/**
 * 
 * Xmp meta reader.
 */
public class XmpMetaReader extends XmpReaderBase implements IXmpMetaReader
{

	/**
	 * Gets a value indicating whether this xml document has meta.
	 * @param xmlDocument The xml document.
	 * @return The document has meta element.
	 */
	@Override
	public boolean hasMeta(XmlDocument xmlDocument)
	{
		return findMetaElement(xmlDocument) != null;
	}

	/**
	 * Reads the Xmp meta.
	 * @param xmlDocument The xml document.
	 * @return The Xmp meta.
	 */
	@Override
	public XmpMeta readMeta(XmlDocument xmlDocument)
	{
		XmlElement metaElement = findMetaElement(xmlDocument);
		if (metaElement == null)
		{
			return null;
		}
		if (!"adobe:ns:meta/".equals(metaElement.getNamespaceUri()))
		{
			throw new XmpException(StringFormatter.format("XmpMeta does not contain correct URI. XMP: {0}", new Object[]{xmlDocument.getOuterXml()}));
		}
		XmpMeta xmpMeta = new XmpMeta();
		if (metaElement.hasAttributes())
		{
			for (XmlAttribute metaAttribute : (Iterable<XmlAttribute>) metaElement.getAttributes())
			{
				if ("x:xmptk".equals(metaAttribute.getName()))
				{
					// The x:xmptk attribute is kept apart as the toolkit value, and an empty value
					// becomes null; every other attribute goes into the generic attribute
					// collection in iteration order.
					xmpMeta.setAdobeXmpToolkit(StringFormatter.isNullOrEmpty(metaAttribute.getValue()) ? null : metaAttribute.getValue());
				}
				else
				{
					xmpMeta.addAttribute(metaAttribute.getName(), metaAttribute.getValue());
				}
			}
		}
		return xmpMeta;
	}

	/**
	 * Throws on a null document, including when called from hasMeta. Zero matches or two or more
	 * return null instead of throwing; for example, two x:xmpmeta elements make hasMeta false and
	 * readMeta return null.
	 */
	private XmlElement findMetaElement(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		XmlNodeList metaElements = xmlDocument.getElementsByTagName("x:xmpmeta");
		if (metaElements.getCount() != 1)
		{
			return null;
		}
		// castOrNull yields null when the matched node is not an XmlElement, and that is handled
		// like a missing element.
		XmlElement document= TypeHelper.castOrNull(metaElements.item(0), XmlElement.class);
		if (document == null)
		{
			return null;
		}
		if (!"adobe:ns:meta/".equals(document.getNamespaceUri()))
		{
			return null;
		}
		return document;
	}
}
