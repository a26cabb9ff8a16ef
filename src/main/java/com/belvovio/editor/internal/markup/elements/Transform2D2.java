/*
 * Models a 2D transform element: rotation and horizontal and vertical flip attributes, plus at
 * most one each of the off, ext, chOff and chExt child elements. On read, rotation is converted
 * from an integer attribute into degrees held as a float, and it is converted back on write.
 * writeElement writes rot, flipH and flipV only when they are non-default, then the four children
 * in a fixed order with the prefix "a". The create methods let callers build a transform from
 * scratch and refuse to replace a child that already exists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Transform2D2 extends TextElementBase {
    public Transform2D2(XmlReader2 reader) {
        this.resetFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    // Because 60000.0F is a float the division is not integer division:
                    // rot="5400000" gives 90.0 and rot="30000" gives 0.5.
                    case 0:
                        // stored in 60000ths of a degree
                        rotation = XmlConvert.toInt32(value) / 60000.0F;
                        return true;
                    case 1:
                        // The flip flags are written back only when true, and then as "1".
                        flipHorizontal = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        flipVertical = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Child names share the attribute table; indices 3–6 are the child elements.
                switch (Transform2D2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 3:
                        // A repeated child element replaces the earlier one here; only the create
                        // methods reject duplicates.
                        offset = new OffsetPoint(reader);
                        return true;
                    case 4:
                        extents = new ShapeExtent(reader);
                        return true;
                    case 5:
                        childOffset = new OffsetPoint(reader);
                        return true;
                    case 6:
                        childExtents = new ShapeExtent(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public Transform2D2() {
        this.resetFields();
    }

    private void resetFields() {
        // Offsets and extents are not touched here; they stay null until read or created.
        this.rotation = 0;
        this.flipHorizontal = false;
        this.flipVertical = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String qname) {
        writer.writeAttributeValue(prefix, qname, null);
        // Reverses the read conversion: 90.0 degrees times 60000 rounds to 5400000, and 45.5 gives
        // 2730000; a rotation of exactly zero is left out.
        if (this.rotation != 0) {
            writer.writeAttributeUri("rot",
                    XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.rotation * 60000.0F)), 14)));
        }

        // An input of flipH="0" or a false flag produces no attribute at all.
        if (this.flipHorizontal) {
            writer.writeAttributeUri("flipH", this.flipHorizontal ? "1" : "0");
        }

        if (this.flipVertical) {
            writer.writeAttributeUri("flipV", this.flipVertical ? "1" : "0");
        }

        // Children come after all attributes and always go out in the order off, ext, chOff,
        // chExt, whatever their order in the input.
        if (this.offset != null) {
            this.offset.writeElement("a", writer, "off");
        }

        if (this.extents != null) {
            this.extents.writeElement("a", writer, "ext");
        }

        if (this.childOffset != null) {
            this.childOffset.writeElement("a", writer, "chOff");
        }

        if (this.childExtents != null) {
            this.childExtents.writeElement("a", writer, "chExt");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if an offset already exists, whether it was read from input or created earlier;
     * otherwise it creates an empty OffsetPoint, stores it and returns it for the caller to fill
     * in.
     */
    public final OffsetPoint createOffset() {
        if (this.offset != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <off> element can be added.");
        } else {
            this.offset = new OffsetPoint();
            return this.offset;
        }
    }

    /**
     * Same single-instance rule as createOffset, applied to the extents.
     */
    public final ShapeExtent createExtents() {
        if (this.extents != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <ext> element can be added.");
        } else {
            this.extents = new ShapeExtent();
            return this.extents;
        }
    }

    public final OffsetPoint createChildOffset() {
        if (this.childOffset != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <chOff> element can be added.");
        } else {
            this.childOffset = new OffsetPoint();
            return this.childOffset;
        }
    }

    public final ShapeExtent createChildExtents() {
        if (this.childExtents != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <chExt> element can be added.");
        } else {
            this.childExtents = new ShapeExtent();
            return this.childExtents;
        }
    }

    public final float getRotation() {
        return this.rotation;
    }

    /**
     * Takes degrees, not 60000ths; writeElement does the scaling.
     */
    public final void setRotation(float value) {
        this.rotation = value;
    }

    public final boolean isFlipHorizontal() {
        return this.flipHorizontal;
    }

    public final void setFlipHorizontal(boolean value) {
        this.flipHorizontal = value;
    }

    public final boolean isFlipVertical() {
        return this.flipVertical;
    }

    public final void setFlipVertical(boolean value) {
        this.flipVertical = value;
    }

    public final OffsetPoint getOffset() {
        return this.offset;
    }

    public final ShapeExtent getExtents() {
        return this.extents;
    }

    public final OffsetPoint getChildOffset() {
        return this.childOffset;
    }

    public final ShapeExtent getChildExtents() {
        return this.childExtents;
    }

    private float rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private OffsetPoint offset;
    private ShapeExtent extents;
    private OffsetPoint childOffset;
    private ShapeExtent childExtents;
    /**
     * Indices 0–2 are attribute names and 3–6 child element names; the positions must match the
     * case labels in both handlers.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("rot",
            "flipH",
            "flipV",
            "off",
            "ext",
            "chOff",
            "chExt");

}
