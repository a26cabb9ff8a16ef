/*
 * Turns SVG shape elements into PathObject nodes on a Canvas, adding clipping, transforms, styles,
 * markers and a Gaussian-blur filter for each element. Path data takes three passes in
 * parsePathData: the d text is respaced and split into tokens, the tokens are grouped into
 * numbered PathCommand entries, and the commands are walked to emit line, curve and arc segments
 * into PathFigure children. normalizePathSegments splits surplus moveto and cubic arguments into
 * new commands. The coordinates field carries pending straight-line points between the commands of
 * one parse, and clipPaths holds clip elements by id for buildClipPath. Every render method
 * swallows runtime exceptions, so an element that fails is not drawn.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.brushes.BrushColor;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.GraphicsContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.imagefilter.Convolution;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.svgdom.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class SvgRenderer {
    private static final RegexUtil urlRefPattern = new RegexUtil("(url\\()?('?)#([^']*)('?)\\)", 66);
    /**
     * Turns length and coordinate strings into floats for every numeric path argument and for x, y
     * and line endpoints. The same instance is handed to ShapeConverter and SvgStyleApplier.
     */
    private SvgLengthParser converter;

    /**
     * Builds line, curve, circle, ellipse, rect and polygon geometry. buildClipPath and
     * measureElementBounds use it too, so clip shapes and measured shapes come from the same code
     * as drawn ones.
     */
    private ShapeConverter shapeBuilder;
    /**
     * Applies an element's transform attribute to a finished PathObject. parsePathData calls it
     * after all figures exist, so the transform covers the whole path.
     */
    private final TransformParser transformer;
    private final Map<Integer, Float> floatCache = new HashMap<Integer, Float>();
    private SvgStyleApplier elementRenderer;
    private SvgContext context;
    /**
     * Clip elements keyed by id. getClipPaths returns this live map, so entries put through it are
     * exactly what buildClipPath can resolve; a clip-path reference whose id is missing here is
     * ignored.
     */
    private final Map<String, SvgElement> clipPaths = new HashMap<String, SvgElement>();
    /**
     * Static, yet rebuilt by every constructor call, so all instances share the list built by the
     * latest one. parsePathData uses it to pad command letters with spaces.
     */
    private static List<Character> commandChars;
    /**
     * Pending x and y values for straight segments not yet flushed into the current figure, keyed
     * by position so even keys hold x and odd keys hold y. It is cleared at the start of each
     * parse and replaced after curves, arcs and closepaths.
     */
    private Map<Integer, Float> coordinates = new HashMap<Integer, Float>();
    // Codes of the C, c, S, s, Q, q, T and t commands.
    private final List<Integer> curveCodes;
    // Codes of the M and m commands.
    private final List<Integer> moveCodes;
    // Codes of the relative commands.
    private final List<Integer> numericCodes = new LinkedList<Integer>();
    /**
     * Index order matters. Entries 0 to 19 are the path command letters read by toCommandType, 20
     * to 23 the line endpoint attributes read by renderLine, 24 to 29 the shape tags read by
     * buildClipPath and measureElementBounds, and 30 the blur primitive read by
     * applyFilterReference.
     */
    private static final KeywordTable commandLookup = new KeywordTable(
            "M", "m", "Z", "z", "L", "l", "H", "h", "V", "v", "C", "c", "S", "s", "Q", "q", "T", "t", "A", "a", "x1", "y1", "x2", "y2", "circle",
            "ellipse", "path", "polygon", "rect", "polyline", "feGaussianBlur");

    SvgRenderer(SvgContext context, SvgLengthParser converter, TransformParser transformer) {
        numericCodes.addAll(Arrays.asList(new Integer[] {10, 18, 6, 4, 1, 14, 12, 16, 8}));

        commandChars = new LinkedList<Character>();
        commandChars.addAll(Arrays.asList(new Character[] {'M', 'm', 'Z', 'z', 'L', 'l', 'H', 'h', 'V', 'v', 'C', 'c', 'S', 's', 'Q', 'q',
                        'T', 't', 'A', 'a'}));

        curveCodes = new LinkedList<Integer>();
        curveCodes.addAll(Arrays.asList(new Integer[] {9, 10, 11, 12, 13, 14, 15, 16}));

        moveCodes = new LinkedList<Integer>();
        moveCodes.addAll(Arrays.asList(new Integer[] {0, 1}));

        this.context = context;
        this.converter = converter;
        // ShapeConverter receives the transformer parameter directly, because the field is only
        // assigned on the next line.
        this.shapeBuilder = new ShapeConverter(converter, transformer);
        this.transformer = transformer;
        // Created last because it receives this renderer together with the converter and
        // transformer fields, which are set by this point.
        elementRenderer = new SvgStyleApplier(this, this.converter, this.transformer);
    }

    SvgLengthParser getConverter() {
        return converter;
    }

    public ShapeConverter getShapeBuilder() {
        return shapeBuilder;
    }

    public SvgStyleApplier getElementRenderer() {
        return elementRenderer;
    }

    public SvgContext getContext() {
        return context;
    }

    public Map<String, SvgElement> getClipPaths() {
        return clipPaths;
    }

    /**
     * Splits on space, comma, CR, LF and tab and drops empty runs, so repeated separators give no
     * empty tokens; for example "M 10,,20" gives M, 10 and 20.
     */
    private String[] splitPathData(String data) {
        List<String> result = new LinkedList<String>();
        String chunk = "";

        for (int i = 0; i < data.length(); i++) {
            char current = data.charAt(i);

            if (current != ' ' && current != ',' && current != '\r' && current != '\n' && current != '\t') {
                chunk = chunk + current;
            } else {
                if (!chunk.equalsIgnoreCase("")) {
                    result.add(chunk);
                }
                chunk = "";
            }
        }

        // The last token has no trailing separator, so it is added after the loop.
        if (!chunk.equalsIgnoreCase("")) {
            result.add(chunk);
        }

        String[] output = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            output[i] = result.get(i);
        }

        return output;
    }

    /**
     * Parses the d attribute into a PathObject in three passes: respacing the text, grouping
     * tokens into commands, and emitting segments for each command. A d value that does not begin
     * with a command letter leaves no command to receive the first number, and that lookup throws
     * out of this method.
     */
    PathObject parsePathData(SvgElement element, SizeF2 aspectRatio) {
        final PathObject path = new PathObject();
        // 19 marks "no command yet".
        int prevCode = 19;
        boolean bNumber = false;
        String pathData = element.attributes.get("d");
        StringBuilder formattedPathData = new StringBuilder();
        // True once the number being read has a decimal point.
        boolean bPeriod = false;

        // Respaces the text so that splitPathData can cut every token apart; "M10-5.5.5L3,4"
        // becomes " M 10 -5.5 .5 L 3,4".
        for (int i = 0; i < pathData.length(); i++) {
            char theChar = pathData.charAt(i);
            String theString = CharHelper.charToString(theChar);

            // A minus sign starts a new number unless it follows an exponent.
            if ("-".equals(theString) && !StringUtil.endsWithCulture(formattedPathData.toString(), "e", true, CultureInfo2.getInvariantCulture())) {
                // The exponent check keeps "1e-5" as one number; without it the sign after e would
                // split it into two tokens.
                theString = " -";
            }

            // Separators start a new number.
            if (theChar == '-' || theChar == ',' || CharHelper.isWhiteSpace(theChar)) {
                bPeriod = false;
            }

            // A second decimal point starts a new number.
            if (theChar == '.') {
                if (bPeriod == false) {
                    bPeriod = true;
                } else {
                    theString = " " + theString;
                }
            }

            // Command letters reset the decimal flag and are padded with spaces, so "L3" splits
            // into L and 3.
            boolean bCommand = commandChars.indexOf(theChar) > -1;
            if (bCommand) {
                bPeriod = false;
            }
            formattedPathData.append(bCommand ? " " + theString + " " : theString);
        }
        String[] tokens = splitPathData(formattedPathData.toString());
        // Commands are keyed 0, 1, 2 and so on in order. Every insertion uses size() as the key,
        // so size() is the next free key and size() - 1 finds the command being filled.
        Map<Integer, PathCommand> newCommands = new HashMap<Integer, PathCommand>();
        // Set only when the first command is a relative moveto that was turned absolute.
        boolean prevMove = false;
        // Index of the current token.
        int n = 0;

        for (String item : tokens) {
            int code = toCommandType(item);
            // After a leading m, the token at index 3 is the first number past the initial pair.
            // SVG reads such pairs as relative lineto, so a code-4 command is opened before the
            // number is stored; "m 1 2 3 4" gives a move to (1,2) and a relative line by (3,4).
            if (prevMove && n == 3 && code == 19) {
                newCommands.put(newCommands.size(), new PathCommand(4, new HashMap<Integer, Float>()));
                prevCode = 4;
                prevMove = false;
            }
            if (code != 19) {
                // A leading relative moveto is treated as absolute.
                if (newCommands.size() == 0 && code == 1) {
                    code = 0;
                    prevMove = true;
                }
                newCommands.put(newCommands.size(), new PathCommand(code, new HashMap<Integer, Float>()));
                prevCode = code;
                bNumber = false;
            } else {
                // A number is appended to the last command's arguments under the next free key.
                int count = newCommands.get(newCommands.size() - 1).args.size();

                // Both branches store the value the same way. The flag alternates with each number
                // and stays off after an arc command (codes 17 and 18).
                if (bNumber) {
                    newCommands.get(newCommands.size() - 1).args.put(count, converter.parseLength(item, StringUtil.Empty, element));
                    bNumber = false;
                } else {
                    newCommands.get(newCommands.size() - 1).args.put(count, converter.parseLength(item, StringUtil.Empty, element));
                    if (prevCode != 17 && prevCode != 18) {
                        bNumber = true;
                    }
                }
            }

            // Check if we need to use the shortcut notation for 'L'.
            List<Map<Integer, PathCommand>> wrapper = new LinkedList<Map<Integer, PathCommand>>();
            wrapper.add(newCommands);

            // The one-element array and list let normalizePathSegments hand back a changed code
            // and an enlarged map, since Java has no by-reference arguments.
            int[] prevCodeRef = new int[] {prevCode};
            normalizePathSegments(wrapper, prevCodeRef);
            newCommands = wrapper.get(0);
            prevCode = prevCodeRef[0];
            n++;
        }

        PathCommand command;
        // Clearing the field keeps points from an earlier call on this renderer out of the new
        // path.
        coordinates.clear();
        // Current point. Each command updates it, and relative forms use it as their origin.
        float xi = 0, yi = 0;
        // Index of the latest moveto that is not the final command; closepath reads its first
        // point from here.
        int indexLastMove = 0;
        PathFigure subPath = new PathFigure();
        // The first figure is attached before any command runs, and later figures are attached as
        // soon as they are opened, so figures keep the order of the data.
        path.addChild((ApsNode) subPath);

        // Emits segments command by command. The catch at the end of each iteration drops only the
        // failing command, and the later ones still run.
        for (int i = 0; i < newCommands.size(); i++) {
            floatCache.clear();

            PathCommand previousCommand = null;
            try {

                command = newCommands.get(i);
                PathCommand nextCommand = null;

                if (i < newCommands.size() - 1) {
                    nextCommand = newCommands.get(i + 1);
                }

                if (i > 0) {
                    previousCommand = newCommands.get(i - 1);
                }

                // Absolute moveto - moves the current point to a new location.
                if (command.code == 0) {
                    // Two or more pending values mean an open run from the previous subpath. It is
                    // flushed and a new figure opened so that the move draws no connecting line.
                    if (coordinates.size() >= 2) {
                        subPath.addSegment(shapeBuilder.buildLineSegment(element, coordinates, false));
                        coordinates = new HashMap<Integer, Float>();
                        path.addChild((ApsNode) (subPath = new PathFigure()));
                    }

                    // Arguments are copied as given; normalizePathSegments has already moved any
                    // value past the first pair into a lineto.
                    for (int j = 0; j < command.args.size(); j++) {
                        this.coordinates.put(coordinates.size(), command.args.get(j));
                        command.points.put(command.points.size(), coordinates.get(coordinates.size() - 1));
                    }

                    xi = coordinates.get(coordinates.size() - 2);
                    yi = coordinates.get(coordinates.size() - 1);

                    // A moveto in last position is not recorded, so a trailing move never becomes
                    // the target of a closepath.
                    if (i < newCommands.size() - 1) {
                        indexLastMove = i;
                    }
                }
                // Relative moveto - moves the current point to a new relative location.
                else if (command.code == 1) {
                    if (coordinates.size() >= 2) {
                        subPath.addSegment(shapeBuilder.buildLineSegment(element, coordinates, false));
                        coordinates = new HashMap<Integer, Float>();
                        path.addChild((ApsNode) (subPath = new PathFigure()));
                    }

                    // Each pair is offset by the current point as it was before the command; at
                    // (10,10), "m 5 5" moves to (15,15).
                    for (int j = 0; j < command.args.size(); j += 2) {
                        this.coordinates.put(coordinates.size(), (xi + command.args.get(j)));
                        command.points.put(command.points.size(), coordinates.get(coordinates.size() - 1));

                        this.coordinates.put(coordinates.size(), (yi + command.args.get(j + 1)));
                        command.points.put(command.points.size(), coordinates.get(coordinates.size() - 1));
                    }

                    xi = coordinates.get(coordinates.size() - 2);
                    yi = coordinates.get(coordinates.size() - 1);

                    if (i < newCommands.size() - 1) {
                        indexLastMove = i;
                    }
                }
                // Absolute lineto.
                else if (command.code == 3) {
                    // Absolute values are appended as given and extend the run that the next flush
                    // turns into a line segment.
                    for (int j = 0; j < command.args.size(); j++) {
                        this.coordinates.put(coordinates.size(), command.args.get(j));
                        command.points.put((coordinates.size() - 1), coordinates.get(coordinates.size() - 1));
                    }

                    xi = coordinates.get(coordinates.size() - 2);
                    yi = coordinates.get(coordinates.size() - 1);
                }
                // Relative lineto.
                else if (command.code == 4) {
                    // The base moves after each pair, so each pair is relative to the one before;
                    // at (10,10), "l 5 0 0 5" gives (15,10) and then (15,15).
                    float xc = xi;
                    float yc = yi;

                    for (int j = 0; j < command.args.size(); j += 2) {
                        this.coordinates.put(coordinates.size(), (xc + command.args.get(j)));
                        command.points.put(command.points.size(), coordinates.get(coordinates.size() - 1));

                        this.coordinates.put(coordinates.size(), (yc + command.args.get(j + 1)));
                        command.points.put(command.points.size(), coordinates.get(coordinates.size() - 1));
                        xc = coordinates.get(coordinates.size() - 2);
                        yc = coordinates.get(coordinates.size() - 1);
                    }

                    xi = coordinates.get(coordinates.size() - 2);
                    yi = coordinates.get(coordinates.size() - 1);
                }
                // Absolute horizontal lineto.
                else if (command.code == 5) {
                    // The current point is pushed first so the horizontal run starts from it, and
                    // every new point keeps the current y; at (2,3), "H 8" adds (2,3) and (8,3).
                    if (previousCommand != null) {
                        this.coordinates.put(this.coordinates.size(), xi);
                        this.coordinates.put(this.coordinates.size(), yi);
                    }

                    for (int j = 0; j < command.args.size(); j++) {
                        this.coordinates.put(this.coordinates.size(), command.args.get(j));
                        command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));

                        this.coordinates.put(this.coordinates.size(), yi);
                        command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));
                    }

                    xi = this.coordinates.get(this.coordinates.size() - 2);
                    yi = this.coordinates.get(this.coordinates.size() - 1);
                }
                // Relative horizontal lineto.
                else if (command.code == 6) {
                    // With no previous command nothing is added and the current point stays where
                    // it was.
                    if (previousCommand != null) {
                        final float xc = xi;
                        final float yc = yi;

                        this.coordinates.put(coordinates.size(), xc);
                        this.coordinates.put(coordinates.size(), yc);

                        for (int j = 0; j < command.args.size(); j++) {
                            // The new x is the last pushed x plus the argument, so several values
                            // accumulate; at (10,5), "h 3 4" gives (13,5) and (17,5).
                            final float extra = this.coordinates.get(coordinates.size() - 2) + command.args.get(j);

                            this.coordinates.put(coordinates.size(), extra);
                            command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));

                            this.coordinates.put(this.coordinates.size(), yc);
                            command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));
                        }

                        xi = this.coordinates.get(this.coordinates.size() - 2);
                        yi = this.coordinates.get(this.coordinates.size() - 1);
                    }
                }
                // Absolute vertical lineto.
                else if (command.code == 7) {
                    // Works like H: the current point is pushed, then each value becomes a y while
                    // the current x is kept.
                    if (previousCommand != null) {
                        this.coordinates.put(this.coordinates.size(), xi);
                        this.coordinates.put(this.coordinates.size(), yi);

                        for (int j = 0; j < command.args.size(); j++) {
                            this.coordinates.put(this.coordinates.size(), xi);
                            command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));

                            this.coordinates.put(this.coordinates.size(), command.args.get(j));
                            command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));
                        }

                        xi = this.coordinates.get(this.coordinates.size() - 2);
                        yi = this.coordinates.get(this.coordinates.size() - 1);
                    }
                }
                // Relative vertical lineto.
                else if (command.code == 8) {
                    if (previousCommand != null) {
                        final float xc = xi;
                        final float yc = yi;

                        this.coordinates.put(coordinates.size(), xc);
                        this.coordinates.put(coordinates.size(), yc);

                        for (int j = 0; j < command.args.size(); j++) {
                            // Reads the last pushed y, so values accumulate; at (10,5), "v 2 3"
                            // gives (10,7) and (10,10).
                            final float extra = this.coordinates.get(coordinates.size() - 1) + command.args.get(j);

                            this.coordinates.put(coordinates.size(), xi);
                            command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));

                            this.coordinates.put(this.coordinates.size(), extra);
                            command.points.put(command.points.size(), this.coordinates.get(this.coordinates.size() - 1));
                        }

                        xi = this.coordinates.get(this.coordinates.size() - 2);
                        yi = this.coordinates.get(this.coordinates.size() - 1);
                    }
                }
                else if (command.code != 17 && command.code != 18) {
                    // Cubic and quadratic Bézier curves, plain and smooth.
                    if (curveCodes.contains(command.code)) {
                        // At least two pending pairs are flushed as a line before the curve, so
                        // segments keep the order of the data.
                        if (coordinates.size() >= 4) {
                            subPath.addSegment(shapeBuilder.buildLineSegment(element, coordinates, false));
                        }

                        // The one-element array lets buildCurveSegment swap the command; whatever
                        // the array holds afterwards is used from then on.
                        PathCommand[] commands = new PathCommand[] {command};
                        // Receives the previous command and the current point. The segment it
                        // returns supplies the new current point below.
                        BezierSegment3 worker = shapeBuilder.buildCurveSegment(element, commands, previousCommand, true, xi, yi);
                        command = commands[0];
                        subPath.addSegment(worker);

                        // A curve followed by a moveto or closepath ends its figure here: the
                        // figure is marked closed and a fresh one opened.
                        if (nextCommand != null && (moveCodes.contains(nextCommand.code) || nextCommand.code == 2)) {
                            subPath.setClosed(true);
                            path.addChild((ApsNode) (subPath = new PathFigure()));
                        }

                        // The curve has consumed the run, so later lines start from an empty list.
                        this.coordinates = new HashMap<Integer, Float>();
                        xi = worker.getPoints().getLast().getX();
                        yi = worker.getPoints().getLast().getY();
                    }
                    // Closepath - close the current shape by drawing a line to the last moveTo
                    else if (command.code == 2) {
                        // A closepath right after a moveto adds nothing. A closepath with no
                        // preceding command throws here and is skipped by the catch.
                        if (moveCodes.contains(previousCommand.code) == false) {
                            // Pending points are flushed and the figure is closed, then a new
                            // figure is opened for whatever follows.
                            if (coordinates.size() >= 2) {
                                subPath.addSegment(shapeBuilder.buildLineSegment(element, coordinates, false));
                                subPath.setClosed(true);
                                path.addChild((ApsNode) (subPath = new PathFigure()));
                            }

                            // With fewer than two pending pairs, for example right after a curve
                            // when the list is empty, the start of the last moveto is appended.
                            // The current point below then returns to the start of the subpath.
                            if (coordinates.size() < 4) {
                                coordinates.put(coordinates.size(), newCommands.get(indexLastMove).points.get(0));
                                command.points.put(command.points.size(), coordinates.get(coordinates.size() - 1));

                                coordinates.put(coordinates.size(), newCommands.get(indexLastMove).points.get(1));
                                command.points.put(command.points.size(), coordinates.get(coordinates.size() - 1));
                            }
                        }

                        // The current point becomes the last pending pair; an empty list leaves it
                        // unchanged.
                        if (coordinates.size() > 0) {
                            xi = coordinates.get(coordinates.size() - 2);
                            yi = coordinates.get(coordinates.size() - 1);
                        }

                        this.coordinates = new HashMap<Integer, Float>();
                    }
                }
                // Absolute or relative arc.
                else {
                    // As with curves, at least two pending pairs are flushed as a line before the
                    // arc.
                    if (coordinates.size() >= 4) {
                        subPath.addSegment(shapeBuilder.buildLineSegment(element, coordinates, false));
                    }

                    // Arguments come in groups of seven in SVG order: rx, ry, x-axis rotation,
                    // large-arc flag, sweep flag, x and y. Nonzero flags count as true. For the
                    // relative form (18) the end point is offset by the current point, which moves
                    // after each group.
                    for (int j = 0; j < command.args.size(); j += 7) {
                        float xc = 0, yc = 0;

                        if (command.code == 18) {
                            xc = xi;
                            yc = yi;
                        }

                        ArcGeometry.appendArc(new PointF2(xi, yi),
                                new PointF2(command.args.get(Integer.valueOf(j + 5)) + xc, command.args.get(Integer.valueOf(j + 6)) + yc),
                                new SizeF2(command.args.get(Integer.valueOf(j + 0)), command.args.get(Integer.valueOf(j + 1))),
                                command.args.get(Integer.valueOf(j + 2)), command.args.get(Integer.valueOf(j + 3)) != 0, command.args.get(Integer.valueOf(j + 4)) != 0,
                                subPath);

                        xi = command.args.get(j + 5) + xc;
                        yi = command.args.get(j + 6) + yc;
                    }

                    this.coordinates = new HashMap<Integer, Float>();
                }

            } catch (RuntimeException ex) {
                // Malformed segments are skipped.
            }
        }

        // Straight points left after the last command become the final line segment; a lone pair
        // is not flushed.
        if (coordinates.size() >= 4) {
            subPath.addSegment(shapeBuilder.buildLineSegment(element, coordinates, false));
        }

        // The transform is applied last so that it covers every figure built above.
        if (element.attributes.containsKey("transform")) {
            transformer.applyTransform(element, path, aspectRatio.copy());
        }

        return path;
    }

    /**
     * Renders a path element onto the canvas, together with its markers.
     *
     * @param element The path element.
     * @param canvasIn The canvas that receives the path.
     * @param currentViewport The current viewport size.
     */
    void renderPath(SvgElement element, Canvas canvasIn, SizeF2 currentViewport) {

        try {
            String building = StringUtil.Empty;
            // Path geometry has no place for x and y, so they are folded into the transform
            // attribute as a trailing translate; x=5 with transform scale(2) becomes scale(2)
            // followed by translate(5, 0). The element is changed in place, so rendering it again
            // appends a second translate.
            if (element.attributes.containsKey("x") || element.attributes.containsKey("y")) {

                float x = 0;
                float y = 0;
                if (element.attributes.containsKey("x")) {
                    x = converter.parseLength(element.attributes.get("x"), "x", element);
                }
                if (element.attributes.containsKey("y")) {
                    y = converter.parseLength(element.attributes.get("y"), "y", element);
                }

                String translate = StringUtil.concat(new String[] {" translate(", Single.toText(x), ", ", Single.toText(y), ")"});
                if (element.attributes.containsKey("transform")) {
                    element.attributes.put("transform", element.attributes.get("transform") + translate);
                } else {
                    element.attributes.put("transform", translate);
                }
            }

            // Parse Path data.
            PathObject path = parsePathData(element, currentViewport.copy());

            // Fill.
            path.setFillMode(1);

            // Set Clip.
            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(currentViewport.copy(), element));
            }

            // Set style.
            elementRenderer.applyStyle(path, element, currentViewport.copy(), canvasIn);

            // A zero stroke width coming from the style is raised to 1.
            if (path.getPen() != null) {
                if (path.getPen().getWidth() == 0) {
                    path.getPen().setWidth(1);
                }
            }

            // When a blur filter is drawn, its bitmap stands in for the path, so neither the path
            // nor its markers are added.
            if (applyFilterReference(element.attributes, canvasIn, path)) {
                return;
            }

            // Done.
            canvasIn.addChild((ApsNode) path);

            // Fill User Markers.
            new MarkerStart().addMarkers(element, path, canvasIn, currentViewport.copy(), this);
            new MarkerEnd().addMarkers(element, path, canvasIn, currentViewport.copy(), this);
        } catch (RuntimeException ex) {
            // Elements that fail to render are skipped.
        }
    }

    /**
     * Returns true only when the filter attribute is a url(#id) reference to a known element whose
     * first feGaussianBlur child was drawn by applyBlurFilter. Other primitive children are passed
     * over. False leaves the caller to add the path itself.
     */
    private boolean applyFilterReference(Map<String, String> attributes, Canvas canvasIn, PathObject path) {
        if (!attributes.containsKey("filter")) {
            return false;
        }

        String filterValue = attributes.get("filter");
        if (!StringUtil.startsWith(filterValue, "url(#")) {
            return false;
        }

        String filterId = resolveUrlId(filterValue);
        if (!elementRenderer.getElementsById().containsKey(filterId)) {
            return false;
        }

        for (SvgElement primitive : ((SvgElement) elementRenderer.getElementsById().get(filterId)).getChildren()) {
            switch (commandLookup.indexOf(primitive.tagName)) {
                // feGaussianBlur
                case 30:
                    return applyBlurFilter(attributes, primitive.attributes, canvasIn, path);
                default:
                    continue;
            }
        }

        return false;
    }

    /**
     * Draws the path into an off-screen bitmap, blurs it and adds the result to the canvas as a
     * PNG image placed over the path's box. It returns false without drawing when the transformed
     * bounds cover more than 4,000,000 square units; 2500 by 2000 is such a case.
     */
    private boolean applyBlurFilter(Map<String, String> element, Map<String, String> primitive, Canvas canvasIn, PathObject path) {
        PathGeometryVisitor visitor = new PathGeometryVisitor();
        path.accept(visitor);
        // Bounds are taken after the path's own transform, so the image lands where the path would
        // be drawn.
        Rectangle2 pathBounds = visitor.getCurrentPath().transform(TransformConverter.toMatrix(path.getTransform())).getBounds();
        Rectangle2 rectangle = pathBounds.copy();

        float area = pathBounds.getWidth() * pathBounds.getHeight();
        if (area > 4000000) {
            return false;
        }

        GraphicsRenderer renderer = new GraphicsRenderer();

        float padding = 1.25f;
        float unusedPadding = 1.25f;
        float stdDeviation = 1.0f;
        if (primitive.containsKey("stdDeviation")) {
            stdDeviation = TypeHelper.roundToFloat(BitMath.parse(primitive.get("stdDeviation"), CultureInfo2.getInvariantCulture()), 15);
        }

        // The box grows by stdDeviation to leave room for the blur.
        rectangle.inflate(stdDeviation, stdDeviation);

        // 2498570 is the 32 bpp ARGB pixel format.
        BitmapImage image = new BitmapImage((int) (rectangle.getWidth() * padding), (int) (rectangle.getHeight() * padding), 2498570);
        try {

            image.setResolution(120, 120);
            GraphicsContext localgraphic = GraphicsContext.fromImage(image);
            try {

                // The default background is white with alpha 1 out of 255.
                BasePaint paint = new PositionedTextOptions(Color2.fromArgb(1, 255, 255, 255).toNativeColor());
                // For a solid fill, the background takes the fill's RGB with alpha 1 in place of
                // white.
                SolidBrush2 stem = TypeHelper.castAs(path.getFill(), SolidBrush2.class);
                if (stem != null) {
                    PositionedTextOptions p = (PositionedTextOptions) BrushConverter.toSolidBrush(stem);

                    // reset alpha color for input brush
                    p.setColor(Color2.fromArgb(1, p.getColor().getR() & 255, p.getColor().getG() & 255,
                            p.getColor().getB() & 255).toNativeColor());
                    paint = p;
                } else {
                    GradientBrush gb = TypeHelper.castAs(path.getFill(), GradientBrush.class);
                    if (gb != null) {
                        // Stop alphas are saved and set to 0 for the conversion, then the saved
                        // values are written back to the stops once the brush exists.
                        int[] opacities = new int[gb.getStops().length];

                        for (int i = 0; i < gb.getStops().length; i++) {
                            GradientStop colorStop = gb.getStops()[i];
                            opacities[i] = colorStop.getColor().getA();
                            colorStop.setColor(BrushColor.fromArgb(0, colorStop.getColor().getR() & 255,
                                    colorStop.getColor().getG() & 255, colorStop.getColor().getB() & 255));
                        }

                        LinearGradientBrush lr = (LinearGradientBrush) BrushConverter
                                .toLinearGradientBrush(gb);

                        for (int i = 0; i < gb.getStops().length; i++) {
                            GradientStop colorStop = gb.getStops()[i];
                            colorStop.setColor(BrushColor.fromArgb(opacities[i],
                                    colorStop.getColor().getR() & 255, colorStop.getColor().getG() & 255,
                                    colorStop.getColor().getB() & 255));
                        }

                        paint = lr;
                    }
                }

                // The whole bitmap is filled first, then the path is drawn over it.
                localgraphic.fillRectangle(paint, new Rectangle2(0, 0, image.getWidth(), image.getHeight()));
                // Scales by 0.75 and moves the inflated box's corner to the origin: x maps to 0.75
                // times (x minus the box x), so a 104-unit box spans 78 of the 130 pixels.
                localgraphic.setTransform(new Matrix2(0.75f, 0, 0, 0.75f, -rectangle.getX() * 0.75f, -rectangle.getY() * 0.75f));

                renderer.renderNode(path, localgraphic);

            } finally {

                if (localgraphic != null) {
                    localgraphic.dispose();
                }
            }

            // Element opacity, defaulting to 1, is handed to the convolution.
            float opacity = 1.0f;
            if (element.containsKey("opacity")) {
                opacity = TypeHelper.roundToFloat(BitMath.parse(element.get("opacity"), CultureInfo2.getInvariantCulture()), 15);
            }

            int blurSize;
            // Kernel size: bounds under 10 in either direction use 3; 200 by 300 (area 60,000)
            // uses 17, and an area over 1,000,000 uses 3.
            if (!(pathBounds.getWidth() < 10.0f) && !(pathBounds.getHeight() < 10.0f)) {
                blurSize = area > 1E06f ? 3 : area > 5E06f ? 15 : 17;
            } else {
                blurSize = 3;
            }
            // The result is disposed in the inner finally and the source bitmap in the outer one.
            BitmapImage result = Convolution.apply(image, Convolution.createKernel(blurSize, stdDeviation), opacity, 1.0, 0);

            try {
                MemoryStream2 stream = new MemoryStream2();
                result.save(stream, ImageFormat2.getPng());

                byte[] binaryContent = stream.toArray();

                // The image is placed at the inflated box and sized to it rather than to the
                // 1.25-times bitmap, so the pixels are fitted back onto the box.
                canvasIn.addImage(new ImageNode(rectangle.getLocation().copy(), rectangle.getSize().copy(), binaryContent));

            } finally {

                if (result != null) {
                    result.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }

        return true;
    }

    // Maps a command letter to its command code; anything else gives 19.
    private int toCommandType(String str) {
        int result = 19;

        // Only the first twenty table entries map to codes; a shape tag or line attribute found
        // later in the table still yields 19.
        int index = commandLookup.indexOf(str);
        switch (index) {
            // M
            case 0:
                result = 0;
                break;
            // m
            case 1:
                result = 1;
                break;
            // Z
            case 2:
                // Fall through.
            // z
            case 3:
                result = 2;
                break;
            // L
            case 4:
                result = 3;
                break;
            // l
            case 5:
                result = 4;
                break;
            // H
            case 6:
                result = 5;
                break;
            // h
            case 7:
                result = 6;
                break;
            // V
            case 8:
                result = 7;
                break;
            // v
            case 9:
                result = 8;
                break;
            // C
            case 10:
                result = 9;
                break;
            // c
            case 11:
                result = 10;
                break;
            // S
            case 12:
                result = 11;
                break;
            // s
            case 13:
                result = 12;
                break;
            // Q
            case 14:
                result = 13;
                break;
            // q
            case 15:
                result = 14;
                break;
            // T
            case 16:
                result = 15;
                break;
            // t
            case 17:
                result = 16;
                break;
            // A
            case 18:
                result = 17;
                break;
            // a
            case 19:
                result = 18;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Moves the surplus last argument of a moveto or cubic curve command into a new command
     * (lineto after moveto, the same curve after a curve).
     *
     * @param listWrapper Holds the command map as its first item.
     * @param prevCodeRef Holds the current command code; updated to the code of the added command.
     */
    static void normalizePathSegments(List<Map<Integer, PathCommand>> listWrapper, int[] prevCodeRef) {
        try {
            // Works on the last command, the one that is receiving numbers.
            PathCommand command = listWrapper.get(0).get(listWrapper.get(0).size() - 1);

            // A third value on a moveto starts an implicit lineto: "M 1 2 3" leaves M with (1,2)
            // and opens L holding 3, while m opens l instead. Later numbers go to the new command,
            // because prevCodeRef now holds its code.
            if ((prevCodeRef[0] == 1 || prevCodeRef[0] == 0) && command.args.size() > 2) {
                PathCommand extra = new PathCommand(prevCodeRef[0], new HashMap<Integer, Float>());

                if (prevCodeRef[0] == 1) {
                    extra.code = 4;
                }
                if (prevCodeRef[0] == 0) {
                    extra.code = 3;
                }

                prevCodeRef[0] = extra.code;
                extra.args.put(extra.args.size(), command.args.get(command.args.size() - 1));
                // The map is keyed by position, so removing the highest key keeps the keys
                // contiguous.
                command.args.remove(Integer.valueOf(command.args.size() - 1));

                listWrapper.get(0).put(listWrapper.get(0).size(), extra);
            }

            // A seventh value on a cubic starts another cubic with the same code. The new command
            // splits again at its own seventh value, because the code stays 9 or 10.
            if ((prevCodeRef[0] == 10 || prevCodeRef[0] == 9) && command.args.size() > 6) {
                PathCommand extra = new PathCommand(prevCodeRef[0], new HashMap<Integer, Float>());

                if (prevCodeRef[0] == 10) {
                    extra.code = 10;
                }
                if (prevCodeRef[0] == 9) {
                    extra.code = 9;
                }

                prevCodeRef[0] = extra.code;
                extra.args.put(extra.args.size(), command.args.get(command.args.size() - 1));
                command.args.remove(Integer.valueOf(command.args.size() - 1));

                listWrapper.get(0).put(listWrapper.get(0).size(), extra);
            }
        } catch (RuntimeException ex) {
            // An empty command list is left as it is.
        }
    }

    /**
     * The path is put on the canvas first and then given geometry, clip, transform and style; the
     * other shape methods add it to the canvas later.
     */
    void renderCircle(SvgElement element, Canvas canvasIn, SizeF2 currentViewport, boolean isStrokeNode) {

        try {
            PathObject path = new PathObject();
            canvasIn.addChild((ApsNode) path);

            path.addChild((ApsNode) shapeBuilder.buildCircle(element, isStrokeNode, currentViewport.copy()));

            // Set Clip.
            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(currentViewport.copy(), element));
            }

            // Set transform matrix.
            if (element.attributes.containsKey("transform")) {
                transformer.applyTransform(element, path, currentViewport.copy());
            }

            // Set style.
            elementRenderer.applyStyle(path, element, currentViewport.copy(), canvasIn);

        } catch (RuntimeException ex) {
            // Elements that fail to render are skipped.
        }
    }

    /**
     * Fill mode 1 is set as in renderPath. Transform and style are applied before the path is
     * added to the canvas, and the clip after.
     */
    void renderRect(SvgElement element, Canvas canvasIn, SizeF2 currentViewport, boolean isStrokeNode) {
        try {
            PathObject path = new PathObject();

            path.setFillMode(1);
            path.addChild((ApsNode) shapeBuilder.buildRect(element, currentViewport.copy()));

            // Set transform matrix.
            if (element.attributes.containsKey("transform")) {
                transformer.applyTransform(element, path, currentViewport);
            }

            // Set style.
            elementRenderer.applyStyle(path, element, currentViewport.copy(), canvasIn);

            canvasIn.addChild((ApsNode) path);

            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(currentViewport.copy(), element));
            }
        } catch (RuntimeException ex) {
            // Elements that fail to render are skipped.
        }
    }

    /**
     * The shape builder returns a whole PathObject, so no transform is applied here; only clip and
     * style are set before the path goes on the canvas.
     */
    void renderPolygon(SvgElement element, Canvas canvasIn, SizeF2 currentViewport, boolean isStrokeNode) {
        try {
            PathObject path = shapeBuilder.buildPolygon(element, currentViewport.copy(), isStrokeNode);

            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(currentViewport.copy(), element));
            }

            elementRenderer.applyStyle(path, element, currentViewport.copy(), canvasIn);

            canvasIn.addChild((ApsNode) path);
        } catch (RuntimeException ex) {
            // Elements that fail to render are skipped.
        }
    }

    /**
     * Geometry comes first, then clip, transform and style, and the path is added to the canvas
     * last.
     */
    void renderEllipse(SvgElement element, Canvas canvasIn, SizeF2 currentViewport) {
        try {
            PathObject path = new PathObject();
            path.addChild((ApsNode) shapeBuilder.buildEllipse(element, currentViewport.copy()));

            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(currentViewport.copy(), element));
            }

            if (element.attributes.containsKey("transform")) {
                transformer.applyTransform(element, path, currentViewport.copy());
            }

            elementRenderer.applyStyle(path, element, currentViewport.copy(), canvasIn);
            canvasIn.addChild((ApsNode) path);
        } catch (RuntimeException ex) {
            // Elements that fail to render are skipped.
        }
    }

    /**
     * Endpoints start at 0 and are read by scanning the attributes through commandLookup, so a
     * missing x1, y1, x2 or y2 stays 0; only x2=10 and y2=5 gives a line from (0,0) to (10,5). The
     * four values become one BezierSegment2 in a single figure.
     */
    void renderLine(SvgElement element, Canvas canvasIn, SizeF2 currentViewport) {
        try {
            PathObject path = new PathObject();

            float[] points = new float[4];

            for (Map.Entry<String, String> entry : element.attributes.entrySet()) {
                int keyIndex = commandLookup.indexOf(((String) entry.getKey()).toString());
                switch (keyIndex) {
                    // x1
                    case 20:
                        points[0] = converter.parseLength(element.attributes.get("x1"), "x1", element);
                        break;
                    // y1
                    case 21:
                        points[1] = converter.parseLength(element.attributes.get("y1"), "y1", element);
                        break;
                    // x2
                    case 22:
                        points[2] = converter.parseLength(element.attributes.get("x2"), "x2", element);
                        break;
                    // y2
                    case 23:
                        points[3] = converter.parseLength(element.attributes.get("y2"), "y2", element);
                        break;
                    default:
                        break;
                }
            }

            BezierSegment2 bezier = new BezierSegment2(points);

            PathFigure figure = new PathFigure();
            figure.addSegment(bezier);

            path.addChild((ApsNode) figure);

            if (element.attributes.containsKey("transform")) {
                transformer.applyTransform(element, path, currentViewport.copy());
            }

            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(currentViewport.copy(), element));
            }

            elementRenderer.applyStyle(path, element, currentViewport.copy(), canvasIn);
            canvasIn.addChild((ApsNode) path);
        } catch (RuntimeException ex) {
            // Elements that fail to render are skipped.
        }
    }

    /**
     * Strips the url( wrapper, quotes, the # and the closing parenthesis: "url('#grad')" becomes
     * "'#grad')", then "#grad)", "grad)" and "grad", and a bare "#grad" gives "grad". A string
     * that is empty once url( is removed throws on charAt(0).
     */
    String resolveUrlId(String idValue) {
        String id = "";

        // Extract the id from the reference,
        // e.g., "url(#XYZ)" returns "XYZ".
        id = StringUtil.replace(idValue, "url(", "");

        // Every apostrophe is removed, but only when the id begins with one.
        if (id.charAt(0) == '\'') {
            id = StringUtil.replace(id, "'", "");
        }

        if (id.charAt(0) == '#') {
            id = StringUtil.remove(id, 0, 1);
        }

        if (StringUtil.endsWith(id, ")")) {
            id = StringUtil.substring(id, 0, id.length() - 1);
        }

        return id;
    }

    /**
     * Builds a clip PathObject from the clip-path attribute, a semicolon-separated list of
     * references. Each reference that names a registered clip element starts a new clip object, so
     * the last one found wins. Returns null when none resolves or the result has no children.
     */
    PathObject buildClipPath(SizeF2 currentViewport, SvgElement element) {

        PathObject clipPathObj = null;
        List<String> shapeList = new LinkedList<String>(Arrays.asList(new String[] {"circle", "ellipse", "path", "polygon", "rect"}));

        if (element.attributes.containsKey("clip-path")) {
            String[] clippingPaths = StringUtil.split(element.attributes.get("clip-path"), new String[] {";"}, 1);

            for (String clippingPath : clippingPaths) {
                String clipId = resolveUrlId(clippingPath);

                // Only clip paths registered in the clipPaths dictionary are used.
                if (clipPaths.containsKey(clipId)) {
                    SvgElement clipNode = clipPaths.get(clipId);

                    // With objectBoundingBox units, the numbers on the clip children are fractions
                    // of the element's size, so the element is measured first.
                    boolean clipPathUnitsAreBoundingBox = clipNode.attributes.containsKey("clipPathUnits") && "objectBoundingBox".equals(clipNode.attributes.get("clipPathUnits"));

                    Rectangle2 bounds = new Rectangle2();
                    if (clipPathUnitsAreBoundingBox) {
                        measureElementBounds(element, currentViewport.copy()).copyTo(bounds);
                    }

                    clipPathObj = new PathObject();
                    clipPathObj.setFillMode(1);

                    for (SvgElement clipElement : clipNode.getChildren()) {
                        if (clipPathUnitsAreBoundingBox && shapeList.contains(clipElement.tagName)) {
                            // Rewrites the clip child's attributes in place before it is built.
                            applyObjectBoundingBox(clipElement, bounds.copy());
                        }

                        switch (commandLookup.indexOf(clipElement.tagName)) {
                            // circle
                            case 24:
                                clipPathObj.addChild((ApsNode) getShapeBuilder().buildCircle(clipElement, true, currentViewport.copy()));
                                break;
                            // ellipse
                            case 25:
                                clipPathObj.addChild((ApsNode) getShapeBuilder().buildEllipse(clipElement, currentViewport.copy()));
                                break;
                            // path
                            case 26:
                                // A path or polygon child replaces the clip object instead of
                                // adding to it, so shapes added before it are dropped.
                                clipPathObj = parsePathData(clipElement, currentViewport.copy());
                                break;
                            // polygon
                            case 27:
                                clipPathObj = getShapeBuilder().buildPolygon(clipElement, currentViewport.copy(), true);
                                break;
                            // rect
                            case 28:
                                clipPathObj.addChild((ApsNode) getShapeBuilder().buildRect(clipElement, currentViewport.copy()));
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        }

        if (element.attributes.containsKey("view-clip-id")) {
        }

        if (clipPathObj != null) {
            if (clipPathObj.getChildCount() != 0) {
                return clipPathObj;
            }
        }

        return null;
    }

    /**
     * Scales a clip child's geometry by the box: x, cx, r and width by its width, and y, cy and
     * height by its height, each stored with pt appended. The attribute map is replaced by one
     * holding only these keys, so every other attribute on the node is dropped; cx 0.5 on a
     * 200-wide box becomes 100 with pt appended.
     */
    private void applyObjectBoundingBox(SvgElement node, Rectangle2 objectBoundingBox) {
        List<String> scalableXValues = new LinkedList<String>(Arrays.asList(new String[] {"x", "cx", "r", "width"}));
        List<String> scalableYValues = new LinkedList<String>(Arrays.asList(new String[] {"y", "cy", "height"}));

        Map<String, String> attributes = new HashMap<String, String>();
        float parsedValue;

        for (Map.Entry<String, String> entry : node.attributes.entrySet()) {
            if (scalableXValues.contains(entry.getKey().toString()) || scalableYValues.contains(entry.getKey().toString())) {
                // Values are parsed as plain numbers in the invariant culture.
                parsedValue = TypeHelper.roundToFloat(Convert2.toDouble(entry.getValue().toString(), CultureInfo2.getInvariantCulture()), 15);

                if (scalableXValues.contains(entry.getKey().toString())) {
                    parsedValue *= objectBoundingBox.getWidth();
                }

                if (scalableYValues.contains(entry.getKey().toString())) {
                    parsedValue *= objectBoundingBox.getHeight();
                }

                attributes.put(entry.getKey().toString(), StringUtil.concat(new String[] {Single.toText(parsedValue),
                        "pt"}));
            }
        }

        node.attributes = attributes;
    }

    /**
     * Builds the element's geometry with the shape builder or the path parser and measures it.
     * Only the size is set; the location stays as new Rectangle2() leaves it. Polylines are built
     * as polygons, and other tags return the empty rectangle. A path's transform attribute counts,
     * since parsePathData applies it.
     */
    Rectangle2 measureElementBounds(SvgElement element, SizeF2 referenceSize) {
        Rectangle2 bounds = new Rectangle2();

        switch (commandLookup.indexOf(element.tagName)) {
            // circle
            case 24: {
                PathObject shapePathObject = new PathObject();

                shapePathObject.addChild((ApsNode) getShapeBuilder().buildCircle(element, true, referenceSize.copy()));

                bounds.setSize(measureNodeBounds(shapePathObject).getSize().copy());
                break;
            }
            // ellipse
            case 25: {
                PathObject shapePathObject = new PathObject();

                shapePathObject.addChild((ApsNode) getShapeBuilder().buildEllipse(element, referenceSize.copy()));

                bounds.setSize(measureNodeBounds(shapePathObject).getSize().copy());
                break;
            }
            // path
            case 26:
                bounds.setSize(measureNodeBounds(parsePathData(element, referenceSize.copy())).getSize().copy());
                break;
            // polygon
            case 27:
                bounds.setSize(measureNodeBounds(getShapeBuilder().buildPolygon(element, referenceSize.copy(), true)).getSize().copy());
                break;
            // rect
            case 28: {
                PathFigure rectFigure = getShapeBuilder().buildRect(element, referenceSize.copy());

                PathObject dummy = new PathObject();
                dummy.addChild((ApsNode) rectFigure);

                bounds.setSize(measureNodeBounds(dummy).getSize().copy());
                break;
            }
            // polyline
            case 29:
                bounds.setSize(measureNodeBounds(getShapeBuilder().buildPolygon(element, referenceSize.copy(), true)).getSize().copy());
                break;
            default:
                break;
        }

        return bounds;
    }

    /**
     * Visits the node to collect its geometry and returns the tight bounds of that geometry;
     * unlike applyBlurFilter, no transform of the node is applied here before measuring.
     */
    Rectangle2 measureNodeBounds(PathObject node) {
        PathGeometryVisitor visitor = new PathGeometryVisitor();
        node.accept(visitor);

        return visitor.getCurrentPath().getTightBounds();
    }
}
