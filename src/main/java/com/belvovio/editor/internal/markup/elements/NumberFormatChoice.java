/*
 * Reads an element holding either a number or a percent child into one named slot and writes
 * whichever one it holds back under the cx prefix, so only the last of those children read
 * survives.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberFormatChoice extends TextElementBase {
    private NamedObject numberFormat;

    private static final NameIndex formatNames = new NameIndex("number", "percent");

    public NumberFormatChoice(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (formatNames.indexOf(reader.getLocalName())) {
                    // The name stored with the value is what writeElement later looks up in
                    // formatNames to choose the cast, so it must match entry 0 or 1.
                    case 0: numberFormat = new NamedObject("number", new NumericValue2(reader)); break;
                    case 1: numberFormat = new NamedObject("percent", new DoubleValue(reader)); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public NumberFormatChoice() { }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (numberFormat != null) {
            // A name outside the table matches no case, and nothing is written inside the element.
            switch (formatNames.indexOf(numberFormat.getName())) {
                case 0: ((NumericValue2)numberFormat.getValue()).writeElement("cx", writer, numberFormat.getName()); break;
                case 1: ((DoubleValue)numberFormat.getValue()).writeElement("cx", writer, numberFormat.getName()); break;
            }
        }
        writer.endElement();
    }
}
