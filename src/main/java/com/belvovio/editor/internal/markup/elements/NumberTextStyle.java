/*
 * Holds a text number style made of string attributes, a three-state volatile flag,
 * transliteration settings, and child content. The child content is text properties, boolean and
 * text items, and conditional maps. Both constructors call initialize first, so the lists exist
 * and the defaults are in place before the reader constructor overwrites them. writeElement always
 * writes the name, and writes other attributes only when set or different from their default,
 * sometimes declaring a namespace first. The children follow. Boolean and text items share one
 * list, so their relative order is kept on write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class NumberTextStyle extends TextElementBase
{
	private String styleName;
	private String language;
	private String country;
	private String title;
	/**
	 * -1 means not given; otherwise writeElement writes 1 as true and any other value as false.
	 */
	private byte styleVolatile;
	private String transliterationFormat;
	private String transliterationLanguage;
	private String transliterationCountry;
	private int transliterationStyle;
	private TextProperties textProperties;
	/**
	 * Holds boolean and text children in document order, each tagged with its element name, which
	 * writeElement maps back to the right write routine.
	 */
	private List<NamedObject> elements;
	private List<ConditionalStyle> maps;
	/**
	 * This is the default transliteration style; a value equal to it is not written.
	 */
	public static final int DEFAULT_TRANSLITERATION_STYLE = DateStyleConverter.parse("short");
	/**
	 * Indexes 0 to 8 are attribute names and 9 to 12 are child names. Both switches in the
	 * constructor and the element switch in writeElement depend on these positions.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style", "text-properties", "boolean", "text", "map");

	/**
	 * Initializes a new instance of the {@link NumberTextStyle}.
	 * @param reader The reader.
	 */
	public NumberTextStyle(XmlReader2 reader)
	{
		initialize();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String prefix, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(prefix))
				{
					case 0: 
					{
						styleName = value;
						return true;
					}
					case 1: 
					{
						language = value;
						return true;
					}
					case 2: 
					{
						country = value;
						return true;
					}
					case 3: 
					{
						title = value;
						return true;
					}
					case 4: 
					{
						styleVolatile = TextElementBase.parseBoolean(value);
						return true;
					}
					case 5: 
					{
						transliterationFormat = value;
						return true;
					}
					case 6: 
					{
						transliterationLanguage = value;
						return true;
					}
					case 7: 
					{
						transliterationCountry = value;
						return true;
					}
					case 8: 
					{
						transliterationStyle = DateStyleConverter.parse(value);
						return true;
					}
					default:
						break;
				}
				return false;
			}
		});
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 9:
					{
						textProperties = new TextProperties(reader);
						break;
					}
					case 10:
					{
						GenericElement element = new GenericElement(reader);
						// Stored under the name "boolean", whose index 10 selects the
						// GenericElement branch when writing.
						elements.addItem(new NamedObject("boolean", element));
						break;
					}
					case 11:
					{
						// A text child is read as its string content and stored under "text", and
						// it is written back through writeTextElement.
						reader.moveToContent();
						String text = reader.readString();
						elements.addItem(new NamedObject("text", text));
						break;
					}
					case 12:
					{
						// Maps go to their own list, separate from the boolean and text items.
						ConditionalStyle conditionalStyle = new ConditionalStyle(reader);
						maps.addItem(conditionalStyle);
						break;
					}
					default:
						return false;
				}
				return true;
			}
		});
	}
	
	public NumberTextStyle()
	{
		initialize();
	}
	
	private void initialize()
	{
		// The defaults are volatile unset, format "1" and short style. A read attribute equal to a
		// default cannot be told from an absent one, and it is not written back.
		styleVolatile = -1;
		transliterationFormat = "1";
		transliterationStyle = DEFAULT_TRANSLITERATION_STYLE;
		elements = new List<NamedObject>();
		maps = new List<ConditionalStyle>();
	}
	
	/**
	 * Writes the element using the specified OOXML writer.
	 * @param prefix The prefix.
	 * @param writer The writer.
	 * @param tagName The tag name.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String tagName)
	{
		writer.writeAttributeValue(prefix, tagName, null);
		// The name is written on every call, whatever its value.
		writer.writeAttributeUri("style:name", styleName);
		if (language != null)
		{
			// Declares the text namespace with prefix odftext when the writer cannot resolve its
			// URI. The same check comes before country, transliteration-format,
			// transliteration-language and transliteration-country.
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:language", language);
		}
		if (country != null)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:country", country);
		}
		if (title != null)
		{
			// Title checks the XML Schema namespace instead, and declares it as xs.
			if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
			}
			writer.writeAttributeUri("number:title", title);
		}
		if (styleVolatile != -1)
		{
			// For example, a value read as true is stored as 1 and written as "true".
			writer.writeAttributeUri("style:volatile", styleVolatile == 1 ? "true" : "false");
		}
		if (!"1".equals(transliterationFormat))
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:transliteration-format", transliterationFormat);
		}
		if (transliterationLanguage != null)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:transliteration-language", transliterationLanguage);
		}
		if (transliterationCountry != null)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:transliteration-country", transliterationCountry);
		}
		if (transliterationStyle != DEFAULT_TRANSLITERATION_STYLE)
		{
			// Formatted with DateStyleConverter.format, where reading used
			// DateStyleConverter.parse.
			writer.writeAttributeUri("number:transliteration-style", DateStyleConverter.format(transliterationStyle));
		}
		if (textProperties != null)
		{
			textProperties.writeElement("style", writer, "text-properties");
		}
		Iterator elementIterator = elements.iterator();
		try
		{
			while (elementIterator.hasNext())
			{
				NamedObject element = (NamedObject)elementIterator.next();
				// Index 10 is boolean and 11 is text. Only these two names are ever added to the
				// list, so the default branch writes nothing.
				switch (ATTRIBUTE_NAMES.indexOf(element.getName()))
				{
					case 10:
					{
						((GenericElement)element.getValue()).writeElement("number", writer, element.getName());
						break;
					}
					case 11:
					{
						writeTextElement("number", writer, "text", (String)element.getValue(), false);
						break;
					}
					default:
						break;
				}
			}
		}
		finally
		{
			if (TypeHelper.is(elementIterator, IDisposable.class))
			{
				((IDisposable)elementIterator).dispose();
			}
		}
		Iterator mapIterator = maps.iterator();
		try
		{
			while (mapIterator.hasNext())
			{
				ConditionalStyle map = (ConditionalStyle)mapIterator.next();
				// Maps are written after all boolean and text items, so a map read between them
				// ends up at the end.
				map.writeElement("style", writer, "map");
			}
		}
		finally
		{
			if (TypeHelper.is(mapIterator, IDisposable.class))
			{
				((IDisposable)mapIterator).dispose();
			}
		}
		writer.endElement();
	}
}
