/*
 * Holds at most one of two alternative children, sp3d or flatTx, wrapped with its tag name so that
 * writeElement can cast it back to the right type.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Shape3DChoice extends TextElementBase
{
	private NamedObject shape;

	private static final NameIndex childNames = new NameIndex
	(
		"sp3d", "flatTx"
	);

	public Shape3DChoice(final XmlReader2 reader)
	{
		readChildren
		(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(final XmlReader2 current)
				{
					// If both children appear, the later one replaces the earlier, so only one
					// choice is kept.
					switch (childNames.indexOf(reader.getName()))
					{
					case 0 /* sp3d */:
						shape = new NamedObject("sp3d", new Shape3D(reader));
						break;
					case 1 /* flatTx */:
						shape = new NamedObject("flatTx", new MeasureElement(reader));
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
	}

	public Shape3DChoice()
	{
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// When no choice was read, the element is written empty; otherwise the child keeps its
		// original tag and is written with the a prefix.
		if (shape != null)
		{
			switch (childNames.indexOf(shape.getName()))
			{
			case 0 /* sp3d */:
				((Shape3D)shape.getValue()).writeElement("a", writer, shape.getName());
				break;
			case 1 /* flatTx */:
				((MeasureElement)shape.getValue()).writeElement("a", writer, shape.getName());
				break;
			}
		}
		writer.writeEndElement();
	}
}
