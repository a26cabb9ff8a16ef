/*
 * Reads and writes an element with one boolean attribute, fullCalcOnLoad. The constructor parses
 * the attribute and then calls skipElement, and writeElement writes the attribute only when it is
 * true.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FullCalcOnLoadElement extends TextElementBase
{
	/**
	 * Defaults to false when the attribute is absent.
	 */
	private boolean fullCalcOnLoad;
	// -------------------------------------------------------------------------
	private static final NameIndex NAMES = new NameIndex("fullCalcOnLoad");
	
	// -------------------------------------------------------------------------
	public FullCalcOnLoadElement(XmlReader2 reader)
	{
		this.initDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (FullCalcOnLoadElement.NAMES.indexOf(name))
				{
					// The text is converted with XmlConvert.toBoolean, and the parsed value
					// replaces the default.
					case 0: fullCalcOnLoad = XmlConvert.toBoolean(value);return true;
					default: return false;
				}
			}
		});
		skipElement(reader);
	}
	
	// -------------------------------------------------------------------------
	public FullCalcOnLoadElement()
	{
		this.initDefaults();
	}
	
	// -------------------------------------------------------------------------
	private void initDefaults()
	{
		this.fullCalcOnLoad = false;
	}
	
	// -------------------------------------------------------------------------
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Written only when true, so the value is always "1". A false value and an absent
		// attribute produce the same output.
		if (this.fullCalcOnLoad) writer.writeAttributeUri("fullCalcOnLoad", this.fullCalcOnLoad ? "1" : "0");
		writer.endElement();
	}
	
	
}
