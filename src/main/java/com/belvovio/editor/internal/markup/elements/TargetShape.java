/*
 * Reads a spid attribute and one child chosen from bg, subSp, oleChartEl, txEl or graphicEl, and
 * writes both back, with the child under the p prefix. The stored name is the same string as the
 * matching attributeNames entry, so the write switch can recover the concrete type from the name
 * and cast the value to it. parseLong builds the child without a reader by creating an empty
 * instance of the named kind.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Holds a spid and at most one target child, stored as an NamedObject that pairs the element name
 * with its object.
 */
public class TargetShape extends TextElementBase
{
	private String spid;
	private NamedObject targetShape;

	public TargetShape(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (TargetShape.attributeNames.indexOf(name))
				{
					case 0:
						spid = value;
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				{
					switch (TargetShape.attributeNames.indexOf(reader.getLocalName()))
					{
						case 1:
							// Each accepted child replaces any earlier one, so when several
							// candidates appear the last one read is kept.
							targetShape = new NamedObject("bg", new SimpleElement7(reader));
							break;
						case 2:
							targetShape = new NamedObject("subSp", new ShapeIdReference(reader));
							break;
						case 3:
							targetShape = new NamedObject("oleChartEl", new NumberingLevel(reader));
							break;
						case 4:
							targetShape = new NamedObject("txEl", new SeriesRangeElement(reader));
							break;
						case 5:
							targetShape = new NamedObject("graphicEl", new GraphicData4(reader));
							break;

						default:
							return false;
					}
					return true;
				}
			}
		});
	}

	public TargetShape()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// spid is written unconditionally, whether or not it was read or set.
		writer.writeAttributeUri("spid", spid);
		if (targetShape != null)
		{
			// A NamedObject whose name is outside entries 1 to 5, which setTargetShape accepts,
			// matches no case, and nothing is written for it.
			switch (TargetShape.attributeNames.indexOf(targetShape.getName()))
			{
				case 1:
					((SimpleElement7)targetShape.getValue()).writeElement("p", writer, targetShape.getName());
					break;
				case 2:
					((ShapeIdReference)targetShape.getValue()).writeElement("p", writer, targetShape.getName());
					break;
				case 3:
					((NumberingLevel)targetShape.getValue()).writeElement("p", writer, targetShape.getName());
					break;
				case 4:
					((SeriesRangeElement)targetShape.getValue()).writeElement("p", writer, targetShape.getName());
					break;
				case 5:
					((GraphicData4)targetShape.getValue()).writeElement("p", writer, targetShape.getName());
					break;
			}
		}

		writer.writeEndElement();
	}

	public final NamedObject parseLong(String name)
	{
		// While a child is present, a further call throws, even for the same name.
		if (targetShape != null)
		{
			throw new Exception("TargetShape already is initialized.");
		}

		switch (TargetShape.attributeNames.indexOf(name))
		{
			case 1:
				targetShape = new NamedObject("bg", new SimpleElement7());
				break;
			case 2:
				targetShape = new NamedObject("subSp", new ShapeIdReference());
				break;
			case 3:
				targetShape = new NamedObject("oleChartEl", new NumberingLevel());
				break;
			case 4:
				targetShape = new NamedObject("txEl", new SeriesRangeElement());
				break;
			case 5:
				targetShape = new NamedObject("graphicEl", new GraphicData4());
				break;

			default:
				// Unknown names, and "spid", which is index 0, reach this branch and throw.
				throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}
		// The new holder is both stored and returned, so the caller can fill in its value
		// afterwards.
		return targetShape;
	}

	public final String getSpid()
	{
		return spid;
	}

	public final void setSpid(String value)
	{
		spid = value;
	}

	public final NamedObject getTargetShape()
	{
		return targetShape;
	}

	public final void setTargetShape(NamedObject value)
	{
		targetShape = value;
	}

	private static final NameIndex attributeNames = new NameIndex(
		"spid",
		"bg",
		"subSp",
		"oleChartEl",
		"txEl",
		"graphicEl");
}
