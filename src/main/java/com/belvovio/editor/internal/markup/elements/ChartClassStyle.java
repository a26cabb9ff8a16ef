/*
 * Holds a chart class value and a style name read from the chart:class and chart:style-name
 * attributes, and writes them back as one element. The reading constructor sets defaults, lets the
 * handler claim the two known attribute names, then calls skipElement. The class is stored as the
 * int from TickMarks.parseTickMark and turned back into text with formatTickMark on write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartClassStyle extends TextElementBase {
    private int classIndex;
    private String styleName;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames =
            new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("chart:class", "chart:style-name");

    public ChartClassStyle(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        classIndex = TickMarks.parseTickMark(value);
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public ChartClassStyle() {
        initDefaults();
    }

    private void initDefaults() {
        classIndex = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttributeUri("chart:class", TickMarks.formatTickMark(classIndex));
        // styleName stays null unless its attribute was read, and is then omitted on write, while
        // chart:class is always written, from classIndex 0 when it was absent.
        if (styleName != null) {
            writer.writeAttributeUri("chart:style-name", styleName);
        }
        writer.writeEndElement();
    }
}
