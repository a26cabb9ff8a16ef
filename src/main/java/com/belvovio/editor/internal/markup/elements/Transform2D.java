/*
 * Models a DrawingML 2D transform: a float rotation, horizontal and vertical flips, and optional
 * offset and extent children. Reading divides the rot attribute by 60000, parses the flags and
 * then reads the off and ext children. writeElement scales the rotation back and writes each
 * attribute only when it differs from its reset value, followed by off and ext. A transform can
 * also be built with the no-argument constructor, the setters, addOffset and addExtent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Transform2D extends TextElementBase {
    /**
     * Holds the rot value divided by 60000. For example, rot="5400000" is read as 90.0 and written
     * back as 5400000.
     */
    private float rotation;

    private boolean flipHorizontal;

    private boolean flipVertical;

    private OffsetPoint offset;

    private ShapeExtent extent;

    /**
     * One table serves both passes: indices 0 to 2 are attribute names, and 3 and 4 are child
     * local names.
     */
    private static final NameIndex elementNames = new NameIndex("rot", "flipH", "flipV", "off", "ext");

    public Transform2D(XmlReader2 reader) {
        resetValues();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name)) {
                    // the rot attribute is written in 1/60000 units
                    case 0: rotation = XmlConvert.parseInt(value) / 60000f; return true;
                    case 1: flipHorizontal = XmlConvert.parseBoolean(value); return true;
                    case 2: flipVertical = XmlConvert.parseBoolean(value); return true;
                    default: return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 3: offset = new OffsetPoint(reader); break;
                    case 4: extent = new ShapeExtent(reader); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public Transform2D() {
        resetValues();
    }

    private void resetValues() {
        rotation = 0f;
        flipHorizontal = false;
        flipVertical = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // When the writer's lookup for the DrawingML URI doesn't give a, the URI is passed so the
        // element declares it. Otherwise null is passed and the existing binding is reused.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
         else {
            writer.writeAttributeValue(prefix, name, null);
        }
        // Reverses the read scaling and rounds to a whole unit, so a rotation of 45.5 is written
        // as 2730000, and a rotation of 0 is left out.
        if (rotation != 0f) { writer.writeAttributeUri("rot", XmlConvert.toInvariantString(TypeHelper.toInt(Double.valueOf(MathHelper.round(rotation * 60000f)), 14))); }
        // Flags are written only when true, as 1. A false flag is left out because false is the
        // value after a reset.
        if (flipHorizontal) { writer.writeAttributeUri("flipH", flipHorizontal ? "1" : "0"); }
        if (flipVertical) { writer.writeAttributeUri("flipV", flipVertical ? "1" : "0"); }
        if (offset != null) { offset.writeElement("a", writer, "off"); }
        if (extent != null) { extent.writeElement("a", writer, "ext"); }
        writer.endElement();
    }

    /**
     * Creates the single offset and returns it for the caller to fill. Throws if one was already
     * added or read.
     */
    public final OffsetPoint addOffset() {
        if (offset != null) {
            throw new Exception("Only one <off> element can be added.");
        }

        offset = new OffsetPoint();
        return offset;
    }

    public final ShapeExtent addExtent() {
        if (extent != null) {
            throw new Exception("Only one <ext> element can be added.");
        }

        extent = new ShapeExtent();
        return extent;
    }

    public final float getRotation() {
        return rotation;
    }
    public final void setRotation(float value) {
        rotation = value;
    }

    public final boolean isFlipHorizontal() {
        return flipHorizontal;
    }
    public final void setFlipHorizontal(boolean value) {
        flipHorizontal = value;
    }

    public final boolean isFlipVertical() {
        return flipVertical;
    }
    public final void setFlipVertical(boolean value) {
        flipVertical = value;
    }

    public final OffsetPoint getOffset() {
        return offset;
    }

    public final ShapeExtent getExtent() {
        return extent;
    }
}
