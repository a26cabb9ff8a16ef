/*
 * Reads and writes a group of three non-visual child elements, cNvPr, cNvSpPr and nvPr, and
 * exposes them through the base class's primary, secondary and extension property accessors. The
 * reading constructor fills each field from the child with the matching local name. The
 * no-argument constructor creates all three empty, so writeElement, which writes every one, has
 * values to write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NonVisualShapeProperties extends ChartShapeBase
{
	private NonVisualDrawingProps3 nonVisualDrawingProps;
	private TextBoxShape nonVisualShapeProps;
	private PresentationPicture nonVisualPictureProps;
	
	public NonVisualShapeProperties(final XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 childReader)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						nonVisualDrawingProps = new NonVisualDrawingProps3(reader);
						break;
					}
					case 1:
					{
						nonVisualShapeProps = new TextBoxShape(reader);
						break;
					}
					case 2:
					{
						nonVisualPictureProps = new PresentationPicture(reader);
						break;
					}
					default:
					{
						return false;
					}
				}
				return true;
			}
		});
	}

	public NonVisualShapeProperties()
	{
		nonVisualDrawingProps = new NonVisualDrawingProps3();
		nonVisualShapeProps = new TextBoxShape();
		nonVisualPictureProps = new PresentationPicture();
	}
	
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		// When resolveUri does not return "p" for the presentation namespace, that namespace URI
		// is passed along with the element name; otherwise null is passed, since the namespace is
		// already bound to "p".
		if (!"p".equals(writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main")))
		{
			writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
		}
		else
		{
			writer.writeAttributeValue(prefix, localName, null);
		}
		
		// Children are written in the order cNvPr, cNvSpPr, nvPr, always with the "p" prefix.
		nonVisualDrawingProps.writeElement("p", writer, "cNvPr");
		nonVisualShapeProps.writeElement("p", writer, "cNvSpPr");
		nonVisualPictureProps.writeElement("p", writer, "nvPr");

		writer.writeEndElement();
	}

	@Override
	public NonVisualDrawingProps3 getPrimaryProperties()
	{
		return nonVisualDrawingProps;
	}

	@Override
	public TextBoxShape getSecondaryProperties()
	{
		return nonVisualShapeProps;
	}

	@Override
	public PresentationPicture getExtensionProperties()
	{
		return nonVisualPictureProps;
	}

	private static final NameIndex attributeNames = new NameIndex("cNvPr", "cNvSpPr", "nvPr");
}
