/*
 * Holds a DrawingML pattern fill: a preset pattern code from the prst attribute plus optional
 * foreground and background colour children. The parsing constructor fills these from the reader,
 * and the add methods create empty colour children for new content. writeElement emits prst, then
 * fgClr, then bgClr, each only when it is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Represents the pattern fill.
 */
public class PatternFill2 extends TextElementBase
{
	/**
	 * A value of 0 means no preset, and writeElement then leaves out prst.
	 */
	private byte patternType;
	private ColorChoice7 foregroundColor;
	private ColorChoice7 backgroundColor;

	private static final String schemaUri = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * One index serves both passes: the attribute handler acts only on index 0 and the child
	 * filter only on 1 and 2. So an attribute named fgClr, or a child named prst, is refused.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("prst", "fgClr", "bgClr");

	public PatternFill2(final XmlReader2 reader)
	{
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (PatternFill2.attributeNames.indexOf(name))
				{
					case 0:
						patternType = PatternTypes2.parsePattern(value);
						return true;
					default:
						return false;
				}
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (PatternFill2.attributeNames.indexOf(reader.getName()))
				{
					case 1:
						foregroundColor = new ColorChoice7(reader);
						break;
					case 2:
						backgroundColor = new ColorChoice7(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});

	}

	public PatternFill2()
	{
		this.resetDefaults();
	}

	private void resetDefaults()
	{
		this.patternType = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The namespace URI is passed only when the drawing namespace is not already bound to the
		// prefix a; otherwise the element inherits it. Example: with xmlns:a in scope, resolveUri
		// returns "a" and the URI goes in as null.
		if (!"a".equals(writer.resolveUri(schemaUri)))
		{
			writer.writeAttributeValue(prefix, localName, schemaUri);
		}
		else
		{
			writer.writeAttributeValue(prefix, localName, null);
		}

		if (patternType != 0)
		{
			writer.writeAttributeUri("prst", PatternTypes2.formatPattern(this.patternType));
		}
		if (this.foregroundColor != null)
		{
			// Colour children always use the prefix a, whatever prefix this element was written
			// with.
			this.foregroundColor.writeElement("a", writer, "fgClr");
		}
		if (this.backgroundColor != null)
		{
			this.backgroundColor.writeElement("a", writer, "bgClr");
		}

		writer.writeEndElement();
	}

	/**
	 Adds the foreground color.
	 @return The <fgClr> element
	 */
	public final ColorChoice7 addForegroundColor()
	{
		// Each colour may be set only once, and a fgClr read while parsing also makes this call
		// throw.
		if (this.foregroundColor != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <fgClr> element can be added.");
		}
		this.foregroundColor = new ColorChoice7();
		return this.foregroundColor;
	}

	/**
	 Adds the background color.
	 @return The <bgClr> element
	 */
	public final ColorChoice7 addBackgroundColor()
	{
		if (this.backgroundColor != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <bgClr> element can be added.");
		}
		this.backgroundColor = new ColorChoice7();
		return this.backgroundColor;
	}

	/**
	 Gets or sets the pattern type.
	 @return The type of the pattern.
	 */
	public final byte getPatternType()
	{
		return patternType;
	}

	public final void setPatternType(byte value)
	{
		patternType = value;
	}

	/**
	 Gets the foreground color.
	 @return The <fgClr> element
	 */
	public final ColorChoice7 getForegroundColor()
	{
		return this.foregroundColor;
	}

	/**
	 Gets the background color.
	 @return The <bgClr> element
	 */
	public final ColorChoice7 getBackgroundColor()
	{
		return this.backgroundColor;
	}
}
