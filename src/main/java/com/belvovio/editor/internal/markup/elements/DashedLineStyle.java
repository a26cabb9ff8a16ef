/*
 * Models a dash pattern stored as "draw:" attributes. The reading constructor first sets defaults,
 * then maps each known attribute to a field by the index of its key in attributeKeys, and finally
 * skips the rest of the element. writeElement writes the element back, leaving out optional
 * attributes that still hold their defaults. The getters and setters let callers build or edit a
 * pattern before it is written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Dash pattern defined by "draw:" attributes: name, style, two dot groups and their distance.
 */
public class DashedLineStyle extends TextElementBase {
    private String name;
    private String displayName;
    private int style;
    private int dots1;
    private String dots1Length;
    private int dots2;
    private String dots2Length;
    private String distance;
    /**
     * The index order matters: positions 0 to 7 match the switch cases in the constructor, so
     * adding or reordering a key means moving its case as well.
     */
    private static final NameIndex attributeKeys = new NameIndex("draw:name", "draw:display-name", "draw:style", "draw:dots1",
            "draw:dots1-length", "draw:dots2", "draw:dots2-length", "draw:distance");

    public DashedLineStyle(XmlReader2 reader) {
        // Defaults must be set before readAttributes runs, because attributes that are absent keep
        // these values and parsed ones overwrite them.
        this.initDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {


            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                case 0: {
                    name = value;
                    return true;
                }

                case 1: {
                    displayName = value;
                    return true;
                }

                case 2: {
                    // The style name becomes a number through ShapeTypeMap.parse, and
                    // ShapeTypeMap.format turns it back into a name when writing.
                    style = ShapeTypeMap.parse(value);
                    return true;
                }

                case 3: {
                    dots1 = XmlConvert.parseInt(value);
                    return true;
                }

                case 4: {
                    dots1Length = value;
                    return true;
                }

                case 5: {
                    dots2 = XmlConvert.parseInt(value);
                    return true;
                }

                case 6: {
                    dots2Length = value;
                    return true;
                }

                case 7: {
                    distance = value;
                    return true;
                }

                default:
                    // Keys not in attributeKeys return false, which tells readAttributes that this
                    // handler did not take them.
                    return false;
                }
            }
        });
        // A dash pattern carries nothing but attributes, so skipElement moves past any content the
        // element has.
        this.skipElement(reader);
    }

    public DashedLineStyle() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.style = 0;
        this.dots1 = 0;
        this.dots2 = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);
        // Name and style are written with no test, unlike the fields below, where a default value
        // means the attribute is absent.
        writer.writeAttributeUri("draw:name", this.name);
        if (this.displayName != null) {
            writer.writeAttributeUri("draw:display-name", this.displayName);
        }

        writer.writeAttributeUri("draw:style", ShapeTypeMap.format(this.style));
        // Zero counts and null lengths count as absent and are left out. For example, an element
        // read with draw:dots1="0" is written back without that attribute.
        if (this.dots1 != 0) {
            writer.writeAttributeUri("draw:dots1", XmlConvert.toString(this.dots1));
        }

        if (this.dots1Length != null) {
            writer.writeAttributeUri("draw:dots1-length", this.dots1Length);
        }

        if (this.dots2 != 0) {
            writer.writeAttributeUri("draw:dots2", XmlConvert.toString(this.dots2));
        }

        if (this.dots2Length != null) {
            writer.writeAttributeUri("draw:dots2-length", this.dots2Length);
        }

        if (this.distance != null) {
            writer.writeAttributeUri("draw:distance", this.distance);
        }

        writer.endElement();
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    /**
     * style is private and has no getter, so writeElement is the only shown code that reads it
     * back.
     */
    public final void setStyle(int value) {
        this.style = value;
    }

    public final int getDots1() {
        return this.dots1;
    }

    public final void setDots1(int value) {
        this.dots1 = value;
    }

    public final String getDots1Length() {
        return this.dots1Length;
    }

    public final void setDots1Length(String value) {
        this.dots1Length = value;
    }

    public final int getDots2() {
        return this.dots2;
    }

    public final void setDots2(int value) {
        this.dots2 = value;
    }

    public final String getDots2Length() {
        return this.dots2Length;
    }

    public final void setDots2Length(String value) {
        this.dots2Length = value;
    }

    public final String getDistance() {
        return this.distance;
    }

    public final void setDistance(String value) {
        this.distance = value;
    }
}
