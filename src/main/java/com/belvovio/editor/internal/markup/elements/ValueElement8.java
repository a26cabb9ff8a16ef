package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Element z pojedynczym atrybutem "val".
*/
public class ValueElement8 extends TextElementBase
{
	/** 
	 Obsługiwany atrybut "val".
	*/
	private int value;

	/** 
	 Domyślna wartość "val".
	 @see #getValue()
	 @see #setValue(int)
	*/
	public final static int defaultValue = TickMarkConverter.parse("cross");

	/**
	 * Single-key index: only "val" maps to case 0, and any other attribute name reaches the
	 * default branch and is reported as unhandled.
	 */
	private static final NameIndex valKey = new NameIndex("val" );

	public ValueElement8()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.value = defaultValue;
	}

	public ValueElement8(XmlReader2 reader)
	{
		// Defaults are set before reading, so an element without "val" keeps defaultValue.
		initDefaults();
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String attrName, String attrValue){
		switch (valKey.indexOf(attrName))
		{
				case 0:
					ValueElement8.this.value = TickMarkConverter.parse(attrValue);
					return true;
				default:
					return false;
		}
	
		} }   /* val */
		 );
		// The element carries attributes only; any child content is skipped rather than parsed.
		skipElement(reader);
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// A value equal to defaultValue is left out, and reading the output back restores it
		// through initDefaults.
		if ((this.value != defaultValue))
		{
			/* val */
			writer.writeAttributeUri("val", TickMarkConverter.format(this.value));
		}
		writer.endElement();
	}

	/** 
	 Pobiera obsługiwany atrybut "val".
	 @return Obsługiwany atrybut "val".
	 @see #defaultValue
	*/
	public final int getValue()
	{
		return this.value;
	}

	/** 
	 Ustawia obsługiwany atrybut "val".
	 @param value Obsługiwany atrybut "val".
	 @see #defaultValue
	*/
	public final void setValue(int value)
	{
		this.value = value;
	}
}
