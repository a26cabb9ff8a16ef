/*
 * Holds four style name references taken from attributes, two under the table prefix and two under
 * the text prefix, and writes them back. Child content is not parsed: after the attributes are
 * read, the rest of the element is skipped. Getters expose only the table style name and the text
 * style name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class StyleReferenceElement extends TextElementBase {

    /**
     * Each field stays null when its attribute is absent, since no initialize step sets it.
     */
    private String styleName;
    private String paragraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;
    
    private static final NameIndex attributeNames = new NameIndex(
            "table:style-name",
            "table:paragraph-style-name",
            "text:style-name",
            "text:paragraph-style-name"
    );

    public StyleReferenceElement() {
    }

    public StyleReferenceElement(XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (StyleReferenceElement.attributeNames.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        paragraphStyleName = value;
                        return true;
                    case 2:
                        textStyleName = value;
                        return true;
                    case 3:
                        textParagraphStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Any child content is discarded rather than parsed.
        this.skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        // All four attributes are passed to the writer unconditionally, including fields that were
        // never set and are still null.
        writer.writeAttributeUri("table:style-name", this.styleName);
        writer.writeAttributeUri("table:paragraph-style-name", this.paragraphStyleName);
        writer.writeAttributeUri("text:style-name", this.textStyleName);
        writer.writeAttributeUri("text:paragraph-style-name", this.textParagraphStyleName);

        writer.endElement();
    }

    /**
     * Returns the table-prefixed style name, or null if it was not read.
     */
    public final String getStyleName() {
        return this.styleName;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }
}
