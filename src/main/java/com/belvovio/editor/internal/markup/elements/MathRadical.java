/*
 * Holds a math radical made of three child elements: optional radical properties, a degree and a
 * base. The reader constructor fills whichever of the three children appear. writeElement writes
 * radPr when it is set, then always writes deg followed by e.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathRadical extends TextElementBase
{
	private MathDegree radicalProperties;

	private AccentElement degree;

	private AccentElement base;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("radPr", "deg", "e");

	public MathRadical(XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						radicalProperties = new MathDegree(reader);
						return true;
					case 1:
						degree = new AccentElement(reader);
						return true;
					case 2:
						base = new AccentElement(reader);
						return true;
					default:
						// Unknown children return false and leave all three fields unchanged.
						return false;
				}
			}
		});
	}

	public MathRadical()
	{
		// Creates an empty degree and base so that writeElement, which calls both without a null
		// check, can emit them. A parsed element that lacks either child leaves that field null.
		degree = new AccentElement();
		base = new AccentElement();
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		if (radicalProperties != null)
			radicalProperties.writeElement("m", writer, "radPr");

		degree.writeElement("m", writer, "deg");
		base.writeElement("m", writer, "e");
		writer.writeEndElement();
	}

	public final void setRadicalProperties(MathDegree value)
	{
		radicalProperties = value;
	}

	public final MathDegree getRadicalProperties()
	{
		return radicalProperties;
	}

	public final AccentElement getDegree()
	{
		return degree;
	}

	public final AccentElement getBase()
	{
		return base;
	}
}
