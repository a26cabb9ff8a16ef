/*
 * Holds at most one ctrlPr child, read as a RunElement, and writes it back under prefix "m". The
 * reader constructor assigns the field each time a ctrlPr appears, so the last one read wins.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ControlPropertiesElement2 extends TextElementBase
{
	private RunElement controlProperties;
	private final static NameIndex attributeIndex = new NameIndex("ctrlPr");

	public ControlPropertiesElement2(XmlReader2 reader)
	{
		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch (attributeIndex.indexOf(reader.getLocalName()))
				{
					case 0:
						controlProperties = new RunElement(reader);
						return true;

					default:
						return false;

				}
			}
		});
	}

	public ControlPropertiesElement2()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (controlProperties != null)
		{
			controlProperties.writeElement("m", writer, "ctrlPr");
		}

		writer.endElement();
	}

	/**
	 * Throws when a ctrlPr is already present, whether it came from the XML or from an earlier
	 * call. Callers should check getControlProperties first; otherwise this returns the new empty
	 * RunElement for filling in.
	 */
	public final RunElement addControlProperties()
	{
		if (controlProperties != null)
		{
			throw new Exception("Only one <ctrlPr> element can be added.");
		}

		controlProperties = new RunElement();
		return controlProperties;
	}

	public final RunElement getControlProperties()
	{
		return this.controlProperties;
	}
}
