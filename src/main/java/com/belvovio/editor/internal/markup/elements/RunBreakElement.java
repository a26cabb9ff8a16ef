/*
 * Reads a break's type and clear attributes into integer codes through BreakType and BorderSides,
 * and writes them back as "w:type" and "w:clear". The value 0 stands for an absent attribute: both
 * fields start at 0, and writeElement skips any field still at 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RunBreakElement extends TextElementBase {
    private int type;

    private int clear;

    public RunBreakElement(XmlReader2 reader) {
        resetValues();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0/* w_Type */:
                        {
                            // BreakType.parse turns the attribute text into an integer code, and
                            // writeElement turns it back with BreakType.toName.
                            type = BreakType.parse(value);
                            return true;
                        }
                    case 1/* w_Clear */:
                        {
                            clear = BorderSides.fromName(value);
                            return true;
                        }
                }

                return false;
            }
        });

        // Child nodes are not read, so the rest of the element is skipped.
        skipElement(reader);
    }

    public RunBreakElement() {
        resetValues();
    }

    private static final NameIndex attributeNames = new NameIndex(
            "w_Type", // type
            "w_Clear"); // clear

    private void resetValues() {
        type = 0;
        clear = 0;
    }

    //
    // Writes the element to an XML writer.
    // @param prefix The namespace prefix for the element.
    // @param writer The XML writer.
    // @param localName The local name.
    //
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // A type of 0 is not written, so a break read without "w:type" is also written without it.
        if (type != 0) {
            writer.writeAttributeUri("w:type", BreakType.toName(type));
        }

        if (clear != 0) {
            writer.writeAttributeUri("w:clear", BorderSides.toName(clear));
        }

        writer.endElement();
    }
}
