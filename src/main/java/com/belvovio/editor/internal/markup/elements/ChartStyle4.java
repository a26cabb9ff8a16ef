/*
 * Reads and writes an element whose only data is the chart:style-name attribute; child content is
 * skipped on read and none is written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChartStyle4 extends TextElementBase {
    private String styleName;

    private static final NameIndex attributeNames = new NameIndex(
            "chart:style-name"
    );

    public ChartStyle4(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler(){
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // The element's content is discarded with skipElement after the attribute is read, so any
        // nested children are not kept.
        skipElement(reader);
    }

    public ChartStyle4() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);

        // A null style name is left out entirely rather than written as an empty attribute.
        if (styleName != null)
            writer.writeAttributeUri("chart:style-name", styleName);

        writer.writeEndElement();
    }
}
