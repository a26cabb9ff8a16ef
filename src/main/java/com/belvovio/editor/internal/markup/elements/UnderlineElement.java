/*
 * Holds an underline element's style, color and theme attributes, reading them from XML attributes
 * in the reader constructor and writing them back with a w: prefix in writeElement. Child content
 * is skipped on read and never written. Fields left at zero or null are omitted on write, so an
 * attribute absent on read stays absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class UnderlineElement extends TextElementBase
{

	// ctor

    /** 
     Loads element from XML.
     
     @param reader The XmlReader2.
    */
	public UnderlineElement(XmlReader2 reader)
	{
		this.initFields();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// A name with no case returns false, handing it back to readAttributes.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // w_val
						// Qualified with UnderlineElement.this because the handler's parameter,
						// also named value, hides the field.
						UnderlineElement.this.value = UnderlineStyle2.parseUnderlineStyle(value);
						return true;
					case 1: // w_color
						color = value;
						return true;
					case 2: // w_themeColor
						themeColor = ThemeColorValues.parseThemeColor(value);
						return true;
					case 3: // w_themeTint
						themeTint = value;
						return true;
					case 4: // w_themeShade
						themeShade = value;
						return true;
					default:
						return false;
				}
			}
		});

        // Discards any child content so the reader moves past this element.
        this.skipElement(reader);

	}

	/** 
     Initializes an new instance of the class.
    */
	public UnderlineElement()
	{
		initFields();
	}

	/**
	 * Zero marks an unset style or theme color, and writeElement skips either while zero; the
	 * string fields start null.
	 */
	private void initFields()
	{

		this.value = 0;
		this.themeColor = 0;

	}


    /** 
     Write this element data to XML.
     
     @param name The namespace prefix.
     @param writer The writer.
     @param xmlns The element local name.
    */
	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String xmlns)
	{

		writer.writeAttributeValue(name, xmlns, null);
		if (this.value != 0)
			writer.writeAttributeUri("w:val", UnderlineStyle2.formatUnderlineStyle(this.value));

		if (this.color != null)
			writer.writeAttributeUri("w:color", this.color);

		if (this.themeColor != 0)
			writer.writeAttributeUri("w:themeColor", ThemeColorValues.formatThemeColor(this.themeColor));

		if (this.themeTint != null)
			writer.writeAttributeUri("w:themeTint", this.themeTint);

		if (this.themeShade != null)
			writer.writeAttributeUri("w:themeShade", this.themeShade);

		writer.endElement();

	}

	// priate

	private int value;
	private String color;
	private int themeColor;
	private String themeTint;
	private String themeShade;

	private static final NameIndex ATTRIBUTE_NAMES;

	static
	{

		// The order of these names gives the case numbers in the constructor's switch.
		ATTRIBUTE_NAMES = new NameIndex(
			"w_Val",
			"w_Color",
			"w_ThemeColor",
			"w_ThemeTint",
			"w_ThemeShade"
		);

	}

}
