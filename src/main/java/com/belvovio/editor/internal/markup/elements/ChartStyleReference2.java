/*
 * Holds a single chart:style-name attribute. It reads the attribute and skips the element's
 * content, then writes an empty element that carries the attribute only when a name is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartStyleReference2 extends TextElementBase {
    private String styleName;
    private static final NameIndex styleNameKey = new NameIndex("chart:style-name");


    public ChartStyleReference2(XmlReader2 reader) {
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (styleNameKey.indexOf(localName)) {
                    case 0:
                        styleName = value;
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        // Child content is skipped and not kept.
        skipElement(reader);
    }


    public ChartStyleReference2() {
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // A null name, as left by the no-argument constructor or by input without the attribute,
        // writes the element with no attributes.
        if (styleName != null) {
            writer.writeAttributeUri("chart:style-name", this.styleName);
        }

        writer.writeEndElement();
    }
}
