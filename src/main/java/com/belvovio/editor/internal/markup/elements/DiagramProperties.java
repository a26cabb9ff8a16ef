/*
 * Reads and writes a diagram properties element: the reading constructor maps ten attributes onto
 * int and string fields and one child element onto a DiagramLayout4, and writeElement writes them
 * back in a fixed order, skipping any that hold their default. The flag attributes go through
 * BooleanValueMap and the 'v:ext' attribute through ProtectionModeMap in both directions, so a
 * value read is written with the same converter. Setters let callers build the element without a
 * reader.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Specifies the properties of Diagram objects.
 */
public class DiagramProperties extends TextElementBase {
    /**
     * Holds the ProtectionModeMap code for the 'v:ext' attribute; 0 means absent and suppresses
     * the attribute on write.
     */
    private int extId;

    private int dgmStyle;

    /**
     * The three flag fields (autoFormat, reverse, autoLayout) store BooleanValueMap codes, not
     * Java booleans, and 0 again means the attribute is left out.
     */
    private int autoFormat;

    private int reverse;

    private int autoLayout;

    private int scaleX;

    private int scaleY;

    private int fontSize;

    /**
     * Unlike the numeric fields, this is written whenever it is non-null, so an empty string read
     * from input is written back as an empty attribute.
     */
    private String constrainBounds;

    private int baseTextScale;

    /**
     * Filled from the 'relationtable' child element, not from an attribute; stays null until read
     * or set, and null means no child is written.
     */
    private DiagramLayout4 relationTable;

    /**
     * Indexes 0 to 9 name attributes and index 10 names the child element, so both callbacks below
     * switch over the same table with disjoint case ranges.
     */
    private static final NameIndex attributeNames = new NameIndex("v:ext",
            "dgmstyle",
            "autoformat",
            "reverse",
            "autolayout",
            "dgmscalex",
            "dgmscaley",
            "dgmfontsize",
            "constrainbounds",
            "dgmbasetextscale",
            "relationtable"); // 11 items

    public DiagramProperties(final XmlReader2 reader) {
        reset();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // An unmatched name, including 'relationtable' appearing as an attribute, returns
                // false, marking the attribute as not consumed.
                switch (attributeNames.indexOf(name)) {
                    case 0: { // v:ext
                        extId = ProtectionModeMap.parseProtectionMode(value);
                        return true;
                    }
                    case 1: { // dgmstyle
                        dgmStyle = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 2: { // autoformat
                        autoFormat = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    }
                    case 3: { // reverse
                        reverse = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    }
                    case 4: { // autolayout
                        autoLayout = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    }
                    case 5: { // dgmscalex
                        scaleX = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 6: { // dgmscaley
                        scaleY = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 7: { // dgmfontsize
                        fontSize = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 8: { // constrainbounds
                        constrainBounds = value;
                        return true;
                    }
                    case 9: { // dgmbasetextscale
                        baseTextScale = XmlConvert.parseInt(value);
                        return true;
                    }
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Only a child named 'relationtable' is taken; a second such child replaces the
                // first.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 10: { // relationtable
                        relationTable = new DiagramLayout4(reader);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /*
     * Initializes a new instance of the DiagramProperties class.
     */
    public DiagramProperties() {
        this.reset();
    }

    /**
     * Resets every int field to 0, the value writeElement treats as unset; constrainBounds and
     * relationTable are not touched and start out null.
     */
    private void reset() {
        extId = 0;
        dgmStyle = 0;
        autoFormat = 0;
        reverse = 0;
        autoLayout = 0;
        scaleX = 0;
        scaleY = 0;
        fontSize = 0;
        baseTextScale = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Each int attribute is written only when non-zero, so a value explicitly parsed as 0, for
        // example dgmstyle="0", is dropped on output and reads back as the unset default.
        if (extId != 0) {
            writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(extId));
        }
        if (dgmStyle != 0) {
            writer.writeAttributeUri("dgmstyle", XmlConvert.formatInt(dgmStyle));
        }
        if (autoFormat != 0) {
            writer.writeAttributeUri("autoformat", BooleanValueMap.formatBooleanValue(autoFormat));
        }
        if (reverse != 0) {
            writer.writeAttributeUri("reverse", BooleanValueMap.formatBooleanValue(reverse));
        }
        if (autoLayout != 0) {
            writer.writeAttributeUri("autolayout", BooleanValueMap.formatBooleanValue(autoLayout));
        }
        if (scaleX != 0) {
            writer.writeAttributeUri("dgmscalex", XmlConvert.formatInt(scaleX));
        }
        if (scaleY != 0) {
            writer.writeAttributeUri("dgmscaley", XmlConvert.formatInt(scaleY));
        }
        if (fontSize != 0) {
            writer.writeAttributeUri("dgmfontsize", XmlConvert.formatInt(fontSize));
        }
        if (constrainBounds != null) {
            writer.writeAttributeUri("constrainbounds", constrainBounds);
        }
        if (baseTextScale != 0) {
            writer.writeAttributeUri("dgmbasetextscale", XmlConvert.formatInt(baseTextScale));
        }
        // The child is written after all attributes, since attributes must precede any child
        // content of the start tag opened above.
        if (relationTable != null) {
            relationTable.writeElement("o", writer, "relationtable");
        }
        writer.writeEndElement();
    }

    /*
     * Set the RelationTable property.
     *
     * @param value
     * The value to set.
     */
    public final void setRelationTable(DiagramLayout4 value) {
        relationTable = value;
    }

    /*
     * Set the ExtId property.
     *
     * @param value
     * The value to set.
     */
    public final void setExtId(int value) {
        extId = value;
    }

    /*
     * Set the DgmStyle property.
     *
     * @param value
     * The value to set.
     */
    public final void setDgmStyle(int value) {
        dgmStyle = value;
    }

    /*
     * Get the Reverse property.
     *
     * @return
     * The property value.
     */
    public final int getReverse() {
        // Returns the raw BooleanValueMap code, which is 0 when the attribute was absent.
        return reverse;
    }

    /*
     * Set the ScaleX property.
     *
     * @param value
     * The value to set.
     */
    public final void setScaleX(int value) {
        scaleX = value;
    }

    /*
     * Set the ScaleY property.
     *
     * @param value
     * The value to set.
     */
    public final void setScaleY(int value) {
        scaleY = value;
    }

    /*
     * Set the FontSize property.
     *
     * @param value
     * The value to set.
     */
    public final void setFontSize(int value) {
        fontSize = value;
    }

    /*
     * Set the ConstrainBounds property.
     *
     * @param value
     * The value to set.
     */
    public final void setConstrainBounds(String value) {
        constrainBounds = value;
    }

    /*
     * Get the RelationTable property.
     *
     * @return
     * The property value.
     */
    public final DiagramLayout4 getRelationTable() {
        return relationTable;
    }
}
