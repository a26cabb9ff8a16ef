/*
 * Wraps one ExternalData record of shape geometry and turns it into drawable paths, Bezier
 * elements, a bounding rectangle, vertex points and angles for a given frame. A non-zero mode, set
 * through applyMode, makes the build and compute methods read formulas, paths and ranges from a
 * ShapeTables record (the parent) instead of the instance's own data. Formula references to adjust
 * values still resolve against the instance's own adjust values. Each of those methods first calls
 * prepareValues, which fills a slot array of frame values and formula results with a parallel flag
 * array, then hands both to the evaluators on ExternalData and SequenceInfo. Sizes and offsets are
 * multiplied by 12700 before evaluation, and computeBounds and computeVertices divide their
 * results by it again.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.imaging.util.BiDictionary;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

class ShapeGeometry5 {

    /**
     * Shared zero-length array that applyMode installs as guides when leaving mode 0, so guides
     * stay non-null there while the other cleared arrays become null.
     */
    public static final ShapeGuide[] EMPTY_GUIDES = new ShapeGuide[0];
    /**
     * A formula name's position 0 to 7 in this list selects a case in the second switch of
     * evaluateFormulas; the first four are tested against slots 7 and 9, the last four against
     * slots 8 and 10.
     */
    private static final NameIndex NAME_INDEX = new NameIndex("xl", "xt", "xr", "xb", "yl", "yt", "yr", "yb");
    /**
     * Maps each byte 0 to 5 to itself; buildElements passes every path's fill rule through
     * getRight before handing it to ShapeElement.
     */
    private static final BiDictionary<Byte, Byte> BYTE_MAP = new BiDictionary<Byte, Byte>();
    /**
     * Backing record behind every accessor below; all state of this class lives here, so two
     * instances built on the same record share it.
     */
    private ExternalData geometry = new ExternalData();

    static {
        BYTE_MAP.add((byte) 0, (byte) 0);
        BYTE_MAP.add((byte) 1, (byte) 1);
        BYTE_MAP.add((byte) 2, (byte) 2);
        BYTE_MAP.add((byte) 3, (byte) 3);
        BYTE_MAP.add((byte) 4, (byte) 4);
        BYTE_MAP.add((byte) 5, (byte) 5);
    }

    /**
     * The field initializer has already run, so the shape receives the new ExternalData.
     */
    public ShapeGeometry5(GeometryShape shape) {
        shape.getGeometryData().setGeometry(geometry());
    }

    /**
     * Asks applyMode for mode -1, which leaves the fresh record untouched only if it already
     * reports -1; otherwise the table returned for -1, possibly null, becomes the parent.
     */
    public ShapeGeometry5() {
        applyMode(-1);
    }

    /**
     * Keeps the caller's record itself, so setters on this instance change that record.
     */
    public ShapeGeometry5(ExternalData geometry) {
        this.geometry = geometry;
    }

    final ExternalData geometry() {
        return geometry;
    }

    final LabelInfo[] adjustValues() {
        return geometry().getAdjustValues();
    }

    final void setAdjustValues(LabelInfo[] value) {
        geometry().setAdjustValues(value);
    }

    final PathPoint[] paths() {
        return geometry().getPaths();
    }

    final void setPaths(PathPoint[] value) {
        geometry().setPaths(value);
    }

    final ShapeGuide[] guides() {
        return geometry().getGuides();
    }

    final void setGuides(ShapeGuide[] value) {
        geometry().setGuides(value);
    }

    final FormulaToken2[] formulas() {
        return geometry().getFormulas();
    }

    final void setFormulas(FormulaToken2[] value) {
        geometry().setFormulas(value);
    }

    final SequenceInfo[] pathList() {
        return geometry().getPathList();
    }

    final void setPathList(SequenceInfo[] value) {
        geometry().setPathList(value);
    }

    final RangeInfo[] connectionSites() {
        return geometry().getConnectionSites();
    }

    final void setConnectionSites(RangeInfo[] value) {
        geometry().setConnectionSites(value);

    }

    final RangeInfo[] textRects() {
        return geometry().getTextRects();
    }

    final void setTextRects(RangeInfo[] value) {
        geometry().setTextRects(value);
    }

    final int mode() {
        return geometry().getMode();
    }

    final int currentMode() {
        return mode();
    }

    final void setMode(int value) {
        geometry().setMode(value);
    }

    final ExternalData parent() {
        return geometry().getParent();
    }

    final void setParent(ExternalData value) {
        geometry().setParent(value);
    }

    /**
     * Switches the instance to a table-backed mode. Requests for mode 0 and for the current mode
     * are ignored, so this method never returns an instance to mode 0.
     */
    final void applyMode(int mode) {
        if (mode() == mode || mode == 0) {
            return;
        }

        // Leaving mode 0 discards the instance's own geometry; guides get an empty array rather
        // than null.
        if (mode() == 0) {
            setAdjustValues(null);
            setPaths(null);
            setGuides(EMPTY_GUIDES);
            setFormulas(null);
            setPathList(null);
            setConnectionSites(null);
            setTextRects(null);
        }

        setMode(mode);
        // The parent is looked up afresh from the new mode, replacing any earlier parent.
        setParent(ShapeTables.forMode(mode()));

        // With no table for the mode, adjust values keep their old content (null after leaving
        // mode 0) and later calls fall back: buildPaths throws, buildElements draws a crossed box,
        // computeBounds returns the frame, and computeVertices and computeAngles return null.
        if (parent() == null) {
            return;
        }

        // Each entry is rebuilt with the LabelInfo copy constructor, so later edits change this
        // array and not the table's.
        setAdjustValues(copyAdjustValues(parent().getAdjustValues()));
    }

    /**
     * Produces one GeometryPath per path sequence of the template, passing this instance's record
     * (not the template) along with the slot values and the frame scaled by 12700.
     */
    final GeometryPath[] buildPaths(float offsetX, float offsetY, float width, float height) {
        ExternalData template = geometry();
        if (mode() != 0) {
            template = parent();
        }

        if (template == null) {
            throw new NotImplementedException("Shape template not found");
        }

        SequenceInfo[] sequences = template.getPathList();

        // One-element arrays act as out parameters so prepareValues can hand back both the flag
        // and value arrays it allocates.
        byte[] flags = null;
        byte[][] oRef_flags = new byte[][]{flags};

        double[] valuesArray = null;
        double[][] oRef_valuesArray = new double[][]{valuesArray};

        // Scaling the frame first puts the slot values in the same unit as the scaled offsets
        // passed in the loop.
        prepareValues(width * 12700, height * 12700, oRef_flags, oRef_valuesArray);

        flags = oRef_flags[0];
        valuesArray = oRef_valuesArray[0];

        GeometryPath[] paths = new GeometryPath[sequences.length];

        for (int i = 0; i < sequences.length; i++) {
            paths[i] = sequences[i].toGeometryPath(geometry(), valuesArray, flags, offsetX * 12700, offsetY * 12700, width * 12700, height * 12700);
        }
        return paths;
    }

    /**
     * Same template choice and slot preparation as buildPaths, but each sequence becomes a
     * ShapeElement whose open flag is the inverse of getClosed, whose fill rule goes through
     * BYTE_MAP and whose stroke byte is 1 when getStroke is true.
     */
    final ShapeElement[] buildElements(Shape shape, float offsetX, float offsetY, float width, float height) {
        ExternalData template = geometry();
        if (mode() != 0) {
            template = parent();
        }

        // Without a template, a frame rectangle with both diagonals is returned as a single
        // element, passing false, 1 and 0 where the loop passes the open flag, the fill rule and
        // the stroke byte.
        if (template == null) {

            GraphicsPath2 path = new GraphicsPath2();
            path.addRectanglePath(new RectangleF2(offsetX, offsetY, width, height));
            path.invalidate();
            path.addLine(offsetX, offsetY, offsetX + width, offsetY + height);
            path.invalidate();
            path.addLine(offsetX, offsetY + height, offsetX + width, offsetY);

            return new ShapeElement[]{new ShapeElement(shape, path, 0, false, (byte) 1, (byte) 0, null)};
        }

        SequenceInfo[] sequences = template.getPathList();
        ShapeElement[] elements = new ShapeElement[sequences.length];

        byte[] flags = null;
        byte[][] oRef_flags = new byte[][]{flags};

        double[] valuesArray = null;
        double[][] oRef_valuesArray = new double[][]{valuesArray};

        prepareValues(width * 12700, height * 12700, oRef_flags, oRef_valuesArray);

        flags = oRef_flags[0];
        valuesArray = oRef_valuesArray[0];

        for (int i = 0; i < sequences.length; i++) {

            elements[i] = new ShapeElement(
                    shape,
                    sequences[i].toBezierPath(
                            geometry(),
                            valuesArray,
                            flags,
                            offsetX * 12700,
                            offsetY * 12700,
                            width * 12700,
                            height * 12700),
                    0,
                    !sequences[i].getClosed(),
                    BYTE_MAP.getRight(sequences[i].getFillRule()),
                    sequences[i].getStroke() ? (byte) 1 : (byte) 0,
                    null);

        }
        return elements;
    }

    /**
     * Starts from the frame, then takes left and top from the first connection site and right and
     * bottom from the first text rect when those arrays are set; only element 0 of each is read.
     */
    final RectangleF2 computeBounds(PointF3 offset, PointF3 size) {
        ExternalData template = geometry();
        if (mode() != 0) {
            template = parent();
        }

        if (template == null) {
            return new RectangleF2(offset.x, offset.y, size.x, size.y);
        }

        byte[] flags = null;
        byte[][] oRef_flags = new byte[][]{flags};

        double[] valuesArray = null;
        double[][] oRef_valuesArray = new double[][]{valuesArray};

        // Size arrives as a PointF3 here, so the scaled product is cast back to float for
        // prepareValues.
        prepareValues((float) (size.x * 12700.0), (float) (size.y * 12700.0), oRef_flags, oRef_valuesArray);

        flags = oRef_flags[0];
        valuesArray = oRef_valuesArray[0];

        double left = offset.x;
        double right = offset.x + size.x;
        double top = offset.y;
        double bottom = offset.y + size.y;

        // Evaluated coordinates are in scaled units, so the scaled offset is added before
        // dividing: offset.x 10 and a result of 127000 give (127000 + 127000) / 12700 = 20.
        if (template.getConnectionSites() != null) {

            left = (template.evaluate(valuesArray, flags, template.getConnectionSites()[0].getStart()) + (offset.x * 12700.0)) / 12700.0;

            top = (template.evaluate(valuesArray, flags, template.getConnectionSites()[0].getEnd()) + (offset.y * 12700.0)) / 12700.0;
        }

        // Right and bottom stay at the frame edges without text rects; width and height are plain
        // differences, so they turn negative if an evaluated edge lies past its opposite.
        if (template.getTextRects() != null) {

            right = (template.evaluate(valuesArray, flags, template.getTextRects()[0].getStart()) + (offset.x * 12700.0)) / 12700.0;

            bottom = (template.evaluate(valuesArray, flags, template.getTextRects()[0].getEnd()) + (offset.y * 12700.0)) / 12700.0;
        }

        return new RectangleF2((float) left, (float) top, (float) (right - left), (float) (bottom - top));
    }

    /**
     * Returns one point per template path point, or null when there is no template or it has no
     * path points; each coordinate is divided by 12700 and then offset, so offsets here stay
     * unscaled unlike in buildPaths.
     */
    final PointF2[] computeVertices(float offsetX, float offsetY, float width, float height) {
        ExternalData template = geometry();
        if (mode() != 0) {
            template = parent();
        }

        PointF2[] vertices = null;

        if (template != null) {

            byte[] flags = null;
            byte[][] oRef_flags = new byte[][]{flags};

            double[] valuesArray = null;
            double[][] oRef_valuesArray = new double[][]{valuesArray};

            prepareValues(width * 12700, height * 12700, oRef_flags, oRef_valuesArray);

            flags = oRef_flags[0];
            valuesArray = oRef_valuesArray[0];

            PathPoint[] pathPoints = template.getPaths();
            if (pathPoints != null) {

                vertices = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), pathPoints.length));

                for (int i = 0; i < vertices.length; i++) {

                    PathPoint p = pathPoints[i];
                    // The point's getStart gives x and its getEnd gives y.
                    float x = template.evaluate(valuesArray, flags, p.getPoint().getStart()) / 12700 + offsetX;
                    float y = template.evaluate(valuesArray, flags, p.getPoint().getEnd()) / 12700 + offsetY;

                    vertices[i] = new PointF2(x, y);
                }
            }
        }

        return vertices;
    }

    /**
     * Evaluates the delay expression of each template path point through evaluateAngle; returns
     * null under the same conditions as computeVertices, and takes no offset.
     */
    final float[] computeAngles(float width, float height) {
        ExternalData template = geometry();
        if (mode() != 0) {
            template = parent();
        }

        float[] angles = null;

        if (template != null) {
            byte[] flags = null;
            byte[][] oRef_flags = new byte[][]{flags};

            double[] valuesArray = null;
            double[][] oRef_valuesArray = new double[][]{valuesArray};

            prepareValues(width * 12700, height * 12700, oRef_flags, oRef_valuesArray);

            flags = oRef_flags[0];
            valuesArray = oRef_valuesArray[0];

            PathPoint[] pathPoints = template.getPaths();
            if (pathPoints != null) {
                angles = new float[pathPoints.length];

                for (int i = 0; i < angles.length; i++) {

                    PathPoint p = pathPoints[i];
                    angles[i] = template.evaluateAngle(valuesArray, flags, p.getDelay());
                }
            }

        }

        return angles;
    }

    /**
     * Callers must ensure the chosen record is non-null, since its formulas are read without a
     * check; every caller in this class tests the template first.
     */
    final void prepareValues(float width, float height, byte[][] flags, double[][] valuesArray) {
        ExternalData template = geometry();
        if (mode() != 0) {
            template = parent();
        }

        evaluateFormulas(width, height, template.getFormulas(), flags, valuesArray);
    }

    /**
     * Allocates fresh arrays into valuesArray[0] and flags[0] and evaluates formulas in slot
     * order, repeating passes until all resolve or a pass resolves none. With null formulas both
     * arrays are empty and nothing else happens; with an empty array only the 11 built-in slots
     * are filled.
     */
    final void evaluateFormulas(float width, float height, FormulaToken2[] formulas, byte[][] flags, double[][] valuesArray) {
        // Slots 0..10 hold built-in frame values, formula results follow from slot 11.
        int length = formulas == null ? 0 : formulas.length + 11;

        valuesArray[0] = new double[length];
        flags[0] = new byte[length];

        if (length == 0) {
            return;
        }

        // Slots 7 to 10 carry distinct low bits (1, 4, 2, 8); each formula result ORs in the flags
        // of the slots it reads, so its flag records which of these four it depends on, directly
        // or through other formulas.
        flags[0][7] = 1;
        flags[0][8] = 4;
        flags[0][9] = 2;
        flags[0][10] = 8;

        int u = 0;
        int v = -1;

        // Built-in slots are resolved from the start (0x10 marks a resolved slot).
        for (int i = 0; i < 11; i++) {
            flags[0][i] |= 0x10;
        }

        // With width 1270000 and height 635000 the built-ins are 21600000, 1270000, 635000, 635000
        // (the smaller), 1270000 (the larger), 635000, 317500, 0, 0, 1270000 and 635000.
        valuesArray[0][0] = 21600000;
        valuesArray[0][1] = width;
        valuesArray[0][2] = height;
        valuesArray[0][3] = (width > height ? height : width);
        valuesArray[0][4] = (width > height ? width : height);
        valuesArray[0][5] = width / 2;
        valuesArray[0][6] = height / 2;
        valuesArray[0][7] = 0;
        valuesArray[0][8] = 0;
        valuesArray[0][9] = width;
        valuesArray[0][10] = height;

        // done starts non-zero only to enter the loop; u holds the lowest slot found unresolved in
        // a pass, where the next pass starts.
        int done = 10;
        // Slots of formulas named xl, xt, xr and xb, recorded by the second switch and kept across
        // passes; -1 means none seen yet.
        int order = -1, whb = -1, whw = -1, woh = -1;

        // Repeat until no formula gets resolved, since formulas may refer to later ones.
        while (done > 0 && u < valuesArray[0].length) {
            int tmp = u;
            // Resetting u to the array length makes the loop condition end the loop after a pass
            // that finds nothing unresolved.
            u = valuesArray[0].length;
            done = 0;

            // Example: slot 11 reads slot 12. Pass one skips 11 (u = 11) and resolves 12; pass two
            // starts at 11, resolves it, leaves u at the length and the loop stops. If two
            // formulas read each other, a pass resolves none and both slots keep value 0 without
            // the 0x10 flag.
            for (int i = MathHelper.max(tmp, 11); i < valuesArray[0].length; i++) {
                if ((flags[0][i] & 0x10) == 0x10) {
                    continue;
                }

                FormulaToken2 token = formulas[i - 11];

                int w1 = 0, w2 = 0, w3 = 0;

                // Each operand's flags come back through a one-element array; literals and adjust
                // values return 0.
                byte[] f1Ref = new byte[]{0};
                double a = resolveValue(valuesArray[0], flags[0], token.getValue1(), f1Ref);
                byte f1 = f1Ref[0];

                byte[] f2Ref = new byte[]{0};
                double b = resolveValue(valuesArray[0], flags[0], token.getValue2(), f2Ref);
                byte f2 = f2Ref[0];

                byte[] f3Ref = new byte[]{0};
                double c = resolveValue(valuesArray[0], flags[0], token.getValue3(), f3Ref);
                byte f3 = f3Ref[0];

                // An unresolved operand leaves the slot for a later pass. A stored NaN result,
                // such as 0 * b / 0, is marked resolved yet makes every formula reading it look
                // unresolved here.
                if (DoubleUtils.isNaN(a) || DoubleUtils.isNaN(b) || DoubleUtils.isNaN(c)) {
                    if (i < u) {
                        u = i;
                    }
                    continue;
                }

                // A type not listed leaves the slot at its current value, 0 on first resolution,
                // but it is still marked resolved below.
                switch (token.getType()) {
                    case 16:
                        valuesArray[0][i] = a;
                        break;

                    case 1:
                        valuesArray[0][i] = a + b - c;
                        break;

                    case 0:
                        valuesArray[0][i] = a * b / c;
                        break;

                    case 2:
                        valuesArray[0][i] = (a + b) / c;
                        break;

                    case 10:
                        valuesArray[0][i] = MathHelper.sqrt(a * a + b * b + c * c);
                        break;

                    case 8:
                        valuesArray[0][i] = MathHelper.max(a, b);
                        break;

                    case 9:
                        valuesArray[0][i] = MathHelper.min(a, b);
                        break;

                    // Examples: a 5, b 3 gives 5; a 1, b 3, c 2 gives 2; a 1, b 3, c 4 gives 3.
                    case 11:
                        valuesArray[0][i] = (a > b ? a : (b > c ? c : b));
                        break;

                    // The constant divided out after atan2 is the one multiplied into b before
                    // sin, cos and tan in cases 13, 7 and 15, so angle slots keep one unit; cases
                    // 12 and 6 feed the raw atan2 result straight to sin and cos.
                    case 5:
                        valuesArray[0][i] = MathHelper.atan2(b, a) / 2.9088820866572157e-07;
                        break;

                    case 13:
                        valuesArray[0][i] = a * MathHelper.sin(b * 2.9088820866572157e-07);
                        break;

                    case 7:
                        valuesArray[0][i] = a * MathHelper.cos(b * 2.9088820866572157e-07);
                        break;

                    case 12:
                        valuesArray[0][i] = a * MathHelper.sin(MathHelper.atan2(c, b));
                        break;

                    case 6:
                        valuesArray[0][i] = a * MathHelper.cos(MathHelper.atan2(c, b));
                        break;

                    case 14:
                        valuesArray[0][i] = MathHelper.sqrt(a);
                        break;

                    case 4:
                        valuesArray[0][i] = MathHelper.abs(a);
                        break;

                    // A zero or negative a selects c: a 0, b 7, c 9 gives 9.
                    case 3:
                        valuesArray[0][i] = (a > 0 ? b : c);
                        break;

                    case 15:
                        valuesArray[0][i] = a * MathHelper.tan(b * 2.9088820866572157e-07);
                        break;

                }

                // Positions 0 to 3 record this slot when its value lies strictly between slots 7
                // and 9; positions 4 to 7 act only if the matching earlier slot was recorded and
                // this value lies strictly between slots 8 and 10.
                switch (NAME_INDEX.indexOf(token.getName())) {
                    case 0:
                        if (valuesArray[0][i] > valuesArray[0][7] && valuesArray[0][i] < valuesArray[0][9]) {
                            order = i;
                        }
                        break;

                    case 1:
                        if (valuesArray[0][i] > valuesArray[0][7] && valuesArray[0][i] < valuesArray[0][9]) {
                            whb = i;
                        }
                        break;

                    case 2:
                        if (valuesArray[0][i] > valuesArray[0][7] && valuesArray[0][i] < valuesArray[0][9]) {
                            whw = i;
                        }
                        break;

                    case 3:
                        if (valuesArray[0][i] > valuesArray[0][7] && valuesArray[0][i] < valuesArray[0][9]) {
                            woh = i;
                        }
                        break;

                    // Example with width 100 and height 80: an xl slot of 50 sets order; a later
                    // yl slot of 30 then overwrites the xl slot with slot 7, which is 0. The xl
                    // formula must resolve first, or order is still -1 and nothing changes.
                    case 4:
                        if (order > -1 && valuesArray[0][i] > valuesArray[0][8] && valuesArray[0][i] < valuesArray[0][10]) {
                            valuesArray[0][order] = valuesArray[0][7];
                        }
                        break;

                    case 5:
                        if (whb > -1 && valuesArray[0][i] > valuesArray[0][8] && valuesArray[0][i] < valuesArray[0][10]) {
                            valuesArray[0][i] = valuesArray[0][8];
                        }
                        break;

                    case 6:
                        if (whw > -1 && valuesArray[0][i] > valuesArray[0][8] && valuesArray[0][i] < valuesArray[0][10]) {
                            valuesArray[0][whw] = valuesArray[0][9];
                        }
                        break;

                    case 7:
                        if (woh > -1 && valuesArray[0][i] > valuesArray[0][8] && valuesArray[0][i] < valuesArray[0][10]) {
                            valuesArray[0][i] = valuesArray[0][10];
                        }
                        break;
                }

                // Setting 0x10 marks the slot resolved so later passes skip it; the low bits merge
                // those of the three operands.
                flags[0][i] = (byte) (f1 | f2 | f3 | 0x10);
                done++;

            }
        }
    }

    private double resolveValue(double[] values, byte[] flags, long value, byte[] rflag) {
        // Literals and adjust values report flag 0; only slot references pass on the referenced
        // slot's flags.
        rflag[0] = 0;

        // Large positive values refer to adjust values, large negative ones to computed slots,
        // anything else is a literal.
        if (value > 27273042316900L) {

            // Adjust values are read from this instance's record even when a table is in use:
            // 27273042316901 reads entry 0 and 27273042316902 entry 1.
            return adjustValues()[(int) (value - 27273042316900L - 1)].getValue();
        } else if (value < -27273042329600L) {
            // -27273042329601 gives slot 0 and -27273042329612 gives slot 11, the first formula
            // result.
            int index = (int) (-27273042329600L - value - 1);
            if ((flags[index] & 0x10) == 0x10) {
                rflag[0] = flags[index];
                return values[index];
            } else {
                // NaN tells evaluateFormulas the slot is not yet resolved, so the formula is
                // retried in a later pass.
                return Double.NaN;
            }
        } else {

            // The thresholds themselves fall here, so 27273042316900 and -27273042329600 are taken
            // as plain numbers.
            return value;
        }
    }

    /**
     * Builds a same-length array of LabelInfo copies; a null argument throws NullPointerException
     * when length is read, and a zero-length one gives an empty array.
     */
    static LabelInfo[] copyAdjustValues(LabelInfo[] adjustValues) {
        LabelInfo[] guideValues = new LabelInfo[adjustValues.length];

        for (int i = 0; i < adjustValues.length; i++) {

            guideValues[i] = new LabelInfo(adjustValues[i]);
        }
        return guideValues;
    }

    /**
     * Builds a new record from the source's current arrays as they are passed, keeping only the
     * first connection site and first text rect.
     */
    static ShapeGeometry5 copyOf(ShapeGeometry5 source) {
        ExternalData geometry = new ExternalData(
                source.adjustValues(),
                source.formulas(),
                source.paths(),
                source.guides(),
                source.pathList(),
                source.connectionSites() == null ? null : source.connectionSites()[0],
                source.textRects() == null ? null : source.textRects()[0]);

        ShapeGeometry5 result = new ShapeGeometry5(geometry);
        // Mode and parent are set directly instead of through applyMode, so the source's adjust
        // values are kept rather than replaced by a table copy; the parent is looked up again from
        // the mode, not taken from the source.
        result.geometry().setMode(source.mode());
        result.geometry().setParent(ShapeTables.forMode(source.mode()));

        return result;
    }

}
