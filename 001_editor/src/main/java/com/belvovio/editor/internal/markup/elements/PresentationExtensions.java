/*
 * Reads and writes four presentation-level extension settings, each kept as a separate XML part in
 * an extension list and found by the uri attribute on that part's root element. Each public getter
 * walks the list, takes the first part whose root uri equals its fixed string, and passes that
 * part's document to a private parser. The parser re-reads the XML with a streaming reader and
 * wraps the matching child element in a value object. Each setter locates the part with the same
 * uri through getExtensionPart, writes a fresh p:ext element holding one val attribute into
 * memory, and reloads the part's document from it. RuntimeExceptions while parsing or writing are
 * swallowed, so a getter then returns null and a setter gives no signal.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.core.api.shared.internal.io.StringTextReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.core.api.shared.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.TextXmlReader;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.TextXmlWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlResolver2;

/**
 * Provides methods for reading and writing PowerPoint Presentation extensions.
 */
public class PresentationExtensions
{
	/**
	 * Returns null when the list is null, when no part's root carries the matching uri, or when
	 * parsing the matched part fails. Only the first matching part is consulted; any later part
	 * with the same uri is ignored.
	 */
	public static BoolValueElement getDiscardImageEditData(ItemGroup extLstParts)
	{
		if (extLstParts != null)
		{
			for (XmlDocumentWrapper part : extLstParts.getItems())
			{
				// Every item is expected to have a loaded document with a root element, and the
				// uri is read from that root, not from a child.
				XmlAttribute uri = part.getDocument().getDocumentElement().getAttributes().getItem("uri");
				if (uri != null && "{E76CE94A-603C-4142-B9EB-6D1370010A27}".equals(uri.getValue()))
				{
					return parseDiscardImageEditData(part.getDocument());
				}
			}
		}
		return null;
	}

	/**
	 * Same lookup as getDiscardImageEditData, but it matches the default-image-DPI uri and builds
	 * a CreationId from the defaultImageDpi element.
	 */
	public static CreationId getDefaultImageDpi(ItemGroup extLstParts)
	{
		if (extLstParts != null)
		{
			for (XmlDocumentWrapper part : extLstParts.getItems())
			{
				XmlAttribute uri = part.getDocument().getDocumentElement().getAttributes().getItem("uri");
				if (uri != null && "{D31A062A-798A-4329-ABDD-BBA856620510}".equals(uri.getValue()))
				{
					return parseDefaultImageDpi(part.getDocument());
				}
			}
		}
		return null;
	}

	/**
	 * Same lookup, matching the chart-tracking uri and wrapping the chartTrackingRefBased element.
	 */
	public static ExtensionBooleanValue getChartTrackingRefBased(ItemGroup extLstParts)
	{
		if (extLstParts != null)
		{
			for (XmlDocumentWrapper part : extLstParts.getItems())
			{
				XmlAttribute uri = part.getDocument().getDocumentElement().getAttributes().getItem("uri");
				if (uri != null && "{FD5EFAAD-0ECE-453E-9831-46B23BE46B34}".equals(uri.getValue()))
				{
					return parseChartTrackingRefBased(part.getDocument());
				}
			}
		}
		return null;
	}

	/**
	 * Same lookup, matching the read-only-recommended uri and wrapping the readonlyRecommended
	 * element.
	 */
	public static ValueFlag getReadonlyRecommended(ItemGroup extLstParts)
	{
		if (extLstParts != null)
		{
			for (XmlDocumentWrapper part : extLstParts.getItems())
			{
				XmlAttribute uri = part.getDocument().getDocumentElement().getAttributes().getItem("uri");
				if (uri != null && "{1BD7E111-0CB8-44D6-8891-C1BB2F81B7CC}".equals(uri.getValue()))
				{
					return parseReadonlyRecommended(part.getDocument());
				}
			}
		}
		return null;
	}

	/**
	 * Turns the root element into its outer XML string so a forward-only TextXmlReader can move to
	 * the target node. The BoolValueElement constructor then reads from that position.
	 */
	private static BoolValueElement parseDiscardImageEditData(XmlDocument element)
	{
		if (element == null)
		{
			return null;
		}
		try
		{
			StringTextReader stream = new StringTextReader(element.getDocumentElement().getOuterXml());
			try
			{
				TextXmlReader parsingReader = new TextXmlReader(stream);
				try
				{
					// The reader gets no resolver, so it has nothing to resolve external
					// references with while parsing this fragment.
					parsingReader.setXmlResolver((XmlResolver2)null);
					while (!parsingReader.isEof())
					{
						// The reader advances before the name is checked, and the match uses the
						// local name only, so the element is found whatever prefix it carries.
						parsingReader.read();
						if ("discardImageEditData".equals(parsingReader.getLocalName()))
						{
							// Returning here still runs both finally blocks, disposing the XML
							// reader first and then the string reader.
							return new BoolValueElement(parsingReader);
						}
					}
				}
				finally
				{
					parsingReader.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			// A RuntimeException from the reader or from the element constructor lands here, and
			// the method then falls through to return null.
			MiscUtils.ignoreException(ignored);
		}

		return null;
	}

	/**
	 * Same pattern as parseDiscardImageEditData, stopping at the first node named defaultImageDpi.
	 */
	private static CreationId parseDefaultImageDpi(XmlDocument element)
	{
		if (element == null)
		{
			return null;
		}
		try
		{
			StringTextReader stream = new StringTextReader(element.getDocumentElement().getOuterXml());
			try
			{
				TextXmlReader parsingReader = new TextXmlReader(stream);
				try
				{
					parsingReader.setXmlResolver((XmlResolver2)null);
					while (!parsingReader.isEof())
					{
						parsingReader.read();
						if ("defaultImageDpi".equals(parsingReader.getLocalName()))
						{
							return new CreationId(parsingReader);
						}
					}
				}
				finally
				{
					parsingReader.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			MiscUtils.ignoreException(ignored);
		}

		return null;
	}


	/**
	 * Same pattern, stopping at the first node named chartTrackingRefBased.
	 */
	private static ExtensionBooleanValue parseChartTrackingRefBased(XmlDocument element)
	{
		if (element == null)
		{
			return null;
		}
		try
		{
			StringTextReader stream = new StringTextReader(element.getDocumentElement().getOuterXml());
			try
			{
				TextXmlReader parsingReader = new TextXmlReader(stream);
				try
				{
					parsingReader.setXmlResolver((XmlResolver2)null);
					while (!parsingReader.isEof())
					{
						parsingReader.read();
						if ("chartTrackingRefBased".equals(parsingReader.getLocalName()))
						{
							return new ExtensionBooleanValue(parsingReader);
						}
					}
				}
				finally
				{
					parsingReader.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			MiscUtils.ignoreException(ignored);
		}

		return null;
	}


	/**
	 * Same pattern, stopping at the first node named readonlyRecommended.
	 */
	private static ValueFlag parseReadonlyRecommended(XmlDocument element)
	{
		if (element == null)
		{
			return null;
		}
		try
		{
			StringTextReader stream = new StringTextReader(element.getDocumentElement().getOuterXml());
			try
			{
				TextXmlReader parsingReader = new TextXmlReader(stream);
				try
				{
					parsingReader.setXmlResolver((XmlResolver2)null);
					while (!parsingReader.isEof())
					{
						parsingReader.read();
						if ("readonlyRecommended".equals(parsingReader.getLocalName()))
						{
							return new ValueFlag(parsingReader);
						}
					}
				}
				finally
				{
					parsingReader.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			MiscUtils.ignoreException(ignored);
		}

		return null;
	}

	/**
	 * Stores the flag as val "1" or "0" on a p14 discardImageEditData element inside p:ext.
	 * getExtensionPart runs before the try block, so an exception thrown there reaches the caller
	 * instead of being swallowed.
	 */
	public static void setDiscardImageEditData(ItemGroup extLstParts, boolean value)
	{
		ChartElementNode part = getExtensionPart(extLstParts, "{E76CE94A-603C-4142-B9EB-6D1370010A27}");
		try
		{
			MemoryStream2 stream = new MemoryStream2();
			try
			{
				TextXmlWriter xw = new TextXmlWriter(stream, TextEncodings.getEncoding());
				try
				{
					// Builds the p:ext element and loads it into the part's document.
					xw.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
					xw.writeAttributeString("uri", "{E76CE94A-603C-4142-B9EB-6D1370010A27}");
					xw.writeStartElement("p14", "discardImageEditData", "http://schemas.microsoft.com/office/powerpoint/2010/main");
					xw.writeAttributeString("val", value ? "1" : "0");
					xw.writeEndElement();
					xw.writeEndElement();
					// Flushing before rewinding moves everything the writer buffered into the
					// memory stream, so loading from position 0 reads the complete element.
					xw.flush();
					stream.setPosition(0L);
					// A part with no document yet gets a new XmlDocument, with its resolver
					// cleared, before the load.
					if (part.getDocument() == null)
					{
						part.setDocument(new XmlDocument());
						part.getDocument().setXmlResolver(null);
					}
					// The part's document is rebuilt from the p:ext element just written into the
					// stream.
					part.getDocument().load(stream);
				}
				finally
				{
					xw.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			MiscUtils.ignoreException(ignored);
		}
	}

	/**
	 * Writes value as the val attribute of a p14 defaultImageDpi element, turned into text by
	 * InvariantConverter; otherwise identical to setDiscardImageEditData.
	 */
	public static void setDefaultImageDpi(ItemGroup extLstParts, long value)
	{
		ChartElementNode part = getExtensionPart(extLstParts, "{D31A062A-798A-4329-ABDD-BBA856620510}");
		try
		{
			MemoryStream2 stream = new MemoryStream2();
			try
			{
				TextXmlWriter xw = new TextXmlWriter(stream, TextEncodings.getEncoding());
				try
				{
					// Builds the p:ext element and loads it into the part's document.
					xw.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
					xw.writeAttributeString("uri", "{D31A062A-798A-4329-ABDD-BBA856620510}");
					xw.writeStartElement("p14", "defaultImageDpi", "http://schemas.microsoft.com/office/powerpoint/2010/main");
					xw.writeAttributeString("val", InvariantConverter.format(value));
					xw.writeEndElement();
					xw.writeEndElement();
					xw.flush();
					stream.setPosition(0L);
					if (part.getDocument() == null)
					{
						part.setDocument(new XmlDocument());
						part.getDocument().setXmlResolver(null);
					}
					part.getDocument().load(stream);
				}
				finally
				{
					xw.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			MiscUtils.ignoreException(ignored);
		}
	}

	/**
	 * Like setDiscardImageEditData, but the child is p15 chartTrackingRefBased in the 2012
	 * namespace.
	 */
	public static void setChartTrackingRefBased(ItemGroup extLstParts, boolean value)
	{
		ChartElementNode part = getExtensionPart(extLstParts, "{FD5EFAAD-0ECE-453E-9831-46B23BE46B34}");
		try
		{
			MemoryStream2 stream = new MemoryStream2();
			try
			{
				TextXmlWriter xw = new TextXmlWriter(stream, TextEncodings.getEncoding());
				try
				{
					// Builds the p:ext element and loads it into the part's document.
					xw.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
					xw.writeAttributeString("uri", "{FD5EFAAD-0ECE-453E-9831-46B23BE46B34}");
					xw.writeStartElement("p15", "chartTrackingRefBased", "http://schemas.microsoft.com/office/powerpoint/2012/main");
					xw.writeAttributeString("val", value ? "1" : "0");
					xw.writeEndElement();
					xw.writeEndElement();
					xw.flush();
					stream.setPosition(0L);
					if (part.getDocument() == null)
					{
						part.setDocument(new XmlDocument());
						part.getDocument().setXmlResolver(null);
					}
					part.getDocument().load(stream);
				}
				finally
				{
					xw.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			MiscUtils.ignoreException(ignored);
		}
	}

	/**
	 * Like setDiscardImageEditData, but the child is p1710 readonlyRecommended in the 2017/10
	 * namespace.
	 */
	public static void setReadonlyRecommended(ItemGroup extLstParts, boolean value)
	{
		ChartElementNode part = getExtensionPart(extLstParts, "{1BD7E111-0CB8-44D6-8891-C1BB2F81B7CC}");
		try
		{
			MemoryStream2 stream = new MemoryStream2();
			try
			{
				TextXmlWriter xw = new TextXmlWriter(stream, TextEncodings.getEncoding());
				try
				{
					// Builds the p:ext element and loads it into the part's document.
					xw.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
					xw.writeAttributeString("uri", "{1BD7E111-0CB8-44D6-8891-C1BB2F81B7CC}");
					xw.writeStartElement("p1710", "readonlyRecommended", "http://schemas.microsoft.com/office/powerpoint/2017/10/main");
					xw.writeAttributeString("val", value ? "1" : "0");
					xw.writeEndElement();
					xw.writeEndElement();
					xw.flush();
					stream.setPosition(0L);
					if (part.getDocument() == null)
					{
						part.setDocument(new XmlDocument());
						part.getDocument().setXmlResolver(null);
					}
					part.getDocument().load(stream);
				}
				finally
				{
					xw.dispose();
				}
			}
			finally
			{
				stream.dispose();
			}
		}
		catch (RuntimeException ignored)
		{
			MiscUtils.ignoreException(ignored);
		}
	}

	/**
	 * Returns the existing part whose root uri matches. If there is none, it falls back to the
	 * list's target, cast to ChartElementNode, and the setter then writes into that object's
	 * document. extLstParts must be non-null here, because the fallback calls a method on it.
	 */
	private static ChartElementNode getExtensionPart(ItemGroup extLstParts, String uri)
	{
		ChartElementNode element = findExtensionPart(extLstParts, uri);
		if (element == null)
		{
			element = (ChartElementNode) extLstParts.getTarget();
		}
		return element;
	}

	/**
	 * Unlike the getters, this compares with StringHelper.areEqual. A matched item is cast to
	 * ChartElementNode, so parts found here must be of that type.
	 */
	private static ChartElementNode findExtensionPart(ItemGroup extLstParts, String uri)
	{
		if (extLstParts == null)
		{
			return null;
		}
		for (XmlDocumentWrapper part : extLstParts.getItems())
		{
			XmlAttribute uriAttribute = part.getDocument().getDocumentElement().getAttributes().getItem("uri");
			if (uriAttribute != null && StringHelper.areEqual(uriAttribute.getValue(), uri))
			{
				return (ChartElementNode) part;
			}
		}
		return null;
	}
}
