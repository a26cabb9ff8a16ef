/*
 * Reads and writes an element with a value attribute parsed as unsigned and an optional integer id
 * attribute; the element's content is skipped after the attributes. writeElement always writes
 * "w:val" and writes "w:id" only when id is not zero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/// <summary>
/// ID, w:val. Specifies an identifier associated with an element.
/// </summary>
public class WordValueId extends TextElementBase
{
    /**
     * Filled by parseUnsignedLong and written back with toStringUnsigned.
     */
    private long value;
    private int id;

    /**
     * Position 0 fills value and position 1 fills id; names are compared exactly as listed here.
     */
    private static final NameIndex attributeNames = new NameIndex("w_Val", "w_Id");

    public WordValueId(XmlReader2 reader)
    {
        resetId();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String itemName, String itemValue)
            {
                switch (attributeNames.indexOf(itemName))
                {
                    case 0:
                        value = parseUnsignedLong(itemValue);
                        return true;

                    case 1:
                        // Parsed as a 32-bit integer through XmlConvert.toInt32.
                        id = XmlConvert.toInt32(itemValue);
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Moves the reader past the element, so any content inside it is discarded.
        skipElement(reader);
    }

    public WordValueId()
    {
        resetId();
    }

    private void resetId()
    {
        // Zero means no id, so writeElement leaves w:id out while id is 0.
        id = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        writer.writeAttributeString("w:val", XmlConvert.toStringUnsigned(value));
        if (id != 0) writer.writeAttributeString("w:id", XmlConvert.toString(id));

        writer.writeEndElement();
    }
}
