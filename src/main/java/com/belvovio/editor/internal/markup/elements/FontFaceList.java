/*
 * Holds an ordered list of font-face children, each paired with its name, "font-face-uri" or
 * "font-face-name". The reading constructor builds an ExternalHyperlink or a ShapeNameElement for
 * each child and appends it in document order. writeElement uses the stored name to choose the
 * cast and writes every entry with prefix "svg", keeping the order and mix of the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FontFaceList extends TextElementBase
{
	public FontFaceList(XmlReader2 reader)
	{
		// The list must exist before readChildren, since the callback appends to it.
		initFontFaces();
		
		// Index 0 is "font-face-uri" and index 1 is "font-face-name". Other children return false
		// and add no entry.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 node) { switch (elementNames.indexOf(reader.getLocalName()))
		{
			case 0:
				{
					ExternalHyperlink exhyperlink = new ExternalHyperlink(reader);
					fontFaces.addItem(new NamedObject("font-face-uri", exhyperlink));
					break;
				}
			case 1:
				{
					// The local variable named name holds the parsed child, not the element name
					// stored beside it.
					ShapeNameElement name = new ShapeNameElement(reader);
					fontFaces.addItem(new NamedObject("font-face-name", name));
					break;
				}

			default:
				return false;
		}

		return true;}});
	}

	public FontFaceList()
	{
		initFontFaces();
	}
	
	private void initFontFaces()
	{
		fontFaces=new List<NamedObject>();
	}
	
	private List<NamedObject> fontFaces;

	private static final NameIndex elementNames = new NameIndex("font-face-uri", "font-face-name");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		Iterator iterator = fontFaces.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = (NamedObject) iterator.next();
				// For example, an entry named "font-face-name" gives index 1 and is written as
				// svg:font-face-name. Names outside the table are skipped.
				switch (elementNames.indexOf(entry.getName()))
				{
					case 0:
						((ExternalHyperlink) entry.getValue()).writeElement("svg", writer, entry.getName());
						continue;
					case 1:
						((ShapeNameElement) entry.getValue()).writeElement("svg", writer, entry.getName());
						continue;
					default:
						continue;
				}
			}
		}
		finally
		{
			// Disposal happens only when the iterator implements IDisposable, and the finally
			// block runs it even if writing throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}
}
