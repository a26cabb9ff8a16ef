/*
 * Models a font collection: an optional count attribute and a list of font children, each parsed
 * into RunFontProperties. The reading constructor fills both from an XmlReader2, and writeElement
 * writes them back. count is emitted only when it holds something other than the unset marker.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/** 
 This element specifies a list of supplemental font information.
*/
public class FontCollection3 extends TextElementBase
{
	private long count;
	/**
	 * Each font child read is appended here, and writeElement writes one font element per entry.
	 */
	private List<RunFontProperties> fonts;
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTES = 
        new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("count", 
        "font");

	public FontCollection3(final XmlReader2 reader)
	{
		this.resetDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
			{
				@Override
				public boolean handle(String attributeName, String attributeValue)
				{
					switch (ATTRIBUTES.indexOf(attributeName))
					{
						case 0:
                            FontCollection3.this.count = parseUnsignedLong(attributeValue);
							return true;
					}

					return false;
				}
			});

		this.readChildren(reader, new TextElementBase.NodeFilter2() 
			{
				@Override
				public boolean accept(XmlReader2 childReader)
				{
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 1:
							RunFontProperties runFontProperties = new RunFontProperties(reader);
                            FontCollection3.this.fonts.addItem(runFontProperties);
							return true;
						default:
							return false;
					}
				}
			});
	}

	public FontCollection3()
	{
		this.resetDefaults();
	}

	/**
	 * Runs before parsing, so a missing count attribute leaves the unset marker in place.
	 */
	private void resetDefaults()
	{
        // 4294967295 (unsigned 32-bit maximum) marks an unset count
        this.count = 4294967295L;
        this.fonts = new List<RunFontProperties>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		// Only the low 32 bits are compared, so any stored value whose low 32 bits are all ones,
		// such as 4294967295, counts as unset and is omitted.
		if ((this.count & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("count", XmlConvert.toString(this.count));
		}

		java.util.Iterator<RunFontProperties> runFontPropertiesEnum = this.fonts.iterator();
		try
		{
			while (runFontPropertiesEnum.hasNext())
			{
			    RunFontProperties runFontProperties = runFontPropertiesEnum.next();
                // Each font is written with the ssml prefix regardless of the prefix this element
                // received.
                runFontProperties.writeElement("ssml", writer, "font");
			}
		}
		finally
		{
			// Disposal in finally releases the iterator even if writing a font throws.
			if (TypeHelper.isDisposableIterator(runFontPropertiesEnum, IDisposable.class))
				 ((IDisposable)runFontPropertiesEnum).dispose();

		}

		writer.writeEndElement();
	}
}
