/*
 * Holds table formatting attributes and child elements, read from an XML element and written back.
 * The reading constructor first sets defaults, then reads attributes through one NameIndex, then
 * walks the child nodes by hand. There, background-image becomes an ImageFill and every other
 * child element becomes a HeaderFooterElement appended to children. writeElement emits only the
 * attributes that are set, using 0 or -1 as the unset marker, then writes the background image,
 * then the other children in order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Class represents an element with table attributes
/// </summary>
public class TableProperties extends TextElementBase
{
	private String width;
	private String relWidth;
	/**
	 * Enum-coded int fields use 0 for not set, and writeElement omits them at 0.
	 */
	private int align;
	private String marginLeft;
	private String marginRight;
	private String marginTop;
	private String marginBottom;
	private String margin;
	private String pageNumber;
	private int breakBefore;
	private int breakAfter;
	private String backgroundColor;
	private String shadow;
	private int keepWithNext;
	/**
	 * Byte flags use -1 for not set; on output 1 writes "true" and any other value writes "false".
	 */
	private byte mayBreakBetweenRows;
	private int borderModel;
	private int writingMode;
	private byte display;
	private ImageFill backgroundImage;
	// Child elements other than background-image
	private List<HeaderFooterElement> children;
	/**
	 * Index 18 is a child element name, not an attribute: the attribute switch stops at 17, so it
	 * is matched only in the child loop.
	 */
	private final static NameIndex attributeNames = new NameIndex("style:width", "style:rel-width",
			"table:align", "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom",
			"fo:margin", "style:page-number", "fo:break-before", "fo:break-after", "fo:background-color",
			"style:shadow", "fo:keep-with-next", "style:may-break-between-rows", "table:border-model",
			"style:writing-mode", "table:display", "background-image");

	/// <summary>
	/// Table properties element ctor
	/// </summary>
	/// <param name="reader">Xml reader to read data</param>
	public TableProperties(XmlReader2 reader)
	{
		// Runs first so that attributes not present keep their unset markers and children exists
		// before the loop adds to it.
		setDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						width = value;
						return true;
					case 1:
						relWidth = value;
						return true;
					case 2:
						align = Alignment.parse(value);
						return true;
					case 3:
						marginLeft = value;
						return true;
					case 4:
						marginRight = value;
						return true;
					case 5:
						marginTop = value;
						return true;
					case 6:
						marginBottom = value;
						return true;
					case 7:
						margin = value;
						return true;
					case 8:
						pageNumber = value;
						return true;
					case 9:
						breakBefore = BreakTypeMapper2.parseBreakType(value);
						return true;
					case 10:
						breakAfter = BreakTypeMapper.parse(value);
						return true;
					case 11:
						backgroundColor = value;
						return true;
					case 12:
						shadow = value;
						return true;
					case 13:
						keepWithNext = PageBreakConverter.parse(value);
						return true;
					case 14:
						mayBreakBetweenRows = parseBoolean(value);
						return true;
					case 15:
						borderModel = SeparatorTypeMap.parseSeparatorType(value);
						return true;
					case 16:
						writingMode = TextDirectionMapper.parseTextDirection(value);
						return true;
					case 17:
						display = parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		// An empty element has no children and no end node for the loop below to stop at.
		if (reader.isEmptyElement())
			return;

		String startName = reader.getLocalName();
		// The loop skips read() only right after a child was added and EOF has not been reached,
		// re-examining the reader's current node; otherwise it advances. It ends when read() fails
		// or on an end node whose local name equals startName. For example, given background-image
		// and then x, an ImageFill is built, added stays false and read() moves on; x becomes a
		// HeaderFooterElement with added set to true, so the next test uses the current node as it
		// is.
		boolean added = false;
		// Node type 1 is an element start, 15 is the end element
		while ((added && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), startName)))
		{
			// Cleared on each pass so that the ImageFill case and non-element nodes lead to a
			// read() on the next test.
			added = false;

			if (reader.getNodeType() == 1)
			{
				// Only element starts are turned into objects; text and other node kinds are
				// passed over.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 18:
						backgroundImage = new ImageFill(reader);
						break;
					default:
						HeaderFooterElement child = new HeaderFooterElement(reader);
						children.addItem(child);
						added = true;
						break;
				}
			}
		}
	}

	/// <summary>
	/// Table properties ctor with default values
	/// </summary>
	public TableProperties()
	{
		setDefaults();
	}

	private void setDefaults()
	{
		align = 0;

		breakBefore = 0;

		breakAfter = 0;

		keepWithNext = 0;

		mayBreakBetweenRows = -1;

		borderModel = 0;

		writingMode = 0;

		display = -1;

		children = new List<HeaderFooterElement>();
	}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(theNameSpace, elementName, null);

		// Width and rel-width are handed to the writer unconditionally, while the attributes below
		// are written only when set.
		writer.writeAttributeUri("style:width", width);
		writer.writeAttributeUri("style:rel-width", relWidth);

		if (align != 0)
		{
			writer.writeAttributeUri("table:align", Alignment.format(align));
		}

		if (marginLeft != null)
		{
			writer.writeAttributeUri("fo:margin-left", marginLeft);
		}

		if (marginRight != null)
		{
			writer.writeAttributeUri("fo:margin-right", marginRight);
		}

		if (marginTop != null)
		{
			writer.writeAttributeUri("fo:margin-top", marginTop);
		}

		if (marginBottom != null)
		{
			writer.writeAttributeUri("fo:margin-bottom", marginBottom);
		}

		if (margin != null)
		{
			writer.writeAttributeUri("fo:margin", margin);
		}

		if (pageNumber != null)
		{
			writer.writeAttributeUri("style:page-number", pageNumber);
		}

		if (breakBefore != 0)
		{
			writer.writeAttributeUri("fo:break-before", BreakTypeMapper2.formatBreakType(breakBefore));
		}

		if (breakAfter != 0)
		{
			writer.writeAttributeUri("fo:break-after", BreakTypeMapper.format(breakAfter));
		}

		if (backgroundColor != null)
		{
			writer.writeAttributeUri("fo:background-color", backgroundColor);
		}

		if (shadow != null)
		{
			writer.writeAttributeUri("style:shadow", shadow);
		}

		if (keepWithNext != 0)
		{
			writer.writeAttributeUri("fo:keep-with-next", PageBreakConverter.format(keepWithNext));
		}

		if (mayBreakBetweenRows != -1)
		{
			writer.writeAttributeUri("style:may-break-between-rows", (mayBreakBetweenRows == 1) ? "true" : "false");
		}

		if (borderModel != 0)
		{
			writer.writeAttributeUri("table:border-model", SeparatorTypeMap.formatSeparatorType(borderModel));
		}

		if (writingMode != 0)
		{
			writer.writeAttributeUri("style:writing-mode",
					TextDirectionMapper.formatTextDirection(writingMode));
		}

		if (display != -1)
		{
			writer.writeAttributeUri("table:display", (display == 1) ? "true" : "false");
		}

		// The background image is always written before the other children, whatever its position
		// in the input.
		if (backgroundImage != null)
			backgroundImage.writeElement("style", writer, "background-image");

		Iterator<HeaderFooterElement> iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().writeElement("", writer, "");
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements IDisposable, so it is
			// released even if a child's write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		writer.endElement();
	}
}
