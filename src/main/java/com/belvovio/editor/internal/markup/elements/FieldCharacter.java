/*
 * Reads and writes a field character element. It holds an enum-valued field type, two integer
 * flags handled by BooleanParser, and at most one of three alternative child elements. The child
 * is stored in fieldData as a NamedObject, so writeElement can use its name to recover both the
 * concrete type and the element name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FieldCharacter extends TextElementBase {
    private int fieldCharType;
    /**
     * A zero value is never written: writeElement emits w:fldLock and w:dirty only when nonzero,
     * formatted back through BooleanParser.
     */
    private int fieldLock;
    private int dirty;
    /**
     * Holds whichever of fldData, ffData or numberingChange was read last. If several are present,
     * earlier ones are replaced.
     */
    private NamedObject fieldData;

    private static final NameIndex attrNames = new NameIndex(
            // Order matters: the switch cases below use these indexes.
            // The same index serves attributes and child elements.
            "w_FldCharType",
            "w_FldLock",
            "w_Dirty",
            "fldData",
            "ffData",
            "numberingChange"
    );

    public FieldCharacter(final XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0:
                        fieldCharType = FieldCharType.parseType(value);
                        return true;
                    case 1:
                        fieldLock = BooleanParser.parseBoolean(value);
                        return true;
                    case 2:
                        dirty = BooleanParser.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attrNames.indexOf(reader.getName())) {
                    case 3:
                        fieldData = new NamedObject("fldData", new XmlSpaceElement2(reader));
                        break;
                    case 4:
                        fieldData = new NamedObject("ffData", new FormFieldData2(reader));
                        break;
                    case 5:
                        fieldData = new NamedObject("numberingChange", new OriginalName(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Both constructors reset to zero first, so attributes absent from the input stay zero. The
     * two flags are then left out, while the type is written as FieldCharType.typeName(0).
     */
    private void init() {
        fieldCharType = 0;
        fieldLock = 0;
        dirty = 0;
    }

    @Override
    public void writeElement(String schema, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(schema, elementName, null);
        // The field type is always written, even when it is still the zero set by init, unlike the
        // two flags below.
        writer.writeAttributeUri("w:fldCharType", FieldCharType.typeName(fieldCharType));
        if (fieldLock != 0)
            writer.writeAttributeUri("w:fldLock", BooleanParser.formatBoolean(fieldLock));
        if (dirty != 0)
            writer.writeAttributeUri("w:dirty", BooleanParser.formatBoolean(dirty));

        if (fieldData != null)
            switch (attrNames.indexOf(fieldData.getName())) {
                case 3:
                    ((XmlSpaceElement2) fieldData.getValue()).writeElement("w", writer, fieldData.getName());
                    break;
                case 4:
                    ((FormFieldData2) fieldData.getValue()).writeElement("w", writer, fieldData.getName());
                    break;
                case 5:
                    ((OriginalName) fieldData.getValue()).writeElement("w", writer, fieldData.getName());
                    break;
            }
        writer.endElement();
    }

    public FieldCharacter() {
        init();
    }
}
