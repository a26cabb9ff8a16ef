package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextRun extends TextElementBase
{
	/**
	 * Indices 0 and 1 are attributes and 2 to 4 are child elements; the case numbers in both
	 * handlers depend on this order.
	 */
	private static final NameIndex attributeNames = new NameIndex("id", "type", "rPr", "pPr", "t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	private Guid2 id = new Guid2();
	private String type;
	private CharacterProperties runProperties;
	private TextParagraphProperties paragraphProperties;
	private String text;

	public TextRun(final XmlReader2 reader)
	{
		// Runs before the attributes are read, so an id attribute replaces whatever it stores.
		this.initId();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (TextRun.attributeNames.indexOf(name))
				{
					case 0:
						TextRun.this.id = new Guid2(value);
						return true;
					case 1:
						TextRun.this.type = value;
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
				// The match uses the reader's current name; the node argument is not used.
				switch (TextRun.attributeNames.indexOf(reader.getLocalName()))
				{
					case 2:
						TextRun.this.runProperties = new CharacterProperties(reader);
						break;
					case 3:
						TextRun.this.paragraphProperties = new TextParagraphProperties(reader);
						break;
					case 4:
						// The text starts with reader.readString(); when reader.isEmptyElement() is true that is the
						// whole value, otherwise further pieces are appended below.
						TextRun.this.text = reader.readString();
						if (reader.isEmptyElement())
						{
							break;
						}

						// Each pass calls po() and appends gm(), so the result is the
						// concatenation of every piece read until b4() reports 15.
						while (reader.getNodeType() != 15)
						{
							reader.read();
							TextRun.this.text = StringHelper.concat(TextRun.this.text, reader.readString());
						}
						break;
					// Unknown names return false to readChildren; every known child returns true
					// after the switch.
					default:
						return false;
				}
				return true;
			}
		});
	}

	public TextRun()
	{
		this.initId();
	}

	private void initId()
	{
		Guid2.EMPTY.copyTo(this.id);
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// id is always written, wrapped in curly braces.
		writer.writeAttributeUri(
			"id", StringHelper.concat(new String[]{"{", StringHelper.toUpper(this.id.copy().toString()), "}"})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// type, rPr, pPr and t are each written only when set, and always in this order.
		if (this.type != null)
		{
			writer.writeAttributeUri("type", this.type); //$NON-NLS-1$
		}

		if (this.runProperties != null)
		{
			this.runProperties.writeElement("a", writer, "rPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.paragraphProperties != null)
		{
			this.paragraphProperties.writeElement("a", writer, "pPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.text != null)
		{
			writeTextElement("a", writer, "t", this.text, false); //$NON-NLS-1$ //$NON-NLS-2$
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Creates <c>rPr</c> element for the current instance.
	/// </summary>
	/// <returns>A <see cref="CharacterProperties"/> object.</returns>
	public final CharacterProperties createRunProperties()
	{
		// A second call throws, also when rPr was read from the input; the same holds for pPr.
		if (this.runProperties != null)
		{
			throw new Exception("Only one <rPr> element can be added."); //$NON-NLS-1$
		}

		this.runProperties = new CharacterProperties();
		return this.runProperties;
	}

	/// <summary>
	/// Creates <c>pPr</c> element for the current instance.
	/// </summary>
	/// <returns>A <see cref="TextParagraphProperties"/> object.</returns>
	public final TextParagraphProperties createParagraphProperties()
	{
		if (this.paragraphProperties != null)
		{
			throw new Exception("Only one <pPr> element can be added."); //$NON-NLS-1$
		}

		this.paragraphProperties = new TextParagraphProperties();

		return this.paragraphProperties;
	}

	/// <summary>
	/// Gets or sets <c>id</c> attribute of the current instance.
	/// </summary>
	/// <value>A GUID value of the field.</value>
	/// <remarks>Corresponds to <c>id</c> attribute.</remarks>
	public final Guid2 getId()
	{
		return this.id;
	}

	/**
	 * value must not be null, since the call is made on it.
	 */
	public final void setId(Guid2 value)
	{
		value.copyTo(this.id);
	}

	/// <summary>
	/// Gets or sets the type of the field represented by the current instance.
	/// </summary>
	/// <value>Text representation of the field type.</value>
	/// <remarks>Corresponds to <c>type</c> attribute.</remarks>
	public final String getType()
	{
		return this.type;
	}

	public final void setType(String value)
	{
		this.type = value;
	}

	/// <summary>
	/// Gets <c>rPr</c> element of the current instance.
	/// </summary>
	/// <value>The run properties.</value>
	public final CharacterProperties getRunProperties()
	{
		return this.runProperties;
	}

	/// <summary>
	/// Gets <c>pPr</c> element of the current instance.
	/// </summary>
	/// <value>The paragraph properties.</value>
	public final TextParagraphProperties getParagraphProperties()
	{
		return this.paragraphProperties;
	}

	/// <summary>
	/// Gets or sets a string value of the slide field preview.
	/// </summary>
	/// <value>The text for a preview.</value>
	/// <remarks>Corresponds to <c>t</c> element.</remarks>
	public final String getText()
	{
		return this.text;
	}

	public final void setText(String value)
	{
		this.text = value;
	}
}
