/*
 * Reads and writes a number style element with nine attributes: name, language, country, title, a
 * volatile flag and four transliteration settings. Its children are text properties, an ordered
 * run of text-content and text items, and style maps. One attributeNames table serves both passes,
 * with indexes 0 to 8 for attributes and 9 to 12 for children, and writeElement dispatches on the
 * same indexes. initDefaults must run before reading, so that unset attributes keep values that
 * writeElement recognises and omits.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class NumberStyleElement7 extends TextElementBase
{
	private String styleName;
	private String language;
	private String country;
	private String title;
	/**
	 * Three states: -1 means the attribute was absent, 1 writes "true", and any other value writes
	 * "false".
	 */
	private byte volatileFlag;
	private String transliterationFormat;
	private String transliterationLanguage;
	private String transliterationCountry;
	private int transliterationStyle;
	private TextProperties textProperties;
	/**
	 * Keeps text-content and text children interleaved in document order; each entry's name
	 * matches an attributeNames entry so writeElement can dispatch on it.
	 */
	private List<NamedObject> textContent;
	private List<ConditionalStyle> styleMaps;
	/**
	 * Default for transliterationStyle, computed once from "short"; a style equal to it is not
	 * written.
	 */
	public static final int defaultTransliterationStyle = DateStyleConverter.parse("short");
	
	public NumberStyleElement7(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(final String localName, final String value)
			{
				switch(attributeNames.indexOf(localName))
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
						volatileFlag = NumberStyleElement7.parseBoolean(value);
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
				}
				return false;
			}
		});
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 childReader)
			{
				// Child names go through the same table as attributes, so only indexes 9 to 12
				// match here; an attribute name seen as a child falls to default.
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 9:
					{
						textProperties = new TextProperties(reader);
						break;
					}
					case 10:
					{
						final EmptyElement8 element = new EmptyElement8(reader);
						// Stored under "text-content" so that writeElement finds index 10 again.
						textContent.addItem(new NamedObject("text-content", element));
						break;
					}
					case 11:
					{
						reader.read();
						final String text = reader.readString();
						textContent.addItem(new NamedObject("text", text));
						break;
					}
					case 12:
					{
						final ConditionalStyle style = new ConditionalStyle(reader);
						styleMaps.addItem(style);
						break;
					}
					default:
					{
						return false;
					}
				}
				return true;
			}
		});
	}
	
	public NumberStyleElement7()
	{
		initDefaults();
	}
		
	private void initDefaults()
	{
		// -1 marks the volatile flag unset and "1" is the default transliteration format; both
		// keep their attributes out of the output.
		volatileFlag = -1;
		transliterationFormat = "1";
		transliterationStyle = defaultTransliterationStyle;
		// Both lists start empty so the reading constructor can append to them.
		textContent = new List<NamedObject>();
		styleMaps = new List<ConditionalStyle>();
	}
	
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// style:name is the only attribute written unconditionally; each later one is written only
		// when set or different from its default.
		writer.writeAttributeUri("style:name", styleName);
		if (language != null)
		{
			// An xmlns:odftext declaration for the ODF text namespace is added when the writer
			// cannot resolve that namespace yet; the same check repeats before each later number:
			// attribute that needs it, while number:title declares xmlns:xs instead.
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
			if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
			}
			writer.writeAttributeUri("number:title", title);
		}	
		if (volatileFlag != -1)
		{
			// A flag of 1 writes "true", 0 writes "false", and the default -1 writes nothing.
			writer.writeAttributeUri("style:volatile", volatileFlag == 1 ? "true" : "false");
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
		if (transliterationStyle != defaultTransliterationStyle)
		{
			writer.writeAttributeUri("number:transliteration-style", DateStyleConverter.format(transliterationStyle));
		}
		if (textProperties != null)
		{
			textProperties.writeElement("style", writer, "text-properties");
		}
		// Text items are written in the order they were read, reusing each entry's stored name as
		// the local name; entries matching neither case are skipped.
		final Iterator iterator = textContent.iterator();
		try
		{
			while (iterator.hasNext())
			{
				final NamedObject entry = (NamedObject)iterator.next();
				switch(attributeNames.indexOf(entry.getName()))
				{
					case 10:
					{
						((EmptyElement8)entry.getValue()).writeElement("number", writer, entry.getName());
						break;
					}
					case 11:
					{
						writeTextElement("number", writer, "text", (String)entry.getValue(), false);
						break;
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed in finally when it implements IDisposable, even if writing
			// an item throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		final Iterator iterator1 = styleMaps.iterator();
		try
		{
			while (iterator1.hasNext())
			{
				final ConditionalStyle condition = (ConditionalStyle)iterator1.next();
				condition.writeElement("style", writer, "map");
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator1, IDisposable.class))
			{
				((IDisposable)iterator1).dispose();
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Switch cases in both constructor passes and in writeElement use these positions, so entries
	 * must not be inserted or moved without renumbering the cases.
	 */
	private static final NameIndex attributeNames = new NameIndex
	(
		"style:name",
		"number:language",
		"number:country",
		"number:title",
		"style:volatile",
		"number:transliteration-format",
		"number:transliteration-language",
		"number:transliteration-country",
		"number:transliteration-style",
		"text-properties",
		"text-content",
		"text",
		"map"
	);
}
