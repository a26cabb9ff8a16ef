/*
 * Reads and writes one chart extension, identified by a fixed uri attribute, that carries a solid
 * fill colour. Lookup scans the extension items for that uri. Reading re-parses the matching
 * item's root XML to reach its solidFill element. Writing finds or creates the item and replaces
 * its whole document with freshly generated XML. Runtime failures while parsing or generating are
 * swallowed, so callers see null or an untouched document instead of an exception.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.core.api.office.internal.io.StringReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.core.api.office.ms.System.Xml.XmlTextReader;
import com.belvovio.editor.internal.core.api.office.ms.System.Xml.XmlTextWriter;

public class ChartExtensions
{
	private static final String NS_CHART = "http://schemas.openxmlformats.org/drawingml/2006/chart";

	private static final String NS_CHART_2014 = "http://schemas.microsoft.com/office/drawing/2007/8/2/chart";
	private static final String NS_DRAWING = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * Returns the colour from the first extension whose root uri matches, or null when extensions
	 * is null, no item matches, or parsing fails.
	 */
	public static ColorChoiceElement findSolidFillExtension(ItemGroup extensions)
	{
		if (extensions != null)
		{
			for (XmlDocumentWrapper ext : extensions.getItems())
			{
				XmlAttribute uri = ext.getDocument().getDocumentElement().getAttributes().getItem("uri");
				if (uri != null && "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}".equals(uri.getValue()))
				{
					return parseSolidFillExtension(ext.getDocument());
				}
			}
		}

		return null;
	}

	private static ColorChoiceElement parseSolidFillExtension(XmlDocument xmlExt)
	{
		try
		{
			if (xmlExt == null)
			{
				return null;
			}

			// The root element is turned back into text so a streaming reader can walk it apart
			// from the DOM.
			StringReader ms = new StringReader(xmlExt.getDocumentElement().getOuterXml());
			try
			{
				XmlTextReader reader = new XmlTextReader(ms);
				try
				{
					reader.setNormalization(true);
					// The first read lands on the root element itself. Each loop pass then
					// advances one node and stops at the first element named solidFill, at any
					// depth, handing the positioned reader to ColorChoiceElement.
					reader.read();
					while (!reader.isEof())
					{
						reader.read();
						if ("solidFill".equals(reader.getLocalName()))
						{
							return new ColorChoiceElement(reader);
						}
					}
				}
				finally
				{
					reader.dispose();
				}
			}
			finally
			{
				ms.dispose();
			}
		}
		catch (RuntimeException e)
		{
			// Any runtime failure while reading is dropped, and the method falls through to return
			// null.
			MiscUtils.ignoreException(e);
		}

		return null;
	}

	public static void writeExtension(ItemGroup extensions, String solidFillColor)
	{
		// This call sits outside the try below, so a failure to find or create the extension
		// reaches the caller.
		ChartPart ext = getOrCreateExtension(extensions, "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}");

		try
		{
			MemoryStream2 ms = new MemoryStream2();
			try
			{
				XmlTextWriter writer = new XmlTextWriter(ms, TextEncodings.getDefaultEncoding());
				try
				{
					// Builds c:ext holding c14:invertSolidFillFmt and c14:spPr. Inside spPr go
					// a:solidFill with an a:srgbClr whose val is solidFillColor, an a:ln
					// containing a:noFill, and an empty a:effectLst.
					writer.writeStartElement("c", "ext", NS_CHART);
					writer.writeAttributeString("uri", "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}");

					writer.writeStartElement("c14", "invertSolidFillFmt", NS_CHART_2014);
					writer.writeStartElement("c14", "spPr", NS_CHART_2014);
					writer.writeStartElement("a", "solidFill", NS_DRAWING);
					writer.writeStartElement("a", "srgbClr", NS_DRAWING);
					writer.writeAttributeString("val", solidFillColor);
					writer.writeEndElement();
					writer.writeEndElement();
					writer.writeStartElement("a", "ln", NS_DRAWING);
					writer.writeStartElement("a", "noFill", NS_DRAWING);
					writer.writeEndElement();
					writer.writeEndElement();
					writer.writeStartElement("a", "effectLst", NS_DRAWING);
					writer.writeEndElement();
					writer.writeEndElement();
					writer.writeEndElement();
					writer.writeEndElement();

					writer.flush();

					// The writer must be flushed and the stream rewound first; otherwise the load
					// would start at the end of the stream and find nothing to read.
					ms.setPosition(0);

					// Loading replaces the extension document's previous content with the newly
					// written element.
					ext.getDocument().load(ms);
				}
				finally
				{
					writer.dispose();
				}
			}
			finally
			{
				ms.dispose();
			}
		}
		catch (RuntimeException e)
		{
			MiscUtils.ignoreException(e);
		}
	}

	private static ChartPart getOrCreateExtension(ItemGroup extensions, String uri)
	{
		ChartPart ext = findExtensionByUri(extensions, uri);
		if (ext == null)
		{
			// When no item matches, the group's target is cast to ChartPart and given an empty ext
			// element that declares the c, c14 and a prefixes. extensions must not be null on this
			// path.
			ext = (ChartPart) extensions.getTarget();

			String extNode = StringHelper.format("<c:ext xmlns:c =\"{0}\" uri=\"{1}\" xmlns:c14=\"{2}\" xmlns:a=\"{3}\"></c:ext>",
					new Object[] { NS_CHART, uri, NS_CHART_2014, NS_DRAWING });
			ext.loadXml(extNode);
		}

		return ext;
	}

	/**
	 * Compares uri values with StringHelper.areEqual and returns the first match cast to
	 * ChartPart; a null extensions yields null.
	 */
	private static ChartPart findExtensionByUri(ItemGroup extensions, String uri)
	{
		if (extensions == null)
		{
			return null;
		}

		for (XmlDocumentWrapper ext : extensions.getItems())
		{
			XmlAttribute attrUri = ext.getDocument().getDocumentElement().getAttributes().getItem("uri");
			if (attrUri != null && StringHelper.areEqual(attrUri.getValue(), uri))
			{
				return (ChartPart) ext;
			}
		}

		return null;
	}
}
