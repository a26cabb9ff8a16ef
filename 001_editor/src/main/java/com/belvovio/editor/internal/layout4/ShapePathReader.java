/*
 * Builds a LayoutProperties path from an OOXML path element read through OoxmlReader. parse checks
 * that the reader is on a path element, then readChildren takes the fill, the attributes and then
 * the child segments in that order. Each segment reader loops over its own element, and every pt
 * goes through readPoint. Coordinate and radius strings are kept unparsed; when one carries a unit
 * and a listener is present, the listener's normalizeLevel is called. Names resolve to switch
 * cases by their position in tagNames, so reordering that table changes which case each name
 * reaches.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

// path definition
final class ShapePathReader extends ShapeTags {
    private ShapePathReader(OoxmlReader reader, ComplianceSettings listener) {
        this.reader = reader;
        this.listener = listener;
        path = new LayoutProperties();
    }

    private LayoutProperties path;
    private OoxmlReader reader;
    private ComplianceSettings listener;

    /**
     * Returns null, consuming nothing, when the reader is not on a path element.
     */
    static LayoutProperties parse(OoxmlReader reader, ComplianceSettings listener) {
        if (!"path".equals(reader.getLocalName())) return null;

        ShapePathReader parser = new ShapePathReader(reader, listener);
        parser.readChildren();
        return parser.path;
    }

    private void readChildren() {
        // The fill attribute is read by name before the attribute loop. A missing fill reaches
        // ShapeTypeMapper.mapFill as an empty string.
        path.setIndex(readFill());

        // Positions 0 to 3 of tagNames are the path attributes h, w, stroke and extrusionOk. They
        // set height, width, visibility and the wrapped flag respectively. Any other attribute,
        // fill included, is passed to reportUnexpectedTag.
        while (reader.moveToNextAttribute())
            switch (tagNames.indexOf(reader.getLocalName())) {
                case 0:
                    path.setHeight(reader.getValueAsDouble());
                    break;
                case 1:
                    path.setWidth(reader.getValueAsDouble());
                    break;
                case 2:
                    path.setVisible(reader.readBoolean());
                    break;
                case 3:
                    path.setWrapped(reader.readBoolean());
                    break;
                default:
                    reportUnexpectedTag(reader);
                    break;
            }

        // Each iteration dispatches on the current child's name. Positions 4 to 9 map to close,
        // lnTo, moveTo, arcTo, cubicBezTo and quadBezTo. close adds a CloseElement without reading
        // its content.
        while (reader.isAtElement("path")) {
            switch (tagNames.indexOf(reader.getLocalName())) {
                case 4:
                    path.addItem(new CloseElement());
                    break;
                case 5:
                    path.addItem(readLineTo());
                    break;
                case 6:
                    path.addItem(readMoveTo());
                    break;
                case 7:
                    path.addItem(readArc());
                    break;
                case 8:
                    path.addItem(readCubicBezier());
                    break;
                case 9:
                    path.addItem(readQuadBezier());
                    break;
                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }
    }

    private int readFill() {
        String fill = reader.getAttribute("fill", "");
        return ShapeTypeMapper.mapFill(fill);
    }

    /**
     * Takes at most 2 points, and any further pt goes to handleUnexpectedTag. With fewer than 2
     * points, the unfilled slots stay null in the segment.
     */
    private Copyable readQuadBezier() {
        Size2D[] points = new Size2D[2];
        int index = 0;
        while (reader.isAtElement("quadBezTo")) {
            switch (tagNames.indexOf(reader.getLocalName())) {
                case 10:
                    if (index < 2)
                        points[index++] = readPoint();
                    else
                        handleUnexpectedTag(reader);
                    break;
                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }

        return new QuadBezierSegment(points);
    }

    /**
     * Same scheme as readQuadBezier but with 3 control points.
     */
    private Copyable readCubicBezier() {
        Size2D[] points = new Size2D[3];
        int index = 0;
        while (reader.isAtElement("cubicBezTo")) {
            switch (tagNames.indexOf(reader.getLocalName())) {
                case 10:
                    if (index < 3)
                        points[index++] = readPoint();
                    else
                        handleUnexpectedTag(reader);
                    break;
                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }

        return new CubicSegment(points);
    }

    /**
     * All four attributes default to an empty string. Only the radii are checked for units,
     * because the angles go into NumericString without that check.
     */
    private Copyable readArc() {
        ArcToGeometry arc = new ArcToGeometry();
        java.lang.String hR = reader.getAttribute("hR", "");
        noteRelativeValue(hR);
        arc.setHeightRadius(new NumericText(hR));
        java.lang.String wR = reader.getAttribute("wR", "");
        noteRelativeValue(wR);
        arc.setWidthRadius(new NumericText(wR));
        arc.setStartAngle(new NumericString(reader.getAttribute("stAng", "")));
        arc.setSweepAngle(new NumericString(reader.getAttribute("swAng", "")));
        return arc;
    }

    /**
     * The listener is optional, and a null listener simply skips the check.
     */
    private void noteRelativeValue(String value) {
        if (listener != null && OoxmlReader.isMeasureWithUnit(value)) listener.normalizeLevel();
    }

    /**
     * Every pt replaces the stored point, so with several pt children the last one wins.
     */
    private Copyable readLineTo() {
        LineTo2 lineTo = new LineTo2();
        while (reader.isAtElement("lnTo")) {
            switch (tagNames.indexOf(reader.getLocalName())) {
                case 10:
                    lineTo.setPoint(readPoint());
                    break;
                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }

        return lineTo;
    }

    /**
     * Coordinates stay as raw strings in Size2D, and missing ones become empty strings.
     */
    private Size2D readPoint() {
        if (!"pt".equals(reader.getLocalName())) {
            throw new IllegalStateException("Cannot read a point from the '{0}' tag. The 'pt' tag is required.");
        }

        java.lang.String x;
        x = reader.getAttribute("x", "");
        noteRelativeValue(x);
        java.lang.String y;
        y = reader.getAttribute("y", "");
        noteRelativeValue(y);
        return new Size2D(x, y);
    }

    /**
     * Returns right after the first pt, so any later children of moveTo are not consumed in this
     * loop.
     */
    private Copyable readMoveTo() {
        MoveToSegment moveTo = new MoveToSegment();
        while (reader.isAtElement("moveTo")) {
            switch (tagNames.indexOf(reader.getLocalName())) {
                case 10:
                    moveTo.setPoint(readPoint());
                    return moveTo;
                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }

        return moveTo;
    }

    // Attribute and child element names of a path element
    private static final KeywordTable tagNames = new KeywordTable(
            new String[]{
                    "h", // height
                    "w", // width
                    "stroke", // stroke flag
                    "extrusionOk", // extrusion flag
                    "close", // closes the current path
                    "lnTo", // Line To
                    "moveTo", // Move To
                    "arcTo", // Arc To
                    "cubicBezTo", // Cubic Bezier Curve
                    "quadBezTo", // Quadratic Bezier Curve
                    "pt", // Point
            });
}
