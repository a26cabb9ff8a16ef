/*
 * Turns VML shape data into drawable geometry in two ways. parsePath walks a node's path string
 * with a shared cursor, reading one command letter and then its number group. It scales every
 * point from the coordorigin/coordsize space into the requested width and height, and returns one
 * GraphicsPath2 per subpath ended by e. applyGeometry sets a shape's type and adjust values; for
 * types -1 and 0 it also builds an ExternalData from the node, using adjustments from the footer,
 * formulas resolved against built-in guides, and path segments grouped at each e. Command and
 * formula dispatch everywhere goes through positions in the shared formulaKeywords table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.markup.elements.EquationElement;
import com.belvovio.editor.internal.markup.elements.ShapeTypeDefinition;
import com.belvovio.editor.internal.c.a.s.internal.elements.VmlFill;
import com.belvovio.editor.internal.c.a.s.internal.elements.VmlFormulas;
import com.belvovio.editor.internal.markup.elements.VmlShape;
import com.belvovio.editor.internal.markup.elements.VmlStroke;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * Converts VML equation and formula expressions into graphics path data and
 * shape geometry descriptors.
 */
class VmlGeometryConverter {
    /**
     * The switches in parsePath, createFormula, readPathSegments and appendTo dispatch on
     * positions in this array (m is 0, e is 5, val is 6, tan is 22, nf is 23, ns is 24, x is 25),
     * so inserting or reordering entries changes the meaning of every case.
     */
    private static final NameIndex formulaKeywords = new NameIndex(
            new String[]{"m", "c", "v", "l", "r", "e", "val", "sum", "prod", "product", "mid", "abs", "min", "max", "if", "mod", "atan", "sin", "cos", "cosatan2", "sinatan2", "sqrt", "tan", "nf", "ns", "x"});

    /**
     * Parses the VML path of the node into graphics paths scaled to the given size.
     */
    public static GraphicsPath2[] parsePath(ChartNodeBase node, float width, float height) {
        // The header is read as the path string; a null or empty one gives a zero-length array
        // rather than an exception.
        String pathHeader = node.getHeader();
        if (pathHeader == null || pathHeader.length() <= 0) {
            return new GraphicsPath2[0];
        }

        long offsetX = 0;
        long offsetY = 0;
        // Format is read as the origin and Label as the coordinate size, each as "x,y" with spaces
        // removed; a value without a comma makes points[1] throw. When absent, the origin is 0,0
        // and the size is 1000 by 1000.
        String offsetFormat = node.getFormat();
        if (offsetFormat != null && offsetFormat.length() > 0) {
            String[] points = StringHelper.split(StringHelper.replace(offsetFormat, " ", ""), ',');
            offsetX = XmlConvert.parseLong(points[0]);
            offsetY = XmlConvert.parseLong(points[1]);
        }

        long extentX = 1000;
        long extentY = 1000;

        String extentLabel = node.getLabel();
        if (extentLabel != null && extentLabel.length() > 0) {
            String[] points = StringHelper.split(StringHelper.replace(extentLabel, " ", ""), ',');
            extentX = XmlConvert.parseLong(points[0]);
            extentY = XmlConvert.parseLong(points[1]);
        }

        String normalizedPath = StringHelper.normalizeSpaces(pathHeader);

        // The one-element array is a cursor shared with nextToken and nextNumbers, which advance
        // it in place; temp keeps the position reached after a number group so that the next token
        // is read from there.
        int[] pos = {0};
        String token = nextToken(normalizedPath, pos);
        pos[0] = pos[0];
        String[] numbers = nextNumbers(normalizedPath, pos);
        int temp = pos[0];

        float x = 0;
        float y = 0;

        GraphicsPath2 path = null;
        List list = new List();

        // nextToken returns an empty string once the cursor passes the end, which ends the loop.
        while (token.length() > 0) {
            int num = 0;
            int param = formulaKeywords.indexOf(token);
            switch (param) {
                // m starts a new path and only moves the current point; a path that was not ended
                // by e before the next m is replaced and never reaches the result list.
                case 0: // m
                    path = new GraphicsPath2();
                    x = SingleUtils.parse(numbers[num++]);
                    y = SingleUtils.parse(numbers[num++]);
                    break;

                // Absolute cubic curves: each group of six numbers gives two control points and an
                // end point, the curve starts at the current point, and the end point becomes the
                // new current point.
                case 1: // c
                    while (num < numbers.length) {
                        float a1 = x;
                        float b1 = y;
                        float c1 = SingleUtils.parse(numbers[num++]);
                        float d1 = SingleUtils.parse(numbers[num++]);
                        float e1 = SingleUtils.parse(numbers[num++]);
                        float f1 = SingleUtils.parse(numbers[num++]);
                        x = SingleUtils.parse(numbers[num++]);
                        y = SingleUtils.parse(numbers[num++]);
                        path.addBezier(
                                scaleCoordinate(a1, offsetX, extentX, width),
                                scaleCoordinate(b1, offsetY, extentY, height),
                                scaleCoordinate(c1, offsetX, extentX, width),
                                scaleCoordinate(d1, offsetY, extentY, height),
                                scaleCoordinate(e1, offsetX, extentX, width),
                                scaleCoordinate(f1, offsetY, extentY, height),
                                scaleCoordinate(x, offsetX, extentX, width),
                                scaleCoordinate(y, offsetY, extentY, height));
                    }
                    break;

                // Relative curves: all three points are offsets from the current point at the
                // start of the group, e.g. at (100,100) "v 10,0,20,0,30,0" gives controls
                // (110,100) and (120,100) and end (130,100).
                case 2: // v
                    while (num < numbers.length) {
                        float a1 = x;
                        float b1 = y;
                        float c1 = x + SingleUtils.parse(numbers[num++]);
                        float d1 = y + SingleUtils.parse(numbers[num++]);
                        float e1 = x + SingleUtils.parse(numbers[num++]);
                        float f1 = y + SingleUtils.parse(numbers[num++]);
                        x += SingleUtils.parse(numbers[num++]);
                        y += SingleUtils.parse(numbers[num++]);
                        path.addBezier(
                                scaleCoordinate(a1, offsetX, extentX, width),
                                scaleCoordinate(b1, offsetY, extentY, height),
                                scaleCoordinate(c1, offsetX, extentX, width),
                                scaleCoordinate(d1, offsetY, extentY, height),
                                scaleCoordinate(e1, offsetX, extentX, width),
                                scaleCoordinate(f1, offsetY, extentY, height),
                                scaleCoordinate(x, offsetX, extentX, width),
                                scaleCoordinate(y, offsetY, extentY, height));
                    }
                    break;

                // Absolute lines: each pair is a new end point, joined to the previous one.
                case 3: // l
                    while (num < numbers.length) {
                        float a1 = x;
                        float b1 = y;
                        x = SingleUtils.parse(numbers[num++]);
                        y = SingleUtils.parse(numbers[num++]);
                        path.addLine(
                                scaleCoordinate(a1, offsetX, extentX, width),
                                scaleCoordinate(b1, offsetY, extentY, height),
                                scaleCoordinate(x, offsetX, extentX, width),
                                scaleCoordinate(y, offsetY, extentY, height));
                    }
                    break;

                // Relative lines: each pair is added to the current point, e.g. at (10,10) "r
                // 5,0,0,5" draws to (15,10) and then to (15,15).
                case 4: // r
                    while (num < numbers.length) {
                        float a1 = x;
                        float b1 = y;
                        float a2 = x + SingleUtils.parse(numbers[num++]);
                        float b2 = y + SingleUtils.parse(numbers[num++]);
                        path.addLine(
                                scaleCoordinate(a1, offsetX, extentX, width),
                                scaleCoordinate(b1, offsetY, extentY, height),
                                scaleCoordinate(a2, offsetX, extentX, width),
                                scaleCoordinate(b2, offsetY, extentY, height));
                        x = a2;
                        y = b2;
                    }
                    break;

                // e hands the current path to the result list, so only subpaths closed by e are
                // returned, in the order they close.
                case 5: // e
                    list.addItem(path);
                    path = null;
                    break;
            }

            // The cursor goes back to the end of the last number group before the next command is
            // read.
            pos[0] = temp;
            token = nextToken(normalizedPath, pos);
            pos[0] = pos[0];
            numbers = nextNumbers(normalizedPath, pos);
            temp = pos[0];
        }

        GraphicsPath2[] result = new GraphicsPath2[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = (GraphicsPath2) list.get_Item(i);
        }

        return result;
    }

    /**
     * Maps a VML coordinate to output units: subtract the origin, then multiply by output size
     * over coordinate extent, e.g. 750 with origin 250, extent 1000 and size 400 gives 200. The
     * division is done in float, so an extent of 0 yields an infinite or NaN value instead of
     * throwing.
     */
    private static float scaleCoordinate(float value, float offset, long extent, float pixelSize) {
        return (value - offset) * pixelSize / extent;
    }

    /**
     * Skips spaces, then commas, then spaces again, and returns the next single character as the
     * command, advancing the cursor past it; an out-of-range cursor, or only separators left,
     * gives an empty string.
     */
    private static String nextToken(String path, int[] pos) {
        if (pos[0] < 0 || pos[0] >= path.length()) {
            return StringHelper.EMPTY;
        }

        while (path.charAt(pos[0]) == ' ' && pos[0] < path.length()) {
            pos[0]++;
        }

        while (path.charAt(pos[0]) == ',' && pos[0] < path.length()) {
            pos[0]++;
        }

        while (path.charAt(pos[0]) == ' ' && pos[0] < path.length()) {
            pos[0]++;
        }

        if (pos[0] >= path.length()) {
            return StringHelper.EMPTY;
        }

        int startIndex = pos[0];
        char c = path.charAt(pos[0]);

        // Both branches consume exactly one character, so a token is always one letter long.
        if (c == 'n' || c == 'a' || c == 'q' || c == 'w') {
            pos[0]++;
            return StringHelper.substring(path, startIndex, pos[0] - startIndex);
        } else {
            pos[0]++;
            return CharHelper.charToString(c);
        }
    }

    /**
     * Reads the run of digits, minus signs, commas and spaces that follows a command, removes the
     * spaces and splits the run on commas; a '.' or a letter ends the run. Returns null when the
     * cursor is out of range or only spaces remain.
     */
    private static String[] nextNumbers(String path, int[] pos) {
        if (pos[0] < 0 || pos[0] >= path.length()) {
            return null;
        }

        while (path.charAt(pos[0]) == ' ' && pos[0] < path.length()) {
            pos[0]++;
        }

        if (pos[0] >= path.length()) {
            return null;
        }

        // The slice starts before any leading commas, so those commas stay part of the text that
        // gets split.
        int startIndex = pos[0];
        while (path.charAt(pos[0]) == ',' && pos[0] < path.length()) {
            pos[0]++;
        }

        while (path.charAt(pos[0]) == ' ' && pos[0] < path.length()) {
            pos[0]++;
        }

        char c = path.charAt(pos[0]);
        while ((c >= '0' && c <= '9') || c == '-' || c == ',' || c == ' ') {
            pos[0]++;
            if (pos[0] >= path.length()) {
                break;
            }

            c = path.charAt(pos[0]);
        }

        String[] result = StringHelper.split(StringHelper.replace(StringHelper.substring(path, startIndex, pos[0] - startIndex), " ", ""), ',');

        // Empty fields, such as the one between the commas in "10,,-5", become "0", which gives
        // 10, 0 and -5.
        for (int i = 0; i < result.length; i++) {
            if (result[i].length() == 0) {
                result[i] = "0";
            }
        }

        return result;
    }

    /**
     * Applies path data on shapes.
     *
     * @param geom      GeometryShape.
     * @param vmlShape  VmlShape.
     * @param pathShape ShapeTypeDefinition.
     */
    public static void applyGeometry(GeometryShape geom, ChartNodeBase vmlShape, ShapeTypeDefinition pathShape) {
        // The footer holds the comma-separated adjustment values; each entry that is empty or does
        // not parse becomes 10000.
        long[] coordinates = parseLongs(vmlShape.getFooter(), 10000);
        int[] adjValues;

        if (pathShape != null) {
            // The shape type comes from the definition's value passed through toInt and
            // SchemeColors.getStateValue, and it must be set before the type checks below read it
            // back.
            geom.setShapeType(SchemeColors.getStateValue(TypeHelper.toInt(pathShape.getValue(), 13)));
            // For type 41 the second adjustment is halved before use, e.g. 10800 becomes 5400.
            if (geom.getShapeType() == 41 && coordinates.length > 1) {
                coordinates[1] /= 2;
            }

            // The cast to int keeps only the low 32 bits, so values outside the int range wrap
            // around.
            adjValues = new int[coordinates.length];
            for (int i = 0; i < coordinates.length; i++) {
                adjValues[i] = (int) coordinates[i];
            }

            SchemeColors.drawPath(geom.getGeometryData().getAdjustValues(), geom.getShapeType(), adjValues, geom.getRawFrame().getWidth(), geom.getRawFrame().getHeight());
        }

        // Types -1 and 0 take the custom-geometry path; with no definition the shape's existing
        // type decides. Raw adjustment values then overwrite only as many adjustments as both
        // lists have.
        if (geom.getShapeType() == -1 || geom.getShapeType() == 0) {
            applyPathData(geom, pathShape);
            for (int i = 0; i < coordinates.length && i < geom.getAdjustments().size(); i++) {
                geom.getAdjustments().get_Item(i).setRawValue(coordinates[i]);
            }
        }
    }

    /**
     * Applies path data on shapes.
     *
     * @param geom  GeometryShape.
     * @param shape ShapeTypeDefinition.
     */
    private static void applyPathData(GeometryShape geom, ShapeTypeDefinition shape) {
        // Runs only when both arguments are present; otherwise the geometry is left untouched.
        if (shape != null && geom != null) {
            try {
                ExternalData geometry = geom.getGeometryData().getShapeGeometry();
                // The mode is set before createPath runs, so if building fails the mode has
                // already changed while the adjust values, paths and formulas keep their old
                // values.
                geometry.setMode(0);
                ExternalData source = createPath(shape);
                // Adjust values, path list and formulas all come from the same freshly built
                // ExternalData, so the formula names and references stay consistent with one
                // another.
                geometry.setAdjustValues(source.getAdjustValues());
                geometry.setPathList(source.getPathList());
                geometry.setFormulas(source.getFormulas());
            } catch (RuntimeException ex) {
                // Any RuntimeException while reading formulas or path data makes the shape fall
                // back to type 5 instead of propagating.
                geom.setShapeType(5);
            }

            return;
        }
    }

    /**
     * The path's bounding range runs from the coordinate origin to origin plus size, e.g. origin
     * 0,0 and coordsize 21600,21600 give corners (0,0) and (21600,21600).
     */
    private static ExternalData createPath(ChartNodeBase shape) {
        long x = 0;
        long y = 0;
        long width = 0;
        long height = 0;
        long[] x1 = {0}, y1 = {0}, width1 = {0}, height1 = {0};
        readFrameBounds(shape, x1, y1, width1, height1);
        x = x1[0];
        y = y1[0];
        width = width1[0];
        height = height1[0];
        return new ExternalData (readAdjustments(shape), readFormulas(shape), null, null, readPathSegments(shape), new RangeInfo(x, y), new RangeInfo(x + width, y + height));
    }

    /**
     * Names the adjustments adj0, adj1 and so on in footer order; entries that do not parse take
     * the value 10000.
     */
    private static LabelInfo[] readAdjustments(ChartNodeBase node) {
        long[] adj_val = parseLongs(node.getFooter(), 10000);
        LabelInfo[] adjustments = new LabelInfo[adj_val.length];
        for (int i = 0; i < adjustments.length; i++) {
            adjustments[i] = new LabelInfo(StringHelper.concat(new String[]{"adj", Int32.toStringValue(i)}), adj_val[i]);
        }

        return adjustments;
    }

    private static FormulaToken2[] readFormulas(ChartNodeBase vmlShape) {
        VmlFormulas vmlFormulas = (VmlFormulas) vmlShape.findEntry("formulas");
        if (vmlFormulas != null) {
            Dictionary<String, Long> guides = buildGuides(vmlShape);

            EquationElement[] vmlEquations = vmlFormulas.getItems();
            FormulaToken2[] formulas = new FormulaToken2[vmlEquations.length];
            for (int i = 0; i < vmlEquations.length; i++) {
                formulas[i] = createFormula(i, StringHelper.split(StringHelper.trim(vmlEquations[i].getEquation()), ' '), guides);
            }

            return formulas;
        } else {
            // A shape with no formulas entry gets an empty array, not null.
            return new FormulaToken2[0];
        }
    }

    /**
     * Builds the table of predefined names that formula arguments may use, taken from the
     * coordinate size and origin and from the shape's path, stroke and fill entries.
     */
    private static Dictionary<String, Long> buildGuides(ChartNodeBase vmlShape) {
        Dictionary<String, Long> guides = new Dictionary<String, Long>();

        long[] coordsize = parseLongs(vmlShape.getLabel(), 10000);
        // The size falls back to 10000 by 10000 unless coordsize has exactly two entries; the
        // origin is used only when coordorigin has exactly two.
        long pixelwidth = coordsize.length == 2 ? coordsize[0] : 10000;
        long pixelheight = coordsize.length == 2 ? coordsize[1] : 10000;

        long[] coordorigin = parseLongs(vmlShape.getFormat(), 0);
        // The centers use integer division, e.g. size 21600 with origin 0 gives xcenter 10800.
        long xcenter = coordorigin.length == 2 ? coordorigin[0] + pixelwidth / 2 : pixelwidth / 2;
        long ycenter = coordorigin.length == 2 ? coordorigin[1] + pixelheight / 2 : pixelheight / 2;

        guides.addItem("width", pixelwidth);
        guides.addItem("height", pixelheight);
        guides.addItem("xcenter", xcenter);
        guides.addItem("ycenter", ycenter);
        guides.addItem("pixellinewidth", 0L);
        // These values are computed with integer arithmetic from the coordinate size, e.g. 21600
        // gives pixelwidth 16200, emuwidth 1 and emuwidth2 0.
        guides.addItem("pixelwidth", pixelwidth * 72 / 96);
        guides.addItem("pixelheight", pixelheight * 72 / 96);
        guides.addItem("emuwidth", pixelwidth / 12700);
        guides.addItem("emuheight", pixelheight / 12700);
        guides.addItem("emuwidth2", pixelwidth / 2 / 12700);
        guides.addItem("emuheight2", pixelheight / 2 / 12700);

        VmlShape pathShape = (VmlShape) vmlShape.findEntry("path");
        if (pathShape != null) {
            long[] vmlLimo = parseLongs(pathShape.getLimo(), 0);
            // xlimo and ylimo exist only when the limo value parses into exactly two entries;
            // otherwise a formula that names them falls through to a numeric parse.
            if (vmlLimo.length == 2) {
                guides.addItem("xlimo", vmlLimo[0]);
                guides.addItem("ylimo", vmlLimo[1]);
            }
        }

        VmlStroke vmlStroke = (VmlStroke) vmlShape.findEntry("stroke");
        if (vmlStroke != null) {
            // When the entry is present, each flag is 1 if selectBoolean on its on flag, called
            // with true as the second argument, returns true; an absent entry gives 0.
            guides.addItem("linedrawn", ChartNodeBase.selectBoolean(vmlStroke.getOnFlag(), true) ? 1L : 0);
            guides.addItem("hasstroke", ChartNodeBase.selectBoolean(vmlStroke.getOnFlag(), true) ? 1L : 0);
        } else {
            guides.addItem("linedrawn", 0L);
            guides.addItem("hasstroke", 0L);
        }

        VmlFill vmlFill = (VmlFill) vmlShape.findEntry("fill");
        if (vmlFill != null) {
            guides.addItem("hasfill", ChartNodeBase.selectBoolean(vmlFill.getOnFlag(), true) ? 1L : 0);
        } else {
            guides.addItem("hasfill", 0L);
        }

        return guides;
    }

    /**
     * tokens[0] chooses the operation code, and every result is named g_ plus the formula index.
     * Arguments the operation does not use are passed as 0, and too few tokens make the array
     * access throw. For example, "sum #0 0 10800" at index 3 becomes g_3 with code 1 and the three
     * resolved arguments.
     */
    private static FormulaToken2 createFormula(int index, String[] tokens, Dictionary<String, Long> guides) {
        int param = formulaKeywords.indexOf(tokens[0]);
        switch (param) {
            case 6:  // val
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 11, 0, resolveGuideValue(tokens[1], guides), 50000);
            case 7:  // sum
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 1,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides),
                        resolveGuideValue(tokens[3], guides));
            case 8:  // prod
            case 9:  // product
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 0,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides),
                        resolveGuideValue(tokens[3], guides));
            case 10: // mid
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 2,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides),
                        2);
            // abs and sqrt take one argument; min, max, atan, sin, cos and tan take two.
            case 11: // abs
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 4,
                        resolveGuideValue(tokens[1], guides), 0, 0);
            case 12: // min
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 9,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides), 0);
            case 13: // max
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 8,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides), 0);
            case 14: // if
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 3,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides),
                        resolveGuideValue(tokens[3], guides));
            case 15: // mod
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 10,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides),
                        resolveGuideValue(tokens[3], guides));
            case 16: // atan
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 5,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides), 0);
            case 17: // sin
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 13,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides), 0);
            case 18: // cos
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 7,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides), 0);
            case 19: // cosatan2
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 6,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides),
                        resolveGuideValue(tokens[3], guides));
            case 20: // sinatan2
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 12,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides),
                        resolveGuideValue(tokens[3], guides));
            case 21: // sqrt
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 14,
                        resolveGuideValue(tokens[1], guides), 0, 0);
            case 22: // tan
                return new FormulaToken2(StringHelper.concat(new String[]{"g_", Int32.toStringValue(index)}), (byte) 15,
                        resolveGuideValue(tokens[1], guides),
                        resolveGuideValue(tokens[2], guides), 0);
            // Any keyword outside val through tan, including path letters such as m or e, throws
            // PptxException.
            default:
                throw new PptxException("Can't read Vml geometry formula");
        }
    }

    /**
     * Resolution order: a guide name wins first, then a '#' adjustment reference, then an '@'
     * formula reference, and otherwise the text is parsed as a plain long. An empty argument makes
     * charAt(0) throw.
     */
    private static long resolveGuideValue(String s, Dictionary<String, Long> guides) {
        s = StringHelper.normalizeSpaces(s);
        if (guides.containsKey(s)) {
            return guides.get_Item(s);
        } else if (s.charAt(0) == '#') {
            // adjustment reference
            return 27273042316901L + XmlConvert.parseLong(StringHelper.substringFrom(s, 1));
        } else if (s.charAt(0) == '@') {
            // reference to another formula
            return -27273042329612L - XmlConvert.parseLong(StringHelper.substringFrom(s, 1));
        } else {
            return XmlConvert.parseLong(s);
        }
    }

    /**
     * Works in two passes: first the header is split into commands with their argument text, then
     * the commands are grouped into SequenceInfo at each "e".
     */
    private static SequenceInfo[] readPathSegments(ChartNodeBase vmlShape) {
        // First pass: each lowercase letter closes the command before it with the text in between
        // as its arguments. Uppercase letters, digits and symbols never start a command.
        List temp = new List();
        String cmd = null;
        int start = 0;
        String vmlPathData = vmlShape.getHeader();
        String vmlPathData2 = vmlPathData != null ? vmlPathData : "";
        for (int i = 0; i < vmlPathData2.length(); i++) {
            char ch = vmlPathData2.charAt(i);
            if (VmlPathCommand.isLowerCaseLetter(ch)) {
                if (cmd != null) {
                    // Adjacent letters give an empty argument string.
                    String param = i - start == 0 ? "" : StringHelper.substring(vmlPathData2, start, i - start);
                    temp.addItem(new VmlPathCommand(cmd, param));
                    cmd = null;
                    start = i;
                }

                if (VmlPathCommand.isCommandLetter(ch)) {
                    cmd = CharHelper.charToString(ch);
                    start = i + 1;
                } else {
                    // A lowercase letter that is not a single-letter command starts a two-letter
                    // command such as nf or ns; its second character is consumed by the extra
                    // increment.
                    cmd = StringHelper.substring(vmlPathData2, i, 2);
                    i++;
                    start = i + 1;
                }
            }
        }

        // The last command is stored with empty arguments, which suits e, x, nf and ns, none of
        // which takes any.
        if (cmd != null) {
            temp.addItem(new VmlPathCommand(cmd, ""));
        }

        List<SequenceInfo> paths = new List();
        long x = 0;
        long y = 0;
        long width = 0;
        long height = 0;
        long[] x1 = {0}, y1 = {0}, width1 = {0}, height1 = {0};
        readFrameBounds(vmlShape, x1, y1, width1, height1);
        x = x1[0];
        y = y1[0];
        width = width1[0];
        height = height1[0];
        // Fill and stroke reset to true after each "e", so "nf" and "ns" affect only the current
        // subpath. Commands after the last "e" never become SequenceInfo.
        boolean fill = true;
        boolean stroke = true;
        List commands = new List();
        List coords = new List();
        Iterator iterator = temp.iterator();
        try {
            while (iterator.hasNext()) {
                VmlPathCommand pathCmd = (VmlPathCommand) iterator.next();
                // Every command other than e, nf and ns goes to appendTo, which itself ignores the
                // ones it has no case for.
                int param = formulaKeywords.indexOf(pathCmd.getCommand());
                switch (param) {
                    case 5: // e
                        // The coordsize width and height set the coordinate space of every
                        // SequenceInfo.
                        paths.addItem(new SequenceInfo(MiscUtils.toByteArray(commands), MiscUtils.toLongArray(coords), width, height, fill ? (byte) 1 : (byte) 0, stroke, true));
                        // The lists are emptied so that the next subpath's commands and
                        // coordinates start fresh.
                        commands.clear();
                        coords.clear();
                        stroke = true;
                        fill = true;
                        break;
                    case 23: // nf - no fill
                        fill = false;
                        break;
                    case 24: // ns - no stroke
                        stroke = false;
                        break;
                    default:
                        pathCmd.appendTo(commands, coords);
                        break;
                }
            }
        } finally {
            // Disposes the iterator only if it implements IDisposable, and does so even when
            // appendTo throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return paths.toArray(new SequenceInfo[0]);
    }

    /**
     * Returns its four results through one-element arrays. The size defaults to 10000 by 10000 and
     * the origin to 0,0 unless each value has exactly two entries; inside a two-entry value, an
     * entry that does not parse takes that same default.
     */
    private static void readFrameBounds(ChartNodeBase vmlShape, long[] x, long[] y, long[] width, long[] height) {
        long[] coordsize = parseLongs(vmlShape.getLabel(), 10000);
        width[0] = coordsize.length == 2 ? coordsize[0] : 10000;
        height[0] = coordsize.length == 2 ? coordsize[1] : 10000;
        long[] coordorigin = parseLongs(vmlShape.getFormat(), 0);
        x[0] = coordorigin.length == 2 ? coordorigin[0] : 0;
        y[0] = coordorigin.length == 2 ? coordorigin[1] : 0;
    }

    /**
     * Removes the spaces, splits on commas and parses each entry, so "21600, abc" with default
     * 10000 gives 21600 and 10000. A null or empty string gives a zero-length array, which is why
     * callers check the length before indexing.
     */
    static long[] parseLongs(String s, long defaultValue) {
        if (!StringHelper.isNullOrEmpty(s)) {
            String strs[] = StringHelper.split(StringHelper.replace(s, " ", ""), ',');
            long result[] = new long[strs.length];
            for (int i = 0; i < result.length; i++) {
                long temp = 0;
                long[] l1 = {0L};
                boolean boolValue3 = !StringHelper.isNullOrEmpty(strs[i]) && LongUtils.tryParseDefault(strs[i], l1);
                temp = l1[0];
                if (boolValue3) {
                    result[i] = temp;
                } else {
                    result[i] = defaultValue;
                }
            }

            return result;
        } else {
            return new long[0];
        }
    }

    /**
     * Holds one path command and the raw text of its arguments, as cut out of the path string by
     * readPathSegments.
     */
    private static class VmlPathCommand {
        public VmlPathCommand(String command, String arguments) {
            this.command = StringHelper.normalizeSpaces(command);
            this.arguments = arguments;
        }

        private final String command;

        public final String getCommand() {
            return command;

        }

        private final String arguments;

        /**
         * These letters form one-letter commands; any other lowercase letter starts a two-letter
         * command in readPathSegments.
         */
        public static boolean isCommandLetter(char ch) {
            return ch == 'm'
                    || ch == 'l'
                    || ch == 'c'
                    || ch == 'x'
                    || ch == 'e'
                    || ch == 't'
                    || ch == 'r'
                    || ch == 'v';
        }

        public static boolean isLowerCaseLetter(char ch) {
            return ch >= 'a' && ch <= 'z';
        }

        /**
         * Command bytes and coordinate counts must stay paired for SequenceInfo: m gives 1 with 2
         * values, l gives 2 per pair, c gives 5 per six values, and x gives 0 with no values.
         * Every other command adds nothing.
         */
        public final void appendTo(List<Byte> commands, List<Long> coords) {
            long[] args = parseArguments();

            int param = formulaKeywords.indexOf(command);
            switch (param) {
                // Only the first pair is used, and any further values after m are ignored.
                case 0: // m
                    commands.addItem((byte) 1);
                    coords.addItem(args[0]);
                    coords.addItem(args[1]);
                    break;

                case 1: // c
                    // An argument count that is not a multiple of six makes the indexing throw on
                    // the last group.
                    for (int i = 0; i < args.length; i += 6) {
                        commands.addItem((byte) 5);
                        coords.addItem(args[i + 0]);
                        coords.addItem(args[i + 1]);
                        coords.addItem(args[i + 2]);
                        coords.addItem(args[i + 3]);
                        coords.addItem(args[i + 4]);
                        coords.addItem(args[i + 5]);
                    }
                    break;

                case 3: // l
                    for (int i = 0; i < args.length; i += 2) {
                        commands.addItem((byte) 2);
                        coords.addItem(args[i + 0]);
                        coords.addItem(args[i + 1]);
                    }
                    break;

                case 25: // x
                    commands.addItem((byte) 0);
                    break;
            }
        }

        private long[] parseArguments() {
            List list = new List();
            boolean at = false;
            int start = 0;
            for (int i = 0; i < arguments.length(); i++) {
                char ch = arguments.charAt(i);
                if (ch == '@') {
                    if (i > 0) {
                        list.addItem(parseArgument(start, i, at));
                    }

                    at = true;
                    start = i + 1;
                } else if (ch == ',' || ch == ' ') {
                    list.addItem(parseArgument(start, i, at));
                    at = false;
                    start = i + 1;
                }
            }

            // The text after the last separator is always added, so empty arguments still yield a
            // single 0.
            list.addItem(parseArgument(start, arguments.length(), at));
            return MiscUtils.toLongArray(list);
        }

        /**
         * An empty span reads as 0. An '@' value is encoded with the same negative base that
         * resolveGuideValue uses, so path coordinates and formula arguments refer to formulas in
         * the same way.
         */
        private long parseArgument(int start, int end, boolean at) {
            if (end - start == 0) {
                return 0;
            }

            long result = XmlConvert.parseLong(StringHelper.substring(arguments, start, end - start));
            if (at) {
                // reference to a formula result
                return -27273042329612L - result;
            }

            return result;
        }
    }
}
