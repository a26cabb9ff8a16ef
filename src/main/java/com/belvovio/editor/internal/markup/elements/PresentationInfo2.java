/*
 * Stores the name and pages attributes of a presentation element as plain strings and writes both
 * back as the attributes of an element with no content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresentationInfo2 extends TextElementBase {
    private String name;
    private String pages;

    private static final NameIndex keywords = new NameIndex(
            /* 0 */ "presentation:name",
            /* 1 */ "presentation:pages"
    );

    public PresentationInfo2(XmlReader2 unused) {
        readAttributes(unused, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (keywords.indexOf(attrName)) {
                    case 0:
                        /* 0 */
                        name = attrValue;
                        break;
                    case 1:
                        /* 1 */
                        pages = attrValue;
                        break;
                    default:
                        // Any other attribute returns false and is not kept.
                        return false;
                }

                return true;
            }
        });

        // Runs only after both attributes are captured. Nothing inside the element is stored on
        // this object.
        skipElement(unused);
    }

    public PresentationInfo2() {
    }

    @Override
    public void writeElement(String expectedName, OoxmlUriWriter writer, String aliasUri) {
        writer.writeAttributeValue(expectedName, aliasUri, null);
        // Both attributes go to the writer without a null check, so an object built with the
        // no-argument constructor passes null for each.
        writer.writeAttributeUri("presentation:name", name);
        writer.writeAttributeUri("presentation:pages", pages);
        writer.endElement();
    }
}
