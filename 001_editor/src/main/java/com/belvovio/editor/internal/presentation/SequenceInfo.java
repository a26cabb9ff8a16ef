/*
 * Holds a drawing path as two flat arrays: one byte code per command (0 close, 1 move, 2 line, 3
 * arc, 4 quadratic, 5 cubic) and a long array of coordinate slots read in command order. It also
 * holds the width and height of the coordinate space and fill, stroke and closed flags. The
 * constructors fill the arrays from a point list, an SVG-style string, a named-command
 * PathElement, raw arrays or lists, or a letter-coded string whose arcs and ellipses are flattened
 * into cubics through GraphicsPath2. toSvgString, toGeometryPath and toBezierPath walk the verbs
 * with a running slot index; the two builders evaluate each slot through ExternalData and scale it
 * into a target rectangle. transform rewrites slots in place and zeroes the extent, and every
 * reader assumes coords holds exactly the slots the verbs call for.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.regex2.MatchCollection;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.markup.elements.ArcGeometry;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PathElement;
import com.belvovio.editor.internal.markup.elements.PointCollection;
import com.belvovio.editor.internal.markup.elements.PointCoordinates;
import com.belvovio.editor.internal.markup.elements.PointList2;
import com.belvovio.editor.internal.markup.elements.PointPair;
import com.belvovio.editor.internal.markup.elements.PointsElement;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SequenceInfo {
    /**
     * Gives each command name its verb byte by position, so close is 0 and cubicBezTo is 5. The
     * PathElement constructor stores indexOf of each name as the verb, which is why every switch
     * in this class uses these same numbers.
     */
    public static final NameIndexTable commandNames = new NameIndexTable(new String[]{
            "close",
            "moveTo",
            "lnTo",
            "arcTo",
            "quadBezTo",
            "cubicBezTo"});
    /**
     * Slots are consumed in verb order: two for a move or line, four for an arc, four for a
     * quadratic, six for a cubic and none for a close. Readers pass each slot to
     * ExternalData.evaluate or formatFormula rather than using it directly, and the PathElement
     * constructor fills slots with ExternalData.parseFormulaRef results.
     */
    private long[] coords;
    /**
     * Extent of the coordinate space. toGeometryPath and toBezierPath divide the target size by
     * it; a value of 0 or less makes them use the fixed scale 1/12700 instead.
     */
    private long width;
    private long height;
    /**
     * Starts at 1. The 'F' command of the letter-coded constructor sets it to 0, and toSvgString
     * marks 0 with " F".
     */
    private byte fillRule = 1;
    /**
     * Cleared by the 'S' command of the letter-coded constructor; toSvgString marks a false value
     * with " S" and toGeometryPath hands it to GeometryPath.
     */
    private boolean stroke = true;
    /**
     * Only read through getClosed; the PathElement constructor takes it from isExtrusionOk and the
     * array constructors from their argument.
     */
    private boolean closed = true;
    /**
     * One byte per command in drawing order. A close consumes no slots and an arc, quadratic or
     * cubic consumes more than two, so verbs and coords have unrelated lengths.
     */
    private byte[] verbs;
    /**
     * Lists the same six names in the same order as commandNames. The PathElement constructor
     * sizes coords with this table and writes verbs with the other, which only stays consistent
     * while both lists match.
     */
    private static final NameIndex commandIndexes = new NameIndex(
            "close",
            "moveTo",
            "lnTo",
            "arcTo",
            "quadBezTo",
            "cubicBezTo");

    /**
     * Builds a polyline. The first point becomes a move verb and every later point a line verb,
     * and the first two ints of each point are copied as x and y. No close verb is added. For the
     * points (0,0), (10,0) and (10,10) the verbs are 1, 2, 2 and the slots are 0 0 10 0 10 10. An
     * empty list gives empty arrays.
     */
    public SequenceInfo(List<int[]> points, long width, long height) {
        int[] pt = new int[2];
        int pL = 0;
        int cL = 0;
        // Each point yields one verb and two slots, so both arrays are sized exactly up front and
        // filled completely by the loop.
        verbs = new byte[points.size()];
        coords = new long[points.size() * 2];

        int[] s;
        for (int i = 0; i < points.size(); ++i) {
            if (i == 0) {
                verbs[pL++] = 1;
            } else {
                verbs[pL++] = 2;
            }

            s = points.get_Item(i);
            coords[cL++] = s[0];
            coords[cL++] = s[1];
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Writes the path as space-separated text. It emits the optional " F" and " S" markers, then a
     * letter per verb followed by that verb's slots, each formatted by ExternalData.formatFormula
     * with the given formulas, adjustments and morphing names. Each token carries a leading space,
     * which the final trim removes from the first one. Verbs 1, 2 with slots 0 0 10 5 give "M a b
     * L c d", where a to d are the formatted forms of 0, 0, 10 and 5.
     */
    public final String toSvgString(FormulaToken2[] formulas, LabelInfo[] adj, String[] morphing) {
        int cIndex = 0;
        String result = "";
        // Assigned rather than appended because result is still empty at this point, so the fill
        // marker is the first token when present.
        if (fillRule == 0) {
            result = " F";
        }

        if (!stroke) {
            result = StringHelper.concat(result, " S");
        }

        // cIndex advances by each verb's slot count, so every case has to consume exactly its
        // share, even when it writes nothing.
        for (int i = 0; i < verbs.length; ++i) {
            switch (verbs[i]) {
                case 0:
                    result = StringHelper.concat(result, " Z");
                    break;
                case 1:
                    result = StringHelper.concat(result, " M");
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 1], formulas, adj, morphing)}));
                    cIndex += 2;
                    break;
                case 2:
                    result = StringHelper.concat(result, " L");
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 1], formulas, adj, morphing)}));
                    cIndex += 2;
                    break;
                // Arc verbs write no text but still step past their four slots, so that later
                // verbs read their own coordinates.
                case 3:
                    cIndex += 4;
                    break;
                // A quadratic writes its control point and then its end point: four values in
                // stored order.
                case 4:
                    result = StringHelper.concat(result, " Q");
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 1], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 2], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 3], formulas, adj, morphing)}));
                    cIndex += 4;
                    break;
                // A cubic writes its two control points and its end point: six values in stored
                // order.
                case 5:
                    result = StringHelper.concat(result, " C");
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 1], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 2], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 3], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 4], formulas, adj, morphing)}));
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{" ", ExternalData.formatFormula(coords[cIndex + 5], formulas, adj, morphing)}));
                    cIndex += 6;
                    break;
                // Unknown verb codes consume no slots, the same as in the builders.
                default:
                    break;
            }
        }

        return StringHelper.trim(result);
    }

    /**
     * Parses an SVG-style path string in two passes over the same regex matches. The first pass
     * counts the verbs and slots each command will produce, so both arrays are allocated once; the
     * second pass fills them. Relative lower-case commands add the running point sX, sY to each
     * value. S and T are stored as ordinary cubic and quadratic verbs whose first control point is
     * the current point. H and V become line verbs that repeat the unchanged coordinate.
     */
    public SequenceInfo(String data, long width, long height) {
        // Each match is one command letter followed by the run of characters from the class that
        // comes after it: spaces, digits, '?', 'f' and '-'.
        MatchCollection matches = PatternMatcher.findAll(data, "[mMZzLlHhVvCcSsQqTtAa][ 0-9?f-]*");
        char[] whiteDelimiters = new char[]{' ', ','};
        char[] cmds = new char[matches.getCount()];
        String[][] cmdArgs = new String[matches.getCount()][];

        //Parse matches and count argument length
        int vLen = 0;
        int cLen = 0;
        for (int i = 0; i < matches.getCount(); i++) {
            cmds[i] = matches.getMatch(i).getValue().charAt(0);

            // Putting a space before every minus sign lets values written back to back, such as
            // 10-5, split into separate tokens.
            cmdArgs[i] = StringHelper.split(StringHelper.trim(StringHelper.replace(StringHelper.substring(matches.getMatch(i).getValue(), 0, 1), "-", " -")), whiteDelimiters);

            // The counts here must match the second pass case by case. H and V give one line verb
            // per value but two slots each, because the other coordinate is copied from the
            // running point. S adds two extra slots per group of four for the inserted control
            // point, and T adds two per pair. For example, "S 10 20 30 40" counts one verb and 4 +
            // 2 = 6 slots.
            switch (cmds[i]) {
                case 'A':
                case 'a':
                    vLen += cmdArgs[i].length / 6;
                    cLen += cmdArgs[i].length / 3;
                    break;
                case 'C':
                case 'c':
                    vLen += cmdArgs[i].length / 6;
                    cLen += cmdArgs[i].length;
                    break;
                case 'H':
                case 'h':
                    vLen += cmdArgs[i].length;
                    cLen += cmdArgs[i].length * 2;
                    break;
                case 'L':
                case 'l':
                    vLen += cmdArgs[i].length / 2;
                    cLen += cmdArgs[i].length;
                    break;
                case 'M':
                case 'm':
                    vLen += cmdArgs[i].length / 2;
                    cLen += cmdArgs[i].length;
                    break;
                case 'Q':
                case 'q':
                    vLen += cmdArgs[i].length / 4;
                    cLen += cmdArgs[i].length;
                    break;
                case 'S':
                case 's':
                    vLen += cmdArgs[i].length / 4;
                    cLen += cmdArgs[i].length + cmdArgs[i].length / 4 * 2;
                    break;
                case 'T':
                case 't':
                    vLen += cmdArgs[i].length / 2;
                    cLen += cmdArgs[i].length + cmdArgs[i].length / 2 * 2;
                    break;
                case 'V':
                case 'v':
                    vLen += cmdArgs[i].length;
                    cLen += cmdArgs[i].length * 2;
                    break;
                // A close reserves one verb and no slots.
                case 'Z':
                case 'z':
                    vLen++;
                    break;
                default:
                    break;
            }
        }

        //Allocate data buffers
        coords = new long[cLen];
        // Both buffers are sized from the counts above. The second pass writes through pL and cL
        // and relies on those counts matching what it produces.
        verbs = new byte[vLen];

        //Process
        int cL = 0;
        int pL = 0;
        // sX and sY are the running point. Relative values are added to it, and S, T, H and V copy
        // it into slots; it starts at the origin.
        long sX = 0;
        long sY = 0;
        for (int i = 0; i < matches.getCount(); i++) {
            cmds[i] = matches.getMatch(i).getValue().charAt(0);
            cmdArgs[i] = StringHelper.split(StringHelper.trim(StringHelper.replace(StringHelper.substring(matches.getMatch(i).getValue(), 0, 1), "-", " -")), whiteDelimiters);

            switch (cmds[i]) {
                // Every six values form one cubic verb. Before each group after the first, the
                // running point moves to the previous group's end point; after the loop it is left
                // at the last end point. For "c 1 1 2 2 3 3 4 4 5 5 6 6" from (10,10), the first
                // cubic ends at (13,13), and the second group adds 13 to each value and ends at
                // (19,19).
                case 'C':
                case 'c':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        if (j % 6 == 0) {
                            verbs[pL++] = 5;
                            if (j != 0) {
                                sX = coords[cL - 2];
                                sY = coords[cL - 1];
                            }
                        }

                        if (j % 2 == 0) {
                            // Only the upper-case letter is absolute; the lower-case letter
                            // reaching this case is offset by the running point.
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'C' ? 0 : sX);
                        } else {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'C' ? 0 : sY);
                        }
                    }

                    sX = coords[cL - 2];
                    sY = coords[cL - 1];
                    break;
                // Each value becomes its own line verb. The new x becomes the running x, and the y
                // slot repeats the running y. So "h 5 5" from (0,3) gives lines to (5,3) and
                // (10,3).
                case 'H':
                case 'h':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        verbs[pL++] = 2;
                        coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'H' ? 0 : sX);
                        sX = coords[cL - 1];
                        coords[cL++] = sY;
                    }
                    break;
                // Each x,y pair becomes one line verb. The running x is set to the stored x, while
                // the running y is advanced by the raw value. For "l 5 5 5 5" from (0,0), the
                // lines end at (5,5) and (10,10).
                case 'L':
                case 'l':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        if (j % 2 == 0) {
                            verbs[pL++] = 2;
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'L' ? 0 : sX);
                            sX = coords[cL - 1];
                        } else {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'L' ? 0 : sY);
                            sY += HexParser.toInt64(cmdArgs[i][j]);
                        }
                    }
                    break;
                // Handled like L, except that every pair gets a move verb, so extra pairs after
                // the first become further moves.
                case 'M':
                case 'm':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        if (j % 2 == 0) {
                            verbs[pL++] = 1;
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'M' ? 0 : sX);
                            sX = coords[cL - 1];
                        } else {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'M' ? 0 : sY);
                            sY += HexParser.toInt64(cmdArgs[i][j]);
                        }
                    }
                    break;
                // Every four values form one quadratic verb: control point, then end point. The
                // running point moves to the previous end point before each later group, and to
                // the last end point after the loop.
                case 'Q':
                case 'q':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        if (j % 4 == 0) {
                            verbs[pL++] = 4;

                            if (j != 0) {
                                sX = coords[cL - 2];
                                sY = coords[cL - 1];
                            }
                        }

                        if (j % 2 == 0) {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) +
                                    (cmds[i] == 'Q' ? 0 : sX);
                        } else {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) +
                                    (cmds[i] == 'Q' ? 0 : sY);
                        }
                    }

                    sX = coords[cL - 2];
                    sY = coords[cL - 1];
                    break;
                // Every four values give a cubic verb whose first control point is the current
                // running point. That point is written as two slots before the four parsed values.
                // For "S 10 20 30 40" from (5,5), the slots are 5 5 10 20 30 40, and the running
                // point then becomes (30,40).
                case 'S':
                case 's':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        if (j % 4 == 0) {
                            verbs[pL++] = 5;

                            coords[cL++] = sX;
                            coords[cL++] = sY;

                            if (j != 0) {
                                sX = coords[cL - 2];
                                sY = coords[cL - 1];
                            }
                        }

                        if (j % 2 == 0) {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) +
                                    (cmds[i] == 'S' ? 0 : sX);
                        } else {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) +
                                    (cmds[i] == 'S' ? 0 : sY);
                        }
                    }

                    sX = coords[cL - 2];
                    sY = coords[cL - 1];
                    break;
                // Every pair gives a quadratic verb whose control point is the current running
                // point, written ahead of the parsed end point. So "T 30 40" from (5,5) stores 5 5
                // 30 40 and moves the running point to (30,40).
                case 'T':
                case 't':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        if (j % 2 == 0) {
                            verbs[pL++] = 4;

                            coords[cL++] = sX;
                            coords[cL++] = sY;

                            if (j != 0) {
                                sX = coords[cL - 2];
                                sY = coords[cL - 1];
                            }

                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) +
                                    (cmds[i] == 'T' ? 0 : sX);
                        } else {
                            coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) +
                                    (cmds[i] == 'T' ? 0 : sY);
                        }
                    }
                    sX = coords[cL - 2];
                    sY = coords[cL - 1];
                    break;
                // Each value becomes a line verb that keeps the running x and takes the new y, and
                // the running y is advanced by the raw value. "v 4" from (2,1) gives a line to
                // (2,5).
                case 'V':
                case 'v':
                    for (int j = 0; j < cmdArgs[i].length; j++) {
                        verbs[pL++] = 2;

                        coords[cL++] = sX;
                        coords[cL++] = HexParser.toInt64(cmdArgs[i][j]) + (cmds[i] == 'V' ? 0 : sY);
                        sY += HexParser.toInt64(cmdArgs[i][j]);
                    }
                    break;
                case 'Z':
                case 'z':
                    // Skipping the entry leaves the array's default 0, which is the close verb
                    // code, so no explicit write is needed.
                    pL++;
                    break;
                default:
                    break;
            }
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Keeps the given arrays as they are, without copying. The caller's coords array is therefore
     * the one transform later writes into. Fill rule, stroke and closed come from the arguments.
     */
    public SequenceInfo(byte[] vals, long[] coords, long width, long height, byte fillRule, boolean stroke, boolean closed) {
        this.width = width;
        this.height = height;
        this.verbs = vals;
        this.coords = coords;
        this.fillRule = fillRule;
        this.stroke = stroke;
        this.closed = closed;
    }

    /**
     * Copies cntV values starting at index i of the list into a new array, while the verbs array
     * is kept as given. The range has to cover the slots the verbs need; for example, verbs 1 and
     * 2 need cntV of 4. Once the copy is made, i is reused as the loop counter.
     */
    public SequenceInfo(byte[] vals, List<Long> coords, int i, int cntV, long width, long height, byte fillRule, boolean stroke, boolean closed) {
        this.width = width;
        this.height = height;
        this.verbs = vals;
        this.coords = new long[cntV];
        Long[] arr = new Long[cntV];
        coords.copyTo(i, arr, 0, cntV);

        for (i = 0; i < cntV; ++i) {
            this.coords[i] = arr[i];
        }

        this.fillRule = fillRule;
        this.stroke = stroke;
        this.closed = closed;
    }

    /**
     * Builds from growable lists with width and height 0, so the builders use their fixed scale.
     * Fill rule, stroke and closed keep their field defaults.
     */
    public SequenceInfo(List<Byte> vals, List<Long> coords) {
        this.width = 0L;
        this.height = 0L;
        this.verbs = ArgumentGuard.toByteArray(vals);
        this.coords = ArgumentGuard.toLongArray(coords);
    }

    /**
     * An empty path with no verbs, no slots and zero extent; appendData can extend it later.
     */
    public SequenceInfo() {
        width = 0L;
        height = 0L;
        verbs = new byte[0];
        coords = new long[0];
    }

    /**
     * Converts a list of named commands into verbs and slots in two passes. The first pass adds up
     * slot counts per command name to size coords. The second stores each name's index as the verb
     * and resolves every point or arc field through lookupCoordinate. Width and height are the
     * element's values multiplied by 12700, and the fill, stroke and closed flags come from the
     * element.
     */
    public SequenceInfo(PathElement path, Dictionary<String, Integer> lookupDictionary, List<FormulaToken2> formulaTokens) {
        int totalCount = 0;
        int totalLen = 0;

        // Every command adds a verb, including close and any name the table does not list. Only
        // the five drawing commands add slots.
        for (NamedObject cmd : path.getCommands()) {
            switch (commandIndexes.indexOf(cmd.getName())) {
                case 1:
                    //moveTo
                    totalLen += 2;
                    break;
                case 2:
                    //lnTo
                    totalLen += 2;
                    break;
                case 3:
                    //arcTo
                    totalLen += 4;
                    break;
                case 4:
                    //quadBezTo
                    totalLen += 4;
                    break;
                case 5:
                    //cubicBezTo
                    totalLen += 6;
                    break;
                default:
                    break;
            }
            totalCount++;
        }

        this.coords = new long[totalLen];
        this.verbs = new byte[totalCount];
        int vCount = 0;
        totalLen = 0;

        for (NamedObject cmd : path.getCommands()) {
            // The verb is the name's index in commandNames, so the cases below mirror the counting
            // switch. A close stores 0 and takes no slots.
            byte cmdVal = (byte) commandNames.indexOf(cmd.getName());
            this.verbs[vCount++] = cmdVal;
            switch (cmdVal) {
                case 1:
                    // The element type differs per command: a move reads its point from a
                    // PointCollection, while a line reads it from a PointsElement.
                    PointCoordinates point = ((PointCollection) cmd.getElement()).getPointList();
                    this.coords[totalLen++] = lookupCoordinate(point.getX(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(point.getY(), lookupDictionary, formulaTokens);
                    break;
                case 2:
                    point = ((PointsElement) cmd.getElement()).getPoint();
                    this.coords[totalLen++] = lookupCoordinate(point.getX(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(point.getY(), lookupDictionary, formulaTokens);
                    break;
                // An arc stores its width radius, height radius, start angle and swing angle, in
                // the order the builders read them back.
                case 3:
                    ArcGeometry arc = (ArcGeometry) cmd.getElement();
                    this.coords[totalLen++] = lookupCoordinate(arc.getWRadius(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(arc.getHRadius(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(arc.getStartAngle(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(arc.getSwingAngle(), lookupDictionary, formulaTokens);
                    break;
                case 4:
                    PointPair quad = (PointPair) cmd.getElement();
                    this.coords[totalLen++] = lookupCoordinate(quad.getFirst().getX(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(quad.getFirst().getY(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(quad.getSecond().getX(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(quad.getSecond().getY(), lookupDictionary, formulaTokens);
                    break;
                case 5:
                    PointList2 cubic = (PointList2) cmd.getElement();
                    this.coords[totalLen++] = lookupCoordinate(cubic.getFirstPoint().getX(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(cubic.getFirstPoint().getY(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(cubic.getSecondPoint().getX(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(cubic.getSecondPoint().getY(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(cubic.getThirdPoint().getX(), lookupDictionary, formulaTokens);
                    this.coords[totalLen++] = lookupCoordinate(cubic.getThirdPoint().getY(), lookupDictionary, formulaTokens);
                    break;
                default:
                    break;
            }
        }

        // The element's size is multiplied by 12700 before conversion to long, so a size of 2
        // becomes 25400.0. The builders later divide by this value to map slots into the target
        // rectangle.
        this.width = TypeHelper.toLong((double) path.getWidth() * 12700.0D, 14);
        this.height = TypeHelper.toLong((double) path.getHeight() * 12700.0D, 14);
        this.fillRule = path.getFillMode();
        this.stroke = path.isStroke();
        this.closed = path.isExtrusionOk();
    }

    /**
     * Resolves one token to a slot value using the name-to-index dictionary and the formula token
     * list.
     */
    private static long lookupCoordinate(String token, Dictionary<String, Integer> lookupDictionary, List<FormulaToken2> formulaTokens) {
        return ExternalData.parseFormulaRef(token, lookupDictionary, formulaTokens);
    }

    /**
     * Returns the internal array itself, so writes through it change this path.
     */
    public final long[] getCoords() {
        return this.coords;
    }

    public final long getWidth() {
        return this.width;
    }

    /**
     * Setting 0 or a negative value makes both builders switch to the fixed 1/12700 scale on that
     * axis.
     */
    public final void setWidth(long value) {
        this.width = value;
    }

    public final long getHeight() {
        return this.height;
    }

    public final void setHeight(long value) {
        this.height = value;
    }

    public final boolean getClosed() {
        return this.closed;
    }

    public final byte getFillRule() {
        return this.fillRule;
    }

    public final void setFillRule(byte value) {
        this.fillRule = value;
    }

    public final boolean getStroke() {
        return this.stroke;
    }

    public final void setStroke(boolean value) {
        this.stroke = value;
    }

    /**
     * Returns the internal array itself, so writes through it change this path's commands.
     */
    public final byte[] getVerbs() {
        return this.verbs;
    }

    /**
     * Evaluates each slot through shapeGeometry with the adjustment and morphing arrays and maps
     * it into the rectangle given by left, top, width and height. x is value * scaleX + left /
     * 12700, where scaleX is width / this.width / 12700, and y is computed the same way. With
     * this.width 21600 and width 100, a value of 21600 lands at (left + 100) / 12700. Arc radii
     * are scaled but not offset, because they are distances.
     */
    public final GeometryPath toGeometryPath(ExternalData shapeGeometry, double[] adj, byte[] morphing, float left, float top, float width, float height) {
        GeometryPath result = new GeometryPath(this.getFillRule(), this.getStroke());
        double factX = (double) left / 12700.0D;
        double factY = (double) top / 12700.0D;
        // 7.874015748031496E-5 equals 1 / 12700, so an axis without a positive extent uses the
        // same divisor as the offset.
        double scaleX = 7.874015748031496E-5D;
        double scaleY = 7.874015748031496E-5D;
        float curX = 0.0F;
        float curY = 0.0F;
        int cIndex = 0;
        long covW = this.width > 0L ? this.width : 1L;
        long covH = this.height > 0L ? this.height : 1L;
        if (this.width > 0L) {
            scaleX = width / covW / 12700.0F;
        }

        if (this.height > 0L) {
            scaleY = height / covH / 12700.0F;
        }

        byte[] t = this.verbs;
        int count = t.length;

        for (int i = 0; i < count; ++i) {
            switch (t[i]) {
                // Each case consumes exactly the slots the constructors wrote for its verb, in the
                // same order.
                case 0:
                    result.closeFigure();
                    break;
                case 1:
                    curX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    curY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    result.moveTo(curX, curY);
                    break;
                case 2:
                    curX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    curY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    result.lineTo(curX, curY);
                    break;
                case 3:
                    float cXRel = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX);
                    float cYRel = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY);
                    float aSt = shapeGeometry.evaluateAngle(adj, morphing, this.coords[cIndex++]);
                    float aSw = shapeGeometry.evaluateAngle(adj, morphing, this.coords[cIndex++]);
                    result.arcTo(cXRel, cYRel, aSt, aSw);
                    break;
                // Quadratic slots hold the control point and then the end point. curX and curY
                // briefly hold the control point and end up at the end point.
                case 4:
                    curX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    curY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    float cXEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    float cYEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    result.quadraticBezierTo(curX, curY, cXEnd, cYEnd);
                    curX = cXEnd;
                    curY = cYEnd;
                    break;
                // A cubic reads its first control point, second control point and end point, in
                // that order.
                case 5:
                    curX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    curY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    float cXStart = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    float cYStart = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    cXEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    cYEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    result.cubicBezierTo(curX, curY, cXStart, cYStart, cXEnd, cYEnd);
                    curX = cXEnd;
                    curY = cYEnd;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Produces the same figure as toGeometryPath, but into a GraphicsPath2 that takes explicit
     * segments, so it tracks the current point itself. A move only updates curX and curY, and a
     * line adds a segment from the current point. Quadratics are raised to cubics, and arcs become
     * an addArc call on a bounding rectangle. Scaling and offsets work exactly as in
     * toGeometryPath.
     */
    public final GraphicsPath2 toBezierPath(ExternalData shapeGeometry, double[] adj, byte[] morphing, float left, float top, float width, float height) {
        GraphicsPath2 result = new GraphicsPath2();
        double factX = (double) left / 12700.0D;
        double factY = (double) top / 12700.0D;
        double scaleX = 7.874015748031496E-5D;
        double scaleY = 7.874015748031496E-5D;
        float curX = 0.0F;
        float curY = 0.0F;
        int cIndex = 0;
        long covW = this.width > 0L ? this.width : 1L;
        long covH = this.height > 0L ? this.height : 1L;
        if (this.width > 0L) {
            scaleX = width / covW / 12700.0F;
        }

        if (this.height > 0L) {
            scaleY = height / covH / 12700.0F;
        }

        byte[] t = this.verbs;
        int count = t.length;

        for (int i = 0; i < count; ++i) {
            switch (t[i]) {
                case 0:
                    result.closePath();
                    break;
                case 1:
                    // A move calls invalidate on the path and records the new current point;
                    // nothing is added until the next segment starts from it.
                    result.invalidate();
                    curX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    curY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    break;
                case 2:
                    float nX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    float nY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    result.addLine(curX, curY, nX, nY);
                    curX = nX;
                    curY = nY;
                    break;
                case 3:
                    float cXRel = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX);
                    float cYRel = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY);
                    float aSt = shapeGeometry.evaluateAngle(adj, morphing, this.coords[cIndex++]);
                    float aSw = shapeGeometry.evaluateAngle(adj, morphing, this.coords[cIndex++]);
                    // An arc whose scaled radii add up to less than 0.005 adds nothing and leaves
                    // the current point unchanged. Its four slots have already been consumed, so
                    // later verbs stay aligned.
                    if (MathHelper.abs(cXRel) + MathHelper.abs(cYRel) < 0.005D) {
                        break;
                    }

                    // A zero radius is nudged to 1e-5 so that the divisions in lam below stay
                    // finite.
                    cYRel = cYRel == 0.0F ? 1.0E-5F : cYRel;
                    cXRel = cXRel == 0.0F ? 1.0E-5F : cXRel;
                    double alp = aSt / 180.0F * 3.141592653589793D;
                    // Correct the angles for non-uniform scaling
                    if (scaleX / scaleY < 0.9999D || scaleX / scaleY > 1.0001D) {
                        // Scaling x and y differently moves angles on the ellipse, so the start
                        // and end angles are each mapped through atan2(sin * scaleY, cos *
                        // scaleX), and the swing is taken from their difference. With scaleX twice
                        // scaleY, start 45 and swing 90, the start becomes about 26.57 and the end
                        // 135 becomes about 153.43, giving a swing of about 126.87.
                        double scaledAng2 = (aSt + aSw) / 180.0F * 3.141592653589793D;
                        double alpCos = MathHelper.cos(alp) * scaleX;
                        alp = MathHelper.atan2(MathHelper.sin(alp) * scaleY, alpCos);
                        aSt = (float) (alp * 180.0D / 3.141592653589793D);
                        double ang2Cos = MathHelper.cos(scaledAng2) * scaleX;
                        float dalp_corr_angle = (float) (MathHelper.atan2(MathHelper.sin(scaledAng2) * scaleY, ang2Cos) * 180.0D / 3.141592653589793D) - aSt;
                        // atan2 returns values between -180 and 180, so the raw difference can
                        // have the wrong sign when the arc crosses that seam. Adding or
                        // subtracting 360 restores the direction of the original swing; when the
                        // signs already agree, the difference is kept.
                        if (aSw < 0.0F && dalp_corr_angle > 0.0F) {
                            aSw = dalp_corr_angle - 360.0F;
                        } else if (aSw > 0.0F && dalp_corr_angle <= 0.0F) {
                            aSw = dalp_corr_angle + 360.0F;
                        } else {
                            aSw = dalp_corr_angle;
                        }
                    }

                    // lam is the distance from the ellipse center to its edge at angle alp: 1 /
                    // sqrt(cos²/rx² + sin²/ry²). Stepping back from the current point by (cr, sr)
                    // * lam gives the center, and subtracting the radii gives the rectangle's
                    // corner. With rx 2, ry 1 and alp 0, lam is 2 and the left edge is curX - 4.
                    double cr = MathHelper.cos(alp);
                    double sr = MathHelper.sin(alp);
                    double lam = MathHelper.sqrt(1.0D / (cr * cr / cXRel / cXRel + sr * sr / cYRel / cYRel));
                    result.addArc((float) (curX - cr * lam) - cXRel, (float) (curY - sr * lam) - cYRel, cXRel * 2.0F, cYRel * 2.0F, aSt, aSw);
                    // The new current point is read back from the last point the path now holds;
                    // with fewer than two points it falls back to the origin.
                    int pCnt = result.getPointCount();
                    if (pCnt < 2) {
                        curY = 0.0F;
                        curX = 0.0F;
                    } else {
                        PointF2 end = result.getPoints()[pCnt - 1];
                        curX = end.getX();
                        curY = end.getY();
                    }
                    break;
                // The first pair is the control point and the second the end point. The quadratic
                // becomes a cubic whose control points lie two thirds of the way from each end
                // toward the control point. From (0,0) with control (3,3) and end (6,0), the cubic
                // controls are (2,2) and (4,2).
                case 4:
                    float cXEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    float cYEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    float cX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    float cY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    result.addBezier(curX, curY, curX + (cXEnd - curX) * 2.0F / 3.0F, curY + (cYEnd - curY) * 2.0F / 3.0F, cX + (cXEnd - cX) * 2.0F / 3.0F, cY + (cYEnd - cY) * 2.0F / 3.0F, cX, cY);
                    curX = cX;
                    curY = cY;
                    break;
                // Slots hold the first control point, the second control point and the end point;
                // the segment starts at the tracked current point.
                case 5:
                    cXEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    cYEnd = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    cX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    cY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    float cEX = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleX + factX);
                    float cEY = (float) (shapeGeometry.evaluate(adj, morphing, this.coords[cIndex++]) * scaleY + factY);
                    result.addBezier(curX, curY, cXEnd, cYEnd, cX, cY, cEX, cEY);
                    curX = cEX;
                    curY = cEY;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Rewrites slots in place with a StreamCodec built from this path's width and height. The x
     * slots of moves, lines and curves go through decodeLow and their y slots through decodeHigh,
     * while arc radii go through peekLow and peekHigh. Close verbs consume nothing. Width and
     * height are then set to 0, so later toGeometryPath and toBezierPath calls use the fixed
     * 1/12700 scale instead of dividing by the old extent.
     */
    public final void transform(List<FormulaToken2> tokens, byte[] morphing) {
        int cIndex = 0;
        StreamCodec decoder = new StreamCodec(this.width, this.height);

        byte[] verbArray = this.verbs;
        int count = verbArray.length;

        for (int i = 0; i < count; ++i) {
            switch (verbArray[i]) {
                case 1:
                case 2:
                    // Move and line share one case because both hold a single x,y pair.
                    this.coords[cIndex] = decoder.decodeLow(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeHigh(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    break;
                case 3:
                    this.coords[cIndex] = decoder.peekLow(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.peekHigh(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    // the two angles are left as they are
                    cIndex += 2;
                    break;
                case 4:
                    this.coords[cIndex] = decoder.decodeLow(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeHigh(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeLow(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeHigh(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    break;
                case 5:
                    this.coords[cIndex] = decoder.decodeLow(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeHigh(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeLow(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeHigh(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeLow(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    this.coords[cIndex] = decoder.decodeHigh(tokens, this.coords[cIndex], morphing);
                    ++cIndex;
                    break;
                default:
                    break;
            }
        }

        // Zeroing the extent here is what makes the builders stop rescaling decoded slots; the
        // codec already received the old values when it was created.
        this.height = 0L;
        this.width = 0L;
    }

    /**
     * Parses a letter-coded path in which each upper-case command letter is followed by arguments
     * separated by spaces or commas. Lines, moves and curves become verbs directly, with slots
     * from ExternalData.parseFormulaRef. A, B, V and W arcs and T and U ellipses are converted to
     * cubics with rounded numeric slots, while X and Y produce arc verbs; F and S set the fill
     * rule and stroke. Arguments that do not start with a digit are looked up by name in
     * adjustValues. A width or height of 0 is replaced by 21600.
     */
    public SequenceInfo(String path, long width, long height,
                        ShapeGeometry5 shapeGeometry,
                        Dictionary<String, Integer> lookupCoordinates,
                        List<FormulaToken2> lookupValues,
                        Dictionary<String, Double> adjustValues) {
        MatchCollection matches = PatternMatcher.findAll(
                path, "[ABCFLMNQSTUVWXYZ][^ABCFLMNQSTUVWXYZ]+");
        char[] whiteDelimiters = new char[]{' ', ','};
        char[] cmds = new char[matches.getCount()];
        StringMatrix cmdArgs = new StringMatrix(
                new String[matches.getCount()][]);
        boolean containsF = false;
        boolean containsN = false;
        boolean containsZ = false;
        boolean containsA = false;
        int stopIndex = Integer.MIN_VALUE;

        // The first pass stops at the command that follows the point where F, N and Z have all
        // been seen; that index becomes stopIndex, and the second pass ignores everything from
        // there on. For "M 0 0 L 5 5 Z F N M 9 9", the stop index is 5, so the last M is dropped.
        for (int i = 0; i < matches.getCount(); ++i) {
            if (containsF && containsN && containsZ && stopIndex == Integer.MIN_VALUE) {
                stopIndex = i;
                break;
            }

            cmds[i] = matches.getMatch(i).getValue().charAt(0);
            cmdArgs.setRow(i, StringHelper.split(
                    StringHelper.trim(
                            StringHelper.substring(matches.getMatch(i).getValue(), 1)),
                    whiteDelimiters));
            // Any of A, B, V or W means the arc conversion will need evaluated geometry values,
            // which are prepared once below.
            switch (cmds[i]) {
                case 'A':
                case 'B':
                case 'V':
                case 'W':
                    containsA = true;
                    break;
                case 'F':
                    containsF = true;
                    break;
                case 'N':
                    containsN = true;
                    break;
                case 'Z':
                    containsZ = true;
                    break;
                default:
                    break;
            }
        }

        List<Long> coordinates = new List<>();
        List<Byte> verbList = new List<>();
        double spareA = 0.0D;
        double spareB = 0.0D;
        double currentY = 0.0D;
        double currentX = 0.0D;
        int invertAngle = 0;
        // Start-angle slots for X and Y arcs, picked in turn by the running arc count modulo 4.
        long[] leftCorrections = new long[]{16200000L, 16200000L, 5400000L, 5400000L};
        long[] topCorrections = new long[]{0L, 10800000L, 10800000L, 0L};
        // Both arrays are sized to the geometry's coordinate count. They are filled by
        // prepareValues only when an arc command is present; otherwise they stay zeroed.
        // prepareValues receives them inside one-element arrays so it can hand back replacement
        // arrays, which are unwrapped right after the call.
        double[] morphing = new double[shapeGeometry.getCoordinates().length];
        byte[] cachedSpecialFlags = new byte[shapeGeometry.getCoordinates().length];
        if (containsA) {
            byte[][] generralFlags = new byte[][]{cachedSpecialFlags};
            double[][] adjustFiller = new double[][]{morphing};
            shapeGeometry.prepareValues(width, height, generralFlags, adjustFiller);
            cachedSpecialFlags = generralFlags[0];
            morphing = adjustFiller[0];
        }

        ExternalData cachedShapeGeometry = shapeGeometry.geometry();
        // Counts arcs across all X and Y commands together; the count picks the start-angle table
        // entry and flips the sign of the swing on each arc.
        int pathsCount = 0;

        for (int i = 0; i < matches.getCount(); ++i) {
            cmds[i] = matches.getMatch(i).getValue().charAt(0);
            cmdArgs.setRow(i, StringHelper.split(
                    StringHelper.trim(
                            StringHelper.substring(
                                    matches.getMatch(i).getValue(), 1)),
                    whiteDelimiters));
            // The command at stopIndex is split but not processed. When the F, N, Z condition
            // never occurs, stopIndex stays Integer.MIN_VALUE and never matches.
            if (i == stopIndex) {
                break;
            }

            switch (cmds[i]) {
                case 'A':
                // The arc helper works on one-element array wrappers, so it can append to the
                // lists and move the current point; the values are copied back afterwards. isX
                // false turns a start angle of 0 into 360, leaves a negative swing as it is and
                // never shifts a preceding move.
                case 'B': {
                    // arcTo 'A' or 'B'
                    List<Byte>[] verbLists = new List[]{verbList};
                    List<Long>[] coordLists = new List[]{coordinates};
                    double[] xRef = {currentX};
                    double[] yRef = {currentY};
                    this.appendArcSegments(verbLists, coordLists, xRef, yRef, cmdArgs, adjustValues, i, width, height, false, cachedSpecialFlags, morphing, cachedShapeGeometry);
                    verbList = verbLists[0];
                    coordinates = coordLists[0];
                    currentX = xRef[0];
                    currentY = yRef[0];
                    break;
                }
                // Every six arguments open a new cubic verb. currentX and currentY are not updated
                // here.
                case 'C':
                    // cubicBezTo 'C'
                    for (int arg = 0; arg < cmdArgs.getRow(i).length; ++arg) {
                        if (arg % 6 == 0) {
                            verbList.addItem((byte) 5);
                        }

                        coordinates.addItem(ExternalData.parseFormulaRef(cmdArgs.getCell(i, arg), lookupCoordinates, lookupValues));
                    }
                    break;
                case 'F':
                    this.fillRule = 0;
                    break;
                // Every pair opens a line verb. Besides the formula slot, the raw value is kept as
                // the current point: a token starting with a digit is parsed as a number, and
                // anything else is read from adjustValues by name.
                case 'L':
                    // lnTo 'L' - two arguments
                    for (int arg = 0; arg < cmdArgs.getRow(i).length; ++arg) {
                        char firstChar = cmdArgs.getCharAt(i, arg, 0);
                        boolean isSwD = firstChar >= '0' && firstChar <= '9' ? false : true;
                        if (arg % 2 == 0) {
                            verbList.addItem((byte) 2);
                        }

                        coordinates.addItem(ExternalData.parseFormulaRef(cmdArgs.getCell(i, arg), lookupCoordinates, lookupValues));
                        if (arg % 2 == 0) {
                            currentX = isSwD ? adjustValues.get_Item(cmdArgs.getCell(i, arg)).doubleValue()
                                    : HexParser.toDouble(cmdArgs.getCell(i, arg));
                        } else {
                            currentY = isSwD ? adjustValues.get_Item(cmdArgs.getCell(i, arg)).doubleValue()
                                    : HexParser.toDouble(cmdArgs.getCell(i, arg));
                        }
                    }
                    break;
                // One move verb comes first and each further pair adds a line verb, so "M 0 0 10
                // 10" gives verbs 1, 2 with slots for both points. A non-numeric token that
                // adjustValues lacks falls back to parsing the text itself.
                case 'M':
                    // MoveTo 'M'
                    verbList.addItem((byte) 1);

                    for (int arg = 0; arg < cmdArgs.getRow(i).length; ++arg) {
                        char firstChar = cmdArgs.getCharAt(i, arg, 0);
                        boolean isSwD = firstChar >= '0' && firstChar <= '9' ? false : true;
                        if (arg > 1 && arg % 2 == 0) {
                            verbList.addItem((byte) 2);
                        }

                        coordinates.addItem(ExternalData.parseFormulaRef(cmdArgs.getCell(i, arg), lookupCoordinates, lookupValues));
                        String aText = cmdArgs.getCell(i, arg);
                        if (arg % 2 == 0) {
                            currentX = isSwD && adjustValues.containsKey(aText)
                                    ? adjustValues.get_Item(aText).doubleValue()
                                    : HexParser.toDouble(aText);
                        } else {
                            currentY = isSwD && adjustValues.containsKey(aText)
                                    ? adjustValues.get_Item(aText).doubleValue()
                                    : HexParser.toDouble(aText);
                        }
                    }
                    break;
                // Every four arguments open a quadratic verb; the current point is not updated.
                case 'Q':
                    // quadBezTo 'Q'
                    for (int arg = 0; arg < cmdArgs.getRow(i).length; ++arg) {
                        if (arg % 4 == 0) {
                            verbList.addItem((byte) 4);
                        }

                        coordinates.addItem(ExternalData.parseFormulaRef(cmdArgs.getCell(i, arg), lookupCoordinates, lookupValues));
                    }
                    break;
                case 'S':
                    this.stroke = false;
                    break;
                case 'T':
                // Each group builds the ellipse's bounding rectangle from its center and
                // diameters. appendBezierCurves then adds a move to its first point and a full
                // 360-degree run of cubics. A value that neither parses as a number nor names an
                // adjust value keeps its default: the current point for the center and 1 for the
                // diameter. Center (10,10) with radii 4 and 2 gives the rectangle at (6,8), 8 wide
                // and 4 high.
                case 'U':
                    // Full ellipse: center x, center y, radius x and radius y lead each group of six arguments
                    for (int arg = 0; arg < cmdArgs.getRow(i).length; arg += 6) {
                        PointF2 center = new PointF2((float) currentX, (float) currentY);
                        double[] parsedValue = {0.0D};

                        String centerXText = cmdArgs.getCell(i, arg);
                        if (DoubleParser.tryParse(centerXText, parsedValue)) {
                            center.setX((float) parsedValue[0]);
                        } else {
                            Double[] adjustValue = {0.0D};
                            if (adjustValues.tryGetValue(centerXText, adjustValue)) {
                                center.setX(adjustValue[0].floatValue());
                            }
                        }

                        String centerYText = cmdArgs.getCell(i, arg + 1);
                        if (DoubleParser.tryParse(centerYText, parsedValue)) {
                            center.setY((float) parsedValue[0]);
                        } else {
                            Double[] adjustValue = {0.0D};
                            if (adjustValues.tryGetValue(centerYText, adjustValue)) {
                                center.setY(adjustValue[0].floatValue());
                            }
                        }

                        SizeF2 size = new SizeF2(1.0F, 1.0F);
                        String radiusXText = cmdArgs.getCell(i, arg + 2);
                        if (DoubleParser.tryParse(radiusXText, parsedValue)) {
                            size.setWidth((float) parsedValue[0] * 2.0F);
                        } else {
                            Double[] adjustValue = {0.0D};
                            if (adjustValues.tryGetValue(radiusXText, adjustValue)) {
                                size.setWidth(adjustValue[0].floatValue() * 2.0F);
                            }
                        }

                        String radiusYText = cmdArgs.getCell(i, arg + 3);
                        if (DoubleParser.tryParse(radiusYText, parsedValue)) {
                            size.setHeight((float) parsedValue[0] * 2.0F);
                        } else {
                            Double[] adjustValue = {0.0D};
                            if (adjustValues.tryGetValue(radiusYText, adjustValue)) {
                                size.setHeight(adjustValue[0].floatValue() * 2.0F);
                            }
                        }

                        RectangleF2 rect = new RectangleF2(new PointF2(center.getX()
                                - size.getWidth() / 2.0F, center.getY() - size.getHeight() / 2.0F), size);
                        List<Byte>[] verbLists = new List[]{verbList};
                        List<Long>[] coordLists = new List[]{coordinates};
                        this.appendBezierCurves(rect.copyRect(), 0.0F, 360.0F, true, verbLists, coordLists);
                        verbList = verbLists[0];
                        coordinates = coordLists[0];
                        // The current point becomes the last stored end point, which was already
                        // rounded to a whole number.
                        currentX = coordinates.get_Item(coordinates.size() - 2).longValue();
                        currentY = coordinates.get_Item(coordinates.size() - 1).longValue();
                    }
                    break;
                case 'V':
                // Same as A and B, but with isX true. That shifts a preceding move for a negative
                // box offset, treats an end angle of 0 as 360 and wraps a negative swing up by
                // 360.
                case 'W': {
                    List<Byte>[] verbLists = new List[]{verbList};
                    List<Long>[] coordLists = new List[]{coordinates};
                    double[] xRef = {currentX};
                    double[] yRef = {currentY};
                    this.appendArcSegments(verbLists, coordLists, xRef, yRef, cmdArgs, adjustValues, i, width, height, true, cachedSpecialFlags, morphing, cachedShapeGeometry);
                    verbList = verbLists[0];
                    coordinates = coordLists[0];
                    currentX = xRef[0];
                    currentY = yRef[0];
                    break;
                }
                // Each x,y pair yields one arc verb with four slots: the absolute distances from
                // the current point as radii, a start angle from leftCorrections, and a swing of
                // 5400000 whose sign alternates. The first arc takes leftCorrections[0] and a
                // negative swing, the second takes entry 1 and a positive swing, and the fifth
                // wraps back to entry 0. The current point is not moved.
                case 'X':
                    // Quarter arc starting horizontally
                    for (int arg = 0; arg < cmdArgs.getRow(i).length; ++arg) {
                        char firstChar = cmdArgs.getCharAt(i, arg, 0);
                        boolean isSwD = firstChar >= '0' && firstChar <= '9' ? false : true;
                        if (arg % 2 == 0) {
                            double x = isSwD ? adjustValues.get_Item(cmdArgs.getCell(i, arg)).doubleValue()
                                    : HexParser.toDouble(cmdArgs.getCell(i, arg));
                            verbList.addItem((byte) 3);
                            ++pathsCount;
                            coordinates.addItem(TypeHelper.toLong(MathHelper.abs(currentX - x), 14));
                        } else {
                            coordinates.addItem(TypeHelper.toLong(MathHelper.abs(currentY
                                    - (isSwD ? adjustValues.get_Item(cmdArgs.getCell(i, arg)).doubleValue()
                                    : HexParser.toDouble(cmdArgs.getCell(i, arg)))), 14));
                            // For counts 1 to 4 both branches give the same index, so the entries
                            // cycle every four arcs.
                            coordinates.addItem(pathsCount <= 4 ? leftCorrections[pathsCount - 1]
                                    : leftCorrections[(pathsCount - 1) % 4]);
                            coordinates.addItem((long) (pathsCount % 2 == 0 ? 5400000 : -5400000));
                        }
                    }
                    break;
                // Same as X, except that the start angle comes from topCorrections and the swing
                // sign is reversed: positive on odd counts and negative on even ones.
                case 'Y':
                    // Quarter arc starting vertically
                    for (int arg = 0; arg < cmdArgs.getRow(i).length; ++arg) {
                        char firstChar = cmdArgs.getCharAt(i, arg, 0);
                        boolean isSwD = firstChar >= '0' && firstChar <= '9' ? false : true;
                        if (arg % 2 == 0) {
                            double x = isSwD ? adjustValues.get_Item(cmdArgs.getCell(i, arg)).doubleValue()
                                    : HexParser.toDouble(cmdArgs.getCell(i, arg));
                            verbList.addItem((byte) 3);
                            ++pathsCount;
                            coordinates.addItem(TypeHelper.toLong(MathHelper.abs(currentX - x), 14));
                        } else {
                            coordinates.addItem(TypeHelper.toLong(MathHelper.abs(currentY
                                    - (isSwD ? adjustValues.get_Item(cmdArgs.getCell(i, arg)).doubleValue()
                                    : HexParser.toDouble(cmdArgs.getCell(i, arg)))), 14));
                            coordinates.addItem(pathsCount <= 4 ? topCorrections[pathsCount - 1]
                                    : topCorrections[(pathsCount - 1) % 4]);
                            coordinates.addItem((long) (pathsCount % 2 == 0 ? -5400000 : 5400000));
                        }
                    }
                    break;
                case 'Z':
                    //close
                    verbList.addItem((byte) 0);
                    break;
                default:
                    break;
            }
        }

        this.coords = ArgumentGuard.toLongArray(coordinates);
        this.verbs = ArgumentGuard.toByteArray(verbList);
        // The lists become the fixed arrays every reader uses. Replacing a 0 size with 21600 keeps
        // the builders from falling back to their unscaled mode for this path.
        this.width = width != 0L ? width : 21600L;
        this.height = height != 0L ? height : 21600L;
    }

    /**
     * Reads up to eight arguments: a bounding box (x1, y1, x2, y2), a start point and an end
     * point. From these it computes radii and start and swing angles, evaluates them through the
     * cached geometry, and appends the arc as cubics with no leading move. currentX and currentY
     * hold the arc's start point and are moved to its last end point. Nothing is appended when
     * both radii are 0 or the evaluated swing is 0.
     */
    private void appendArcSegments(List<Byte>[] verbs, List<Long>[] coordinates,
                                   double[] currentX, double[] currentY,
                                   StringMatrix cmdArgs,
                                   Dictionary<String, Double> adjustValues,
                                   int arg, float width, float height, boolean isX,
                                   byte[] cachedSpecialFlags, double[] morphing,
                                   ExternalData cachedShapeGeometry) {
        int deltaCount = 0;
        long[] deltas = new long[8];
        //Calculate deltas
        for (int i = 0; i < cmdArgs.getRow(arg).length; ++i) {
            // Tokens not starting with a digit are adjust-value names whose values are rounded to
            // whole numbers; the other tokens are parsed directly.
            char firstLetter = cmdArgs.getCharAt(arg, i, 0);
            boolean isSwD = firstLetter >= '0' && firstLetter <= '9' ? false : true;
            if (isSwD) {
                deltas[deltaCount++] = TypeHelper.toLong(MathHelper.round(lookupValue(
                        adjustValues, cmdArgs.getCell(arg, i))), 14);
            } else {
                deltas[deltaCount++] = HexParser.toInt64(cmdArgs.getCell(arg, i));
            }
        }
        // The radii are half the box size; integer division drops an odd remainder, so a box 5
        // wide gives a radius of 2.
        long swingRx = (deltas[2] - deltas[0]) / 2L;
        long swingRy = (deltas[3] - deltas[1]) / 2L;
        // Both radii are whole numbers, so this only returns early when both are 0.
        if (MathHelper.abs(swingRx) + MathHelper.abs(swingRy) < 0.005D) {
            return;
        }

        // Applies only to V and W directly after a move, when the box's left or top is negative.
        // The move point is shifted by the negated box offsets, rounded, and written back over the
        // move's two slots. A move at (100,100) with a box starting at (-20,0) becomes (120,100).
        if (verbs[0].get_Item(verbs[0].size() - 1).byteValue() == 1 && isX && (deltas[0] < 0L || deltas[1] < 0L)) {
            // Shift the preceding move-to point by the negative offset
            currentX[0] = MathHelper.round(currentX[0] - deltas[0]);
            currentY[0] = MathHelper.round(currentY[0] - deltas[1]);

            coordinates[0].set_Item(coordinates[0].size() - 2, TypeHelper.toLong(currentX[0], 14));
            coordinates[0].set_Item(coordinates[0].size() - 1, TypeHelper.toLong(currentY[0], 14));
        }

        //Start angle
        int startAngle = arcAngle(deltas[0], deltas[1], deltas[2], deltas[3],
                deltas[4], deltas[5]);
        // For A and B, a start angle of 0 becomes 360; with an end angle of 270 the swing is then
        // -90.
        if (!isX && startAngle == 0) {
            startAngle = 360;
        }

        int swingAngle = arcAngle(deltas[0], deltas[1], deltas[2], deltas[3],
                deltas[6], deltas[7]);
        // For V and W, an end angle of 0 becomes 360, and a negative difference is wrapped up by
        // 360 below. So start 270 and end 90 give a swing of 180.
        if (isX && swingAngle == 0) {
            swingAngle = 360;
        }

        int swingAngleDiff = swingAngle - startAngle;
        if (isX && swingAngleDiff < 0) {
            swingAngleDiff += 360;
        }

        //Arc transformations
        float rx = cachedShapeGeometry.evaluate(morphing, cachedSpecialFlags, swingRx);
        float ry = cachedShapeGeometry.evaluate(morphing, cachedSpecialFlags, swingRy);
        float ang1 = cachedShapeGeometry.evaluate(morphing, cachedSpecialFlags, startAngle);
        float ang2 = cachedShapeGeometry.evaluate(morphing, cachedSpecialFlags, swingAngleDiff);

        double cr = MathHelper.cos(ang1 * 3.141592653589793 / 180.0);
        double sr = MathHelper.sin(ang1 * 3.141592653589793 / 180.0);
        // As in toBezierPath, lam is the ellipse radius at the start angle. Stepping back from the
        // current point along that angle and then by the radii gives the bounding rectangle's
        // corner, which centerX and centerY hold.
        double lam = MathHelper.sqrt(1.0 / (cr * cr / rx / rx + sr * sr / ry / ry));
        float centerX = (float) (currentX[0] - cr * lam - rx);
        float centerY = (float) (currentY[0] - sr * lam - ry);
        // A zero swing adds nothing and leaves the current point unchanged; otherwise the current
        // point becomes the last stored end point.
        if (ang2 != 0.0f) {
            appendBezierCurves(new RectangleF2(centerX, centerY, rx * 2.0f, ry * 2.0f), ang1, ang2, false,
                    verbs, coordinates);
            currentX[0] = coordinates[0].get_Item(coordinates[0].size() - 2).longValue();
            currentY[0] = coordinates[0].get_Item(coordinates[0].size() - 1).longValue();
        }
    }

    /**
     * Lets GraphicsPath2.addArc approximate the arc, then copies its points out as cubic verbs
     * with coordinates rounded to whole numbers. The points are read as a start point followed by
     * three per cubic, so 13 points give 4 curves and any leftover points are ignored. With
     * isClose, a move to the start point comes first; ellipses pass true and arcs pass false
     * because they continue from the current point.
     */
    private void appendBezierCurves(RectangleF2 rect, float st, float sw, boolean isClose,
                                    List<Byte>[] verbs, List<Long>[] coordinates) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addArc(rect.copyRect(), st, sw);
        PointF2[] points = gp.getPoints();
        int curveCount = (points.length - 1) / 3;
        // Fewer than four points give no curves, and then not even the move is added.
        if (curveCount > 0 && isClose) {
            // First point move to
            verbs[0].addItem((byte) 1);
            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[0].getX()), 14));
            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[0].getY()), 14));
        }

        for (int i = 0; i < curveCount * 3; i += 3) {
            //Curves
            verbs[0].addItem((byte) 5);
            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[1 + i].getX()), 14));
            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[1 + i].getY()), 14));

            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[2 + i].getX()), 14));
            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[2 + i].getY()), 14));

            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[3 + i].getX()), 14));
            coordinates[0].addItem(TypeHelper.toLong(MathHelper.round(points[3 + i].getY()), 14));
        }
    }

    /**
     * Passes the token through PresetGeometryGuides.stripQuestionMark before the dictionary
     * lookup.
     */
    private static double lookupValue(Dictionary<String, Double> lookupValues, String token) {
        return lookupValues.get_Item(PresetGeometryGuides.stripQuestionMark(token)).doubleValue();
    }

    /**
     * Adds the given verbs and slots to the end of this path by building lists from the current
     * arrays plus the new ones, then replacing both arrays. A null argument leaves that array's
     * content unchanged. The added slots have to match the added verbs' needs, or every later
     * reader will read misaligned coordinates.
     */
    final void appendData(byte[] verbs, long[] coordinates) {
        List<Byte> vList = new List(ArrayHelper2.toList(this.verbs));
        List<Long> cList = new List(ArrayHelper2.toList(this.coords));
        if (verbs != null) {
            vList.addRange(ArrayHelper2.toList(verbs));
        }

        if (coordinates != null) {
            cList.addRange(ArrayHelper2.toList(coordinates));
        }

        this.verbs = ArgumentGuard.toByteArray(vList);
        this.coords = ArgumentGuard.toLongArray(cList);
    }

    /**
     * Returns the angle, in whole degrees, of the point (xAngle, yAngle) around the center of the
     * box (x1,y1)-(x2,y2), measured from the positive x axis toward positive y. It chooses a
     * quadrant first, returns 0, 90, 180 or 270 for points on an axis, and otherwise corrects atan
     * of the vertical over the horizontal distance with the quadrant table. For the box
     * (0,0)-(200,100), the points (150,100), (50,100), (50,0) and (150,0) give 45, 135, 225 and
     * 315.
     */
    final int arcAngle(long x1, long y1, long x2, long y2, long xAngle, long yAngle) {
        //Angle correction for every quadrant
        int[] angCorr = new int[] { 0, -180, 180, -360 };
        //Calculate center of the arc
        int xCenter = TypeHelper.toInt(Double.valueOf(MathHelper.round((x2 + x1) / 2.0)), 14);
        int yCenter = TypeHelper.toInt(Double.valueOf(MathHelper.round((y2 + y1) / 2.0)), 14);
        // nQ stays 0 only when the point is exactly at the center.
        int nQ = 0;
        if (xAngle > xCenter && yAngle >= yCenter) {
            nQ = 1;
        }
        else if (xAngle <= xCenter && yAngle > yCenter) {
            nQ = 2;
        }
        else if (xAngle < xCenter && yAngle <= yCenter) {
            nQ = 3;
        }
        else if (xAngle >= xCenter && yAngle < yCenter) {
            nQ = 4;
        }

        xAngle = MathHelper.abs(xAngle);
        float yDelt = MathHelper.abs(MathHelper.abs(yAngle) - yCenter);
        float xDelt = MathHelper.abs(xAngle - xCenter);
        // A point straight out along an axis returns that axis's angle, and the quadrant rules
        // assign each axis to one quadrant. For the box above, (200,50) falls in quadrant 1 and
        // gives 0, and (100,100) falls in quadrant 2 and gives 90.
        if (nQ == 1 && yDelt == 0.0f) {
            return 0;
        }
        else if (nQ == 2 && xDelt == 0.0f) {
            return 90;
        }
        else if (nQ == 3 && yDelt == 0.0f) {
            return 180;
        }
        else if (nQ == 4 && xDelt == 0.0f) {
            return 270;
        }
        else if (xDelt == 0.0f) {
            return 0;
        }
        else {
            // The atan result lies between 0 and 90, since both distances are non-negative. Adding
            // the quadrant correction and taking the absolute value turns it into a full-circle
            // angle; for example, 45 in quadrant 2 becomes |45 - 180| = 135.
            return TypeHelper.toInt(Double.valueOf(MathHelper.abs(MathHelper
                    .round(MathHelper.atan(yDelt / xDelt) * 180.0 / 3.141592653589793
                            + angCorr[nQ - 1]))), 14);
        }
    }
}
