/*
 * Holds a width as a type code, parsed and formatted through TextTypes, plus a value string. Both
 * are read from attributes and written as w:type and w:val.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PreferredWidth extends TextElementBase {
    /**
     * 0 is the default and is not written, so a type that parses to 0 produces no w:type
     * attribute.
     */
    private int type;
    private String value;
    private static final NameIndex typeKeys = new NameIndex(
        "w_Type", "w_Val"
    );

    public PreferredWidth(final XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String lname, String value) {
                switch (PreferredWidth.typeKeys.indexOf(lname)) {
                    case 0: {
                        PreferredWidth.this.type = TextTypes.parseType(value);
                        break;
                    }
                    case 1: {
                        PreferredWidth.this.value = value;
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
        // Any content of the element is skipped once the attributes are read.
        this.skipElement(reader);
    }

    public PreferredWidth() {
        resetDefaults();
    }

    private void resetDefaults() {
        type = 0;
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        w.writeAttributeValue(p, lname, null);
        if (type != 0) {
            w.writeAttributeUri("w:type", TextTypes.formatType(type));
        }
        // The value string is stored as read and written back unchanged.
        if (value != null) {
            w.writeAttributeUri("w:val", value);
        }
        w.writeEndElement();
    }
}
