/*
 * Models a pivot field element as a set of attributes plus two optional child containers, read
 * from XML and written back. Both constructors first call initialize, so any attribute absent from
 * the input keeps its default. The reading constructor then parses attributes through one name
 * switch and child elements through a second switch on the same name index. writeElement emits an
 * attribute only when its field differs from the default set by initialize, so defaulted values
 * are dropped on a round trip. The child containers are written after all attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PivotField2 extends TextElementBase {
    // basic:
    private int fieldIndex;
    /**
     * Holds the integer form produced by ObjectDisplayType.parseValue; normalType is the default
     * and is never written.
     */
    private int fieldType;
    private boolean dataOnly;
    private boolean labelOnly;
    private boolean grandRow;
    private boolean grandCol;
    private boolean cacheIndex;
    private boolean outline;
    /**
     * Kept as the raw attribute text; null means absent and nothing is written.
     */
    private String offset;
    private boolean collapsedLevelsAreSubtotals;
    private int axis;
    /**
     * Stored in a long so the full unsigned 32-bit range fits, with the all-ones value 4294967295
     * acting as the unset default.
     */
    private long fieldPosition;
    // containers:
    private ReferenceObjectList references;
    private ExtensionList extList;
    // constants:
    /**
     * Default display type.
     */
    public static final int normalType = ObjectDisplayType.parseValue("normal");

    /**
     * {@code NameIndex} object for class attributes.
     */
    private static final NameIndex elementNames = new NameIndex(
            // 0
            "field",
            // 1
            "type",
            // 2
            "dataOnly",
            // 3
            "labelOnly",
            // 4
            "grandRow",
            // 5
            "grandCol",
            // 6
            "cacheIndex",
            // 7
            "outline",
            // 8
            "offset",
            // 9
            "collapsedLevelsAreSubtotals",
            // 10
            "axis",
            // 11
            "fieldPosition",
            // 12
            "references",
            // 13
            "extLst");

    /**
     * Creates a class from the source format.
     *
     * @param reader The reader used to read the class from the source format.
     */
    public PivotField2(final XmlReader2 reader) {
        initialize();
        // init attributes
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Indices 12 and 13 are child names, not attributes, so they fall to the default
                // branch here and return false, as do unknown names.
                switch (elementNames.indexOf(name)) {
                    case 0:
                        fieldIndex = XmlConvert.toInt32(value);
                        break;
                    case 1:
                        fieldType = ObjectDisplayType.parseValue(value);
                        break;
                    case 2:
                        dataOnly = XmlConvert.toBoolean(value);
                        break;
                    case 3:
                        labelOnly = XmlConvert.toBoolean(value);
                        break;
                    case 4:
                        grandRow = XmlConvert.toBoolean(value);
                        break;
                    case 5:
                        grandCol = XmlConvert.toBoolean(value);
                        break;
                    case 6:
                        cacheIndex = XmlConvert.toBoolean(value);
                        break;
                    case 7:
                        outline = XmlConvert.toBoolean(value);
                        break;
                    case 8:
                        offset = value;
                        break;
                    case 9:
                        collapsedLevelsAreSubtotals = XmlConvert.toBoolean(value);
                        break;
                    case 10:
                        axis = AxisKind.parse(value);
                        break;
                    case 11:
                        fieldPosition = parseUnsignedLong(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // init content
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childNode) {
                // Only indices 12 and 13 are handled here. Each replaces any earlier container, so
                // a repeated references or extLst element keeps the last one read.
                switch (elementNames.indexOf(reader.getName())) {
                    case 12:
                        references = new ReferenceObjectList(reader);
                        break;
                    case 13:
                        extList = new ExtensionList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates a class.
     */
    public PivotField2() {
        initialize();
    }

    /**
     * Initializes internal content.
     */
    private void initialize() {
        fieldIndex = 0;
        fieldType = normalType;
        dataOnly = true;
        labelOnly = false;
        grandRow = false;
        grandCol = false;
        cacheIndex = false;
        outline = true;
        collapsedLevelsAreSubtotals = false;
        axis = 0;
        // writeElement compares fieldPosition against this value, so a field that was never set or
        // read omits the attribute.
        fieldPosition = 4294967295L;
    }

    /**
     * Writes the class's content.
     *
     * @param ns     The namespace prefix associated with the element's namespace.
     * @param writer The writer used to write the class's content.
     * @param name   The node name.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        // element name
        writer.writeAttributeValue(ns, name, null);
        // element attributes
        if (fieldIndex != 0) {
            // Index 0 equals the default, so a field index of 0 is not written and reads back as 0
            // anyway.
            writer.writeAttributeUri("field", XmlConvert.formatInt32(fieldIndex));
        }
        if (fieldType != normalType) {
            writer.writeAttributeUri("type", ObjectDisplayType.formatValue(fieldType));
        }
        // Reached only when dataOnly is false, so the written value is always "0"; the same holds
        // for outline. The flags that default to false are written only as "1".
        if (dataOnly != true) {
            writer.writeAttributeUri("dataOnly", (dataOnly) ? "1" : "0");
        }
        if (labelOnly != false) {
            writer.writeAttributeUri("labelOnly", (labelOnly) ? "1" : "0");
        }
        if (grandRow != false) {
            writer.writeAttributeUri("grandRow", (grandRow) ? "1" : "0");
        }
        if (grandCol != false) {
            writer.writeAttributeUri("grandCol", (grandCol) ? "1" : "0");
        }
        if (cacheIndex != false) {
            writer.writeAttributeUri("cacheIndex", (cacheIndex) ? "1" : "0");
        }
        if (outline != true) {
            writer.writeAttributeUri("outline", (outline) ? "1" : "0");
        }
        if (offset != null) {
            writer.writeAttributeUri("offset", offset);
        }
        if (collapsedLevelsAreSubtotals != false) {
            writer.writeAttributeUri("collapsedLevelsAreSubtotals", (collapsedLevelsAreSubtotals) ? "1" : "0");
        }
        if (axis != 0) {
            writer.writeAttributeUri("axis", AxisKind.format(axis));
        }
        // Only the low 32 bits are compared, so for example 0x1FFFFFFFF also counts as the default
        // and is skipped. Any other value is written in full by formatInt64.
        if ((fieldPosition & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("fieldPosition", XmlConvert.formatInt64(fieldPosition));
        }
        // element elements
        if (references != null) {
            // Children always use the "ssml" prefix, whatever ns the caller passed for this
            // element.
            references.writeElement("ssml", writer, "references");
        }
        if (extList != null) {
            extList.writeElement("ssml", writer, "extLst");
        }
        // terminate element writing
        writer.writeEndElement();
    }

}
