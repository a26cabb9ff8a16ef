/*
 * Models one gradient stop: a position plus at most one color child, where the child's element
 * name picks the class that holds its data. The reader constructor fills both from XML, addColor
 * builds an empty color for code that constructs a stop by hand, and writeElement emits the
 * position and the color back. All three use the same NAMES indices to tie each color name to its
 * class, so their cases must stay in step or the casts in writeElement fail.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class GradientStop extends TextElementBase
{
	/**
	 * Stop position in percent, left as NaN by initFields until it is read or set.
	 */
	private float position;
	private NamedObject color;

	public GradientStop(XmlReader2 reader)
	{
		initFields();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0: // pos
						// Two input forms give the same percent value: "50%" has its sign stripped
						// and parses as 50, while "50000" is read as thousandths of a percent,
						// 50000 / 1000 = 50.
						position = value.charAt(value.length() - 1) == '%'
								? (float)XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))
								: XmlConvert.toInt(value) / 1000.0F;
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				// Case 0 is the pos attribute, so a child element named pos falls to the default
				// and is refused. If several color children appear, the last one read replaces the
				// earlier ones.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 1: // scrgbClr
						color = new NamedObject("scrgbClr", new RgbColor(reader));
						break;
					case 2: // srgbClr
						color = new NamedObject("srgbClr", new ColorTransform2(reader));
						break;
					case 3: // hslClr
						color = new NamedObject("hslClr", new ColorTransforms(reader));
						break;
					case 4: // sysClr
						color = new NamedObject("sysClr", new ColorValue(reader));
						break;
					case 5: // schemeClr
						color = new NamedObject("schemeClr", new ColorTransformList2(reader));
						break;
					case 6: // prstClr
						color = new NamedObject("prstClr", new ColorTransformList2(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public GradientStop()
	{
		initFields();
	}

	private void initFields()
	{
		position = Float.NaN;
	}

	@Override
	public void writeElement(String prefix, final OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Strict output writes the percent with a sign, so 50 becomes "50%". Otherwise the value
		// is scaled back to thousandths, round(50 * 1000) = 50000.
		if (writer.useStrictUris)
			writer.writeAttributeUri("pos", StringHelper.concat(new String[] { XmlConvert.toString(position), "%" }));
		else
			writer.writeAttributeUri("pos", XmlConvert.toString(TypeHelper.toInt(MathHelper.round(position * 1000), 14)));
		if (color != null)
		{
			switch (NAMES.indexOf(color.getName()))
			{
				case 1: // scrgbClr
					((RgbColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 2: // srgbClr
					((ColorTransform2)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 3: // hslClr
					((ColorTransforms)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 4: // sysClr
					((ColorValue)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 5: // schemeClr
					((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 6: // prstClr
					((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
					break;
			}
		}
		writer.endElement();
	}

	private static final NameIndex NAMES = new NameIndex("pos", // 0
			"scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	public final NamedObject addColor(String elementName)
	{
		// A stop holds one color, so a second call throws. An unknown name also throws and leaves
		// color unset.
		if (color != null)
			throw new Exception("Color already is initialized.");

		switch (NAMES.indexOf(elementName))
		{
			case 1: // scrgbClr
				color = new NamedObject("scrgbClr", new RgbColor());
				break;
			case 2: // srgbClr
				color = new NamedObject("srgbClr", new ColorTransform2());
				break;
			case 3: // hslClr
				color = new NamedObject("hslClr", new ColorTransforms());
				break;
			case 4: // sysClr
				color = new NamedObject("sysClr", new ColorValue());
				break;
			case 5: // schemeClr
				color = new NamedObject("schemeClr", new ColorTransformList2());
				break;
			case 6: // prstClr
				color = new NamedObject("prstClr", new ColorTransformList2());
				break;
			default:
				throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", elementName }));
		}

		// The returned wrapper carries the empty color object for the caller to fill in.
		return color;
	}

	public final float getPosition()
	{
		return position;
	}

	public final void setPosition(float value)
	{
		position = value;
	}

	public final NamedObject getColor()
	{
		return color;
	}
}
