/*
 * Turns an ink trace document into a vector image. The byte overload parses its input with
 * InkParser and hands the result to the document overload. drawTraces adds one filled shape per
 * sampled point to a single ShapeGroup and writes the bounds of all brush extents into
 * boundsHolder[0]. convert then sizes the image from those bounds and sets the group's transform.
 * The remaining methods serve drawTraces: they decode each trace's text points, read the brush
 * properties, and turn channel units into point factors. boundsHolder is a one-slot output array.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.imaging.drawing.ink.platform.runtime.helpers.RichValueTypeNames;
import com.belvovio.editor.internal.imaging.drawing.ink.platform.system.IntParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.imaging.drawing.ink.platform.system.graphics.ArcResult;
import com.belvovio.editor.internal.imaging.drawing.ink.platform.system.graphics.Brush;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.imaging.drawing.ink.platform.system.graphics.SolidBrush;
import com.belvovio.editor.internal.imaging.drawing.ink.platform.system.graphics.TextSize;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.imaging.drawing.ink.platform.system.text.regex.Regex;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.Figure;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.PathShape;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.Polygon;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.Shape;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.ShapeGroup;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.Stroke;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.UnitConverter;
import com.belvovio.editor.internal.imaging.drawing.ink.vector.shapes.VectorImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ShapeConverter {
    private String defaultUnit = "mm";
    /**
     * Channel names used to look up the X and Y definitions and overrides that set each axis's
     * scale in drawTraces.
     */
    private String channelX = "X";
    private String channelY = "Y";
    private String channelZ = "Z";
    private String unitsKey = "units";
    /**
     * The switch statements in parsePoints, unitToPoints and normalizeUnit match against fixed
     * positions in this list (0 X, 1 Y, 26 mm, 28 cm, 29–41 reciprocal units), so reordering or
     * inserting entries changes every one of them.
     */
    private static final RichValueTypeNames SWITCH_MAP = new RichValueTypeNames(new String[]{"X", "Y", "Z", "integer", "F", "S", "OTx", "OTy", "OA", "OE", "OR", "C", "CR", "CG", "CB", "CC", "CM", "CY", "CK", "A", "W", "BW", "BH", "T", "1/1000 in", "0.1 mm", "mm", "em", "cm", "1/in", "1/cm", "in", "inch", "1/inch", "1/mm", "1/rad", "1/deg", "1/s", "1/ms", "1/N", "1/kPa", "1/atm"});

    ShapeConverter() {
    }

    /**
     * Parsing exceptions propagate unchanged to the caller.
     */
    VectorImage convert(byte[] bytes, Size shape, ArcResult[] boundsHolder) throws Exception {
        return convert(InkParser.parse(bytes), shape, boundsHolder);
    }

    /**
     * A null document gives null. Otherwise boundsHolder[0] must be writable, because drawTraces
     * replaces it before it is read below.
     */
    VectorImage convert(InkDocument path, Size shape, ArcResult[] boundsHolder) {
        if (path == null) {
            return null;
        }
        ShapeGroup group = new ShapeGroup();
        new TextSize(0.0f, 0.0f);
        drawTraces(path, group, boundsHolder, true);
        // A drawing whose bounds have no width or no height yields no image, since the scale
        // factors below would divide by zero.
        if (boundsHolder[0].getWidth() == 0.0f || boundsHolder[0].getHeight() == 0.0f) {
            return null;
        }
        VectorImage image = null;
        // The transform must exist here because the branches below change it in place with
        // translate and scale.
        if (group.getTransform() == null) {
            group.setTransform(new Matrix());
        }
        // A negative requested width or height keeps the drawing at its natural size and only
        // moves the top-left corner of its bounds to the origin.
        if (shape.getWidth() < 0 || shape.getHeight() < 0) {
            VectorImage result = new VectorImage(boundsHolder[0].getWidth(), boundsHolder[0].getHeight());
            group.getTransform().translate(-boundsHolder[0].getX(), -boundsHolder[0].getY(), 1);
            image = result;
        } else {
            // Otherwise the requested size is converted to points and the drawing is stretched to
            // fill it on each axis. For example, bounds of 200×100 and a target of 100×100 points
            // give sx 0.5 and sy 1.
            float x = (float) UnitConverter.toPoints(shape.getWidth());
            float y = (float) UnitConverter.toPoints(shape.getHeight());
            VectorImage result2 = new VectorImage(x, y);
            float sx = x / boundsHolder[0].getWidth();
            float sy = y / boundsHolder[0].getHeight();
            group.getTransform().translate(-boundsHolder[0].getX(), -boundsHolder[0].getY(), 1);
            group.getTransform().scale(sx, sy, 1);
            ArcResult bounds = boundsHolder[0];
            GraphicsPath outline = new GraphicsPath();
            outline.addRectangle(bounds);
            outline.transform(group.getTransform());
            // Running the bounds rectangle through the same transform leaves boundsHolder[0]
            // holding the area the drawing covers in image coordinates, not trace coordinates.
            boundsHolder[0] = outline.getBounds(new Matrix());
            image = result2;
        }
        image.setContent((Shape) group);
        return image;
    }

    /**
     * prepare() runs before traces is read. Each trace is drawn with its own context's format,
     * channel scales and brush, and the corners of every drawn shape collect in one list across
     * all traces, so the bounds cover the whole document.
     */
    void drawTraces(InkDocument path, ShapeGroup group, ArcResult[] boundsHolder, boolean flag) {
        path.prepare();
        ArrayList items = path.traces;
        ArrayList combined = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Listener channel = (Listener) items.get(i);
            TraceContext info = channel.context;
            TraceFormat format = info.traceFormat;
            // No points can be decoded without a format's channel list.
            if (format == null) {
                throw new IllegalStateException("TraceFormat is required.");
            }
            HashMap xDefs = null;
            HashMap xOverrides = null;
            // Channel definitions and overrides are taken only when the context has a source.
            // Otherwise getChannelScale receives null maps.
            if (info.source != null) {
                xDefs = format.channelMap;
                xOverrides = info.source.channelProperties;
            }
            // A raw value becomes points as (raw / scale) × pointsPerUnit. For example, raw 500,
            // scale 1000 and cm (28.346457) give about 14.17 points.
            float[] xScales = getChannelScale(this.channelX, xDefs, xOverrides);
            float xDiv = xScales[0];
            float xScale = xScales[1];
            float[] yScales = getChannelScale(this.channelY, xDefs, xOverrides);
            float yDiv = yScales[0];
            float yScale = yScales[1];
            ArrayList points = new ArrayList();
            parsePoints(channel.data, format.channels, points);
            // Brush size is in points and defaults to 1 when the brush gives no width or height.
            // Every shape is centred on its point at this size.
            float shapeWidth = getDimension(info.brush, "width");
            float shapeHeight = getDimension(info.brush, "height");
            Color color = getColor(info.brush, "color");
            String tip = getTip(info.brush, "tip");
            SolidBrush fillBrush = new SolidBrush(color);
            new ArcResult();
            // A rectangle tip draws a filled rectangle per point. Consecutive rectangles are
            // joined by four filled connectors, so the area swept between samples is covered as
            // well.
            if ("rectangle".equals(tip)) {
                ArcResult prevBounds = new ArcResult();
                boolean prevValid = false;
                Iterator it = points.iterator();
                while (it.hasNext()) {
                    FloatPoint pt = (FloatPoint) it.next();
                    float px = (pt.getX() / xScale) * xDiv;
                    float py = (pt.getY() / yScale) * yDiv;
                    ArcResult shapeRect = new ArcResult(px - (shapeWidth / 2.0f), py - (shapeHeight / 2.0f), shapeWidth, shapeHeight);
                    Figure e = Figure.createRectangle(shapeRect);
                    e.setFill(fillBrush);
                    group.add((Shape) e);
                    new FloatPoint(px, py);
                    // The first point of a trace has nothing to join to, so it only arms the flag.
                    if (prevValid) {
                        drawConnector(group, fillBrush, prevBounds, shapeRect, 0);
                        drawConnector(group, fillBrush, prevBounds, shapeRect, 1);
                        drawConnector(group, fillBrush, prevBounds, shapeRect, 2);
                        drawConnector(group, fillBrush, prevBounds, shapeRect, 3);
                    } else {
                        prevValid = true;
                    }
                    // All four corners of each brush shape are kept, so the final bounds include
                    // the brush's extent and not just the point centres.
                    ListUtil.add(combined, new FloatPoint(shapeRect.getX(), shapeRect.getY()));
                    ListUtil.add(combined, new FloatPoint(shapeRect.getRight(), shapeRect.getY()));
                    ListUtil.add(combined, new FloatPoint(shapeRect.getRight(), shapeRect.getBottom()));
                    ListUtil.add(combined, new FloatPoint(shapeRect.getX(), shapeRect.getBottom()));
                    prevBounds = shapeRect;
                }
            } else if (!"drop".equals(tip)) {
                FloatPoint prevPt = new FloatPoint();
                boolean prevValid2 = false;
                Iterator it2 = points.iterator();
                while (it2.hasNext()) {
                    FloatPoint pt = (FloatPoint) it2.next();
                    float px = (pt.getX() / xScale) * xDiv;
                    float py = (pt.getY() / yScale) * yDiv;
                    ArcResult shapeRect = new ArcResult(px - (shapeWidth / 2.0f), py - (shapeHeight / 2.0f), shapeWidth, shapeHeight);
                    Figure e2 = Figure.createEllipse(shapeRect);
                    e2.setFill(fillBrush);
                    group.add((Shape) e2);
                    FloatPoint curPt = new FloatPoint(px, py);
                    if (prevValid2) {
                        Figure l = new Figure();
                        l.setStroke(new Stroke(color, shapeWidth));
                        PathShape line = new PathShape();
                        line.addLine(prevPt, curPt);
                        l.setGeometry((Shape) line);
                        group.add((Shape) l);
                    } else {
                        prevValid2 = true;
                    }
                    ListUtil.add(combined, new FloatPoint(shapeRect.getX(), shapeRect.getY()));
                    ListUtil.add(combined, new FloatPoint(shapeRect.getRight(), shapeRect.getY()));
                    ListUtil.add(combined, new FloatPoint(shapeRect.getRight(), shapeRect.getBottom()));
                    ListUtil.add(combined, new FloatPoint(shapeRect.getX(), shapeRect.getBottom()));
                    prevPt = curPt;
                }
            }
        }
        // The bounds are computed once, over every trace's corners, after the loop.
        boundsHolder[0] = ShapeMath.getBounds(combined);
    }

    /**
     * Entries are comma-separated, and the tokens within an entry match the format's channels by
     * position. Only channels named X and Y are decoded; tokens for other channels are skipped. A
     * null channel list or blank text adds no points, and each entry adds exactly one point.
     */
    void parsePoints(String val, ArrayList coordList, ArrayList outList) {
        if (coordList == null) {
            return;
        }
        String val2 = new Regex("[\\s]+").replace(val, " ").trim();
        if ("".equals(val2)) {
            return;
        }
        // -Float.MAX_VALUE marks that no value has been read yet, which parseValue uses to treat
        // the first plain number as absolute. These running values carry across entries so
        // delta-encoded points can build on the previous ones.
        float lastXVal = -3.4028235E38f;
        float lastYVal = -3.4028235E38f;
        float absX = 0.0f;
        float absY = 0.0f;
        String absUnit = "";
        String[] entries = StringHelper.split(val2, ',');
        for (int i = 0; i < entries.length; i++) {
            FloatPoint point = new FloatPoint();
            ArrayList tokens = tokenize(entries[i]);
            for (int idx = 0; idx < coordList.size(); idx++) {
                Channel coord = (Channel) coordList.get(idx);
                // An entry with fewer tokens than channels leaves the missing coordinates at
                // whatever a new FloatPoint starts with.
                if (idx < tokens.size()) {
                    String token = (String) tokens.get(idx);
                    switch (SWITCH_MAP.indexOf(coord.name)) {
                        case 0:
                            // parseValue returns its results through one-element arrays, so the
                            // updated position, unit and delta are copied back before the next
                            // token uses them.
                            float[] absXBox = {absX};
                            String[] unitBox = {absUnit};
                            float[] lastXBox = {lastXVal};
                            parseValue(token, false, absXBox, unitBox, lastXBox);
                            absX = absXBox[0];
                            absUnit = unitBox[0];
                            lastXVal = lastXBox[0];
                            point.setX(absX);
                            break;
                        case 1:
                            float[] absYBox = {absY};
                            String[] unitBox2 = {absUnit};
                            float[] lastYBox = {lastYVal};
                            parseValue(token, false, absYBox, unitBox2, lastYBox);
                            absY = absYBox[0];
                            absUnit = unitBox2[0];
                            lastYVal = lastYBox[0];
                            point.setY(absY);
                            break;
                    }
                }
            }
            ListUtil.add(outList, point);
        }
    }

    // Splits one point entry into value tokens; '!', '"' and '\'' prefixes stay attached to the following number.
    static ArrayList tokenize(String s) {
        // The appended space makes the loop's final iteration flush the last token.
        String str = s.trim() + " ";
        ArrayList result = new ArrayList();
        boolean hasDot = false;
        boolean prefixed = false;
        String current = "";
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case ' ':
                    if (!"".equals(current)) {
                        // A prefix followed by a space, such as "' 5", keeps the space out and
                        // stays open, so the result is the single token "'5".
                        if (prefixed && current.length() > 1) {
                            prefixed = false;
                            hasDot = false;
                            ListUtil.add(result, current);
                            current = "";
                            break;
                        } else if (prefixed && current.length() == 1) {
                            break;
                        } else {
                            hasDot = false;
                            ListUtil.add(result, current);
                            current = "";
                            break;
                        }
                    } else {
                        break;
                    }
                case '!':
                case '"':
                case '\'':
                    // A new prefix ends any pending token and starts a fresh one with the prefix
                    // character.
                    if (!"".equals(current)) {
                        hasDot = false;
                        ListUtil.add(result, current);
                    }
                    prefixed = true;
                    current = "" + c;
                    break;
                // '*' and '?' always form one-character tokens of their own.
                case '*':
                case '?':
                    if (!"".equals(current)) {
                        hasDot = false;
                        prefixed = false;
                        ListUtil.add(result, current);
                    }
                    ListUtil.add(result, "" + c);
                    current = "";
                    break;
                case '.':
                    // A second dot starts a new token. For example, "12-3.5.2" gives "12", "-3.5"
                    // and ".2". The new token begins with hasDot false even though it holds a dot.
                    if (hasDot) {
                        hasDot = false;
                        ListUtil.add(result, current);
                        current = "" + c;
                        break;
                    } else {
                        hasDot = true;
                        current = current + c;
                        break;
                    }
                case '-':
                    // A minus stays in the current token only at its start, after a prefix, or
                    // after an exponent 'e' or 'E', as in "1e-3". Anywhere else it splits the
                    // token.
                    if ("".equals(current) || prefixed || current.charAt(current.length() - 1) == 'e' || current.charAt(current.length() - 1) == 'E') {
                        current = current + c;
                        break;
                    } else {
                        hasDot = false;
                        ListUtil.add(result, current);
                        current = "" + c;
                        break;
                    }
                default:
                    current = current + c;
                    break;
            }
        }
        return result;
    }

    // '!' sets the value directly; quote-prefixed and later plain values add to the running delta.
    void parseValue(String val, boolean isX, float[] position, String[] unit, float[] lastValue) {
        float parsedVal = 0.0f;
        String ds = null;
        char controlChar = val.charAt(0);
        // The token is parsed as it stands first, and then with its first character stripped,
        // which covers prefixed values such as "'2". If neither form is numeric, nothing changes.
        if (!isX) {
            for (int k = 0; k < 2; k++) {
                if (k > 0) {
                    ds = val.substring(k);
                } else {
                    ds = val;
                }
                if (NumberUtils.isNumeric(ds)) {
                    parsedVal = Float.parseFloat(ds);
                    break;
                } else if (k > 0) {
                    return;
                }
            }
        } else {
            // In the isX branch, the token's text becomes the unit ('!' stripped), and position
            // and delta stay untouched.
            switch (controlChar) {
                case '!':
                    unit[0] = val.substring(1);
                    break;
                case '*':
                case '\uff1f':
                    break;
                default:
                    unit[0] = val;
                    break;
            }
            return;
        }
        // With 10, '2, '1, 5 in turn: 10 sets position 10 and delta 0; '2 gives delta 2 and
        // position 12; '1 gives delta 3 and position 15; 5 gives delta 8 and position 23. "!7"
        // resets the delta to 0 and sets position 7.
        switch (controlChar) {
            case '!':
                lastValue[0] = 0.0f;
                position[0] = parsedVal;
                return;
            case '"':
            case '\'':
                lastValue[0] = lastValue[0] + parsedVal;
                position[0] = position[0] + lastValue[0];
                return;
            case '*':
            case '\uff1f':
                return;
            default:
                // Only the first plain value after no prior value is taken as absolute. After
                // that, plain values act as deltas too.
                if (lastValue[0] != -3.4028235E38f) {
                    lastValue[0] = lastValue[0] + parsedVal;
                    position[0] = position[0] + lastValue[0];
                    return;
                }
                lastValue[0] = 0.0f;
                position[0] = parsedVal;
                return;
        }
    }

    /**
     * The returned size is the numeric value times the points per unit. For example, "0.5" in mm
     * gives 0.5 × 2.8346457 ≈ 1.417 points. A missing brush, property set or key gives 1, and a
     * non-numeric value counts as 1 times the unit factor.
     */
    float getDimension(InkBrush props, String key) {
        float multiplier = 1.0f;
        if (!(props == null || props.properties.size() == 0)) {
            HashMap map = props.properties;
            if (map.get(key) != null) {
                BrushProperty entry = (BrushProperty) map.get(key);
                float unit = unitToPoints(entry.units);
                if ("".equals(entry.value) || !NumberUtils.isNumeric(entry.value)) {
                    multiplier = 1.0f;
                } else {
                    multiplier = Float.parseFloat(entry.value);
                }
                multiplier *= unit;
            }
        }
        return multiplier;
    }

    /**
     * The color is read from the "color" entry and is used only when it starts with '#', the
     * remainder being parsed as hex. A missing brush or an empty property set returns the default
     * black as is.
     */
    Color getColor(InkBrush props, String key) {
        Color result = Color.getBlack();
        if (!(props == null || props.properties.size() == 0)) {
            HashMap map = props.properties;
            if (map.get("color") != null) {
                BrushProperty colorVal = (BrushProperty) map.get("color");
                if (colorVal.value.charAt(0) == '#') {
                    result = PartPathResolver.parseHexColor(colorVal.value.substring(1));
                }
            }
            int alpha = 0;
            if (map.get("transparency") != null) {
                BrushProperty alphaVal = (BrushProperty) map.get("transparency");
                if (NumberUtils.isNumeric(alphaVal.value)) {
                    alpha = IntParser.parse(alphaVal.value);
                }
            }
            // Transparency is a percentage clamped to 0–100 and turned into alpha. For example, 25
            // gives 75 × 255 / 100 = 191, and no transparency entry gives 255.
            if (alpha > 100) {
                alpha = 100;
            }
            if (alpha < 0) {
                alpha = 0;
            }
            result = Color.fromArgb((100 - alpha) * 255 / 100, result.getR() & 255, result.getG() & 255, result.getB() & 255);
        }
        return result;
    }

    /**
     * The tip defaults to "ellipse", which drawTraces draws like any unknown tip.
     */
    String getTip(InkBrush props, String key) {
        String result = "ellipse";
        if (!(props == null || props.properties.size() == 0)) {
            HashMap map = props.properties;
            if (map.get("tip") != null) {
                BrushProperty entry = (BrushProperty) map.get("tip");
                result = entry.value;
            }
        }
        return result;
    }

    /**
     * Returns {pointsPerUnit, scale}. The unit comes from the channel definition unless an
     * override for the channel exists, in which case its unit is normalized and its numeric value
     * becomes the scale (1 if not numeric). chDefs must contain chanName. For example, override
     * "1/cm" with value "1000" gives {28.346457, 1000}.
     */
    float[] getChannelScale(String chanName, HashMap chDefs, HashMap chOverrides) {
        float divider = 1.0f;
        float scale = 1.0f;
        Channel chInfo = (Channel) chDefs.get(chanName);
        float[] resScale = new float[2];
        String srcUnit = chInfo.units;
        if (chOverrides.size() > 0) {
            ChannelProperty chConfig = (ChannelProperty) chOverrides.get(chanName);
            if (chConfig != null) {
                srcUnit = normalizeUnit(chConfig.units);
                if (!NumberUtils.isNumeric(chConfig.value)) {
                    scale = 1.0f;
                } else {
                    scale = Float.parseFloat(chConfig.value);
                }
            }
        }
        divider = unitToPoints(srcUnit);
        resScale[0] = divider;
        resScale[1] = scale;
        return resScale;
    }

    /**
     * Gives points per unit at 72 points per inch: mm 2.8346457, cm 28.346457, and "in" or "inch"
     * 72. Every other unit, including the reciprocal forms, gives 1.
     */
    float unitToPoints(String unit) {
        float divider = 1.0f;
        switch (SWITCH_MAP.indexOf(unit)) {
            case 26:
                divider = 2.8346457f;
                break;
            case 28:
                divider = 28.346457f;
                break;
            case 31:
            case 32:
                divider = 72.0f;
                break;
        }
        return divider;
    }

    /**
     * Strips a reciprocal unit to its base unit, so "1/in" and "1/inch" both become "inch".
     * Anything unrecognized becomes "mm". Units such as "rad" or "s" then get the factor 1 from
     * unitToPoints.
     */
    String normalizeUnit(String srcUnitStr) {
        String conv = "mm";
        switch (SWITCH_MAP.indexOf(srcUnitStr)) {
            case 29:
            case 33:
                return "inch";
            case 30:
                return "cm";
            case 34:
                return "mm";
            case 35:
                return "rad";
            case 36:
                return "deg";
            case 37:
                return "s";
            case 38:
                return "ms";
            case 39:
                return "N";
            case 40:
                return "kPa";
            case 41:
                return "atm";
            default:
                return conv;
        }
    }

    // Fills the quadrilateral joining one side of the previous rectangle to the same side of the current one.
    static void drawConnector(ShapeGroup group, Brush fill, ArcResult prev, ArcResult cur, int side) {
        FloatPoint[] pts = new FloatPoint[4];
        // Side 0 joins the top edges, 1 the right edges, 2 the bottom edges and 3 the left edges.
        // Drawing all four fills the gap left when the second rectangle is displaced from the
        // first.
        switch (side) {
            case 0:
                pts[0] = new FloatPoint(prev.getX(), prev.getY());
                pts[1] = new FloatPoint(prev.getRight(), prev.getY());
                pts[2] = new FloatPoint(cur.getRight(), cur.getY());
                pts[3] = new FloatPoint(cur.getX(), cur.getY());
                break;
            case 1:
                pts[0] = new FloatPoint(prev.getRight(), prev.getY());
                pts[1] = new FloatPoint(prev.getRight(), prev.getBottom());
                pts[2] = new FloatPoint(cur.getRight(), cur.getBottom());
                pts[3] = new FloatPoint(cur.getRight(), cur.getY());
                break;
            case 2:
                pts[0] = new FloatPoint(prev.getRight(), prev.getBottom());
                pts[1] = new FloatPoint(prev.getX(), prev.getBottom());
                pts[2] = new FloatPoint(cur.getX(), cur.getBottom());
                pts[3] = new FloatPoint(cur.getRight(), cur.getBottom());
                break;
            case 3:
                pts[0] = new FloatPoint(prev.getX(), prev.getBottom());
                pts[1] = new FloatPoint(prev.getX(), prev.getY());
                pts[2] = new FloatPoint(cur.getX(), cur.getY());
                pts[3] = new FloatPoint(cur.getX(), cur.getBottom());
                break;
        }
        Figure e = new Figure();
        e.setFill(fill);
        Polygon path = new Polygon(pts);
        PathShape line = new PathShape();
        line.addPolygon(path);
        e.setGeometry((Shape) line);
        group.add((Shape) e);
    }
}
