/*
 * Reads and writes a shape-properties element. It takes seven attributes and two optional child
 * lists from the reader, and writes each one back only when it differs from its default.
 * Attributes and child element names share one lookup table, ATTR_NAMES. The first seven entries
 * are handled as attributes and the last two as children. Both constructors start from the same
 * defaults through resetDefaults. Getters expose most of the parsed values.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Specifies the shape properties.
 */
public class ShapeProperties3 extends TextElementBase {
    /**
     * resetDefaults sets all of the scalar fields below except blipRef, which keeps Java's default
     * null until an r:blip attribute is read.
     */
    private double rotation;
    private String shapeType;
    private String blipRef;
    private int zOrderOffset;
    private boolean hideGeometry;
    private boolean lockTextEntry;
    private boolean blipPlaceholder;
    /**
     * Both lists stay null unless the matching child element is present, and null means
     * writeElement omits them.
     */
    private AdjustmentList adjustList;
    private ExtensionList3 extensionList;

    /**
     * Attributes are read first, then child elements. Each handler writes straight into the fields
     * after resetDefaults has set them.
     */
    public ShapeProperties3(final XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            /**
             * Handles attribute in the current input node
             *
             * @param name  the name of attribute
             * @param value the value of attribute
             * @return true if the attribute is processed; false otherwise
             */
            @Override
            public boolean handle(String name, String value) {
                // Only indexes 0 to 6 are handled here. An attribute whose name matches adjLst or
                // extLst, or any unknown name, reaches default and returns false.
                switch (ATTR_NAMES.indexOf(name)) {
                    case 0: { // rot
                        rotation = parseDouble(value);
                        return true;
                    }

                    case 1: { // type
                        shapeType = value;
                        return true;
                    }

                    case 2: { // r:blip
                        blipRef = value;
                        return true;
                    }

                    case 3: { // zOrderOff
                        zOrderOffset = XmlConvert.toInt32(value);
                        return true;
                    }

                    case 4: { // hideGeom
                        hideGeometry = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 5: { // lkTxEntry
                        lockTextEntry = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 6: { // blipPhldr
                        blipPlaceholder = XmlConvert.toBoolean(value);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only indexes 7 and 8 are accepted here. A child element named like an attribute,
                // such as rot, returns false and is not stored.
                switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
                    case 7: { // adjLst
                        adjustList = new AdjustmentList(reader);
                        break;
                    }

                    case 8: { // extLst
                        extensionList = new ExtensionList3(reader);
                        break;
                    }

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeProperties3() {
        resetDefaults();
    }

    /**
     * Shared by both constructors. These values are also the "not set" markers that writeElement
     * compares against.
     */
    private void resetDefaults() {
        rotation = 0.0;
        shapeType = "none";
        zOrderOffset = 0;
        hideGeometry = false;
        lockTextEntry = false;
        blipPlaceholder = false;
    }

    /**
     * Each attribute is written only when its value differs from the default. For example, rot="0"
     * is read as 0.0 and is then left out on write.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String baseName) {
        writer.writeAttributeValue(prefix, baseName, null);

        if (rotation != 0.0) {
            writer.writeAttributeUri("rot", XmlConvert.toString(rotation));
        }

        if (!"none".equals(shapeType)) {
            writer.writeAttributeUri("type", shapeType);
        }

        // If the relationships namespace resolves to null in the writer, an xmlns:r declaration is
        // written first, so that the r:blip prefix is bound.
        if (blipRef != null) {
            String ns = writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            if (ns == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:blip", blipRef);
        }

        if (zOrderOffset != 0) {
            writer.writeAttributeUri("zOrderOff", XmlConvert.toString(zOrderOffset));
        }

        // The flag is written only when it is true, so the value written is always "1". The same
        // holds for the next two flags.
        if (hideGeometry) {
            writer.writeAttributeUri("hideGeom", hideGeometry ? "1" : "0");
        }

        if (lockTextEntry) {
            writer.writeAttributeUri("lkTxEntry", lockTextEntry ? "1" : "0");
        }

        if (blipPlaceholder) {
            writer.writeAttributeUri("blipPhldr", blipPlaceholder ? "1" : "0");
        }

        // Child lists are written after all attributes, with the "dgm" prefix and fixed element
        // names.
        if (adjustList != null) {
            adjustList.writeElement("dgm", writer, "adjLst");
        }

        if (extensionList != null) {
            extensionList.writeElement("dgm", writer, "extLst");
        }
        writer.endElement();
    }


    public final double getRotation() {
        return rotation;
    }


    public final String getShapeType() {
        return shapeType;
    }


    public final int getZOrderOffset() {
        return zOrderOffset;
    }


    public final boolean isHideGeometry() {
        return hideGeometry;
    }


    public final boolean isBlipPlaceholder() {
        return blipPlaceholder;
    }


    public final AdjustmentList getAdjustList() {
        return adjustList;
    }


    /**
     * The first seven entries are attribute names matched by the attribute handler, and the last
     * two are child names matched by the child filter. Positions are the case numbers in both
     * switches.
     */
    private static final NameIndex ATTR_NAMES;

    static {
        ATTR_NAMES = new NameIndex(
                "rot",
                "type",
                "r:blip",
                "zOrderOff",
                "hideGeom",
                "lkTxEntry",
                "blipPhldr",
                "adjLst",
                "extLst");
    }

}
