/*
 * Represents a motion-path animation with origin, path text, edit mode, rotation angle, point
 * types and bounce end, plus a behavior child and up to four position children. The reader
 * constructor converts attribute text into stored units and builds each child from the reader. The
 * no-argument constructor instead creates an empty behavior, so code can assemble the element with
 * the setters and add methods. writeElement converts the stored units back and omits attributes
 * still at their NaN or -1 markers. It then writes the children in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MotionPath extends TextElementBase {
    /**
     * origin and pathEditMode use -1 for unset, and writeElement then omits them.
     */
    private byte origin;
    private String path;
    private byte pathEditMode;
    /**
     * Stored as the attribute's integer divided by 60000, so 5400000 reads as 90.0; NaN means
     * unset.
     */
    private float rAng;
    private String ptsTypes;
    /**
     * Stored as the number before a trailing percent sign, or as the plain number divided by 1000,
     * so both 50% and 50000 read as 50.0; NaN means unset.
     */
    private float bounceEnd;
    private AnimateBehavior behavior;
    private ManualPosition by;
    private ManualPosition from;
    private ManualPosition to;
    private ManualPosition rCtr;

    private static final NameIndex attributeNames;

    /**
     * Initializes a new instance of the {@link MotionPath class} class.
     */
    public MotionPath(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        origin = ParentLayoutType.parseValue(value);
                        return true;

                    case 1:
                        path = value;
                        return true;

                    case 2:
                        pathEditMode = PositionType.parsePositionType(value);
                        return true;

                    case 3:
                        // The cast makes this a float division, so 90 reads as 0.0015 instead of
                        // being truncated to 0.
                        rAng = (float) XmlConvert.parseInt(value) / 60000;
                        return true;

                    case 4:
                        ptsTypes = value;
                        return true;

                    case 5:
                        // The value must be non-empty, because its last character is checked
                        // first; the percent form keeps its number, while the other form is scaled
                        // down by 1000.
                        bounceEnd = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000;
                        return true;

                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Each position child gets its own ManualPosition; a repeated name overwrites the
                // earlier instance.
                switch (attributeNames.indexOf(reader.getName())) {
                    case 6:
                        behavior = new AnimateBehavior(reader);
                        return true;

                    case 7:
                        by = new ManualPosition(reader);
                        return true;

                    case 8:
                        from = new ManualPosition(reader);
                        return true;

                    case 9:
                        to = new ManualPosition(reader);
                        return true;

                    case 10:
                        rCtr = new ManualPosition(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link MotionPath class} class.
     */
    public MotionPath() {
        initDefaults();

        // Only this constructor creates a behavior, and writeElement calls it unconditionally, so
        // a parsed element needs a cBhvr child before it is written.
        behavior = new AnimateBehavior();
    }

    private void initDefaults() {
        origin = -1;
        pathEditMode = -1;
        rAng = Float.NaN;
        bounceEnd = Float.NaN;
    }

    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (origin != -1) {
            writer.writeAttributeUri("origin", ParentLayoutType.formatValue(origin));
        }
        if (path != null) {
            writer.writeAttributeUri("path", path);
        }

        if (pathEditMode != -1) {
            writer.writeAttributeUri("pathEditMode", PositionType.formatPositionType(pathEditMode));
        }

        if (!SingleUtils.isNaN(rAng)) {
            // Reverses the read scaling: 90.0 becomes round(90.0 × 60000) = 5400000.
            writer.writeAttributeUri("rAng", XmlConvert.toXmlString(TypeHelper.toInt(Double.valueOf(MathHelper.round(rAng * 60000)), 14)));
        }

        if (ptsTypes != null) {
            writer.writeAttributeUri("ptsTypes", ptsTypes);
        }

        if (!SingleUtils.isNaN(bounceEnd)) {
            // Strict output writes the stored number followed by a percent sign; otherwise the
            // number is multiplied back by 1000 and rounded, so 50.0 gives 50000.
            if (writer.useStrictUris) {
                writer.writeAttributeUri("p14:bounceEnd", StringHelper.concat(new String[]{XmlConvert.toXmlString(bounceEnd), "%"}));
            } else {
                writer.writeAttributeUri("p14:bounceEnd", XmlConvert.toXmlString(TypeHelper.toInt(Double.valueOf(MathHelper.round(bounceEnd * 1000)), 14)));
            }
        }

        // The behavior always comes first, then by, from, to and rCtr where present.
        behavior.writeElement("p", writer, "cBhvr");

        if (by != null) {
            by.writeElement("p", writer, "by");
        }
        if (from != null) {
            from.writeElement("p", writer, "from");
        }
        if (to != null) {
            to.writeElement("p", writer, "to");
        }
        if (rCtr != null) {
            rCtr.writeElement("p", writer, "rCtr");
        }

        writer.endElement();
    }

    /**
     * Adds the by element; only one can be added.
     *
     * @return the added ManualPosition.
     */
    public final ManualPosition addBy() {
        // Throws when a by child already exists, whether it was parsed or added earlier. The
        // returned ManualPosition is the stored instance, so the caller fills it in place.
        if (by != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <by> element can be added.");
        }
        by = new ManualPosition();
        return by;
    }

    /**
     * Adds the from element; only one can be added.
     *
     * @return the added ManualPosition.
     */
    public final ManualPosition addFrom() {
        // Same single-instance rule as addBy, applied to from.
        if (from != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <from> element can be added.");
        }
        from = new ManualPosition();
        return from;
    }

    /**
     * Adds the to element; only one can be added.
     *
     * @return the added ManualPosition.
     */
    public final ManualPosition addTo() {
        // Same rule, applied to to.
        if (to != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <to> element can be added.");
        }
        to = new ManualPosition();
        return to;
    }

    /**
     * Adds the rCtr element; only one can be added.
     *
     * @return the added ManualPosition.
     */
    public final ManualPosition addRCtr() {
        // Same rule, applied to rCtr.
        if (rCtr != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <rCtr> element can be added.");
        }
        rCtr = new ManualPosition();
        return rCtr;
    }

    /**
     * Gets the motion path origin.
     */
    public final byte getOrigin() {
        return origin;
    }

    /**
     * Sets the motion path origin.
     */
    public final void setOrigin(byte value) {
        // No range check is made, so any byte is stored, and -1 makes writeElement omit origin.
        origin = value;
    }

    /**
     * Gets the motion path path.
     */
    public final String getPath() {
        return path;
    }

    /**
     * Sets the motion path path.
     */
    public final void setPath(String path) {
        this.path = path;
    }

    /**
     * Gets the motion path edit mode.
     */
    public final byte getPathEditMode() {
        return pathEditMode;
    }

    /**
     * Sets the motion path edit mode.
     */
    public final void setPathEditMode(byte pathEditMode) {
        this.pathEditMode = pathEditMode;
    }

    /**
     * Gets the motion path rotation angle.
     */
    public final float getRAng() {
        return rAng;
    }

    /**
     * Sets the motion path rotation angle.
     */
    public final void setRAng(float rAng) {
        // Takes the already divided value, because writeElement multiplies by 60000; pass 90 to
        // write 5400000.
        this.rAng = rAng;
    }

    /**
     * Gets the motion path pts type.
     */
    public final String getPtsTypes() {
        return ptsTypes;
    }

    /**
     * Sets the motion path pts type.
     */
    public final void setPtsTypes(String ptsTypes) {
        this.ptsTypes = ptsTypes;
    }

    /**
     * Gets the {@link AnimateBehavior behavior} behavior.
     *
     * @return behavior behavior
     */
    public final AnimateBehavior getBehavior() {
        // Null for a parsed element without a cBhvr child; the no-argument constructor makes it
        // non-null.
        return behavior;
    }

    /**
     * Gets the by.
     */
    public final ManualPosition getBy() {
        return by;
    }

    /**
     * Gets the from.
     */
    public final ManualPosition getFrom() {
        return from;
    }

    /**
     * Gets the to.
     */
    public final ManualPosition getTo() {
        return to;
    }

    /**
     * Gets the rCtr.
     */
    public final ManualPosition getRCtr() {
        return rCtr;
    }

    static {
        // Positions 0 to 5 are attribute names and 6 to 10 are child element names; the switch
        // cases depend on this order.
        attributeNames = new NameIndex("origin", "path", "pathEditMode", "rAng", "ptsTypes", "p14:bounceEnd", "cBhvr", "by", "from", "to", "rCtr");
    }
}
