/*
 * Interprets Type 1 charstring operators given by name. applyOperator maps each name to a handler,
 * which pops operands from the profile stack, checks operand counts through a BoundsChecker, and
 * sends the resulting geometry to a PathBuilder that writes into the GlyphOutline. A CurveBuilder
 * collects move points between callothersubr buckets 1 and 0, and a MatrixBuilder gathers bucket
 * 12 and 13 values. All three builders are recreated whenever the hsbw or sbw handlers run. The
 * seac handler composes two other glyphs taken from the FontProgram2 context, and callsubr feeds
 * subroutine bytes back into the tables through a reused buffer.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.HashSet;
import java.util.Set;

public class Type1CharStringInterpreter extends FontState {
    private PathBuilder pathBuilder;
    private CurveBuilder curveBuilder;
    /**
     * Collects values popped by callothersubr buckets 12 and 13; it is recreated together with the
     * other builders in initializeBuilders.
     */
    private MatrixBuilder flexStack;
    /**
     * A single buffer is reused for every callsubr and is rewound in callSubr's finally block
     * after each use.
     */
    private SegmentedBuffer tempStack = new SegmentedBuffer();
    /**
     * Holds the indexes of the subroutines currently running; callSubr adds an index before
     * running it and removes it afterwards.
     */
    private final Set<Integer> activeSubrs = new HashSet<Integer>();
    private FontProgram2 context;
    private BoundsChecker checker;
    /**
     * Shared by all instances and filled once by the static block; the seac handler maps character
     * codes to glyph names through it.
     */
    private static final Encoding2 encoding = new Encoding2();
    private final GlyphOutline outline;

    static {
        // Runs once at class load, before any instance can look up glyph names.
        encoding.populate();
    }

    /**
     * applyOperator's case labels line up with positions in this list counted from zero, so 0 is
     * hstem, 22 is callothersubr and 24 is setcurrentpoint.
     */
    private static final NameIndex operatorNames
            = new NameIndex((("hstem,vstem,vmoveto,rlineto,hlineto,"
            + "vlineto,rrcurveto,closepath,callsubr,return,"
            + "hsbw,endchar,rmoveto,hmoveto,vhcurveto,"
            + "hvcurveto,dotsection,vstem3,hstem3,seac," + "sbw,div,callothersubr,pop,setcurrentpoint")).split(","));

    public Type1CharStringInterpreter(FontTables tables, FontProgram2 context, GlyphOutline outline) {
        super(tables);
        this.context = context;
        this.outline = outline;
        // The checker is built over the same profile that the handlers pop from.
        checker = new BoundsChecker(super.getProfile());
        initializeBuilders();
    }

    @Override
    public void applyOperator(String name) {
        // Each handler below is reached from the list entry at its case position; for example, 19
        // (seac) runs relativeCurveTo and 23 (pop) runs setCurrentPoint. A name whose index
        // matches no case does nothing.
        switch (operatorNames.indexOf(name)) {
            case 22:
                callSubroutine();
                break;
            case 19:
                relativeCurveTo();
                break;
            case 21:
                divide();
                break;
            case 14:
                verticalHorizontalCurve();
                break;
            case 6:
                relativeCurveTo6();
                break;
            case 2:
                horizontalLineToSide();
                break;
            case 0:
                addHorizontalStem();
                break;
            case 1:
                addVerticalStem();
                break;
            case 18:
                skipStack();
                break;
            case 8:
                callSubr();
                break;
            case 11:
                endChar();
                break;
            case 15:
                curveToSeac();
                break;
            case 3:
                relativeLineTo();
                break;
            case 12:
                relativeMoveTo();
                break;
            case 5:
                verticalLineTo();
                break;
            case 16:
                dotSection();
                break;
            case 9:
                returnFromSubr();
                break;
            case 17:
                hintStem3();
                break;
            case 20:
                curveTo();
                break;
            case 7:
                closeSubpath();
                break;
            case 4:
                horizontalLineTo();
                break;
            case 10:
                horizontalMoveTo();
                break;
            case 13:
                horizontalMoveToBase();
                break;
            case 23:
                setCurrentPoint();
                break;
            case 24:
                popStack();
                break;

        }
    }

    /**
     * Replaces all three builders, dropping any path, collected curve points or flex values
     * gathered so far. Because the hsbw and sbw handlers call this again, a width operator in the
     * middle of a charstring restarts these builders.
     */
    private void initializeBuilders() {
        pathBuilder = new PathBuilder(outline);
        curveBuilder = new CurveBuilder(getTables());
        flexStack = new MatrixBuilder();
        // A Shading2 built from fontBBox values 0 to 3 is added only when the cache state does not
        // already report Shading2's type, so repeated calls do not add more.
        if (!context.getCache().getState().contains(TypeHelper.getTypeInfo(Shading2.class))) {
            Shading2 shading = new Shading2(context.getGlyphs().getFontBBox().getValues()[0], context.getGlyphs().getFontBBox().getValues()[1],
                    context.getGlyphs().getFontBBox().getValues()[2], context.getGlyphs().getFontBBox().getValues()[3]);
            context.getCache().getState().add(shading);
        }
    }

    public final GlyphOutline getOutline() {
        return this.outline;
    }

    /**
     * Handler for endchar (11); it only ends the path and leaves any operands on the stack.
     */
    public final void endChar() {
        pathBuilder.endPath();
    }

    /**
     * Handler for hsbw (10): it pops the width first and then the side bearing below it. With
     * operands 50 500, the point (50, 0) goes to the header state and the path position, and (500,
     * 0) becomes the size. The builders are reset before the position is set, so the fresh path
     * builder receives it. With fewer than two operands, the handler only logs a message.
     */
    public final void horizontalMoveTo() {
        if (checker.hasAtLeastTwo()) {
            double[] actual = new double[]{0.0, 0.0};
            double wx = getProfile().popDouble();
            actual[0] = getProfile().popDouble();
            initializeBuilders();
            getTables().getHeaderTable()
                    .getState().setColorSpace(new DoublePoint(actual[0], 0));
            pathBuilder.setPosition(actual[0], 0);
            pathBuilder.setSize(wx, 0);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");

        }
    }

    /**
     * Handler for seac (19); it does no operand-count check. It pops two character codes, then
     * three values that are reordered into position. Pushing v1 v2 v3 codeA codeB gives wx=codeB,
     * wy=codeA and position {v2, v1, v3}. With a cached xMin and yMin of 0, v1=10, v2=30 and
     * v3=200, the shift is dx=20 and dy=200.
     */
    public final void relativeCurveTo() {
        double[] position;
        double wx, wy;
        {
            double[] actual = new double[]{0, 0, 0};
            wx = getProfile().popDouble();
            wy = getProfile().popDouble();
            for (int index = 0; index < actual.length; index++) {
                actual[index] = getProfile().popDouble();
            }
            position = new double[]{actual[1], actual[2], actual[0]};
        }

        // Character codes already being composed are skipped to avoid endless recursion.
        if (context.getWidths().containsItem(wx) || context.getWidths().containsItem(wy)) {
            return;
        }
        context.getWidths().addItem(wx);
        context.getWidths().addItem(wy);
        try {
            // The codes go through the shared encoding to glyph names. A glyph that cannot be
            // found is tolerated, because the null checks below skip it.
            GlyphName key = new GlyphName(encoding.getEntry(TypeHelper.toChar(wx, 14)));
            GlyphOutline base = context.getGlyph(key);
            key = new GlyphName(encoding.getEntry(TypeHelper.toChar(wy, 14)));
            GlyphOutline overlay = context.getGlyph(key);
            double dx = 0;
            double dy = 0;
            // The shift is computed only when the overlay glyph exists; otherwise the base glyph
            // is added at dx = dy = 0.
            if (overlay != null) {
                dx = getOutline().getCachedXMin() + position[0] - position[1];
                dy = getOutline().getCachedYMin() + position[2];
            }
            // The base glyph (from wx) is shifted, while the overlay glyph (from wy) is added at
            // its own coordinates.
            if (base != null) {
                pathBuilder.addOffsetPath(base.getPaths(), dx, dy);
            }
            if (overlay != null) {
                pathBuilder.addPath(overlay.getPaths());
            }
        } finally {
            // Both codes are removed even on failure, so the same pair can be composed again by a
            // later call.
            context.getWidths().removeItem(wx);
            context.getWidths().removeItem(wy);
        }
    }

    /**
     * Handler for sbw (20): the reversed fill leaves the four operands in push order. For example,
     * 10 20 600 0 sets position (10, 20) and size (600, 0) after the builders are reset.
     */
    public final void curveTo() {
        if (checker.hasAtLeast(4)) {
            double[] moveTo = new double[]{0.0, 0.0, 0.0, 0.0};
            for (int index = 0; index < moveTo.length; index++) {
                moveTo[moveTo.length - 1 - index] = getProfile().popDouble();
            }
            initializeBuilders();
            getTables().getHeaderTable()
                    .getState().setColorSpace(new DoublePoint(moveTo[0], moveTo[1]));
            pathBuilder.setPosition(moveTo[0], moveTo[1]);
            pathBuilder.setSize(moveTo[2], moveTo[3]);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Handler for closepath (7): it passes the point returned by PathOperators.closePath to
     * addEllipse and pops no operands.
     */
    public final void closeSubpath() {
        PointD2 center = PathOperators.closePath(getTables());
        pathBuilder.addEllipse(center);
    }

    /**
     * Handler for hlineto (4): the single operand becomes the first lineTo coordinate, with 0 as
     * the second, and the resulting rectangle is added.
     */
    public final void horizontalLineTo() {
        if (checker.hasMore()) {
            PointD4 rectangle = PathOperators.lineTo(getTables(), getProfile().popDouble(), 0);
            pathBuilder.addRectangle(rectangle);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");

        }
    }

    /**
     * Handler for hmoveto (13): while the curve builder is collecting (after callothersubr bucket
     * 1), the point (v, 0) is stored there instead of drawn. Otherwise the result of moveTo is
     * added as a line.
     */
    public final void horizontalMoveToBase() {
        if (checker.hasMore()) {
            double value = getProfile().popDouble();
            if (!curveBuilder.isBuilding()) {
                Point2 position = PathOperators.moveTo(getTables(), value, 0);
                pathBuilder.addLine(position);
            } else {
                curveBuilder.addPoint(value, 0);
            }
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");

        }
    }

    /**
     * Handler for hvcurveto (15): pushing d1 d2 d3 d4 calls curveTo with (d1, 0, d2, d3, 0, d4).
     */
    public final void curveToSeac() {
        if (checker.hasAtLeast(4)) {
            double adx = getProfile().popDouble();
            double ady = getProfile().popDouble();
            double bchar = getProfile().popDouble();
            double achar = getProfile().popDouble();
            BezierCurve curve = PathOperators.curveTo(getTables(), achar, 0, bchar, ady, 0, adx);
            pathBuilder.addCurve(curve);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");

        }
    }

    /**
     * Handler for rlineto (3): the first pop is the top value, so pushing 5 7 passes (5, 7) to
     * lineTo, which puts the operands in push order.
     */
    public final void relativeLineTo() {
        if (checker.hasAtLeastTwo()) {
            double dxa = getProfile().popDouble();
            double dya = getProfile().popDouble();
            PointD4 rectangle = PathOperators.lineTo(getTables(), dya, dxa);
            pathBuilder.addRectangle(rectangle);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");

        }
    }

    /**
     * Handler for rmoveto (12): the operands go in push order to the curve builder while it is
     * collecting, or otherwise to moveTo, whose result is added as a line.
     */
    public final void relativeMoveTo() {
        if (checker.hasAtLeastTwo()) {
            double dx = getProfile().popDouble();
            double dy = getProfile().popDouble();
            if (!curveBuilder.isBuilding()) {
                Point2 position = PathOperators.moveTo(getTables(), dy, dx);
                pathBuilder.addLine(position);
            } else {
                curveBuilder.addPoint(dy, dx);
            }
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");

        }
    }

    /**
     * Handler for rrcurveto (6): the sixth pop is evaluated as the first argument, so curveTo
     * receives all six operands in push order.
     */
    public final void relativeCurveTo6() {
        if (checker.hasAtLeast(6)) {
            double dxa = getProfile().popDouble();
            double dya = getProfile().popDouble();
            double dxb = getProfile().popDouble();
            double dyb = getProfile().popDouble();
            double dxc = getProfile().popDouble();
            BezierCurve curve = PathOperators.curveTo(getTables(), getProfile().popDouble(), dxc, dyb, dxb, dya, dxa);
            pathBuilder.addCurve(curve);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");

        }
    }

    /**
     * Handler for vhcurveto (14): pushing d1 d2 d3 d4 calls curveTo with (0, d1, d2, d3, d4, 0).
     */
    public final void verticalHorizontalCurve() {
        if (checker.hasAtLeast(4)) {
            double dxa = getProfile().popDouble();
            double dxb = getProfile().popDouble();
            double dyb = getProfile().popDouble();
            BezierCurve curve = PathOperators.curveTo(getTables(), 0, getProfile().popDouble(), dyb, dxb, dxa, 0);
            pathBuilder.addCurve(curve);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Handler for vlineto (5): the operand becomes the second lineTo coordinate, with 0 as the
     * first.
     */
    public final void verticalLineTo() {
        if (checker.hasMore()) {
            PointD4 rectangle = PathOperators.lineTo(getTables(), 0, getProfile().popDouble());
            pathBuilder.addRectangle(rectangle);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Handler for vmoveto (2): unlike rmoveto and hmoveto, it always adds the result of moveTo as
     * a line, even while the curve builder is collecting.
     */
    public final void horizontalLineToSide() {
        if (checker.hasMore()) {
            Point2 position = PathOperators.moveTo(getTables(), 0, getProfile().popDouble());
            pathBuilder.addLine(position);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Handler for dotsection (16); it does nothing and pops nothing.
     */
    public final void dotSection() {
        return;
    }

    /**
     * Handler for hstem (0): it pops two values and passes them in push order to
     * pathBuilder.lineTo.
     */
    public final void addHorizontalStem() {
        if (checker.hasAtLeastTwo()) {
            double t0 = getProfile().popDouble();
            double y = getProfile().popDouble();
            pathBuilder.lineTo(y, t0);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Handler for hstem3 (18): it discards the top six operands and does no count check first.
     */
    public final void skipStack() {
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
    }

    /**
     * Handler for vstem (1): the two operands go in push order to pathBuilder.quadTo.
     */
    public final void addVerticalStem() {
        if (checker.hasAtLeastTwo()) {
            double t0 = getProfile().popDouble();
            double x = getProfile().popDouble();
            pathBuilder.quadTo(x, t0);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Handler for vstem3 (17): it discards the top six operands, as the hstem3 handler does.
     */
    public final void hintStem3() {
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
        getProfile().popDouble();
    }

    /**
     * Handler for div (21): the top value is the divisor, so operands 100 2 are replaced on the
     * stack by the single value 50.
     */
    public final void divide() {
        if (checker.hasAtLeastTwo()) {
            double b = getProfile().popDouble();
            double a = getProfile().popDouble();
            a = ArithmeticOperations.divide(a, b);
            getProfile().push(a);
        } else {
            getLogger().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Handler for callothersubr (22): the top operand selects a bucket, and the operand below it
     * is a count used only by buckets 12 and 13. With a b c 3 12 on the stack, bucket 12 pops c, b
     * and a into the flex builder. Bucket 13 does the same, then also marks the flex builder
     * incomplete and shifts even coordinates by its rows. Buckets 1 and 0 open and close curve
     * collection, bucket 3 begins a path, and any other bucket just drops both operands. With
     * fewer than two operands, nothing is popped or logged.
     */
    public final void callSubroutine() {
        if (checker.hasAtLeastTwo()) {
            int bucket = TypeHelper.toInt(getProfile().popDouble(), 14);
            double firstStackItemValue = getProfile().popDouble();
            if (bucket == 3) {
                pathBuilder.beginPath();
            } else if (bucket == 1) {
                curveBuilder.begin();
            } else if (bucket == 2) {
            } else if (bucket == 0) {
                curveBuilder.finish();
                // Curves gathered since bucket 1 (from the rmoveto and hmoveto points) are
                // appended only after finish.
                for (BezierCurve curve : curveBuilder.getCurves()) {
                    pathBuilder.addCurve(curve);
                }
            } else if (bucket == 12 || bucket == 13) {
                int count = TypeHelper.toInt(firstStackItemValue, 14);
                for (int index = 0; index < count; index++) {
                    flexStack.addValue(getProfile().popDouble());
                }
                if (bucket == 13) {
                    flexStack.markIncomplete();
                    pathBuilder.shiftEvenCoords(flexStack.getPrimaryRows(), flexStack.getSecondaryRows());
                }
            }
        }
    }

    /**
     * Handler for callsubr (8): it pops the index. An index outside the subrs array, or one
     * already running, is consumed and otherwise ignored.
     */
    public final void callSubr() {
        int index = TypeHelper.toInt(getProfile().popDouble(), 14);
        // Subroutines already being executed are skipped to avoid endless recursion.
        if (index >= 0 && index < getSubrs().items.length && activeSubrs.add(Integer.valueOf(index))) {
            try {
                // The subroutine bytes go into the shared buffer, which is then set as the tables'
                // context. The finally block rewinds the buffer and frees the index even if this
                // throws.
                tempStack.addSegment(getSubrs().items[index].getData());
                getTables().setContext(tempStack);
            } finally {
                tempStack.rewind();
                activeSubrs.remove(Integer.valueOf(index));
            }
        }
    }

    /**
     * Handler for pop (23): it pops the top value and pushes it back, leaving the stack depth
     * unchanged.
     */
    public final void setCurrentPoint() {
        double dy = getProfile().popDouble();
        getProfile().push(dy);
    }

    /**
     * Handler for return (9); it has nothing to do, because callSubr's finally block rewinds the
     * buffer and frees the index once setContext returns.
     */
    public final void returnFromSubr() {

    }

    /**
     * Handler for setcurrentpoint (24): it drops the top two operands.
     */
    public final void popStack() {
        getProfile().popDouble();
        getProfile().popDouble();
    }
}
