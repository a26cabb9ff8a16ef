/*
 * Turns a compact path string into an array of ChildAnnotation records attached to one TreeNode
 * parent. normalize first pads command letters and minus signs with spaces so the string splits
 * into letter and number tokens. parse then walks the tokens, keeping the last command letter so
 * bare numbers repeat it, and hands the token array and a cursor to one of the private parse*
 * helpers. Each helper reads its operands, scales x by hScale and y by vScale, offsets relative
 * records by currentPoint, stores the result on the record and returns the advanced cursor. The
 * isSecondVersion flag changes how v/V and s/S are read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ChildAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.ReflectedSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.FlagSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.VisibilityRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.MoveSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.SmoothCurveSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.BooleanRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.MarkerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.PointArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.StateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.PositionToggleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * The path data parser.
 */
public final class PathDataParser
{
    /**
     * Maps each command letter to the case number used in parse; each lower/upper pair takes two
     * adjacent positions (12 and 13 hold H then h), so inserting or reordering an entry shifts
     * every case label after it.
     */
    private static final KeywordTable commandIndex = new KeywordTable(
        "l", "L", "m", "M", "u", "U", "c", "C", "b", "B", "v", "V", "H",
        "h", "w", "W", "z", "Z", "n", "N", "f", "F", "s", "S", "y", "Y", "x", "X");

    /**
     * Parses the path.
     *
     * @param path
     *            The path.
     * @param parent
     *            The parent.
     * @returns The childs.
     */
    public static ChildAnnotation[] parse(
            String path, TreeNode parent, double hScale, double vScale,
            PointF2 currentPoint, boolean isSecondVersion)
    {
        // Collects the records in token order; this order is kept in the returned array.
        ObjectList result = new
                ObjectList();

        // Cursor into args, advanced here past a command letter and otherwise set from each
        // helper's return value.
        int i = 0;
        // Survives across loop iterations, so a token that is not a command letter reuses the
        // previous command; for example "L 1 2 3 4" yields two line records.
        String command = StringUtils.empty;

        // normalize must run first, otherwise "M10-5" would stay one token; each piece is trimmed
        // again below.
        String[] args = StringUtils.split(
                PathDataParser.normalize(path), ' ');


        while (i < args.length)
        {
            String arg = StringUtils.trim(args[i]);

            // Only a one-character token from this set counts as a command; the set also holds
            // letters that commandIndex does not list.
            if ((arg.length() == 1) &&
                (StringUtils.contains("ABCFHLMNQSTUVWXYZabcfhlmnqstuvwxyz", (arg))))
            {
                // Steps past the letter so the helper starts at the first operand.
                i++;
                command = arg;
            }

            // Stays null when no case below matches, which leads to the exception after the
            // switch.
            ChildAnnotation current = null;
            switch (PathDataParser.commandIndex.indexOf(command))
            {
                // l/L: a line to one x/y pair. In every case below the upper-case letter sets the
                // relative flag, so the helper adds currentPoint, while the lower-case letter
                // measures from PointF2.getEmpty().
                case 0:
                case 1:

                    VisibilityRecord line = new
                            VisibilityRecord(parent);
                    line.setRelative("L".equals(command));

                    // The double scales are narrowed to float for every helper call.
                    i = PathDataParser.parseLineTo(args, i, line,
                            (float) hScale, (float) vScale, currentPoint);

                    current = line;
                    break;

                // m/M: a move to one x/y pair, read exactly as a line.
                case 2:
                case 3:

                    MoveSegment move = new
                            MoveSegment(parent);

                    move.setRelative("M".equals(command));
                    i = PathDataParser.parseMoveTo(args, i, move,
                            (float) hScale, (float) vScale, currentPoint);
                    current = move;
                    break;

                // u/U: an arc from six numbers; the level is set to 3 only after parseArc returns
                // successfully.
                case 4:
                case 5:

                    SizeRecord ellipse = new
                            SizeRecord(parent);
                    ellipse.setRelative("U".equals(command));
                    i = PathDataParser.parseArc(args, i, ellipse,
                            (float) hScale, (float) vScale, currentPoint);
                    ellipse.setLevel(3);
                    current = ellipse;

                    break;

                // c/C: an open-ended list of x/y pairs; parsePoints stops at the first non-numeric
                // token instead of throwing.
                case 6:
                case 7:

                    PointArrayRecord polyline = new
                            PointArrayRecord(parent);
                    polyline.setRelative("C".equals(command));
                    i = PathDataParser.parsePoints(args, i, polyline,
                            (float) hScale, (float) vScale, currentPoint);
                    current = polyline;

                    break;

                // b/B: eight numbers read into four points.
                case 8:
                case 9:

                    StateRecord state = new
                            StateRecord(parent);
                    state.setRelative("B".equals(command));
                    i = PathDataParser.parseCubicTo(args, i, state,
                            (float) hScale, (float) vScale, currentPoint);
                    current = state;
                    break;

                case 10:
                case 11:
                    // With isSecondVersion, v/V takes one y value as a vertical line; otherwise it
                    // takes eight numbers like b/B and the record is marked selected and not
                    // visible.
                    if (isSecondVersion)
                    {
                        VisibilityRecord liner = new
                                VisibilityRecord(parent);
                        liner.setRelative("V".equals(command));
                        liner.setVisible(true);
                        i = PathDataParser.parseVerticalLineTo(args, i, liner,
                                (float) hScale, (float) vScale, currentPoint);
                        current = liner;
                    }
                    else
                    {
                        StateRecord cubic = new
                                StateRecord(parent);
                        cubic.setRelative("V".equals(command));
                        i = PathDataParser.parseCubicTo(args, i, cubic,
                                (float) hScale, (float) vScale, currentPoint);
                        cubic.setSelected(true);
                        cubic.setVisible(false);
                        current = cubic;
                    }

                    break;

                // h/H: one x value as a horizontal line, with the enabled flag set.
                case 12:
                case 13:

                    VisibilityRecord liner2 = new
                            VisibilityRecord(parent);
                    liner2.setRelative("H".equals(command));
                    liner2.setEnabled(true);
                    i = PathDataParser.parseHorizontalLineTo(args, i, liner2,
                            (float) hScale, (float) vScale, currentPoint);
                    current = liner2;
                    break;

                // w/W: eight numbers like b/B, marked selected and visible, which is how it
                // differs from b/B and the first-version v/V.
                case 14:
                case 15:

                    StateRecord cubic2 = new
                            StateRecord(parent);
                    cubic2.setRelative("W".equals(command));
                    i = PathDataParser.parseCubicTo(args, i, cubic2,
                            (float) hScale, (float) vScale, currentPoint);
                    cubic2.setSelected(true);
                    cubic2.setVisible(true);
                    current = cubic2;
                    break;

                // z/Z, n/N and f/F build records without operands, so i only moves past the
                // letter.
                case 16:
                case 17:
                    current = new MarkerRecord(parent);
                    break;

                case 18:
                case 19:
                    current = new BooleanRecord(parent);
                    break;

                case 20:
                case 21:
                    current = new FlagSegment(parent);
                    break;

                case 22:
                case 23:
                    // With isSecondVersion, s/S reads eight numbers through parseCubicTo, which
                    // accepts SmoothCurveSegment as a StateRecord; otherwise it builds a
                    // ReflectedSegment and reads no operands.
                    if (isSecondVersion)
                    {
                        SmoothCurveSegment smooth = new
                                SmoothCurveSegment(parent);
                        smooth.setRelative("S".equals(command));
                        i = PathDataParser.parseCubicTo(args, i, smooth,
                                (float) hScale, (float) vScale, currentPoint);
                        current = smooth;
                    }
                    else
                    {
                        current = new ReflectedSegment(parent);
                    }
                    break;

                // y/Y and x/X both read one x/y pair into a PositionToggleRecord and differ only
                // in the enabled flag: false for y/Y, true for x/X.
                case 24:
                case 25:

                    PositionToggleRecord visibleTo = new
                            PositionToggleRecord(parent);
                    visibleTo.setRelative("Y".equals(command));
                    visibleTo.setEnabled(false);
                    i = PathDataParser.parseSmoothTo(args, i, visibleTo,
                            (float) hScale, (float) vScale, currentPoint);
                    current = visibleTo;
                    break;

                case 26:
                case 27:

                    PositionToggleRecord invisibleTo = new
                            PositionToggleRecord(parent);
                    invisibleTo.setRelative("X".equals(command));
                    invisibleTo.setEnabled(true);
                    i = PathDataParser.parseSmoothTo(args, i, invisibleTo,
                            (float) hScale, (float) vScale, currentPoint);
                    current = invisibleTo;
                    break;
            }

            // Reached when commandIndex gives no case for the current command, including the empty
            // initial command if the first token is not a command letter; the whole parse fails
            // and no partial array is returned.
            if (current == null)
            {
                throw new
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception(
                        StringUtils.format("Unknown character - {0}", new Object[]{command}));
            }

            result.addItem(current);
        }

        // The typed zero-length array lets toArray produce a ChildAnnotation[] for the cast.
        return (ChildAnnotation[]) result.toArray(new ChildAnnotation[0]);
    }

    /**
     * Normalizes the specified path.
     *
     * @param path
     *            The path.
     * @returns The normalized string.
     */
    public static String normalize(String path)
    {
        // Separates command letters and minus signs from neighbouring tokens with spaces.
        String pathStr = path;
        // Each character of the set is handled in its own pass over the whole string. For example
        // "M10-5" becomes "M 10-5" on the M pass and "M 10 -5" on the minus pass.
        for (int i = 0;
             i < "ABCFHLMNQSTUVWXYZabcfhlmnqstuvwxyz-".length();
             i++)
        {
            char command = "ABCFHLMNQSTUVWXYZabcfhlmnqstuvwxyz-".charAt(i);

            // The next search starts one past the updated j, which skips the character just
            // handled even after spaces were inserted around it.
            for (int j = StringUtils.indexOf(pathStr, command, 0);
                 j > -1;
                 j = StringUtils.indexOf(pathStr, command, j + 1))
            {
                // d is the index before the match and j becomes the index after it; both refer to
                // the string as it was before any insertion in this iteration.
                int d = j - 1;
                j = j + 1;

                if (pathStr.length() > j)
                {
                    // A space goes after a command letter unless one is already there; charAt(j -
                    // 1) is the matched character itself, so a minus sign never gets a trailing
                    // space and stays joined to its number.
                    if ((pathStr.charAt(j) != ' ') && (pathStr.charAt(j - 1) != '-'))
                    {
                        pathStr = StringUtils.insert(pathStr, j, " ");
                    }
                }

                // A space goes before the match unless one is already there; because d must be
                // above zero, a match at index 1 is never separated from the character at index 0.
                if ((d > 0) && (pathStr.charAt(d) != ' '))
                {
                    pathStr = StringUtils.insert(pathStr, d + 1, " ");
                }

            }
        }

        // The result keeps any spaces already in the input; tokens are only split apart, never
        // joined.
        return pathStr;
    }

    /**
     * Reads two numbers at index and index + 1 and returns the index after them, which parse uses
     * as its new cursor.
     */
    private static int parseLineTo(
            String[] args, int index, VisibilityRecord line, float hScale, float vScale,
            PointF2 currentPoint)
    {
        // Only the local parameter is reassigned; the caller's point is not changed, and since
        // parse passes the same currentPoint to every helper, relative records are all offset from
        // that one point rather than from the previous record.
        if (!line.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        // Both x and y must be present; otherwise the call throws before reading anything.
        if ((index + 1) < args.length)
        {
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The LineTo x argument expected numeric");
            }
            float x = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The LineTo y argument expected numeric");
            }
            float y = parsed[0];

            // Example: x = 3, y = 4, hScale = 2, vScale = 0.5 on a relative record with
            // currentPoint (10, 10) gives the origin (16, 12).
            line.setOrigin(
                    new PointF2(
                            (x * hScale) + currentPoint.getX(),
                            (y * vScale) + currentPoint.getY()));
        }
        else
        {
            throw new ArgumentException("The LineTo have two arguments");
        }

        return index;
    }

    /**
     * Reads one number as y and returns the index after it; hScale is not used.
     */
    private static int parseVerticalLineTo(String[] args, int index,
                                           VisibilityRecord line, float hScale,
                                           float vScale, PointF2 currentPoint)
    {
        if (!line.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        if (index < args.length)
        {
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The LineTo y argument expected numeric");
            }
            float y = parsed[0];

            // The x of the origin is always 0f, whatever currentPoint holds.
            line.setOrigin(new PointF2(0f,
                    (y * vScale) + currentPoint.getY()));
        }
        else
        {
            throw new ArgumentException("The LineTo have two arguments");
        }

        return index;
    }

    /**
     * Reads one number as x and returns the index after it; vScale is not used.
     */
    private static int parseHorizontalLineTo(String[] args, int index,
                                             VisibilityRecord line, float hScale,
                                             float vScale, PointF2 currentPoint)
    {
        if (!line.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        if (index < args.length)
        {
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The LineTo x argument expected numeric");
            }
            float x = parsed[0];

            // The y of the origin is always 0f, whatever currentPoint holds.
            line.setOrigin(new PointF2((x * hScale) + currentPoint.getX(), 0f));
        }
        else
        {
            throw new ArgumentException("The LineTo have two arguments");
        }

        return index;
    }

    /**
     * Reads two numbers into the move origin, with the same guard, scaling and offset as
     * parseLineTo.
     */
    private static int parseMoveTo(
            String[] args, int index, MoveSegment move, float hScale, float vScale,
            PointF2 currentPoint)
    {
        if (!move.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        if ((index + 1) < args.length)
        {
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The MoveTo x argument expected numeric");
            }
            float x = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The MoveTo y argument expected numeric");
            }
            float y = parsed[0];

            move.setOrigin(
                    new PointF2(
                            (x * hScale) + currentPoint.getX(),
                            (y * vScale) + currentPoint.getY()));
        }
        else
        {
            throw new ArgumentException("The MoveTo have two arguments");
        }

        return index;
    }

    /**
     * Reads six numbers in order: centre x, centre y, horizontal radius, vertical radius, start
     * angle and end angle.
     */
    private static int parseArc(
            String[] args, int index, SizeRecord ellipse, float hScale,
            float vScale, PointF2 currentPoint)
    {
        if (!ellipse.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        // The arc is rejected when index + 6 is not below args.length.
        if ((index + 6) < args.length)
        {
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse x argument expected numeric");
            }
            float x = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse y argument expected numeric");
            }
            float y = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse width argument expected numeric");
            }
            float width = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException(
                        "The AngleEllipse height argument expected numeric");
            }
            float height = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException(
                        "The AngleEllipse startAngle argument expected numeric");
            }
            float startAngle = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse endAngle argument expected numeric");
            }
            float endAngle = parsed[0];

            // Position and radii are scaled before the rectangle is built; the two angles are
            // stored unscaled.
            x = x * hScale;
            y = y * vScale;
            width = width * hScale;
            height = height * vScale;

            // The rectangle spans the centre plus or minus each radius. Example: centre (10, 20),
            // radii 5 and 4, scale 1, currentPoint (1, 1) on a relative record gives left 6, top
            // 17, width 10, height 8.
            ellipse.setBounds(
                    new RectangleF2(
                            currentPoint.getX() + (x - width),
                            currentPoint.getY() + (y - height),
                            2f * width,
                            2f * height));

            // The start and end angles are kept through setWidth and setHeight, so those two
            // properties hold angles for this record.
            ellipse.setWidth(startAngle);
            ellipse.setHeight(endAngle);
        }
        else
        {
            throw new ArgumentException("The AngleEllipse have six arguments");
        }

        return index;
    }

    /**
     * Reads x/y pairs from index until a token fails to parse or the tokens run out; no minimum
     * count is required, so an empty point array is possible.
     */
    private static int parsePoints(
            String[] args, int index, PointArrayRecord polyline, float hScale,
            float vScale, PointF2 currentPoint)
    {
        if (!polyline.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        // Reads x/y pairs until a token is not numeric.
        int i = index;
        ObjectList points = new
                ObjectList();
        // i tracks the token that stops the loop, so the returned cursor lands on it and parse can
        // read it as the next command.
        for (int j = i; j < args.length; j += 2)
        {
            i = j;
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[j]), parsed))
            {
                break;
            }
            float x = parsed[0];

            // If the x token is the last one, i ends at args.length and that lone x is dropped
            // without adding a point.
            i = j + 1;
            if (args.length > (j + 1))
            {
                if (!FloatHelper.tryParse((args[j + 1]), parsed))
                {
                    break;
                }
                float y = parsed[0];

                PointF2 rpoint = new PointF2(x * hScale, y * vScale);
                points.addItem(
                        new PointF2(
                                (rpoint.getX()) + currentPoint.getX(),
                                (rpoint.getY()) + currentPoint.getY()));
            }
        }

        polyline.setPoints((PointF2[]) points.toArray(new PointF2[0]));

        // Example: from index over "1 2 3 4 L", points (1, 2) and (3, 4) are added and the
        // returned index points at "L".
        return i;
    }

    /**
     * Reads eight numbers as four x/y pairs, scales each, applies one shared offset and stores
     * them on the record.
     */
    private static int parseCubicTo(
            String[] args, int index, StateRecord state, float hScale, float vScale,
            PointF2 currentPoint)
    {
        if (!state.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        // The curve is rejected when index + 8 is not below args.length.
        if ((index + 8) < args.length)
        {
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse x1 argument expected numeric");
            }
            float x1 = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse y1 argument expected numeric");
            }
            float y1 = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse x2 argument expected numeric");
            }
            float x2 = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse y2 argument expected numeric");
            }
            float y2 = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse x3 argument expected numeric");
            }
            float x3 = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse y3 argument expected numeric");
            }
            float y3 = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse x4 argument expected numeric");
            }
            float x4 = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse y4 argument expected numeric");
            }
            float y4 = parsed[0];

            // All four points get the same currentPoint offset; none is relative to an earlier
            // point of the curve.
            x1 = (x1 * hScale) + currentPoint.getX();
            y1 = (y1 * vScale) + currentPoint.getY();
            x2 = (x2 * hScale) + currentPoint.getX();
            y2 = (y2 * vScale) + currentPoint.getY();
            x3 = (x3 * hScale) + currentPoint.getX();
            y3 = (y3 * vScale) + currentPoint.getY();
            x4 = (x4 * hScale) + currentPoint.getX();
            y4 = (y4 * vScale) + currentPoint.getY();

            // The pairs are stored in reading order: first on setTopLeft, second on
            // setBottomRight, third on setPadding, fourth on setMargin.
            state.setTopLeft(new PointF2(x1, y1));
            state.setBottomRight(new PointF2(x2, y2));
            state.setPadding(new PointF2(x3, y3));
            state.setMargin(new PointF2(x4, y4));
        }
        else
        {
            throw new ArgumentException("The AngleEllipse have eight arguments");
        }

        return index;
    }

    /**
     * Reads one x/y pair, scales and offsets it, and stores it as the record's position.
     */
    private static int parseSmoothTo(
            String[] args, int index, PositionToggleRecord state, float hScale,
            float vScale, PointF2 currentPoint)
    {
        if (!state.isRelative())
        {
            currentPoint = PointF2.getEmpty();
        }

        // The pair is rejected when index + 2 is not below args.length.
        if ((index + 2) < args.length)
        {
            float[] parsed = new float[1];

            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse x argument expected numeric");
            }
            float x = parsed[0];
            if (!FloatHelper.tryParse((args[index++]), parsed))
            {
                throw new ArgumentException("The AngleEllipse y argument expected numeric");
            }
            float y = parsed[0];

            x = (x * hScale) + currentPoint.getX();
            y = (y * vScale) + currentPoint.getY();

            state.setPosition(new PointF2(x, y));
        }
        else
        {
            throw new ArgumentException("The AngleEllipse have eight arguments");
        }

        return index;
    }

    /**
     * The class offers only static methods, so it cannot be instantiated.
     */
    private PathDataParser()
    {
    }

}
