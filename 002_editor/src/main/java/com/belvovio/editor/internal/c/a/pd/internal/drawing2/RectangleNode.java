/*
 * Draws the fill and border of a rectangle element onto a canvas. drawAppearance reads the
 * element's "hand" attribute and hands it, with this node, to drawBorderAppearance. That method
 * looks up the corner, fill and edge children, fills the area with a square or rounded outline,
 * and then strokes up to four sides, each as its own path added to the canvas. Rounded outlines
 * come from BorderCornerPaths, which turns fixed factor tables into a move, curve, line, curve
 * figure per side, and the fill joins all four of those figures into one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * A group element with tag "rectangle" that accepts only corner, edge and fill children; its
 * constructor seeds three attributes that drawing later reads.
 */
class RectangleNode extends GroupElement {

    /**
     * Builds the rounded path for one side of a rectangle from the static factor tables. Each
     * table has four rows matched by index to segmentTypes: a move to the start, a quarter-circle
     * curve, a straight line along the side, and a second curve, so one side's figure carries the
     * arcs at both of its ends.
     */
    private static class BorderCornerPaths {

        /**
         * Bezier control offset as a share of the corner extent: 0.5 − (2/3)(√2 − 1) ≈ 0.2239.
         * Each arc spans 0.5 of the extent, so the control point lies 0.5 − 0.2239 ≈ 0.2761 of the
         * extent from each arc end, which is 0.5523 times the arc radius, the usual factor for
         * drawing a quarter circle with one cubic curve.
         */
        private static double controlFactor;

        private static final int MOVE = 0;

        private static final int LINE = 1;

        private static final int CURVE = 3;

        /**
         * Segment kind for each table row, read by row index in buildPath; a table with a fifth
         * row would index past this array. MOVE and LINE rows hold one point (four factors), and
         * CURVE rows hold three points (twelve factors).
         */
        private int[] segmentTypes = { MOVE, CURVE, LINE, CURVE };

        // Each row holds groups of four factors: x by width, x by corner size, y by height, y by corner size.
        private static double[][] topLeftPath;

        private static double[][] topRightPath;

        private static double[][] bottomRightPath;

        private static double[][] bottomLeftPath;

        static {
            // Runs once per class load, before any constructor uses controlFactor to fill the
            // tables.
            controlFactor = 0.5 - (4.0 / 6.0) * (MathHelper.sqrt(2) - 1.0);
        }

        /**
         * Each construction refills the shared static tables with the same values, so the tables
         * hold data only after an instance exists; drawBorderAppearance creates one before calling
         * any corner method.
         */
        BorderCornerPaths()
        {
            topLeftPath = new double[4][];
            // Traced with bounds x=0, y=0, width 100, height 50 and extents wc=hc=10: row 0 moves
            // to (0, 5), row 1 curves through (0, 2.24) and (2.24, 0) to (5, 0), row 2 lines to
            // (95, 0), and row 3 curves through (97.76, 0) and (100, 2.24) to (100, 5). So this
            // table traces the whole top side with both rounded ends.
            topLeftPath[0] = new double[] { 0, 0, 0, 0.5 };
            topLeftPath[1] = new double[] { 0, 0, 0, controlFactor, 0,
                                                controlFactor, 0, 0, 0, 0.5, 0, 0
                                                                        };
            topLeftPath[2] = new double[] { 1, -0.5, 0, 0 };
            topLeftPath[3] = new double[] { 1, -controlFactor, 0, 0, 1, 0, 0,
                                                controlFactor, 1, 0, 0, 0.5
                                                                        };

            topRightPath = new double[4][];
            // The first two rows repeat the last two rows of topLeftPath, so the top-right arc
            // appears in both figures; the side then runs down to (right, bottom − 0.5·hc) and
            // curves to (right − 0.5·wc, bottom).
            topRightPath[0] = new double[] { 1, -0.5, 0, 0 };
            topRightPath[1] = new double[] { 1, -controlFactor, 0, 0, 1, 0, 0,
                                                 controlFactor, 1, 0, 0, 0.5
                                                                         };
            topRightPath[2] = new double[] { 1, 0, 1, -0.5 };
            topRightPath[3] = new double[] { 1, 0, 1, -controlFactor, 1,
                                                 -controlFactor, 1, 0, 1, -0.5, 1, 0
                                                                         };

            bottomRightPath = new double[4][];
            bottomRightPath[0] = new double[] { 1, 0, 1, -0.5 };
            bottomRightPath[1] = new double[] { 1, 0, 1, -controlFactor, 1,
                                                    -controlFactor, 1, 0, 1, -0.5, 1, 0
                                                                            };
            bottomRightPath[2] = new double[] { 0, 0.5, 1, 0 };
            bottomRightPath[3] = new double[] { 0, controlFactor, 1, 0, 0, 0,
                                                    1, -controlFactor, 0, 0, 1, -0.5
                                                                            };

            bottomLeftPath = new double[4][];
            bottomLeftPath[0] = new double[] { 0, 0.5, 1, 0 };
            bottomLeftPath[1] = new double[] { 0, controlFactor, 1, 0, 0, 0, 1,
                                                   -controlFactor, 0, 0, 1, -0.5
                                                                           };
            bottomLeftPath[2] = new double[] { 0, 0, 0, 0.5 };
            bottomLeftPath[3] = new double[] { 0, 0, 0, controlFactor, 0,
                                                   controlFactor, 0, 0, 0, 0.5, 0, 0
                                                                           };
        }

        PathFigure topLeftCorner(RectangleF2 bounds, PointF2 cornerSize,
                                 PointF2 radius)
        {
            return buildPath(topLeftPath,
                             bounds.copy(),
                             cornerSize.copy(),
                             radius.copy());

        }

        PathFigure topRightCorner(RectangleF2 bounds, PointF2 cornerSize,
                                  PointF2 radius)
        {
            return buildPath(topRightPath,
                             bounds.copy(),
                             cornerSize.copy(),
                             radius.copy());
        }

        PathFigure bottomRightCorner(RectangleF2 bounds, PointF2 cornerSize,
                                     PointF2 radius)
        {
            return buildPath(bottomRightPath,
                             bounds.copy(),
                             cornerSize.copy(),
                             radius.copy());
        }

        PathFigure bottomLeftCorner(RectangleF2 bounds, PointF2 cornerSize,
                                    PointF2 radius)
        {
            return buildPath(bottomLeftPath,
                             bounds.copy(),
                             cornerSize.copy(),
                             radius.copy());
        }

        /**
         * For each row, wc and hc scale the bounds' width and height by the corner size (rows 0
         * and 1) or by the radius (rows 2 and 3). Each group of four factors then becomes one
         * point: x = left + f0·width + f1·wc and y = top + f2·height + f3·hc. lastpt carries the
         * pen position, so every line or curve starts where the previous segment ended.
         */
        private PathFigure buildPath(double[][] data, RectangleF2 bounds,
                                     PointF2 cornerSize, PointF2 radius)
        {
            PointF2 lastpt = PointF2.Defaults.zero();
            PathFigure fig = new PathFigure();

            int i, j;
            int segnum;

            float pt[] = null;
            double[] raw = null;

            for (i = 0, segnum = 0; (i <= data.length); i++) {
                pt = new float[6];
                if (i == data.length)
                    break;

                int n = 0;

                raw = data[i];
                final float wc = MathHelper.scale(bounds.getWidth(), i <= 1
                                                  ? cornerSize.getX()
                                                  : radius.getX());
                final float hc = MathHelper.scale(bounds.getHeight(), i <= 1
                                                  ? cornerSize.getY()
                                                  : radius.getY());

                for (j = 0; j < raw.length; j += 4) {
                    pt[n++] = (float) ((bounds.getX())
                                       + (raw[j] * (bounds.getWidth()))
                                       + (raw[j + 1] * wc));
                    pt[n++] = (float) ((bounds.getY())
                                       + (raw[j + 2] * (bounds.getHeight()))
                                       + (raw[j + 3] * hc));
                }

                // MOVE only sets the start point and adds nothing to the figure; a row of any
                // other unlisted kind is skipped without moving lastpt.
                switch (segmentTypes[i]) {
                case MOVE:
                    lastpt = new PointF2(pt[0], pt[1]);
                    break;
                case LINE:
                    PointF2 srcPt1 = new PointF2(pt[0], pt[1]);
                    fig.addLine(lastpt.copy(), srcPt1.copy());
                    srcPt1.copyTo(lastpt);
                    break;
                case CURVE:
                    // A curve row's first two points are the control points and its third is the
                    // end point, which becomes the start of the next segment.
                    PointF2 srcPt2 = new PointF2(pt[4], pt[5]);
                    BezierSegment3 copy = new BezierSegment3(lastpt.copy(),
                            new PointF2(pt[0], pt[1]),
                            new PointF2(pt[2], pt[3]),
                            srcPt2.copy());
                    srcPt2.copyTo(lastpt);
                    fig.add(copy);
                    ++segnum;
                    break;
                default:
                    break;
                }
            }
            return fig;
        }
    }

    /**
     * Seeds the attributes later reads depend on: "hand" defaults to the name of the HAND scale
     * kind, and "use" and "usehref" start as Strings.EMPTY.
     */
    public RectangleNode() {
        Attributes.set(this, "hand",
                TypeHelper.toName(PdfEnumParser.ScaleKind.HAND));
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        return new RectangleNode();
    }

    static String getRectangleName() {
        return "rectangle";
    }

    @Override
    public String getTagName() {
        return getRectangleName();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[] { CornerElement.elementName(),
                              SvgEdgeElement.elementName(), FillPaint.typeName() };
    }

    /**
     * Appends every segment of from to to in index order; drawBorderAppearance uses it to chain
     * the four side figures into one fill figure.
     */
    private static void copyChildren(PathFigure from, PathFigure to) {
        for (int i = 0; (i < from.size()); i++)
            to.add(from.get(i));
    }

    /**
     * Draws the fill first and the edges second. scale decides whether the stroked rectangle
     * grows, shrinks or stays on the bounds, edge limits which horizontal sides are stroked, and
     * exterior stops after the fill. If the edge lookup returns null, the method returns before
     * drawing even the fill.
     */
    static void drawBorderAppearance(GroupElement node,
                                     PdfEnumParser.ScaleKind scale, Canvas canvas, PointF2 offset, Size2 size,
                                     float rotate, int edge, boolean exterior) {
        NodeList2 borders = node.selectAll(Strings.format("#{0}[*]",
                                                         new Object[] { SvgEdgeElement.elementName() }));

        if (borders == null) {
            return;
        }
        BorderCornerPaths cornerPaths = new BorderCornerPaths();

        PointF2 radius = PointF2.Defaults.zero();

        GraphicsPath2 path;
        PathFigure figure;

        CornerElement corner = TypeHelper.cast(node.getChild(CornerElement
                                                       .elementName()), CornerElement.class);

        // Only a corner whose join is ROUND gives a nonzero radius, and the value passed on is the
        // corner radius doubled, used for both axes; without such a corner every path below stays
        // square.
        if ((corner != null)
                && (corner.getJoin().equals(PdfEnumParser.PageLayout.ROUND))) {
            float diameter = corner.getRadius() * 2;
            radius = new PointF2(diameter, diameter);
        }

        RectangleF2 bounds = new RectangleF2(offset.copy(), size.copy());

        FillPaint fillPaint = TypeHelper.cast(node.getChild(FillPaint
                                                    .typeName()), FillPaint.class);
        if (fillPaint != null) {
            DrColor backColor = null;
            path = new GraphicsPath2();
            // Square corners fill a plain closed rectangle; otherwise the four side figures are
            // joined. corner is non-null in the else branch, because radius only takes a nonzero
            // value inside the corner != null check.
            if (radius.isEmpty()) {
                figure = new PathFigure();
                path.addNode(figure);
                figure.addRectangle(bounds.copy());
                figure.setClosed(true);
            } else {
                figure = new PathFigure();
                copyChildren(cornerPaths.topLeftCorner(bounds.copy(),
                                                       radius.copy(),
                                                       radius.copy()), figure);
                copyChildren(cornerPaths.topRightCorner(bounds.copy(),
                                                        radius.copy(),
                                                        radius.copy()), figure);
                copyChildren(cornerPaths.bottomRightCorner(bounds.copy(),
                                                           radius.copy(),
                                                           radius.copy()), figure);
                copyChildren(cornerPaths.bottomLeftCorner(bounds.copy(),
                                                          radius.copy(),
                                                          radius.copy()), figure);
                path.addNode(figure);
                path.setFillMode(1);
                ElementLock backgroundLock = TypeHelper.cast(corner
                                                             .getChild(ElementLock.tagName()),
                                                             ElementLock.class);
                // The background colour is taken only when the lock child has a colour space;
                // otherwise null is passed to draw.
                if ((backgroundLock != null)
                        && (backgroundLock.getColorSpace() != null))
                    backColor = backgroundLock.getColor();
            }
            fillPaint.draw(canvas, offset.copy(), size.copy(), path, backColor);
            applyStrokeWidth(rotate, path);
        }

        // With exterior set, only the fill is drawn and no edges are stroked.
        if (exterior) {
            return;
        }

        SvgEdgeElement re = null;
        if (borders.size() > 0) {
            // Index order is top, right, bottom, left. When fewer than four edges exist, re keeps
            // the last one read, so a single edge of thickness 2 gives all four widths 2, and with
            // two edges the bottom and left reuse the second.
            float widths[] = new float[4];
            for (int i = 0; (i < 4); i++) {
                if (i < borders.size())
                    re = TypeHelper.cast(borders.item(i),
                            SvgEdgeElement.class);

                widths[i] = re.getThickness();
            }

            float mul = 0f;
            // Scale value 1 gives 0.5, 2 gives −0.5, and any other value leaves 0. With bounds
            // left 10, left width 2 and value 1, rect.left = 10 − 0.5·2 = 9, so the rectangle
            // grows by half of each side's width; −0.5 shrinks it by the same amount.
            switch (scale.getValue()) {
            case 1:
                mul = 0.5f;
                break;
            case 2:
                mul = -0.5f;
                break;
            default:
                break;
            }

            RectangleF2 rect = RectangleF2.fromLTRB(bounds.getLeft() - mul
                    * widths[3], bounds.getTop() - mul * widths[0], bounds
                    .getRight()
                    + mul * widths[1], bounds.getBottom() + mul * widths[2])
                    .copy();

            // Uses the same reuse rule as the width loop, then skips a side whose edge is hidden,
            // marked not to view or print, or has a thickness of about zero.
            for (int i = 0; (i < 4); i++) {
                if (i < borders.size())
                    re = TypeHelper.cast(borders.item(i),
                            SvgEdgeElement.class);
                if ((re == null)
                        || re.getPresence().equals(PdfEnumParser.ValueFormat.HIDDEN)
                        || re.getPresence().equals(PdfEnumParser.ValueFormat.NO_VIEW)
                        || re.getPresence().equals(PdfEnumParser.ValueFormat.NO_PRINT)
                        || Single.approxEquals(re.getThickness(), 0))
                    continue;

                // Black unless the edge has a lock child that is enabled, in which case that
                // child's colour is used.
                DrColor borderColor = DrColor.BLACK;
                if (re != null) {
                    ElementLock topBorderLock = TypeHelper.cast(re
                                                                .getChild(ElementLock.tagName()),
                                                                ElementLock.class);

                    if ((topBorderLock != null) && topBorderLock.isEnabled())
                        borderColor = topBorderLock.getColor();
                }

                switch (i) {
                case 0: // top
                    // The top side is stroked only for edge 1 or 3 and the bottom only for edge 2
                    // or 3, while the left and right sides are drawn for any value; with edge 0,
                    // only the two vertical sides appear.
                    if ((edge == 3) || (edge == 1)) {
                        Pen2 topPen = new Pen2(borderColor, re.getThickness());
                        setLineCap(topPen, re.getStroke());
                        path = new GraphicsPath2(topPen);
                        if (radius.isEmpty()) {
                            figure = new PathFigure();
                            path.addNode(figure);
                            // Straight sides run top left to right, right side downward, bottom
                            // right to left and left side upward, in the same order the corner
                            // tables trace.
                            figure.addLine(new PointF2(rect.getLeft(), rect
                                    .getTop()), new PointF2(rect.getRight(), rect
                                    .getTop()));
                        } else {
                            // As the table trace shows, topLeftCorner spans the whole top side
                            // including both arcs; each other side likewise uses the table that
                            // starts on it.
                            path.addNode(cornerPaths.topLeftCorner(rect.copy(),
                                    radius.copy(), radius.copy()));
                        }

                        applyStrokeWidth(rotate, path);
                        canvas.addNode(path);
                    }
                    break;
                case 1: // right
                    Pen2 rightPen = new Pen2(borderColor, re.getThickness());
                    setLineCap(rightPen, re.getStroke());
                    path = new GraphicsPath2(rightPen);
                    if (radius.isEmpty()) {
                        figure = new PathFigure();
                        path.addNode(figure);
                        figure.addLine(new PointF2(rect.getRight(), rect
                                .getTop()), new PointF2(rect.getRight(), rect
                                .getBottom()));
                    } else {
                        path.addNode(cornerPaths.topRightCorner(rect.copy(),
                                radius.copy(), radius.copy()));
                    }

                    applyStrokeWidth(rotate, path);
                    canvas.addNode(path);
                    break;
                case 2: // bottom
                    if ((edge == 3) || (edge == 2)) {
                        Pen2 bottomPen = new Pen2(borderColor, re.getThickness());
                        setLineCap(bottomPen, re.getStroke());
                        path = new GraphicsPath2(bottomPen);
                        if (radius.isEmpty()) {
                            figure = new PathFigure();
                            path.addNode(figure);
                            figure.addLine(new PointF2(rect.getRight(), rect
                                    .getBottom()), new PointF2(rect.getLeft(),
                                    rect.getBottom()));
                        } else {
                            path.addNode(cornerPaths.bottomRightCorner(rect
                                    .copy(), radius.copy(), radius.copy()));
                        }

                        applyStrokeWidth(rotate, path);
                        canvas.addNode(path);
                    }
                    break;
                case 3: // left
                    Pen2 leftPen = new Pen2(borderColor, re.getThickness());
                    setLineCap(leftPen, re.getStroke());
                    path = new GraphicsPath2(leftPen);
                    if (radius.isEmpty()) {
                        figure = new PathFigure();
                        path.addNode(figure);
                        figure.addLine(new PointF2(rect.getLeft(), rect
                                .getBottom()), new PointF2(rect.getLeft(), rect
                                .getTop()));
                    } else {
                        path.addNode(cornerPaths.bottomLeftCorner(rect
                                .copy(), radius.copy(), radius.copy()));
                    }

                    applyStrokeWidth(rotate, path);
                    canvas.addNode(path);

                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Maps stroke values 0 to 4 onto cap styles 0, 3, 4, 1 and 2 in that order; any other value
     * leaves the pen's cap style unchanged.
     */
    private static void setLineCap(Pen2 pen, PdfEnumParser.EventKind arrows) {
        switch (arrows.getValue()) {

        case 0:
            pen.setCapStyle(0);
            break;
        case 1:
            pen.setCapStyle(3);
            break;
        case 2:
            pen.setCapStyle(4);
            break;
        case 3:
            pen.setCapStyle(1);
            break;
        case 4:
            pen.setCapStyle(2);
            break;
        default:
            break;
        }
    }

    /**
     * Replaces the path's matrix with a fresh one rotated by angle, unless angle is about zero, in
     * which case the matrix is left as it was.
     */
    private static void applyStrokeWidth(float angle, GraphicsPath2 path) {

        if (!Single.approxEquals(angle, 0)) {
            path.setMatrix(new Matrix2());
            path.getMatrix().rotate(angle);
        }
    }

    /**
     * Reads the "hand" attribute that the constructor seeds and casts its value to a scale kind,
     * then draws this node with copies of offset and size.
     */
    void drawAppearance(Canvas canvas, PointF2 offset, Size2 size,
                        float rotate, int edge, boolean exterior) {
        drawBorderAppearance(this, (PdfEnumParser.ScaleKind) getAttribute("hand").getValue(), canvas,
                offset.copy(), size.copy(), rotate, edge, exterior);
    }

}
