package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Text Column Element.
 */
public class ColumnIndex extends TextElementBase 
{
    /**
     * Element's attributes names.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex("text:c");
    /**
     * Column index.
     */
    private long columnIndex;

    /**
     * Create an instance of ColumnIndex.
     * @param reader Source reader
     */
    public ColumnIndex(XmlReader2 reader)
    {
        // Start from the unset marker so that a missing text:c is not written back.
        this.resetColumn();
        // Read attributes
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String attrName, String attrValue)
            {
                switch (ATTRIBUTE_NAMES.indexOf(attrName))
                {
                    case 0: // 'text:c'
                        // A parsed 4294967295 equals the marker and is treated as absent on write.
                        columnIndex = parseUnsignedLong(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Content is skipped so the reader ends after this element.
        skipElement(reader);
    }

    public ColumnIndex()
    {
        this.resetColumn();
    }

    /**
     * Reset 'text:c' attribute.
     */
    private void resetColumn()
    {
        // 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value, used here as "not set".
        this.columnIndex = 4294967295L;
    }

    /**
     * Write element.
     *
     * @param writer Source writer
     */
    @Override
    public void writeElement(String namespaceId, OoxmlUriWriter writer, String tagName)
    {
        // Write <column_name>
        writer.writeAttributeValue(namespaceId, tagName, null);
        // Write attributes
        // Write 'text:c' 
        if ((this.columnIndex & 0xFFFFFFFFL) != 4294967295L)
        {
            // Only the low 32 bits are compared, so 0x1FFFFFFFF, for example, also counts as unset
            // and is omitted.
            writer.writeAttributeUri("text:c", XmlConvert.formatLong(this.columnIndex));
        }
        // End element content
        writer.endElement();
    }

    /**
     * Gets 'text:c' value.
     *
     * @return the 'text:c' value.
     */
    public final long getColumnIndex()
    {
        // Returns the marker 4294967295 when text:c was absent.
        return this.columnIndex;
    }
}
