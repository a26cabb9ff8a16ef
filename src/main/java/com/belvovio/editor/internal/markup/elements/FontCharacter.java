/*
 * Reads the w_Font and w_Char attributes into a font name and a character code, skips the rest of
 * the element, and writes them back as w:font and w:char.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FontCharacter extends TextElementBase
{
	private String fontName;
	/**
	 * 0xFFFF marks that no code is set; initDefaults sets it before reading, so a missing w_Char
	 * leaves it unset.
	 */
	private int charCode;
	private static final NameIndex keys = new NameIndex("w_Font", "w_Char");
	
	public FontCharacter(XmlReader2 reader)
	{
		initDefaults();
		
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) 
			{
				switch (keys.indexOf(name))
				{		
					case 0: 
						fontName = value;
						return true;
					
					case 1:
						charCode = Int32.parseRadix(value, 0x0203);
						return true;
						
					default:
						return false;
				}
			}
		});
		
		skipElement(reader);
	}
	
	public FontCharacter()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		charCode = 0xFFFF;
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);
		
		if (this.fontName != null)
			writer.writeAttributeUri("w:font", this.fontName);
		
		// Only the low 16 bits count: a code of 0x10041 becomes 0x0041 and is written, while
		// 0xFFFF or 0x1FFFF are both treated as unset and omitted.
		if ((this.charCode & 0xFFFF) != 0xFFFF)
			writer.writeAttributeUri("w:char", Int32.toStringFormat(this.charCode & 0xFFFF, "X4"));
		
		writer.writeEndElement();
	}
}
