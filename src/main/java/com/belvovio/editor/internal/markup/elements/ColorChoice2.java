/*
 * Holds at most one color child, kept as a NamedObject that pairs the element name with its parsed
 * or newly built object. Reading maps each recognized child name through choiceNames to the
 * matching class. Writing maps the stored name back through the same table to cast the object and
 * emit it with prefix "a". parseLong is the way to set a color on an instance built empty.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ColorChoice2 extends TextElementBase
{
	/**
	 * Null until a child is read or parseLong runs; the name inside must be one of choiceNames for
	 * writeElement to emit anything.
	 */
	private NamedObject color;
	private static final NameIndex choiceNames = new NameIndex("scrgbClr", "srgbClr",
		"hslClr", "sysClr", "schemeClr", "prstClr");

	public ColorChoice2(XmlReader2 reader)
	{
		readChildren(reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 node)
				{
					// Each recognized child replaces any earlier one, so with two color children
					// only the last is kept; unrecognized names return false to readChildren.
					switch (choiceNames.indexOf(reader.getName()))
					{
						case 0:
							color = new NamedObject("scrgbClr", new RgbColor(reader));
							return true;
						case 1:
							color = new NamedObject("srgbClr", new ColorTransform2(reader));
							return true;
						case 2:
							color = new NamedObject("hslClr", new ColorTransforms(reader));
							return true;
						case 3:
							color = new NamedObject("sysClr", new ColorValue(reader));
							return true;
						// Indices 4 and 5 both build ColorTransformList2; only the stored name
						// tells them apart on output.
						case 4:
							color = new NamedObject("schemeClr", new ColorTransformList2(reader));
							return true;
						case 5:
							color = new NamedObject("prstClr", new ColorTransformList2(reader));
							return true;
						default:
							return false;
					}
				}

			});
	}

	public ColorChoice2()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (color != null)
		{
			// The index is recomputed from the stored name, so the name and the object's class
			// must agree or the cast throws.
			switch (choiceNames.indexOf(color.getName()))
			{
				case 0:
					((RgbColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 1:
					((ColorTransform2)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 2:
					((ColorTransforms)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 3:
					((ColorValue)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 4:
					((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 5:
					((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
					break;
				default:
					break;
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Creates an empty color element of the given kind; only one color may be set.
	 */
	public final NamedObject parseLong(String name)
	{
		// For example, parseLong("hslClr") on an empty instance stores and returns a NamedObject
		// holding a new ColorTransforms for the caller to fill; a second call throws.
		if (color != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Color already is initialized.");
		}

		switch (choiceNames.indexOf(name))
		{
			case 0:
				color = new NamedObject("scrgbClr", new RgbColor());
				break;
			case 1:
				color = new NamedObject("srgbClr", new ColorTransform2());
				break;
			case 2:
				color = new NamedObject("hslClr", new ColorTransforms());
				break;
			case 3:
				color = new NamedObject("sysClr", new ColorValue());
				break;
			case 4:
				color = new NamedObject("schemeClr", new ColorTransformList2());
				break;
			case 5:
				color = new NamedObject("prstClr", new ColorTransformList2());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}

		return color;
	}

	public final NamedObject getColor()
	{
		return color;
	}
}
