/*
 * Keeps the size, height, width and units attributes of an element as raw strings, without parsing
 * or checking them, and writes back only those that are set. Child content is discarded by
 * skipElement after the attributes are read, so a read-then-write round trip preserves the
 * attributes only.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeSize extends TextElementBase {
    /**
     * Null means the attribute was absent or never set. The parameterless constructor leaves all
     * four null, so writeElement then emits a bare element.
     */
    private String size;
    private String height;
    private String width;
    private String units;
    private static final NameIndex attrNames = new NameIndex(
            // Order matters: the switch cases below use these indexes.
            "size",
            "height",
            "width",
            "units"
    );

    public ShapeSize(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0:
                        size = value;
                        return true;
                    case 1:
                        height = value;
                        return true;
                    case 2:
                        width = value;
                        return true;
                    case 3:
                        units = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Skips the element's remaining content, so child nodes are never parsed or stored.
        skipElement(reader);
    }

    @Override
    public void writeElement(String schema, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(schema, elementName, null);
        // Any non-null value, even an empty one, is written unchanged; passing null to a setter
        // removes that attribute from the output.
        if (size != null)
            writer.writeAttributeUri("size", size);
        if (height != null)
            writer.writeAttributeUri("height", height);
        if (width != null)
            writer.writeAttributeUri("width", width);
        if (units != null)
            writer.writeAttributeUri("units", units);
        writer.endElement();
    }

    public final String getSize() {
        return this.size;
    }

    public final void setSize(String value) {
        this.size = value;
    }

    public final String getHeight() {
        return this.height;
    }

    public final void setHeight(String value) {
        this.height = value;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setWidth(String value) {
        this.width = value;
    }

    public final String getUnits() {
        return this.units;
    }

    public final void setUnits(String value) {
        this.units = value;
    }

    public ShapeSize() {
    }
}
