/*
 * Holds an optional pos child and an optional ctrlPr child, which come either from child elements
 * or from the setters and addControlProperties. Each slot holds one element, so a repeated child
 * read later replaces the earlier one. writeElement emits pos before ctrlPr under the m prefix,
 * whatever the source order was.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextPosition extends TextElementBase
{
	private MathValue4 position;
	private RunElement controlProperties;

	private static final NameIndex childNames = new NameIndex(new String[] {"pos", "ctrlPr"});

	public TextPosition(final XmlReader2 reader)
	{
		readChildren(reader,new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						position = new MathValue4(reader);
						return true;
					}
					case 1:
					{
						controlProperties =new RunElement (reader);
						return true;
					}

				}
				return false;

			}
		});

	}

	public TextPosition()
	{
	}


	@Override
	public void writeElement(String schemaUri, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(schemaUri, name, null);
		// A null position omits pos, whether it was never read or was cleared through
		// setPosition(null).
		if (position != null)
			position.writeElement("m", writer, "pos");

		if (controlProperties != null)
			controlProperties.writeElement("m", writer, "ctrlPr");

		writer.writeEndElement();
	}

	public final void setPosition(MathValue4 value)
	{
		this.position = value;
	}

	public final RunElement addControlProperties()
	{
		// Unlike the reader, which overwrites, this method refuses a second ctrlPr. The new empty
		// RunElement is stored and returned for the caller to fill.
		if (controlProperties != null)
		{
			throw new Exception("Only one <ctrlPr> element can be added.");
		}
		controlProperties = new RunElement();
		return controlProperties;
	}

	public final MathValue4 getPosition()
	{
		return position;
	}

	public final RunElement getControlProperties()
	{
		return controlProperties;
	}

}
