/*
 * Holds the attributes of an axis scaling element: six raw strings and three flags, with no child
 * content. Reading fills the fields from matching attributes and then calls skipElement. Writing
 * emits only the attributes that are set, with zero standing for an unset flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AxisScalingElement extends TextElementBase {
    private String position;
    private String polar;
    private String map;
    private int invertX;
    private int invertY;
    private int switchAxis;
    private String xRange;
    private String yRange;
    private String radiusRange;
    /**
     * The case numbers in the attribute handler follow this order; for example "switch" is index 5
     * and fills switchAxis.
     */
    private static final NameIndex attributeNames = new NameIndex("position", "polar", "map", "invx", "invy", "switch", "xrange", "yrange", "radiusrange");

    public AxisScalingElement(XmlReader2 reader) {
        // The flags start at 0, so an absent attribute reads as unset and is omitted on write.
        reset();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        AxisScalingElement.this.position = value;
                        return true;
                    }
                    case 1: {
                        AxisScalingElement.this.polar = value;
                        return true;
                    }
                    case 2: {
                        AxisScalingElement.this.map = value;
                        return true;
                    }
                    case 3: {
                        // invx and invy go through BooleanTokens, while switch below uses
                        // BooleanText; each flag is written back through the same helper class it
                        // was read with.
                        AxisScalingElement.this.invertX = BooleanTokens.parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        AxisScalingElement.this.invertY = BooleanTokens.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        AxisScalingElement.this.switchAxis = BooleanText.parseBoolean(value);
                        return true;
                    }
                    case 6: {
                        AxisScalingElement.this.xRange = value;
                        return true;
                    }
                    case 7: {
                        AxisScalingElement.this.yRange = value;
                        return true;
                    }
                    case 8: {
                        AxisScalingElement.this.radiusRange = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // No child content is stored; skipElement is left to move the reader past the rest of the
        // element.
        skipElement(reader);
    }

    /**
     * Without a reader every string is null and every flag 0, so writeElement emits an element
     * with no attributes.
     */
    public AxisScalingElement() {
        reset();
    }

    private void reset() {
        this.invertX = 0;
        this.invertY = 0;
        this.switchAxis = 0;
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(nsPrefix, localName, null);
        if (this.position != null) {
            writer.writeAttributeUri("position", this.position);
        }
        if (this.polar != null) {
            writer.writeAttributeUri("polar", this.polar);
        }
        if (this.map != null) {
            writer.writeAttributeUri("map", this.map);
        }
        // A flag whose parsed value is 0 is treated like a missing attribute and is not written
        // back.
        if (this.invertX != 0) {
            writer.writeAttributeUri("invx", BooleanTokens.formatBoolean(this.invertX));
        }
        if (this.invertY != 0) {
            writer.writeAttributeUri("invy", BooleanTokens.formatBoolean(this.invertY));
        }
        if (this.switchAxis != 0) {
            writer.writeAttributeUri("switch", BooleanText.toBooleanText(this.switchAxis));
        }
        if (this.xRange != null) {
            writer.writeAttributeUri("xrange", this.xRange);
        }
        if (this.yRange != null) {
            writer.writeAttributeUri("yrange", this.yRange);
        }
        if (this.radiusRange != null) {
            writer.writeAttributeUri("radiusrange", this.radiusRange);
        }
        writer.endElement();
    }

    /**
     * Stores value as the position string unchanged; nothing is parsed or checked.
     */
    public final void parseLong(String value) {
        this.position = value;
    }

    /**
     * Stores the x range string as given; null leaves xrange out of the output.
     */
    public final void setXRange(String value) {
        this.xRange = value;
    }
}
