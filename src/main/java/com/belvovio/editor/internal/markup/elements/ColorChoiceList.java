/*
 * Holds an ordered list of color choices, each paired with one of six element names, from scrgbClr
 * through prstClr. While reading, each recognised child is turned into the matching type and
 * appended in document order. While writing, the stored name selects the cast back to that type,
 * and each entry is emitted with prefix "a" under its own name. Because schemeClr and prstClr
 * share one type, the stored name is what keeps them apart when written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ColorChoiceList extends TextElementBase
{
	public ColorChoiceList(XmlReader2 reader)
	{
		// The list must exist before readChildren, whose callback appends to it.
		initColorChoices();
		
		// The mapping is 0 scrgbClr to RgbColor, 1 srgbClr to ColorTransform2, 2 hslClr to
		// ColorTransforms, 3 sysClr to ColorValue, and both 4 schemeClr and 5 prstClr to
		// ColorTransformList2. Unmatched children return false and add nothing.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 node) { switch (colorNames.indexOf(reader.getLocalName()))
		{
			case 0:
				{
					RgbColor scrgb = new RgbColor(reader);
					colorChoices.addItem(new NamedObject("scrgbClr", scrgb));
					break;
				}
			case 1:
				{
					ColorTransform2 srgb = new ColorTransform2(reader);
					colorChoices.addItem(new NamedObject("srgbClr", srgb));
					break;
				}
			case 2:
				{
					ColorTransforms hsl = new ColorTransforms(reader);
					colorChoices.addItem(new NamedObject("hslClr", hsl));
					break;
				}
			case 3:
				{
					ColorValue sys = new ColorValue(reader);
					colorChoices.addItem(new NamedObject("sysClr", sys));
					break;
				}
			case 4:
				{
					ColorTransformList2 scheme = new ColorTransformList2(reader);
					colorChoices.addItem(new NamedObject("schemeClr", scheme));
					break;
				}
			case 5:
				{
					ColorTransformList2 preset = new ColorTransformList2(reader);
					colorChoices.addItem(new NamedObject("prstClr", preset));
					break;
				}

			default:
				return false;
		}

		return true;}});
	}

	public ColorChoiceList()
	{
		initColorChoices();
	}
	
	private void initColorChoices()
	{
		colorChoices=new List<NamedObject>();
	}
	
	private List<NamedObject> colorChoices;

	/**
	 * The positions here must match the case numbers in both the reading callback and
	 * writeElement.
	 */
	private static final NameIndex colorNames = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		Iterator iterator = colorChoices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = (NamedObject) iterator.next();
				// For example, an entry named "prstClr" gives index 5; it is cast to
				// ColorTransformList2 and written as element prstClr with prefix "a". An unknown
				// name is skipped without output.
				switch (colorNames.indexOf(entry.getName()))
				{
					case 0:
						((RgbColor) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					case 1:
						((ColorTransform2) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					case 2:
						((ColorTransforms) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					case 3:
						((ColorValue) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					case 4:
						((ColorTransformList2) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					case 5:
						((ColorTransformList2) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					default:
						continue;
				}
			}
		}
		finally
		{
			// Disposal happens only when the iterator implements IDisposable, and the finally
			// block runs it even if an entry fails to write.
			if (TypeChecks.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}
}
