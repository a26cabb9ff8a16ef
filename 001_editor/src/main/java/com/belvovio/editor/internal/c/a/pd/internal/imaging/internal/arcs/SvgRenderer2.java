/*
 * Turns parsed SVG elements into vector path shapes and adds them to a canvas element. parsePath
 * splits a path's d attribute into tokens and groups them into PathCommand2 entries, with
 * normalizeSegment splitting off implicit repeats. It then walks those commands with a current
 * point and a PathPoints buffer to build line, arc and Bezier segments in PathFigure objects. Each
 * draw method builds the shape for one kind of element, then attaches a clip from buildClipPath,
 * styles from the shared SvgStyleParser and, for some elements, start, mid and end markers;
 * drawElement can instead rasterize a Gaussian blur into a PNG bitmap shape. Clip references
 * resolve through the clipPaths dictionary, which callers fill through getClipPaths before
 * drawing, and every draw method catches runtime exceptions so a failing element never reaches the
 * caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntFloatDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.BoundsCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.CanvasRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render4.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels3.ImageEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance serves a whole document: the clip table and the shape, style and transform helpers
 * it holds are reused by every draw call, while parsePath keeps its parse state in local
 * variables.
 */
class SvgRenderer2 {
    
    /**
     * Table order fixes the indices other code switches on: 0 to 19 are the path command letters
     * in pairs, which toCommandIndex maps, 20 to 23 are x1, y1, x2, y2 read by drawLine, and 24 to
     * 29 are circle, ellipse, path, polygon, rect, polyline used by buildClipPath and
     * computeBounds. Inserting or reordering an entry shifts all of those case labels.
     */
    private static final KeywordTable commandIndex = new KeywordTable(
            "M", "m",
            "Z", "z",
            "L", "l",
            "H", "h",
            "V", "v",
            "C", "c",
            "S", "s",
            "Q", "q",
            "T", "t",
            "A", "a",
            "x1", "y1", "x2", "y2",
            "circle", "ellipse", "path", "polygon", "rect", "polyline"
    );
    /**
     * Characters that parsePath surrounds with spaces, so a letter glued to a number, as in M10,
     * becomes its own token. The exponent letter e is not in this list, so 1e5 stays one token.
     */
    private static final List<Character> commandLetters = Arrays.asList(
            'M', 'm',
            'Z', 'z',
            'L', 'l',
            'H', 'h',
            'V', 'v',
            'C', 'c',
            'S', 's',
            'Q', 'q',
            'T', 't',
            'A', 'a'
    );
    /**
     * Applies the transform attribute to built paths; the same instance is handed to shapeFactory
     * and styleApplier.
     */
    private final SvgTransformParser documentContext;
    private final IntFloatDictionary scratch = new IntFloatDictionary();
    /**
     * Internal command types 9 to 16, that is C, c, S, s, Q, q, T, t after toCommandIndex, which
     * parsePath passes to ShapeConverter.buildSegment as Bezier curves.
     */
    private final IntSet shapeTypes = new IntSet(new int[]{9, 10, 11, 12, 13, 14, 15, 16});
    /**
     * Internal types 0 and 1, absolute and relative move-to; in parsePath a curve followed by one
     * of these ends its figure.
     */
    private final IntSet moveTypes = new IntSet(new int[]{0, 1});
    /**
     * Clip-path elements keyed by id without the leading #; this class only reads it, so it must
     * be filled through getClipPaths before elements that reference a clip are drawn.
     */
    private final Dictionary2<String, SvgElement> clipPaths = new Dictionary2<String, SvgElement>();
    private final LengthParser unitConverter;
    private final ShapeConverter shapeFactory;
    private final SvgStyleParser styleApplier;
    private final SvgRenderer canvasFactory;
    private static final String viewClipId = "view-clip-id";

    /**
     * Both helpers are built over the same unit converter and transform parser, and the style
     * parser gets this renderer back, so all of them share one clip table and one set of parsers.
     */
    SvgRenderer2(SvgRenderer canvasFactory, LengthParser unitConverter, SvgTransformParser documentContext) {
        this.canvasFactory = canvasFactory;
        this.unitConverter = unitConverter;
        shapeFactory = new ShapeConverter(unitConverter, documentContext);
        this.documentContext = documentContext;
        styleApplier = new SvgStyleParser(this, this.unitConverter, this.documentContext);
    }

    // Moves the trailing value of an overlong move-to or curve command into a new command.
    static void normalizeSegment(HashDictionary<PathCommand2> commands, int[] types) {
        try {
            // The command just extended is the last one in the list; types[0] carries parsePath's
            // previous type in and the possibly changed type back out.
            PathCommand2 previous = commands.get(commands.getInstance() - 1);
            // A move-to holding a third value starts an implicit line-to: M becomes absolute L
            // (3), m becomes relative l (4). For M 10 20 30 40, the 30 arrives as the third value
            // and moves into a new L, and 40 then joins it, giving M 10 20 L 30 40.
            if (types[0] == 1 || types[0] == 0) {
                if (previous.values.getCount() > 2) {
                    PathCommand2 created = new PathCommand2(types[0], new IntFloatDictionary());
                    if (types[0] == 1) {
                        created.type = 4;
                    }
                    if (types[0] == 0) {
                        created.type = 3;
                    }
                    types[0] = created.type;
                    created.values.add(created.values.getCount(), previous.values.getValue(previous.values.getCount() - 1));
                    previous.values.remove(previous.values.getCount() - 1);
                    commands.add(commands.getInstance(), created);
                }
            }
            // Cubic commands C (9) and c (10) take six values each; a seventh moves into a new
            // command of the same type, so twelve values end up as two commands of six. Only one
            // value moves per call, which is enough because parsePath calls this after every
            // token.
            if (types[0] == 10 || types[0] == 9) {
                if (previous.values.getCount() > 6) {
                    PathCommand2 created = new PathCommand2(types[0], new IntFloatDictionary());
                    if (types[0] == 10) {
                        created.type = 10;
                    }
                    if (types[0] == 9) {
                        created.type = 9;
                    }
                    types[0] = created.type;
                    created.values.add(created.values.getCount(), previous.values.getValue(previous.values.getCount() - 1));
                    previous.values.remove(previous.values.getCount() - 1);
                    commands.add(commands.getInstance(), created);
                }
            }
        } catch (RuntimeException ex) {
        }
    }

    private static ObjectList<String> splitDecimals(String[] ss) {
        ObjectList result = new ObjectList();
        result.addRange(ss);
        for (int i = 0; i < result.size(); i++) {
            String it = (String) result.get_Item(i);
            int firstDot = StringUtils.indexOf(it, '.');
            if (firstDot >= 0) {
                //Get second dot.
                int secondDot = StringUtils.indexOf(it, '.', firstDot + 1);
                if (secondDot >= 0) {
                    result.set_Item(i, StringUtils.substring(it, 0, secondDot));
                    result.insertItem(i + 1, StringUtils.substring(it, secondDot));
                }
            }
        }
        return result;
    }

    /**
     * Returns the live dictionary, not a copy; entries put into it are what buildClipPath
     * resolves.
     */
    public Dictionary2<String, SvgElement> getClipPaths() {
        return clipPaths;
    }

    SvgTransformParser getDocumentContext() {
        return documentContext;
    }

    LengthParser getUnitConverter() {
        return unitConverter;
    }

    public SvgStyleParser getStyleApplier() {
        return styleApplier;
    }

    public SvgRenderer getCanvasFactory() {
        return canvasFactory;
    }

    /**
     * Builds a PathShape from the d attribute in three stages: the text is padded and split into
     * tokens, tokens are grouped into PathCommand2 entries, and the commands are walked to emit
     * figures. A missing d attribute fails at toString before any parsing. The element's transform
     * attribute, if present, is applied at the end, so callers receive the transformed path.
     */
    PathShape parsePath(SvgElement element, SizeF2 rasterDimensions, LengthParser unitConverter) {
        PathShape path = new PathShape();
        // 19 is the number-token type from toCommandIndex, used here to mean no command seen yet.
        int previousType = 19;
        boolean nextIsShort = false;
        String d = element.getAttributes().getAttribute("d").toString();
        String pattern = StringUtils.EMPTY;
        String parserRegex = "[ ,\r\n\t]";
        //Add spaces around command letters.
        int dnextIndex = d.length();
        // For d = M10-20L5,5 the padded text is " M 10 -20 L 5,5", which the split below turns
        // into M, 10, -20, L, 5, 5.
        for (int j = 0; j < dnextIndex; j++) {
            char item = d.charAt(j);
            String value = Char2.toString(item);
            // A minus starts a new number unless the text so far ends in e, so the exponent in
            // 1e-5 stays attached while 10-20 splits into 10 and -20.
            if ("-".equals(value)) {
                if (!StringHelper.endsWith(pattern, "e", true)) {
                    value = " -";
                }
            }
            if (commandLetters.contains(item)) {
                pattern = pattern + ' ' + value + ' ';
            } else {
                pattern += value;
            }
        }
        // Empty pieces from repeated separators are dropped before the decimals are split.
        ObjectList parts = splitDecimals(splitNonEmpty(pattern, parserRegex));
        //Parse pattern parts.
        HashDictionary<PathCommand2> commands = new HashDictionary<PathCommand2>();
        // Set when the first command is m; that m is turned into an absolute M, since a leading
        // move-to is absolute in SVG.
        boolean isArc = false;
        int index = 0;
        Iterator iterator01 = parts.iterator();
        while (iterator01.hasNext()) {
            String item = (String) iterator01.next();
            // Command letters map to types 0 to 18; anything else, including every number, maps to
            // 19.
            int currentType = toCommandIndex(item);
            // Token 3 is the first value after the leading m's own pair (tokens m, x, y, then the
            // next number). A fresh l is inserted here so m 10 20 30 40 yields M 10 20 followed by
            // relative l 30 40; without it normalizeSegment would split off an absolute L instead.
            if (isArc && index == 3 && currentType == 19) {
                commands.add(commands.getInstance(), new PathCommand2(4, new IntFloatDictionary()));
                previousType = 4;
                isArc = false;
            }
            if (currentType != 19) {
                //Start a new part.
                if (commands.getInstance() == 0) {
                    // Only the very first command gets this treatment; a later m stays relative.
                    if (currentType == 1) {
                        currentType = 0;
                        isArc = true;
                    }
                }
                // Each letter starts a new empty command, so a repeated letter such as L L gives
                // two commands.
                commands.add(commands.getInstance(), new PathCommand2(currentType, new IntFloatDictionary()));
                previousType = currentType;
                nextIsShort = false;
            } else {
                //It is a number.
                final int num = ((PathCommand2) commands.get(commands.getInstance() - 1)).values.getCount();
                ((PathCommand2) commands.get(commands.getInstance() - 1)).values.add(num, unitConverter.parseLength(item, StringUtils.EMPTY, element));
                if (nextIsShort) {
                    nextIsShort = false;
                } else if ((previousType != 17) && (previousType != 18)) {
                    nextIsShort = true;
                }
            }
            // The one-element array lets normalizeSegment hand back a changed type, so the
            // following numbers go to the new L, l or C command rather than to the move-to.
            int[] ser = new int[]{previousType};
            normalizeSegment(commands, ser);
            previousType = ser[0];
            index++;
        }
        //Fill path.
        PathPoints points = new PathPoints();
        // Current point in user units; relative commands add their values to it.
        float p0 = 0;
        float p1 = 0;
        // Start of the current figure, which becomes the current point after Z.
        float figureStartX = 0;
        float figureStartY = 0;
        // Stays 0 until a Z that is not the last command is processed; while it is 0, Z explicitly
        // appends the first command's recorded point.
        int figurePartIndex = 0;
        PathFigure figure = new PathFigure();
        // points holds straight-line vertices not yet turned into a segment; figure collects
        // segments until a move-to or Z hands it to path.
        for (int i = 0; i < commands.getInstance(); i++) {
            scratch.clear();
            PathCommand2 current = null;
            // Failures are handled per command: an exception abandons that command and the loop
            // goes on to the next with whatever current point it had reached.
            try {
                current = (PathCommand2) commands.get(i);
                PathCommand2 next = null;
                if (i < commands.getInstance() - 1) {
                    next = (PathCommand2) commands.get(i + 1);
                }
                PathCommand2 previous = null;
                if (i > 0) {
                    previous = (PathCommand2) commands.get(i - 1);
                }
                // Absolute move-to: a pending polyline of two or more points is first put into the
                // current figure, which is marked closed and added to the path. Then every value
                // pair is added, and the last pair becomes both the current point and the figure
                // start.
                if (current.type == 0) {
                    //Close the current figure before a new move-to.
                    if (points.hasSegments()) {
                        figure.addSegments(points.toPathData());
                        figure.setClosed(true);
                        points.clear();
                        if (figure.getChildCount() > 0) {
                            path.addChild(figure);
                        }
                        figure = new PathFigure();
                    }
                    // Values are read in pairs; a point equal to the previous one is skipped by
                    // addPoint and is not recorded in current.points, which Z later reads for the
                    // first move-to.
                    for (int index1 = 0; index1 < current.values.getCount(); index1 += 2) {
                        if (points.addPoint(current.values.getValue(index1), current.values.getValue(index1 + 1))) {
                            p0 = points.lastX();
                            p1 = points.lastY();
                            current.points.add(current.points.getCount(), p0);
                            current.points.add(current.points.getCount(), p1);
                        }
                    }
                    figureStartX = p0;
                    figureStartY = p1;
                } else if (current.type == 1) {
                    //Close the current figure before a new move-to.
                    if (points.hasSegments()) {
                        figure.addSegments(points.toPathData());
                        figure.setClosed(true);
                        points.clear();
                        if (figure.getChildCount() > 0) {
                            path.addChild(figure);
                        }
                        figure = new PathFigure();
                    }
                    for (int index1 = 0; index1 < current.values.getCount(); index1 += 2) {
                        // Each pair is relative to the point before it, because p0 and p1 advance
                        // after every add.
                        if (points.addPoint(p0 + current.values.getValue(index1), p1 + current.values.getValue(index1 + 1))) {
                            p0 = points.lastX();
                            p1 = points.lastY();
                            current.points.add(current.points.getCount(), p0);
                            current.points.add(current.points.getCount(), p1);
                        }
                    }
                    figureStartX = p0;
                    figureStartY = p1;
                } else if (current.type == 3) {
                    // The thrown exception is caught by the loop's handler, so an L with fewer
                    // than two values is skipped rather than ending the parse.
                    if (current.values.getCount() < 2) {
                        throw new ArgumentException("Path-command 'LineTo' must have at least 2 values of coordinates");
                    }
                    //If absolute segment is not first segment.
                    if ((previous != null) && (points.isEmpty())) {
                        //If there are no points yet.
                        points.addPoint(p0, p1);
                    }
                    float coord0 = current.values.getValue(0);
                    float coord1 = current.values.getValue(1);
                    // Absolute pairs are added as given; the current point is set only after the
                    // loop, to the last pair.
                    for (int index1 = 0; index1 < current.values.getCount(); index1 += 2) {
                        coord0 = current.values.getValue(index1);
                        coord1 = current.values.getValue(index1 + 1);
                        if (points.addPoint(coord0, coord1)) {
                            current.points.add(current.points.getCount(), p0);
                            current.points.add(current.points.getCount(), p1);
                        }
                    }
                    // For L 50 10 50 50 the current point ends at (50, 50).
                    p0 = coord0;
                    p1 = coord1;
                } else if (current.type == 4) {
                    //If absolute segment is not first segment.
                    if ((previous != null) && (points.isEmpty())) {
                        //If there are no points yet.
                        points.addPoint(p0, p1);
                    }
                    // Relative pairs chain: from (10,10), l 5 0 5 0 gives (15,10) and then
                    // (20,10).
                    for (int index1 = 0; index1 < current.values.getCount(); index1 += 2) {
                        if (points.addPoint(p0 + current.values.getValue(index1), p1 + current.values.getValue(index1 + 1))) {
                            p0 = points.lastX();
                            p1 = points.lastY();
                            current.points.add(current.points.getCount(), p0);
                            current.points.add(current.points.getCount(), p1);
                        }
                    }
                } else if (current.type == 5) {
                    // Horizontal line-to keeps the current y and takes each value as an absolute
                    // x; the current point is seeded first so the line starts where the previous
                    // command ended, and addPoint drops it if it is already last.
                    if (previous != null) {
                        points.addPoint(p0, p1);
                    }
                    for (int index1 = 0; index1 < current.values.getCount(); index1++) {
                        if (points.addPoint(current.values.getValue(index1), p1)) {
                            p0 = points.lastX();
                            p1 = points.lastY();
                            current.points.add(current.points.getCount(), p0);
                            current.points.add(current.points.getCount(), p1);
                        }
                    }
                } else if (current.type == 6) {
                    // Relative horizontal line-to: each value adds to x, so h 10 from (5,5)
                    // reaches (15,5). Nothing is added when h is the very first command.
                    if (previous != null) {
                        points.addPoint(p0, p1);
                        for (int index1 = 0; index1 < current.values.getCount(); index1++) {
                            if (points.addPoint(p0 + current.values.getValue(index1), p1)) {
                                p0 = points.lastX();
                                p1 = points.lastY();
                                current.points.add(current.points.getCount(), p0);
                                current.points.add(current.points.getCount(), p1);
                            }
                        }
                    }
                } else if (current.type == 7) {
                    // Vertical counterpart of H: each value replaces y while x stays fixed;
                    // nothing is added when V is the very first command.
                    if (previous != null) {
                        points.addPoint(p0, p1);
                        for (int index1 = 0; index1 < current.values.getCount(); index1++) {
                            if (points.addPoint(p0, current.values.getValue(index1))) {
                                p0 = points.lastX();
                                p1 = points.lastY();
                                current.points.add(current.points.getCount(), p0);
                                current.points.add(current.points.getCount(), p1);
                            }
                        }
                    }
                } else if (current.type == 8) {
                    // Relative vertical: v 10 from (15,5) reaches (15,15); like h and V, it adds
                    // nothing as the very first command.
                    if (previous != null) {
                        points.addPoint(p0, p1);
                        for (int index1 = 0; index1 < current.values.getCount(); index1++) {
                            if (points.addPoint(p0, p1 + current.values.getValue(index1))) {
                                p0 = points.lastX();
                                p1 = points.lastY();
                                current.points.add(current.points.getCount(), p0);
                                current.points.add(current.points.getCount(), p1);
                            }
                        }
                    }
                } else if ((current.type == 17) || (current.type == 18)) {
                    //Arc.
                    if (points.hasSegments()) {
                        // Pending straight lines are emitted before the arc, so segments stay in
                        // path order inside the figure.
                        figure.addSegments(points.toPathData());
                    }
                    // Each arc takes seven values: rx, ry, x-axis rotation, large-arc flag, sweep
                    // flag, then end x and end y; a nonzero flag counts as true.
                    for (int index1 = 0; index1 < current.values.getCount(); index1 += 7) {
                        float offsetX = 0;
                        float offsetY = 0;
                        // For relative a, the offset is the current point at the start of each
                        // group, so chained arcs are each relative to the previous arc's end.
                        if (current.type == 18) {
                            offsetX = p0;
                            offsetY = p1;
                        }
                        PointF2 rc = new PointF2(p0, p1);
                        ArcToBezier.appendArc(rc, new PointF2(current.values.getValue(index1 + 5) + offsetX, current.values.getValue(index1 + 6) + offsetY), new SizeF2(current.values.getValue(index1),
                                current.values.getValue(index1 + 1)), current.values.getValue(index1 + 2), current.values.getValue(index1 + 3) != 0f, current.values.getValue(index1 + 4) != 0f, figure);
                        // From (10,10), a 5 5 0 0 1 10 0 ends at (20,10), which becomes the start
                        // of the next group.
                        p0 = current.values.getValue(index1 + 5) + offsetX;
                        p1 = current.values.getValue(index1 + 6) + offsetY;
                    }
                    // Cleared so a following line command seeds the buffer from p0 and p1, the
                    // arc's end, instead of from stale vertices.
                    points.clear();
                } else if (shapeTypes.contains(current.type)) {
                    //Curve command.
                    if (points.hasSegments()) {
                        figure.addSegments(points.toPathData());
                    }
                    // buildSegment gets this command, the previous command and the start point
                    // (p0, p1), and returns one Bezier segment whose end point becomes the new
                    // current point.
                    BezierSegment3 curve = ShapeConverter.buildSegment(element, new PathCommand2[]{current}, previous, true, p0, p1);
                    figure.addSegments(curve);
                    // A curve followed by a move-to ends its figure here, because the move-to
                    // branch only hands over a figure when the point buffer has segments, and the
                    // buffer is empty after a curve.
                    if (next != null) {
                        if (moveTypes.contains(next.type)) {
                            if (figure.getChildCount() > 0) {
                                path.addChild(figure);
                            }
                            figure = new PathFigure();
                        }
                    }
                    points.clear();
                    p0 = curve.getPoints().getEndPoint().getX();
                    p1 = curve.getPoints().getEndPoint().getY();
                } else if (current.type == 2) {
                    //Close path.
                    points.addPoint(p0, p1);
                    // Only the first figure is closed explicitly back to the first command's first
                    // recorded point; later figures rely on setClosed alone. For M 10 10 L 50 10 L
                    // 50 50 Z, (50,50) is already last so adding it again is skipped, and (10,10)
                    // is appended.
                    if (figurePartIndex == 0) {
                        PathCommand2 firstMoveTo = (PathCommand2) (commands.get(0));
                        if (points.addPoint(firstMoveTo.points.getValue(0), firstMoveTo.points.getValue(1))) {
                            p0 = points.lastX();
                            p1 = points.lastY();
                            current.points.add(current.points.getCount(), p0);
                            current.points.add(current.points.getCount(), p1);
                        }
                    }
                    if (points.hasSegments()) {
                        figure.addSegments(points.toPathData());
                    }
                    // The figure is marked closed and added to the path even when it holds only
                    // curve segments.
                    figure.setClosed(true);
                    if (figure.getChildCount() > 0) {
                        path.addChild(figure);
                    }
                    figure = new PathFigure();
                    // The swap makes the figure's start the current point, as SVG defines after Z,
                    // and stores the end point as the next figure start. In the example above both
                    // are (10,10).
                    p0 = points.lastX();
                    p1 = points.lastY();
                    float newP0 = figureStartX;
                    float newP1 = figureStartY;
                    figureStartX = p0;
                    figureStartY = p1;
                    p0 = newP0;
                    p1 = newP1;
                    points.clear();
                    // A Z that is the last command leaves figurePartIndex unchanged.
                    if (i < commands.getInstance() - 1) {
                        figurePartIndex = i + 1;
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }
        // Adds a trailing open polyline, such as a path without Z, together with the last figure.
        if (points.hasSegments()) {
            figure.addSegments(points.toPathData());
        }
        if (figure.getChildCount() > 0) {
            path.addChild(figure);
        }
        //Apply transform.
        if (element.getAttributes().containsKey("transform")) {
            // The transform is applied with a copy of the raster size.
            this.documentContext.applyTransform(element, path, rasterDimensions.copy());
        }
        return path;
    }

    /**
     * delim is a regular expression; empty pieces, such as those from ",," or leading spaces, are
     * dropped.
     */
    private static String[] splitNonEmpty(String str, String delim) {
        String[] split = str.split(delim);
        List<String> vals = new LinkedList<String>();
        for (String s : split) {
            if (s != null && !s.isEmpty()) {
                vals.add(s);
            }
        }
        return vals.toArray(new String[0]);
    }

    /**
     * Draws a path element: x and y become a translate, the path is parsed, clipped and styled,
     * and then either a blurred bitmap stands in for it when a feGaussianBlur filter applies, or
     * the vector path and its markers are added.
     */
    final void drawElement(SvgElement element, CanvasElement canvas, SizeF2 rasterDimensions, PathRenderer markers) {
        try {
            AttributeMap attributes = element.getAttributes();
            //Apply x, y coordinates from attributes.
            if (attributes.containsKey("x") || attributes.containsKey("y")) {
                // x and y default to 0 and are parsed with their attribute names as context for
                // the length parser.
                float x = 0;
                float y = 0;
                if (attributes.containsKey("x")) {
                    x = unitConverter.parseLength(attributes.getAttribute("x").toString(), "x", element);
                }
                if (attributes.containsKey("y")) {
                    y = unitConverter.parseLength(attributes.getAttribute("y").toString(), "y", element);
                }
                // Nothing is written when both are 0. For x=5 and y=7 the text " translate(5 7)"
                // is appended after any existing transform, with the numbers written by
                // FloatHelper.format.
                if (x != 0f || y != 0f) {
                    String transform = StringUtils.concat(new String[]{" translate(", FloatHelper.format(x), " ", FloatHelper.format(y), ")"});
                    if (attributes.containsKey("transform")) {
                        String currentValue = attributes.getAttribute("transform").toString();
                        // The attribute map is changed in place, so this check keeps a second draw
                        // of the same element from appending the translate twice.
                        if (!StringUtils.contains(currentValue, transform)) {
                            currentValue = currentValue + transform;
                            attributes.setAttribute("transform", currentValue);
                        }
                    } else {
                        attributes.addAttribute("transform", transform);
                    }
                }
            }
            // parsePath applies the transform, including the translate appended above.
            PathShape path = parsePath(element, rasterDimensions, unitConverter);
            // view-clip-id alone still calls buildClipPath, which reads only clip-path and then
            // returns null.
            if (attributes.containsKey("clip-path") || attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(rasterDimensions, element));
            }
            styleApplier.applyElementAttributes(path, element, rasterDimensions, canvas, markers);
            // A zero pen width left after styling is raised to 1.
            if ((path.getPen() != null) && path.getPen().getWidth() == 0f) {
                path.getPen().setWidth(1f);
            }
            //Apply filter.
            if (attributes.hasAttribute("filter")) {
                // Only url(#id) references are followed; an id with no registered filter falls
                // through to normal drawing.
                String filterStr = (String) attributes.getAttribute("filter");
                if (StringUtils.startsWith(filterStr, "url(#")) {
                    String id = SvgRenderer2.extractUrlId(filterStr);
                    if (styleApplier.getFilters().containsKey(id)) {
                        Iterator filterIterator = ((SvgElement) styleApplier.getFilters().get_Item(id)).children.iterator();
                        try {
                            CultureInfo2 ci = CultureInfo2.getInvariantCulture();
                            // Only the first feGaussianBlur child is used, since its branch always
                            // ends in return or break; other filter children are passed over.
                            while (filterIterator.hasNext()) {
                                AttributeEntry node = (AttributeEntry) filterIterator.next();
                                if ("feGaussianBlur".equals(((SvgElement) node.getValue()).tagName)) {
                                    BoundsCollector collector = new BoundsCollector();
                                    path.accept(collector);
                                    Matrix2 mtx = new Matrix2();
                                    //Output surface transform.
                                    if (path.getTransform() != null) {
                                        // Bounds are measured in output space when the path has a
                                        // transform.
                                        mtx = MatrixFormatter.toNativeMatrix(path.getTransform());
                                    }
                                    RectangleF2 bounds = collector.getGraphicsPath().getBounds(mtx);
                                    RectangleF2 original = bounds.copy();
                                    //If the area is very large, the path is drawn without blur.
                                    float pixels = bounds.getWidth() * bounds.getHeight();
                                    // An area above 4,000,000 square units breaks out of the
                                    // filter loop, and the path is then drawn as vectors without
                                    // blur.
                                    if (pixels > 4000000) {
                                        break;
                                    }
                                    CanvasRenderer renderer = new CanvasRenderer();
                                    // stdDeviation defaults to 1 and is parsed with the invariant
                                    // culture, so a decimal point is expected.
                                    float blurRadius = 1;
                                    SvgElement filter = (SvgElement) node.getValue();
                                    if (filter.getAttributes().hasAttribute("stdDeviation")) {
                                        blurRadius = NumberConverter2.parseFloat((String) filter.getAttributes().getAttribute("stdDeviation"), ci);
                                    }
                                    // The bounds grow by the radius on every side, so 100 x 40
                                    // with radius 2 becomes 104 x 44, and the bitmap below is 1.25
                                    // times that, 130 x 55.
                                    original.inflate(blurRadius, blurRadius);
                                    //Increase bounds by 25%
                                    Bitmap2 scrapImage = new Bitmap2(TypeHelper.toInt(original.getWidth() * 1.25f), TypeHelper.toInt(original.getHeight() * 1.25f), 2498570);
                                    // The scratch bitmap, the graphics context and the blurred
                                    // bitmap are each disposed in a finally block, also when the
                                    // method returns.
                                    try {
                                        scrapImage.setResolution(120, 120);
                                        GraphicsContext2 g = GraphicsContext2.forPage(scrapImage);
                                        try {
                                            // The whole bitmap is first flooded with the fill
                                            // colour at alpha 1 of 255, or white at that alpha
                                            // when the fill is neither a solid nor a linear
                                            // gradient brush.
                                            Brush2 sourceBrush = new SolidBrush2(Color2.fromArgb(1, 255, 255, 255));
                                            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2 brush = TypeHelper.castAs(path.getBrush(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2.class);
                                            if (brush != null) {
                                                SolidBrush2 solidBrush = (SolidBrush2) BrushConverter.convert(brush);
                                                Color2 color = Color2.fromArgb(1, solidBrush.getColor().getRed() & 0xFF, solidBrush.getColor().getGreen() & 0xFF, solidBrush.getColor().getBlue() & 0xFF);
                                                solidBrush.setColor(color);
                                                sourceBrush = solidBrush;
                                            } else {
                                                // For a linear gradient the stop alphas are set to 0
                                                // only while BrushConverter builds the flood brush,
                                                // then restored from originalColors, so the path
                                                // rendered next onto the bitmap keeps its real
                                                // alphas.
                                                LinearGradientBrush2 lgrBrush = TypeHelper.castAs(path.getBrush(), LinearGradientBrush2.class);
                                                if (lgrBrush != null) {
                                                    GradientStop[] pixColors = lgrBrush.getFunctions();
                                                    int[] originalColors = new int[pixColors.length];
                                                    //Make colors transparent.
                                                    for (int i = 0; i < pixColors.length; i++) {
                                                        GradientStop stop = pixColors[i];
                                                        DrawingColor color = stop.getColor();
                                                        originalColors[i] = color.getAlpha();
                                                        stop.setColor(DrawingColor.fromArgb(0, color.getRed(), color.getGreen(), color.getBlue()));
                                                    }
                                                    sourceBrush = BrushConverter.convert(lgrBrush);
                                                    for (int i = 0; i < pixColors.length; i++) {
                                                        GradientStop stop = pixColors[i];
                                                        DrawingColor color = stop.getColor();
                                                        stop.setColor(DrawingColor.fromArgb(originalColors[i], color.getRed(), color.getGreen(), color.getBlue()));
                                                    }
                                                }
                                            }
                                            // The flood covers the whole bitmap before the path is
                                            // rendered over it.
                                            g.fillRectangle(sourceBrush, new RectangleF2(0, 0, scrapImage.getWidth(), scrapImage.getHeight()));
                                            // The transform scales by 0.75 and moves the inflated
                                            // bounds' corner to pixel (0,0): with the corner at
                                            // (100,40), a point at (200,40) lands at (75,0).
                                            g.setTransform(new Matrix2(0.750f, 0, 0, 0.750f, -original.getX() * 0.750f, -original.getY() * 0.750f));
                                            renderer.drawNode(path, g);
                                        } finally {
                                            g.dispose();
                                        }
                                        // Element opacity, default 1 and parsed with the invariant
                                        // culture, is passed to the filter step.
                                        float opacity = 1;
                                        if (attributes.hasAttribute("opacity")) {
                                            opacity = NumberConverter2.parseFloat((String) attributes.getAttribute("opacity"), ci);
                                        }
                                        // A side under 10 or an area over 1,000,000 selects filter
                                        // 3; other areas select filter 17. The area cannot exceed
                                        // 4,000,000 here because of the earlier break.
                                        int filterIndex = 3;
                                        if ((bounds.getWidth() < 10) || (bounds.getHeight() < 10)) {
                                            filterIndex = 3;
                                        } else {
                                            if (pixels > 1000000) {
                                                filterIndex = 3;
                                            } else {
                                                if (pixels > 5000000) {
                                                    filterIndex = 15;
                                                } else {
                                                    filterIndex = 17;
                                                }
                                            }
                                        }
                                        // applyFilter returns a new bitmap, disposed separately
                                        // from scrapImage.
                                        Bitmap2 blurred = ImageEffects.applyFilter(scrapImage, ImageEffects.createFilter(filterIndex, blurRadius), opacity, 1.0, 0);
                                        try {
                                            // The result is stored as PNG bytes in a BitmapShape
                                            // placed at the inflated bounds, in path coordinates,
                                            // with the inflated size rather than the bitmap's
                                            // pixel size.
                                            MemoryStream2 memory = new MemoryStream2();
                                            blurred.saveToSource(memory, ImageFormat2.getPng());
                                            byte[] bytes = memory.toArray();
                                            canvas.addChild(new BitmapShape(original.getLocation(), original.getSize(), bytes));
                                        } finally {
                                            blurred.dispose();
                                        }
                                    } finally {
                                        scrapImage.dispose();
                                    }
                                    // Returning here leaves out the vector path and all markers,
                                    // so the bitmap alone stands for the element.
                                    return;
                                }
                            }
                        } finally {
                            // The iterator is disposed only if it implements Disposable.
                            if (TypeHelper.isInstance(filterIterator, Disposable.class)) {
                                ((Disposable) filterIterator).dispose();
                            }
                        }
                    }
                }
            }
            // Markers are placed after the path is on the canvas, in start, mid, end order.
            canvas.addChild((Shape2) path);
            //Apply markers.
            new StartMarkerPlacer().applyMarker(element, path, canvas, rasterDimensions, this, this.unitConverter, markers);
            new MidMarkerPlacer().applyMarker(element, path, canvas, rasterDimensions, this, this.unitConverter, markers);
            new EndMarkerPlacer().applyMarker(element, path, canvas, rasterDimensions, this, this.unitConverter, markers);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Maps a token to the internal command type: M 0, m 1, Z and z both 2, L 3, l 4, H 5, h 6, V
     * 7, v 8, C 9, c 10, S 11, s 12, Q 13, q 14, T 15, t 16, A 17, a 18. Table entries past a,
     * such as x1 or circle, and any text not in the table give 19, the number marker.
     */
    private static int toCommandIndex(String variable) {
        int result;
        switch (commandIndex.indexOf(variable)) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 2;
                break;
            case 4:
                result = 3;
                break;
            case 5:
                result = 4;
                break;
            case 6:
                result = 5;
                break;
            case 7:
                result = 6;
                break;
            case 8:
                result = 7;
                break;
            case 9:
                result = 8;
                break;
            case 10:
                result = 9;
                break;
            case 11:
                result = 10;
                break;
            case 12:
                result = 11;
                break;
            case 13:
                result = 12;
                break;
            case 14:
                result = 13;
                break;
            case 15:
                result = 14;
                break;
            case 16:
                result = 15;
                break;
            case 17:
                result = 16;
                break;
            case 18:
                result = 17;
                break;
            case 19:
                result = 18;
                break;
            default:
                result = 19;
                break;
        }
        return result;
    }

    /**
     * Builds a shape from shapeFactory.circlePaths. The empty path is added to the canvas first
     * and filled afterwards, so it keeps its place on the canvas even if a later step throws.
     */
    void drawShape(SvgElement element, CanvasElement canvas, SizeF2 rasterDimensions, boolean pictureShape, PathRenderer renderer) {
        try {
            PathShape path = new PathShape();
            canvas.addChild((Shape2) path);
            path.addChild(shapeFactory.circlePaths(element, pictureShape, rasterDimensions));
            AttributeMap attributes = element.getAttributes();
            if (attributes.containsKey("clip-path") || attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(rasterDimensions, element));
            }
            // The transform is applied here because this shape does not pass through parsePath.
            if (attributes.containsKey("transform")) {
                this.documentContext.applyTransform(element, path, rasterDimensions);
            }
            styleApplier.applyElementAttributes(path, element, rasterDimensions, canvas, renderer);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Builds a shape from shapeFactory.rectPaths. Styles are applied before the shape is added to
     * the canvas and the clip after; no transform call is made here.
     */
    void drawPath(SvgElement element, CanvasElement canvas, SizeF2 pageSize, boolean z, PathRenderer renderer) {
        try {
            PathFigure figure = this.shapeFactory.rectPaths(element, pageSize);
            PathShape pathElement = new PathShape();
            pathElement.addChild(figure);
            styleApplier.applyElementAttributes(pathElement, element, pageSize, canvas, renderer);
            canvas.addChild((Shape2) pathElement);
            AttributeMap attributes = element.getAttributes();
            if (attributes.containsKey("clip-path") || attributes.containsKey("view-clip-id")) {
                pathElement.setClip(buildClipPath(pageSize, element));
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Builds a shape from shapeFactory.convertPolygon, which receives pictureShape, then clips and
     * styles it, adds it to the canvas and places start, mid and end markers.
     */
    void drawShapeWithEffects(SvgElement element, CanvasElement canvas, SizeF2 rasterDimensions, boolean pictureShape, PathRenderer markers) {
        try {
            PathShape path = shapeFactory.convertPolygon(element, rasterDimensions, pictureShape);
            if (element.getAttributes().containsKey("clip-path") || element.getAttributes().containsKey("view-clip-id")) {
                path.setClip(buildClipPath(rasterDimensions, element));
            }
            styleApplier.applyElementAttributes(path, element, rasterDimensions, canvas, markers);
            canvas.addChild((Shape2) path);
            new StartMarkerPlacer().applyMarker(element, path, canvas, rasterDimensions, this, this.unitConverter, markers);
            new MidMarkerPlacer().applyMarker(element, path, canvas, rasterDimensions, this, this.unitConverter, markers);
            new EndMarkerPlacer().applyMarker(element, path, canvas, rasterDimensions, this, this.unitConverter, markers);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Builds a shape from shapeFactory.ellipsePaths, then applies clip, transform and styles
     * before adding it to the canvas last.
     */
    void drawGroup(SvgElement element, CanvasElement canvas, SizeF2 rasterDimensions, PathRenderer renderer) {
        try {
            PathShape pathElement = new PathShape();
            pathElement.addChild(this.shapeFactory.ellipsePaths(element, rasterDimensions));
            AttributeMap attributes = element.getAttributes();
            if (attributes.containsKey("clip-path") || attributes.containsKey("view-clip-id")) {
                pathElement.setClip(buildClipPath(rasterDimensions, element));
            }
            if (attributes.containsKey("transform")) {
                this.documentContext.applyTransform(element, pathElement, rasterDimensions);
            }
            styleApplier.applyElementAttributes(pathElement, element, rasterDimensions, canvas, renderer);
            canvas.addChild((Shape2) pathElement);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Reads the endpoints from the x1, y1, x2, y2 attributes; any that is missing stays 0, so a
     * line with only x2 and y2 starts at (0,0).
     */
    void drawLine(SvgElement element, CanvasElement canvas, SizeF2 rasterDimensions, PathRenderer markers) {
        try {
            PathShape pathElement = new PathShape();
            // Order is x1, y1, x2, y2, the flat pair layout PolyLineSegment receives.
            float[] coordinates = new float[4];
            AttributeMap map = element.getAttributes();
            Iterator attrIterator = map.iterator();
            try {
                while (attrIterator.hasNext()) {
                    AttributeEntry attr = (AttributeEntry) attrIterator.next();
                    // Attribute names are looked up in commandIndex, where x1 to y2 sit at 20 to
                    // 23; every other attribute falls through the switch.
                    int attrIndex = commandIndex.indexOf(attr.getKey().toString());
                    switch (attrIndex) {
                        case 20:
                            coordinates[0] = unitConverter.parseLength(map.getAttribute("x1").toString(), "x1", element);
                            break;
                        case 21:
                            coordinates[1] = unitConverter.parseLength(map.getAttribute("y1").toString(), "y1", element);
                            break;
                        case 22:
                            coordinates[2] = unitConverter.parseLength(map.getAttribute("x2").toString(), "x2", element);
                            break;
                        case 23:
                            coordinates[3] = unitConverter.parseLength(map.getAttribute("y2").toString(), "y2", element);
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(attrIterator, Disposable.class)) {
                    ((Disposable) attrIterator).dispose();
                }
            }
            // A two-point polyline; the transform, then the clip, then the styles are applied to
            // it.
            PolyLineSegment poly = new PolyLineSegment(coordinates);
            PathFigure figure = new PathFigure();
            figure.addSegments(poly);
            pathElement.addChild(figure);
            if (map.containsKey("transform")) {
                this.documentContext.applyTransform(element, pathElement, rasterDimensions);
            }
            if (map.containsKey("clip-path") || map.containsKey("view-clip-id")) {
                pathElement.setClip(buildClipPath(rasterDimensions, element));
            }
            styleApplier.applyElementAttributes(pathElement, element, rasterDimensions, canvas, markers);
            canvas.addChild((Shape2) pathElement);
            // Only start and end markers are placed; there is no mid-marker call for a line.
            new StartMarkerPlacer().applyMarker(element, pathElement, canvas, rasterDimensions, this, unitConverter, markers);
            new EndMarkerPlacer().applyMarker(element, pathElement, canvas, rasterDimensions, this, unitConverter, markers);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Accepts the unquoted and single-quoted forms url(#id) and url('#id'); null gives false.
     */
    public static boolean isUrlReference(String value) {
        return (value != null && (StringUtils.startsWith(value, "url(#") || StringUtils.startsWith(value, "url('#")));
    }

    /**
     * Reduces a url reference to its id: url('#clip1') loses url(, is cut at the first ), has
     * single quotes trimmed and the leading # removed, giving clip1. A bare #id without the url(
     * wrapper only loses its #. An empty remainder, as from url(), makes charAt throw.
     */
    static String extractUrlId(String value) {
        String value1 = StringUtils.replace(value, "url(", StringUtils.EMPTY);
        int cloceBracket = StringUtils.indexOf(value1, ')');
        if (cloceBracket != -1) {
            value1 = StringUtils.substring(value1, 0, cloceBracket);
        }
        value1 = StringUtils.trim(value1, new char[]{'\''});
        if (value1.charAt(0) == '#') {
            value1 = StringUtils.remove(value1, 0, 1);
        }
        return value1;
    }

    /**
     * Resolves the element's clip-path attribute into a PathShape, or returns null when no id
     * resolves or the result has no children.
     */
    PathShape buildClipPath(SizeF2 rasterDimensions, SvgElement element) {
        PathShape path = null;
        if (element.getAttributes().containsKey("clip-path")) {
            // Tags whose attributes are converted under objectBoundingBox; polyline is not among
            // them. This local list hides the shapeTypes field.
            ObjectList shapeTypes = new ObjectList(new String[]{"circle", "ellipse", "path", "polygon", "rect"});
            // Several references separated by ; are tried in order; each resolved one builds a new
            // path, so the last id found in clipPaths wins.
            String[] clipPathName = splitNonEmpty(element.getAttributes().getAttribute("clip-path").toString(), "[;]");
            for (String pathId : clipPathName) {
                pathId = SvgRenderer2.extractUrlId(pathId);
                // An id not present in clipPaths is skipped without error.
                if (clipPaths.containsKey(pathId)) {
                    SvgElement clipPath = (SvgElement) (clipPaths.get_Item(pathId));
                    AttributeMap clipAttributes = clipPath.getAttributes();
                    // Clip units default to user space; only clipPathUnits=objectBoundingBox
                    // switches to fractions of the clipped element's bounds, which computeBounds
                    // measures.
                    boolean userSpaceOnUse = !(clipAttributes.containsKey("clipPathUnits") && "objectBoundingBox".equals(clipAttributes.getAttribute("clipPathUnits").toString()));
                    RectangleF2 rclaBounds = new RectangleF2();
                    if (!userSpaceOnUse) {
                        //Calculate bounds.
                        computeBounds(element, rasterDimensions).CloneTo(rclaBounds);
                    }
                    path = new PathShape();
                    Iterator iter = clipPath.children.iterator();
                    try {
                        while (iter.hasNext()) {
                            SvgElement svg = (SvgElement) ((AttributeEntry) iter.next()).getValue();
                            // Under objectBoundingBox each shape child has its position and size
                            // attributes rewritten as points, through the one-element array,
                            // before it is converted.
                            if (!userSpaceOnUse) {
                                if (shapeTypes.containsItem(svg.tagName)) {
                                    SvgElement[] elements = new SvgElement[]{svg};
                                    convertUnitsToPoints(elements, rclaBounds);
                                    svg = elements[0];
                                }
                            }
                            // circle, ellipse and rect add a figure to the current path, while
                            // path and polygon replace the path, dropping figures added by earlier
                            // children.
                            int elementTypeId = commandIndex.indexOf(svg.tagName);
                            switch (elementTypeId) {
                                case 24:
                                    path.addChild(shapeFactory.circlePaths(svg, true, rasterDimensions));
                                    break;
                                case 25:
                                    path.addChild(shapeFactory.ellipsePaths(svg, rasterDimensions));
                                    break;
                                case 26:
                                    path = parsePath(svg, rasterDimensions, unitConverter);
                                    break;
                                case 27:
                                    path = shapeFactory.convertPolygon(svg, rasterDimensions, true);
                                    break;
                                case 28:
                                    path.addChild(shapeFactory.rectPaths(svg, rasterDimensions));
                                    break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iter, Disposable.class)) {
                            ((Disposable) iter).dispose();
                        }
                    }
                    //Apply transform.
                    if (clipPath.getAttributes().hasAttribute("transform")) {
                        // The clip element's own transform goes onto the combined path, on top of
                        // any transform parsePath already applied from a path child.
                        this.documentContext.applyTransform(clipPath, path, rasterDimensions);
                    }
                }
            }
        }
        // A clip with no children comes back as null, so callers set no clip.
        if ((path == null) || (path.getChildCount() == 0)) {
            path = null;
        }
        return path;
    }

    /**
     * Turns objectBoundingBox fractions into point lengths: x, cx, r and width are multiplied by
     * the bounds width, y, cy and height by its height. With bounds 200 x 100, cx=0.5 becomes
     * 100.0pt and cy=0.25 becomes 25.0pt.
     */
    private static void convertUnitsToPoints(SvgElement[] element, RectangleF2 bounds) {
        List list = Arrays.asList("x", "cx", "r", "width");
        List y = Arrays.asList("y", "cy", "height");
        Dictionary2 calculated = new Dictionary2();
        Iterator attrIter = element[0].getAttributes().iterator();
        try {
            CultureInfo2 ci = CultureInfo2.getInvariantCulture();
            StringBuilder info = new StringBuilder(50);
            while (attrIter.hasNext()) {
                AttributeEntry attr = (AttributeEntry) attrIter.next();
                String key = attr.getKey().toString();
                // Any other attribute is skipped and is not carried into the new map.
                if (!list.contains(key)) {
                    if (!y.contains(key)) {
                        continue;
                    }
                }
                // Values are parsed as plain numbers with the invariant culture.
                float value = NumberConverter2.parseFloat(attr.getValue().toString(), ci);
                if (list.contains(key)) {
                    value *= bounds.getWidth();
                }
                if (y.contains(key)) {
                    value *= bounds.getHeight();
                }
                // The builder is reused for each key; Java writes 100f as 100.0, which is then
                // followed by pt.
                info.delete(0, info.length()).append(value).append("pt");
                calculated.addItem(key, info.toString());
            }
        } finally {
            if (TypeHelper.isInstance(attrIter, Disposable.class)) {
                ((Disposable) attrIter).dispose();
            }
        }
        // The element's attribute map is replaced by one holding only the converted keys, so
        // attributes such as rx, ry or fill are gone afterwards.
        AttributeMap attrs = new AttributeMap();
        Iterator it = calculated.iterator();
        while (it.hasNext()) {
            DictionaryEntry2 item = (DictionaryEntry2) it.next();
            attrs.addAttribute(item.getKey(), item.getValue());
        }
        element[0].setAttributes(attrs);
    }

    /**
     * Measures a shape element's bounds by building its path with the same factory calls the draw
     * methods use; a tag outside the shape entries returns an empty rectangle.
     */
    RectangleF2 computeBounds(SvgElement element, SizeF2 rasterDimensions) {
        RectangleF2 bounds = new RectangleF2();
        switch (commandIndex.indexOf(element.tagName)) {
            case 24:
                PathShape circlePath = new PathShape();
                circlePath.addChild(shapeFactory.circlePaths(element, true, rasterDimensions));
                measureBounds(circlePath).CloneTo(bounds);
                break;
            case 25:
                PathShape ellipsePath = new PathShape();
                ellipsePath.addChild(shapeFactory.ellipsePaths(element, rasterDimensions));
                measureBounds(ellipsePath).CloneTo(bounds);
                break;
            case 26:
                PathShape path = parsePath(element, rasterDimensions, unitConverter);
                measureBounds(path).CloneTo(bounds);
                break;
            // Polygon and polyline share convertPolygon.
            case 27:
            case 29:
                PathShape polygon = shapeFactory.convertPolygon(element, rasterDimensions, true);

                measureBounds(polygon).CloneTo(bounds);
                break;
            case 28:
                PathFigure rectFigure = shapeFactory.rectPaths(element, rasterDimensions);
                PathShape rectPath = new PathShape();
                rectPath.addChild(rectFigure);
                measureBounds(rectPath).CloneTo(bounds);
                break;
        }
        return bounds;
    }

    /**
     * Walks the path with a BoundsCollector and returns bounds with no matrix, unlike the
     * transformed measure in drawElement.
     */
    static RectangleF2 measureBounds(PathShape path) {
        BoundsCollector measurer = new BoundsCollector();
        path.accept(measurer);
        return measurer.getGraphicsPath().getBounds();
    }

    /**
     * Buffer of straight-line vertices stored as flat x, y floats; count tracks the stored value
     * count, so count divided by 2 is the number of points.
     */
    private static class PathPoints {

        private final IntFloatDictionary coords = new IntFloatDictionary();
        private int count;

        /**
         * True once two points, four values, are held, enough for one line segment.
         */
        public final boolean hasSegments() {
            return coords.getCount() >= 4;
        }

        public final boolean isEmpty() {
            return count == 0;
        }

        /**
         * Valid only when at least one point is held.
         */
        public final float lastX() {
            return coords.getValue(count - 2);
        }

        public final float lastY() {
            return coords.getValue(count - 1);
        }

        public final void clear() {
            coords.clear();
            count = 0;
        }

        /**
         * Skips a point equal to the last one, so adding (5,5) twice stores it once and the second
         * call returns false; callers use that result to decide whether to move the current point.
         */
        public final boolean addPoint(float x, float y) {
            if ((count == 0) || (coords.getValue(count - 2) != x) || (coords.getValue(count - 1) != y)) {
                coords.add(count++, x);
                coords.add(count++, y);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Copies the buffer into a new array, so clearing the buffer afterwards does not change
         * the returned segment.
         */
        public final PolyLineSegment toPathData() {
            float[] xyPairs = new float[count];
            for (int i = 0; i < count; i++) {
                xyPairs[i] = coords.getValue(i);
            }
            return new PolyLineSegment(xyPairs);
        }
    }
}
