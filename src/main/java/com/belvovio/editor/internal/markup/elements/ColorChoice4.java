/*
 * Models a color list element with two attributes, meth and hueDir, and an ordered list of color
 * children, each stored with its tag name. The reading constructor sets defaults, applies the
 * attributes, then wraps each recognised color child in its matching type and appends it to
 * colorChoices. writeElement emits meth and hueDir only when they differ from SPAN and CW. It then
 * walks colorChoices in order, using each entry's stored name to choose both the cast and the tag
 * it writes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Color list with a change method, a hue direction and color choices.
 *
 */
public class ColorChoice4 extends TextElementBase
{
	private int method;
	private /*RotationDirection*/int hueDirection;
	/**
	 * Each entry pairs the child's local name with its object, so writing reproduces the original
	 * tag and order.
	 */
	private List<NamedObject> colorChoices;

	/**
	 * These defaults are parsed from their names once; fields equal to them are left out on write.
	 */
	public static final int SPAN = RepeatMode2.parseMode("span");
	public static final int CW = RotationDirection.fromName("cw");

	/**
	 * Indexes 0 and 1 are attribute names and 2 through 7 are child element names; both the
	 * reading and writing switches depend on these positions.
	 */
	private static final NameIndex CHOICE_NAMES = new NameIndex("meth", "hueDir", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	public ColorChoice4(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (CHOICE_NAMES.indexOf(name))
				{
					case 0:
						method = RepeatMode2.parseMode(value);
						return true;
					case 1:
						hueDirection = RotationDirection.fromName(value);
						return true;
				}

				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Each recognised child is built from the reader and appended, so repeated color
				// kinds all stay in the list in document order.
				switch (CHOICE_NAMES.indexOf(reader.getLocalName()))
				{
					case 2:
					{
						RgbColor rgbColor = new RgbColor(reader);
						colorChoices.addItem(new NamedObject("scrgbClr", rgbColor));
						break;
					}
					case 3:
					{
						ColorTransform2 srgbColor = new ColorTransform2(reader);
						colorChoices.addItem(new NamedObject("srgbClr", srgbColor));
						break;
					}
					case 4:
					{
						ColorTransforms hslColor = new ColorTransforms(reader);
						colorChoices.addItem(new NamedObject("hslClr", hslColor));
						break;
					}
					case 5:
					{
						ColorValue sysColor = new ColorValue(reader);
						colorChoices.addItem(new NamedObject("sysClr", sysColor));
						break;
					}
					case 6:
					{
						ColorTransformList2 schemeColor = new ColorTransformList2(reader);
						colorChoices.addItem(new NamedObject("schemeClr", schemeColor));
						break;
					}
					case 7:
					{
						// schemeClr and prstClr share ColorTransformList2; only the stored name
						// tells them apart when writing.
						ColorTransformList2 prstColor = new ColorTransformList2(reader);
						colorChoices.addItem(new NamedObject("prstClr", prstColor));
						break;
					}
					default:
					{
						// Returning false leaves unrecognised children to readChildren.
						return false;
					}
				}

				return true;
			}
		});
	}

	public ColorChoice4()
	{
		initDefaults();
	}

	/**
	 * Shared by both constructors so that meth, hueDir and an empty list exist before any parsing
	 * or adding.
	 */
	private void initDefaults()
	{
		method = SPAN;
		hueDirection = CW;
		colorChoices = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (method != SPAN)
			writer.writeAttributeUri("meth", RepeatMode2.formatMode(method));

		if (hueDirection != CW)
			writer.writeAttributeUri("hueDir", RotationDirection.toName(hueDirection));

		Iterator iterator = colorChoices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject ph = (NamedObject)iterator.next();
				// An entry whose name is not in cases 2 through 7 matches no case and is not
				// written.
				switch (CHOICE_NAMES.indexOf(ph.getName()))
				{
					case 2:
					{
						RgbColor rgbColor = (RgbColor)ph.getValue();
						// Children are always written with prefix "a", whatever prefix this
						// element uses.
						rgbColor.writeElement("a", writer, ph.getName());
						break;
					}
					case 3:
					{
						ColorTransform2 srgbColor = (ColorTransform2)ph.getValue();
						srgbColor.writeElement("a", writer, ph.getName());
						break;
					}
					case 4:
					{
						ColorTransforms hslColor = (ColorTransforms)ph.getValue();
						hslColor.writeElement("a", writer, ph.getName());
						break;
					}
					case 5:
					{
						ColorValue sysColor = (ColorValue)ph.getValue();
						sysColor.writeElement("a", writer, ph.getName());
						break;
					}
					case 6:
					{
						ColorTransformList2 schemeColor = (ColorTransformList2)ph.getValue();
						schemeColor.writeElement("a", writer, ph.getName());
						break;
					}
					case 7:
					{
						ColorTransformList2 prstColor = (ColorTransformList2)ph.getValue();
						prstColor.writeElement("a", writer, ph.getName());
						break;
					}
				}
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeChecks.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}

	/** Gets the method.

	 @return Method.
	 */
	public final int getMethod()
	{
		return method;
	}

	/** Gets the list of color choices.

	 @return Color choices.
	 */
	public final List<NamedObject> getColorChoices()
	{
		// Returns the live list, so entries a caller adds appear in the next writeElement; they
		// are written only if their name is in CHOICE_NAMES.
		return colorChoices;
	}
}
