/*
 * Builds a CompositeShape from a DrawingML path element and its drawing commands. readPath checks
 * that the reader is on a path element and stores the reader and a new CompositeShape in fields.
 * readPathCommands then reads the path attributes and appends one segment per recognised command
 * child, in document order. Each command reader walks its own children and turns pt elements into
 * CoordinatePair values through readPoint, which keeps the coordinates as raw attribute strings.
 * Unknown elements at any level are skipped. Since the reader and the path live in fields, calls
 * on one instance must not overlap.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The reader of the structure of a custom geometry shape.
 */
public class PathReader {

    private com.belvovio.editor.internal.c.a.pd.internal.path.CompositeShape path;
    private com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader tagReader;

    /**
     * A single table serves three lookups: indices 0 to 5 are command names, 6 to 11 are values of
     * the fill attribute, and 12 is the pt child. Because the lookups share it, a fill value such
     * as close gets index 0, which readFillMode does not handle, so it falls to the default.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable commandTags =
            new com.belvovio.editor.internal.support.internal.KeywordTable(
                    "close",
                    "lnTo",
                    "moveTo",
                    "arcTo",
                    "cubicBezTo",
                    "quadBezTo",
                    "darken",
                    "darkenLess",
                    "lighten",
                    "lightenLess",
                    "norm",
                    "none",
                    "pt");

    /**
     * Reads a custom path.
     */
    private void readPathCommands() {
        // Missing h or w attributes are stored as -1.0, and a missing stroke attribute counts as
        // true.
        this.path.setPrimaryWidth(this.tagReader.getDoubleAttribute("h", -1.0));
        this.path.setSecondaryWidth(this.tagReader.getDoubleAttribute("w", -1.0));
        this.path.setEnabled(this.tagReader.getBooleanAttribute("stroke", true));
        this.path.setMode(this.readFillMode());

        // Each matched child adds exactly one segment, so segments appear in the same order as the
        // command elements. Unrecognised children, including stray pt elements at this level, are
        // skipped.
        while (this.tagReader.findElement("path")) {
            switch (commandTags.indexOf(this.tagReader.getElementName())) {
                case 0:  // "close"
                    this.path.addChild(readClose());
                    break;

                case 1:  // "lnTo"
                    this.path.addChild(this.readLineTo());
                    break;

                case 2:  // "moveTo"
                    this.path.addChild(this.readMoveTo());
                    break;

                case 3:  // "arcTo"
                    this.path.addChild(this.readArc());
                    break;

                case 4:  // "cubicBezTo"
                    this.path.addChild(this.readCubicBezier());
                    break;

                case 5:  // "quadBezTo"
                    this.path.addChild(this.readQuadBezier());
                    break;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }

    }

    /**
     * Reads the fill mode of the geometry shape.
     *
     * @return Enumeration.
     */
    private int readFillMode() {
        String fill = this.tagReader.getAttribute("fill", StringUtil.EMPTY);
        // Maps the fill value to a mode number; for example, lighten has index 8 and returns 2.
        // Both norm and any unrecognised value return 5, and none returns 4.
        switch (commandTags.indexOf(fill)) {
            case 6:  // "darken"
                return 0;

            case 7:  // "darkenLess"
                return 1;

            case 8:  // "lighten"
                return 2;

            case 9:  // "lightenLess"
                return 3;

            case 10:  // "norm"
                return 5;

            case 11:  // "none"
                return 4;

            default:
                return 5;
        }
    }

    /**
     * Reads a quadratic Bezier curve.
     *
     * @return Path command.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.path.PathSegment readQuadBezier() {
        // There is room for exactly two points. With three pt children, the first two are stored
        // and the third is skipped. With fewer than two, the remaining slots stay null and are
        // passed to the segment that way.
        com.belvovio.editor.internal.c.a.pd.internal.path.CoordinatePair[] points = new com.belvovio.editor.internal.c.a.pd.internal.path.CoordinatePair[2];
        int index = 0;

        while (this.tagReader.findElement("quadBezTo")) {
            switch (commandTags.indexOf(this.tagReader.getElementName())) {
                case 12:  // "pt"
                    if (index < points.length) {
                        points[index++] = this.readPoint();
                    } else {
                        this.tagReader.skipElement();
                    }
                    break;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }

        return new com.belvovio.editor.internal.c.a.pd.internal.path.QuadCurveSegment(points);
    }

    /**
     * Reads a cubic Bezier curve.
     *
     * @return Path command.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.path.PathSegment readCubicBezier() {
        // Same scheme with three slots: a fourth pt is skipped, and any missing point stays null.
        com.belvovio.editor.internal.c.a.pd.internal.path.CoordinatePair[] points = new com.belvovio.editor.internal.c.a.pd.internal.path.CoordinatePair[3];
        int index = 0;

        while (this.tagReader.findElement("cubicBezTo")) {
            switch (commandTags.indexOf(this.tagReader.getElementName())) {
                case 12:  // "pt"
                    if (index < points.length) {
                        points[index++] = this.readPoint();
                    } else {
                        this.tagReader.skipElement();
                    }
                    break;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }

        return new com.belvovio.editor.internal.c.a.pd.internal.path.CubicCurveSegment(points);
    }

    /**
     * Reads an arc segment.
     *
     * @return Path command.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.path.PathSegment readArc() {
        com.belvovio.editor.internal.c.a.pd.internal.path.ArcSegment arc = new com.belvovio.editor.internal.c.a.pd.internal.path.ArcSegment();
        // Each attribute defaults to an empty string when absent and is wrapped as read. hR and wR
        // become ExpressionValue objects, while stAng and swAng become NumericValue objects.
        arc.setCenter(new com.belvovio.editor.internal.c.a.pd.internal.path.ExpressionValue(this.tagReader.getAttribute("hR", "")));
        arc.setAngle(new com.belvovio.editor.internal.c.a.pd.internal.path.ExpressionValue(this.tagReader.getAttribute("wR", "")));
        arc.setRadiusX(new com.belvovio.editor.internal.c.a.pd.internal.path.NumericValue(this.tagReader.getAttribute("stAng", "")));
        arc.setRadiusY(new com.belvovio.editor.internal.c.a.pd.internal.path.NumericValue(this.tagReader.getAttribute("swAng", "")));

        return arc;
    }

    /**
     * Reads a close command.
     *
     * @return Path command.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.path.PathSegment readClose() {
        // A close element carries no data, so no attributes or children are read.
        return new com.belvovio.editor.internal.c.a.pd.internal.path.ClosePathSegment();
    }

    /**
     * Reads a line segment.
     *
     * @return Path command.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.path.PathSegment readLineTo() {
        com.belvovio.editor.internal.c.a.pd.internal.path.LineSegment line = new com.belvovio.editor.internal.c.a.pd.internal.path.LineSegment();

        // Unlike the Bezier readers, this adds every pt child, so the line can hold any number of
        // points, including none.
        while (this.tagReader.findElement("lnTo")) {
            switch (commandTags.indexOf(this.tagReader.getElementName())) {
                case 12:  // "pt"
                    line.addPoint(this.readPoint());
                    break;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }

        return line;
    }

    /**
     * Reads the coordinates of a point.
     *
     * @return A pair of coordinates.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.path.CoordinatePair readPoint() {
        // Guards against being called on another element; all four callers reach it only from
        // their pt branch.
        if (!"pt".equals(this.tagReader.getElementName())) {
            throw new InvalidOperationException2("Cannot read a point from the '{0}' tag. The 'pt' tag is required.");
        }

        // Coordinates stay strings; each is the default when its attribute is missing, and no
        // number parsing happens here.
        String x = this.tagReader.getAttribute("x", StringUtil.EMPTY);
        String y = this.tagReader.getAttribute("y", StringUtil.EMPTY);
        return new com.belvovio.editor.internal.c.a.pd.internal.path.CoordinatePair(x, y);
    }

    /**
     * Reads a position of the path in a custom shape.
     *
     * @return Initial position for path.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.path.PathSegment readMoveTo() {
        com.belvovio.editor.internal.c.a.pd.internal.path.MoveToSegment moveTo = new com.belvovio.editor.internal.c.a.pd.internal.path.MoveToSegment();

        // Returns as soon as the first pt is read. Children before it are skipped, and if there is
        // no pt the segment is returned with no point set.
        while (this.tagReader.findElement("moveTo")) {
            switch (commandTags.indexOf(this.tagReader.getElementName())) {
                case 12:  // "pt"
                    moveTo.setPoint(this.readPoint());
                    return moveTo;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }

        return moveTo;
    }

    /**
     * Reads a custom path element.
     *
     * @param textReader Tag reader.
     * @return The custom geometry path.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.path.CompositeShape readPath(com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader textReader) {
        // Returns null without touching the fields when the reader is not on a path element.
        if (!"path".equals(textReader.getElementName())) {
            return null;
        }

        this.tagReader = textReader;
        // A new CompositeShape is created per call, so a shape returned earlier is not changed by
        // later reads.
        this.path = new com.belvovio.editor.internal.c.a.pd.internal.path.CompositeShape();
        this.readPathCommands();

        return this.path;
    }
}
