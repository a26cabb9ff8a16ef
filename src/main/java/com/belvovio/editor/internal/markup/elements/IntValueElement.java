/*
 * Reads and writes an element whose only data is the m:val attribute. The value is kept as an
 * integer and converted through AlignmentNames in both directions. The reader constructor parses
 * the attributes and then calls skipElement, so no child content is read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValueElement extends TextElementBase
{
	/**
	 * Defaults to 0 through initValue and is replaced only when m:val is present.
	 */
	private int value;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("m:val");

	public IntValueElement(XmlReader2 reader)
	{
		initValue();
		
		this.readAttributes(reader, new TextElementBase.AttributeHandler()
        {
                     @Override
                     public boolean handle(String key, String value1)
                     {
                         switch (ATTRIBUTE_NAMES.indexOf(key))
                         {
                             case 0:
                                 {
                                     // The attribute text is stored as the index that
                                     // AlignmentNames.toIndex returns, not as text.
                                     value = AlignmentNames.toIndex(value1);
                                     return true;
                                 }

                             default:
                           return false;
                         }
                     }
        });
		this.skipElement(reader);
	}

	public IntValueElement()
	{
		initValue();
		
	}

	private void initValue()
	{
		this.value = (int)0;
		
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// m:val is written on every call, including the default 0, after mapping it back through
		// AlignmentNames.toName.
		writer.writeAttributeUri("m:val", AlignmentNames.toName((int)value));
		writer.writeEndElement();
		
	}

	public final int getValue()
	{
		return this.value;
		
	}

	public final void setValue(int value)
	{
		this.value = value;
		
	}
}
