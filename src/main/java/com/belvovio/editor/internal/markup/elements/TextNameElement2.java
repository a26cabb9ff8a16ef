package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * An element holding one "text:name" attribute; child content is not kept.
 */
public class TextNameElement2 extends TextElementBase {
    /**
     *Element name.
     */
    private String name;
    /**
     * Holds a single name, so only case 0 can match.
     */
    private static final NameIndex NAME_INDEX = new NameIndex(
            new String[] {"text:name"});
    /**
     *Creates instance.
     */

    public TextNameElement2() {
    }
    /**
     *Creates instance and loads attributes and inner elements.
     *
     * @param reader Xml reader.
     */
    public TextNameElement2(XmlReader2 reader) {
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (NAME_INDEX.indexOf(name)) {
                    case 0:
                        TextNameElement2.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Inner content is skipped, which leaves the reader past this element.
        skipElement(reader);
    }
    /**
     *Writes text element.
     *
     * @param prefix            Namespace prefix.
     * @param writer Xml writer.
     * @param elementName       Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);

        // Written with no null check, whether or not the attribute was read.
        writer.writeAttributeUri("text:name", name);
        writer.writeEndElement();
    }
}
