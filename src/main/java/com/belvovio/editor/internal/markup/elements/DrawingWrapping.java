/*
 * Holds a drawing's wrap settings: a wrapText keyword, four distance attributes and an optional
 * effectExtent child. Parsing sets defaults, reads attributes 0 to 4 from the shared name table,
 * then takes an effectExtent child through index 5. Writing always emits wrapText, emits each
 * distance only when it differs from the unset marker, and writes the child last under the wp
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents a text wrapping element of a drawing.
/// </summary>
public class DrawingWrapping extends TextElementBase
{
	/**
	 * Indexes 0 to 4 name attributes and index 5 names a child element, so reordering entries
	 * would shift the case labels in both handlers.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"wrapText", "distT", "distB", "distL", "distR", "effectExtent"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	private int wrapText;
	private long distT;
	private long distB;
	private long distL;
	private long distR;
	private RectangleElement effectExtent;

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	/// <param name="reader">The XML reader.</param>
	public DrawingWrapping(final XmlReader2 reader)
	{
		// Defaults run first so a distance missing from the input keeps the marker and is left out
		// on output.
		this.resetDefaults();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (DrawingWrapping.attributeNames.indexOf(name))
				{
					case 0:
						DrawingWrapping.this.wrapText = SideKind.parse(value);
						return true;
					case 1:
						DrawingWrapping.this.distT = TextElementBase.parseUnsignedLong(value);
						return true;
					case 2:
						DrawingWrapping.this.distB = TextElementBase.parseUnsignedLong(value);
						return true;
					case 3:
						DrawingWrapping.this.distL = TextElementBase.parseUnsignedLong(value);
						return true;
					case 4:
						DrawingWrapping.this.distR = TextElementBase.parseUnsignedLong(value);
						return true;
				}

				return false;
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Only effectExtent is taken; any other child name returns false, and effectExtent
				// stays null unless such a child appears.
				switch (DrawingWrapping.attributeNames.indexOf(reader.getLocalName()))
				{
					case 5:
						DrawingWrapping.this.effectExtent = new RectangleElement(reader);
						return true;
				}

				return false;
			}
		});
	}

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	public DrawingWrapping()
	{
		this.resetDefaults();
	}

	private void resetDefaults()
	{
		this.wrapText = 0;
		// All four distances start at 4294967295, the value writeElement reads as unset;
		// effectExtent is not touched here.
		this.distT = 4294967295L;
		this.distB = 4294967295L;
		this.distL = 4294967295L;
		this.distR = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		writer.writeAttributeUri("wrapText", SideKind.format(this.wrapText)); //$NON-NLS-1$

		// Only the low 32 bits are compared, so a distT of 114300 is written as distT="114300" and
		// the marker value is skipped.
		if ((this.distT & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("distT", XmlConvert.toString(this.distT)); //$NON-NLS-1$
		}

		if ((this.distB & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("distB", XmlConvert.toString(this.distB)); //$NON-NLS-1$
		}

		if ((this.distL & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("distL", XmlConvert.toString(this.distL)); //$NON-NLS-1$
		}

		if ((this.distR & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("distR", XmlConvert.toString(this.distR)); //$NON-NLS-1$
		}

		if (this.effectExtent != null)
		{
			this.effectExtent.writeElement("wp", writer, "effectExtent"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		writer.writeEndElement();
	}
}
