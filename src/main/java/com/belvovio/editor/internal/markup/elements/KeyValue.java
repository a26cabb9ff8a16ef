package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Pair of values.
 */
public class KeyValue extends TextElementBase 
{
    /**
     * Element's attributes names.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex("key", "val");
    /**
     * Key.
     */
    private String keyAttr;
    /**
     * Value.
     */
    private String valAttr;

    /**
     * Create an instance of KeyValue.
     * @param reader Source reader
     */
    public KeyValue(XmlReader2 reader)
    {
        // Read attributes
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String attrName, String attrValue)
            {
                // Only key and val are taken. Any other attribute is reported as not handled.
                switch (ATTRIBUTE_NAMES.indexOf(attrName))
                {
                    case 0: // key
                        keyAttr = attrValue;
                        return true;
                    case 1: // val
                        valAttr = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // No children are kept. skipElement moves the reader past the whole element so the caller
        // resumes after it.
        skipElement(reader);
    }
    
    /**
     * key and val stay null here, yet writeElement writes both attributes unconditionally.
     */
    public KeyValue()
    {
    }

    /**
     * Write element.
     *
     * @param writer Source writer
     */
    @Override
    public void writeElement(String namespaceId, OoxmlUriWriter writer, String tagName)
    {
        // Write <kv>
        writer.writeAttributeValue(namespaceId, tagName, null);
        // Write attributes
        // Write 'key' 
        writer.writeAttributeUri("key", this.keyAttr);
        // Write 'val' 
        writer.writeAttributeUri("val", this.valAttr);
        // End element content
        writer.endElement();
    }
}
