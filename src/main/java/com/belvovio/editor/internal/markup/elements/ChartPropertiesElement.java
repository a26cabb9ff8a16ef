/*
 * Holds the svg:width and chart:style-name attributes of an element as raw strings; it reads them
 * from the reader and writes back only those that were set, skipping any element content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartPropertiesElement extends TextElementBase {
    /**
     * Kept as the source text with no parsing, and null when absent.
     */
    private String width;
    private String styleName;
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("svg:width", "chart:style-name");
    
    public ChartPropertiesElement(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                // Matching is on the prefixed name, so a width attribute lands here only when its
                // name arrives as svg:width.
                switch (ChartPropertiesElement.attributeNames.indexOf(name)) {
                    case 0: {
                        ChartPropertiesElement.this.width = value;
                        return true;
                    }
                    case 1: {
                        ChartPropertiesElement.this.styleName = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipElement(reader);
    }
    
    public ChartPropertiesElement() {
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Null fields are omitted, so absent attributes stay absent after reading and writing; an
        // input with only chart:style-name="s1" produces only that attribute.
        if (this.width != null) {
            writer.writeAttributeUri("svg:width", this.width);
        }
        if (this.styleName != null) {
            writer.writeAttributeUri("chart:style-name", this.styleName);
        }
        writer.writeEndElement();
    }

}
