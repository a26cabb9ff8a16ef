/*
 * Reads and writes one 16-bit path command word. The top three bits always give the command kind,
 * and how the low thirteen bits are split depends on that kind. For ESCAPE and CLIENT_ESCAPE, bits
 * 8-12 hold the escape kind and bits 0-7 the segment count; for every other kind, all thirteen
 * bits are the segment count. emitValue unpacks the word into the three fields and logs them,
 * emitAttribute packs them back in the same layout, and the two nested classes name the command
 * and escape values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.Logger2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Path element.
 */
public class PathElement extends BaseXmlWriter {

    // Command kind, see PathCommandKind
    private int type;

    // Escape kind, see PathEscapeKind
    private int escape;

    // Number of segments
    private int segments;

    /**
     * Gets the type.
     *
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param value
     *        the new type
     */
    public void setType(int value) {
        type = value;
    }

    /**
     * Gets the escape.
     *
     * @return the escape
     */
    public int getEscape() {
        return escape;
    }

    /**
     * Sets the escape.
     *
     * @param value
     *        the new escape
     */
    public void setEscape(int value) {
        escape = value;
    }

    /**
     * Gets the segments.
     *
     * @return the segments
     */
    public int getSegments() {
        return segments;
    }

    /**
     * Sets the segments.
     *
     * @param value
     *        the new segments
     */
    public void setSegments(int value) {
        // There is no range check; emitAttribute relies on the caller keeping segments within the
        // width of its field.
        segments = value;
    }

    /**
     * Initializes a new instance of the {@link PathElement} class.
     */
    public PathElement() {
    }

    /**
     * Initializes a new instance of the {@link PathElement} class.
     *
     * @param type
     *        Type of the element.
     * @param segments
     *        Segments of the element.
     */
    public PathElement(int type, int segments) {
        // Leaves escape at 0, which is only read or packed for the two escape kinds.
        this.type = type;
        this.segments = segments;
    }

    /**
     * Initializes a new instance of the {@link PathElement} class.
     *
     * @param type
     *        Command kind.
     * @param escape
     *        Escape kind.
     * @param segments
     *        Segments of the element.
     */
    public PathElement(int type, int escape, int segments) {
        // Use this form for ESCAPE and CLIENT_ESCAPE; for other kinds the escape value is ignored
        // when writing.
        this.type = type;
        this.escape = escape;
        this.segments = segments;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The mask keeps the word within 0-65535, so the shifts below never see sign bits.
        int element = reader.readUInt16() & 0xFFFF;
        // Example: 0x2004 gives type 1 (CURVE_TO) and segments 4, while 0xA103 gives type 5
        // (ESCAPE), escape 1 (ANGLE_ELLIPSE_TO) and segments 3. Type 7 can also be decoded even
        // though no command kind names it.
        setType((element >> 13) & 0x07);

        // ESCAPE (5) and CLIENT_ESCAPE (6) are the only kinds that carry an escape field.
        if (getType() != PathCommandKind.CLIENT_ESCAPE && getType() != PathCommandKind.ESCAPE) {
            // For ordinary commands the segment count spans 0-8191.
            setSegments(element & 0x1FFF);
            // Each decoded element is logged with its kind and count.
            Logger2.getInstance().log(StringUtil.format("type: {0}, segments: {1}", new Object[] {getType(), getSegments()}));
        } else {
            // In this layout the escape kind spans 0-31 and the segment count 0-255, so a count
            // above 255 cannot be read for escapes.
            setEscape((element >> 8) & 0x1F);
            setSegments(element & 0xFF);
            Logger2.getInstance().log(StringUtil.format("type: {0}, escape: {1}, segments: {2}",
                new Object[] {getType(), getEscape(), getSegments()}));
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        int value;
        if (getType() != PathCommandKind.CLIENT_ESCAPE && getType() != PathCommandKind.ESCAPE) {
            // Fields are not masked, so segments must stay within 0-8191 or they spill into the
            // type bits, and type must stay within 0-7 to fit in sixteen bits.
            value = getType() << 13 | getSegments();
        } else {
            // Likewise, escape must stay within 0-31 and segments within 0-255 or the fields
            // overlap; for example, type 5, escape 1 and segments 3 pack to 0xA103.
            value = getType() << 13 | getEscape() << 8 | getSegments();
        }

        // Writes the packed value as one unsigned 16-bit word, the same width emitValue reads, so
        // fields kept in range survive a write followed by a read.
        writer.writeUInt16(value);
    }

    /**
     * Type of path command.
     *
     */
    public static final class PathCommandKind extends EnumBase {

        // msopathLineTo
        public static final int LINE_TO = 0x0000;

        // msopathCurveTo
        public static final int CURVE_TO = 0x0001;

        // msopathMoveTo
        public static final int MOVE_TO = 0x0002;

        // msopathClose
        public static final int CLOSE = 0x0003;

        // msopathEnd
        public static final int END = 0x0004;

        // msopathEscape
        public static final int ESCAPE = 0x0005;

        // msopathClientEscape
        public static final int CLIENT_ESCAPE = 0x0006;

        static {
            // Registers each command name with its value in EnumBase; values 0-6 all fit in the
            // three type bits.
            EnumBase.register(new EnumBase.EnumRegistration(PathCommandKind.class, Integer.class) {
                    {
                        this.add("msopathLineTo", LINE_TO);
                        this.add("msopathCurveTo", CURVE_TO);
                        this.add("msopathMoveTo", MOVE_TO);
                        this.add("msopathClose", CLOSE);
                        this.add("msopathEnd", END);
                        this.add("msopathEscape", ESCAPE);
                        this.add("msopathClientEscape", CLIENT_ESCAPE);
                    }
                });
        }

        private PathCommandKind() {
            // Private constructor prevents the creation of instances of this class.
        }
    }

    /**
     * Kind of escape command.
     *
     */
    public static final class PathEscapeKind extends EnumBase {

        /**
         * Escape kinds are read from bits 8-12, and all values from 0 to 22 fit in those five
         * bits.
         */
        public static final int EXTENSION = 0;

        public static final int ANGLE_ELLIPSE_TO = 1;

        public static final int ANGLE_ELLIPSE = 2;

        public static final int ARC_TO = 3;

        public static final int ARC = 4;

        public static final int CLOCKWISE_ARC_TO = 5;

        public static final int CLOCKWISE_ARC = 6;

        public static final int ELLIPTICAL_QUADRANT_X = 7;
        public static final int ELLIPTICAL_QUADRANT_Y = 8;

        public static final int QUADRATIC_BEZIER = 9;

        public static final int NO_FILL = 10;

        public static final int NO_LINE = 11;

        public static final int AUTO_LINE = 12;

        public static final int AUTO_CURVE = 13;

        public static final int CORNER_LINE = 14;

        public static final int CORNER_CURVE = 15;

        public static final int SMOOTH_LINE = 16;

        public static final int SMOOTH_CURVE = 17;

        public static final int SYMMETRIC_LINE = 18;

        public static final int SYMMETRIC_CURVE = 19;

        public static final int FREEFORM = 20;

        public static final int FILL_COLOR = 21;

        public static final int LINE_COLOR = 22;

        static {
            // Registers each escape kind name with its value in EnumBase.
            EnumBase.register(new EnumBase.EnumRegistration(PathEscapeKind.class, Integer.class) {
                    {
                        this.add("msopathEscapeExtension", EXTENSION);
                        this.add("msopathEscapeAngleEllipseTo", ANGLE_ELLIPSE_TO);
                        this.add("msopathEscapeAngleEllipse", ANGLE_ELLIPSE);
                        this.add("msopathEscapeArcTo", ARC_TO);
                        this.add("msopathEscapeArc", ARC);
                        this.add("msopathEscapeClockwiseArcTo", CLOCKWISE_ARC_TO);
                        this.add("msopathEscapeClockwiseArc", CLOCKWISE_ARC);
                        this.add("msopathEscapeEllipticalQuadrantX", ELLIPTICAL_QUADRANT_X);
                        this.add("msopathEscapeEllipticalQuadrantY", ELLIPTICAL_QUADRANT_Y);
                        this.add("msopathEscapeQuadraticBezier", QUADRATIC_BEZIER);
                        this.add("msopathEscapeNoFill", NO_FILL);
                        this.add("msopathEscapeNoLine", NO_LINE);
                        this.add("msopathEscapeAutoLine", AUTO_LINE);
                        this.add("msopathEscapeAutoCurve", AUTO_CURVE);
                        this.add("msopathEscapeCornerLine", CORNER_LINE);
                        this.add("msopathEscapeCornerCurve", CORNER_CURVE);
                        this.add("msopathEscapeSmoothLine", SMOOTH_LINE);
                        this.add("msopathEscapeSmoothCurve", SMOOTH_CURVE);
                        this.add("msopathEscapeSymmetricLine", SYMMETRIC_LINE);
                        this.add("msopathEscapeSymmetricCurve", SYMMETRIC_CURVE);
                        this.add("msopathEscapeFreeform", FREEFORM);
                        this.add("msopathEscapeFillColor", FILL_COLOR);
                        this.add("msopathEscapeLineColor", LINE_COLOR);
                    }
                });
        }

        private PathEscapeKind() {
            // Private constructor prevents the creation of instances of this class.
        }
    }
}
