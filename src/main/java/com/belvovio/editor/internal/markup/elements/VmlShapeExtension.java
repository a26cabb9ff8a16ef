/*
 * Reads the v:ext and type attributes of one element into integer codes, skips the element's
 * contents, and writes it back with only the attributes whose code is not 0. Both constructors
 * start from resetDefaults, so 0 is the shared "not given" marker for reading and writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents element attributes and contents.
 */
public class VmlShapeExtension extends TextElementBase {

    /**
     * Holds the code parsed from v:ext through ProtectionModeMap, which is written back through
     * its format method; 0 means not given.
     */
    private int width;
    private int type;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "v:ext",
            "type");

    public VmlShapeExtension(XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() { public boolean handle(String prefix, String value) {

            switch (ATTRIBUTE_NAMES.indexOf(prefix)) {

                case 0: // v:ext
                    width = ProtectionModeMap.parseProtectionMode(value);
                    return true;

                case 1: // type
                    type = FillStyles.parseFillStyle(value);
                    return true;

                default:
                    return false;
            }
        }});

        // Moves the reader past the element's contents after the attributes are read, storing none
        // of them.
        skipElement(reader);
    }

    public VmlShapeExtension() {
        resetDefaults();
    }

    private void resetDefaults() {
        width = 0;
        type = 0;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // A v:ext value whose parsed code is 0 cannot be told apart from an absent one and is not
        // written.
        if (width != 0) {
            writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(width));
        }

        if (type != 0) {
            writer.writeAttributeUri("type", FillStyles.formatFillStyle(type));
        }

        writer.writeEndElement();
    }
}
