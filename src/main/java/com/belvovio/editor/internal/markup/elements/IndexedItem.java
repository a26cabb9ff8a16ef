/*
 * Holds an element with an unsigned idx attribute and a text body. The reading constructor parses
 * idx and, for a non-empty element, reads the text. writeElement writes idx and the text back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class IndexedItem extends TextElementBase {
    private long idx;

    private String content;

    private static final NameIndex indexNames;

    static {
        indexNames = new NameIndex("idx");
    }

    public IndexedItem(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (indexNames.indexOf(attrName)) {
                    case 0:
                        // Parsed with parseUnsignedLong; idx stays 0 if the attribute is absent.
                        idx = TextElementBase.parseUnsignedLong(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element such as <x idx="3"/> has no text, so content stays null.
        if (reader.isEmptyElement()) {
            return;
        }

        // Steps from the start tag onto its content before readString collects the text.
        reader.read();
        content = reader.readString();
    }

    public IndexedItem() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // idx is always written, as 0 for an item built with the no-argument constructor and never
        // set.
        writer.writeAttributeUri("idx", XmlConvert.toString(idx));
        writer.writeText(content);
        writer.writeEndElement();
    }

    /**
     * Gets or sets the index.
     * @Value The index.
     */
    public final long getIdx() {
        return idx;
    }

    public final void setIdx(long value) {
        idx = value;
    }

    /**
     * Gets or sets the content.
     * @Value The content.
     */
    public final String getContent() {
        return content;
    }

    public final void setContent(String value) {
        content = value;
    }
}
