/*
 * Turns an SVG node's presentation attributes and inline style declarations into pen, brush, clip
 * and fill-mode settings on a Path2. applyStyle is the entry point. It passes each style
 * declaration and then each attribute to applyProperty, which applies fills and masks straight
 * away and records stroke and opacity values in a RenderState created for that call. Once every
 * property is read, that state becomes a Pen2, a default fill may be added, and fill opacity is
 * folded into a solid brush. Paint values that are url references resolve through the shared
 * definitions map into linear or radial gradient brushes or a pattern canvas, and masks resolve
 * there into clip paths. The map must be filled through getDefinitions before styling nodes that
 * refer to it.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.common.shared.lib.internal.compression3.ColorConverter;
import com.belvovio.editor.internal.common.shared.lib.internal.compression3.MatrixConverter;
import com.belvovio.editor.internal.common.shared.lib.internal.containers.CdrEntryMap;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.common.shared.lib.internal.display.DisplayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.common.shared.lib.internal.paint.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.common.shared.lib.internal.paint.LinearGradientBrush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.common.shared.lib.internal.paint.PathGradientBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes.SolidBrush;
import com.belvovio.editor.internal.common.shared.lib.internal.rendering.RenderContext;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only the definitions map, the colour aliases and three collaborators for lengths,
 * transforms and rendering referenced content. Everything specific to one node lives in the
 * RenderState that each applyStyle call creates.
 */
class SvgStyleConverter {
    private static final String percentSign = "%";
    private static final String transformAttribute = "transform";

    /**
     * Element names that get a default solid fill in applyStyle when they have no fill attribute
     * and no brush yet.
     */
    private final List<String> shapeElements = Arrays.asList("path", "circle", "rect", "ellipse", "polygon");
    /**
     * Maps ids to definition nodes such as gradients, patterns, masks and use targets. The
     * gradient branches of applyPaint insert linked stop children into the stored nodes, so those
     * copies stay in this map.
     */
    private final Dictionary<String, SvgNode> definitions = new Dictionary<>();
    /**
     * Substring replacements applied to colour names before Color2.fromName, filled once by
     * initColorAliases.
     */
    private final Dictionary<String, String> colorAliases = new Dictionary<>();
    private final LengthResolver lengthConverter;
    private final TransformParser transformParser;
    private final SvgRenderer referenceResolver;

    /**
     * The collaborators are stored as given, and the alias table is filled here because parseColor
     * relies on it for named colours.
     */
    SvgStyleConverter(SvgRenderer rssr, LengthResolver lc, TransformParser tp) {
        lengthConverter = lc;
        transformParser = tp;
        referenceResolver = rssr;

        initColorAliases();
    }

    /**
     * Returns the live map rather than a copy, so entries the caller adds are seen by later
     * styling calls.
     */
    public Dictionary<String, SvgNode> getDefinitions() {
        return this.definitions;
    }

    void applyStyle(Path2 drawable, SvgNode node, SizeF2 pageSize, RenderContext renderState) {
        try {
            // Collects stroke and opacity values from every property of this node so the pen can
            // be built once, after all declarations are read.
            RenderState state = new RenderState();
            Hashtable2 attrs = node.getAttributes();
            drawable.setFillMode(node.getLayout().getMode());
            // Inline style declarations go first and attributes afterwards, so a value set by an
            // attribute replaces the same value from style; the style attribute itself reaches
            // applyProperty again below but matches no case there.
            if (attrs.containsKey("style")) {
                String styles = attrs.lookup("style").toString();
                // Declarations are split on semicolons, carriage returns, line feeds and tabs, and
                // each piece is expected to be a name:value pair whose two sides are trimmed
                // before dispatch.
                String[] tokens = StringHelper.split(styles, new String[]{";", "\r", "\n", "\t"}, 1);
                for (String t : tokens) {
                    String[] nameVal = StringHelper.split(t, ':');
                    this.applyProperty(StringHelper.trim(nameVal[0]), StringHelper.trim(nameVal[1]), drawable, node, pageSize, state, renderState);
                }
            }
            // Every attribute is passed on, including ones that are not presentation properties;
            // those match no case and only trigger the scale-transform step in applyProperty.
            Iterator<AttributeEntry> enumerator = attrs.iterator();
            try {
                while (enumerator.hasNext()) {
                    AttributeEntry pair = enumerator.next();
                    this.applyProperty(StringHelper.trim(pair.getKey().toString()), StringHelper.trim(pair.getValue().toString()), drawable, node, pageSize, state, renderState);
                }
            } finally {
                // The iterator is disposed only when it also implements IDisposable.
                if (TypeHelper.isInstance(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
            // A pen is built only when a stroke colour was given (visible) and stroke-width, held
            // in state.offset, is neither 0 nor -1.
            if (state.visible && !SingleHelper.equals(state.offset, 0) && !SingleHelper.equals(state.offset, -1)) {
                Color color = Color.DEFAULT_STROKE;
                // state.scaleX holds stroke-opacity. Above 0 and below 1 it scales the stroke
                // alpha, so alpha 255 with 0.4 gives 102. At 1 or more the colour is used
                // unchanged, and at 0 or less Color.DEFAULT_STROKE is kept.
                if (state.scaleX > 0) {
                    if (state.scaleX < 1)
                        color = new Color(TypeHelper.toInt(state.paint.getAlpha() * state.scaleX), state.paint.getRed(), state.paint.getGreen(), state.paint.getBlue());
                    else
                        color = state.paint;
                }
                // The width is stroke-width times a factor that MathUtils derives from
                // state.opacity, which applyProperty sets from the scale entries of the transform
                // attribute.
                Pen2 pen = new Pen2(color, state.offset * MathUtils.scaleFactor(state.opacity));
                // Dash lengths are divided by the stroke width in place, so 6,3 at width 3 becomes
                // 2,1. An array with only one value sets no dash pattern.
                if (state.dashArray.length > 1) {
                    float[] pattern = state.dashArray;
                    for (int i = 0; i < pattern.length; i++) {
                        pattern[i] /= state.offset;
                    }
                    pen.setDashPattern(pattern);
                }
                // state.miterLimit holds stroke-dashoffset, and -1 skips it. Like the dashes, it
                // is given to the pen in units of the stroke width.
                if (state.miterLimit != -1) {
                    pen.setDashOffset(state.miterLimit / state.offset);
                }
                // state.startIndex holds the parseLineCap code, which is used directly as both
                // start and end cap; the dash cap is 2 or 3 only for those codes and 0 for any
                // other.
                if (state.startIndex != -1) {
                    switch (state.startIndex) {
                        case 2:
                            pen.setDashCap(2);
                            break;
                        case 3:
                            pen.setDashCap(3);
                            break;
                        case 1:
                        default:
                            pen.setDashCap(0);
                    }
                    pen.setStartCap(state.startIndex);
                    pen.setEndCap(state.startIndex);
                }
                // state.endIndex holds the parseLineJoin code and is remapped here: 0 stays 0, 1
                // becomes 2 and 2 becomes 1, while other values set no join.
                if (state.endIndex != -1) {
                    switch (state.endIndex) {
                        case 0:
                            pen.setLineJoin(0);
                            break;
                        case 1:
                            pen.setLineJoin(2);
                            break;
                        case 2:
                            pen.setLineJoin(1);
                            break;
                    }
                }
                drawable.setPen(pen);
            }
            // brush1 is read once, before any default fill is set below, and it is this brush that
            // the opacity step then adjusts.
            Brush brush1 = drawable.getBrush();
            // An unfilled shape element gets Color.DEFAULT_COLOR, unless it is open and the Pen2
            // returned by getTransform2 has a non-empty dash pattern.
            if (!attrs.containsKey("fill")) {
                if (this.shapeElements.contains(node.getName())) {
                    if (brush1 == null) {
                        Pen2 pen = drawable.getTransform2();
                        if (pen == null || pen.getDashPattern() == null || pen.getDashPattern().length <= 0 || drawable.isClosed()) {
                            drawable.setBrush(new SolidBrush(Color.DEFAULT_COLOR));
                        }
                    }
                }
            }
            // fillOpacity comes from fill-opacity and strokeOpacity from opacity. If either is 0
            // the brush is removed; otherwise a solid brush's alpha is multiplied by both, so 255
            // × 0.5 × 0.5 truncates to 63.
            if (state.fillOpacity != 0 && state.strokeOpacity != 0) {
                if (brush1 instanceof SolidBrush) {
                    SolidBrush sb = (SolidBrush) brush1;
                    Color clr = sb.getColor();
                    sb.setColor(new Color(((int) (clr.getAlpha() * state.fillOpacity * state.strokeOpacity)), clr.getRed(), clr.getGreen(), clr.getBlue()));
                }
            } else {
                drawable.setBrush((Brush) null);
            }
            DisplayHelper.applyDisplay(drawable, node);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Dispatches one property name and value. fill and mask act on the drawable at once, and the
     * other properties are stored in state for applyStyle to turn into a pen. Each case number is
     * the keyword's position in presentationAttributes, so reordering that table changes the
     * dispatch. Names not in the table reach no case but still run the scale step below.
     */
    void applyProperty(String propName, String propValue, Path2 drawable, SvgNode node, SizeF2 pageSize, RenderState state, RenderContext renderState) {
        try {
            drawable.setFillMode(1);
            switch (presentationAttributes.indexOf(propName)) {
                case 0:
                    // For fill=none no brush is set here, and because a fill attribute then
                    // exists, applyStyle adds no default fill either.
                    if (!"none".equals(propValue)) {
                        applyPaint(drawable, node, propValue, pageSize, renderState);
                    }
                    break;
                case 1:
                    // fill-opacity is parsed with the current culture and later multiplies the
                    // alpha of a solid fill.
                    state.fillOpacity = HexParser.parseFloat(propValue, CultureInfo2.current());
                    break;
                case 2:
                    if ("winding".equals(propValue)) {
                        drawable.setFillMode(1);
                    } else if ("evenodd".equals(propValue)) {
                        drawable.setFillMode(0);
                    }
                    break;
                case 3:
                    state.strokeOpacity = HexParser.parseFloat(propValue, CultureInfo2.current());
                    break;
                case 4:
                    // An empty or none stroke turns the pen off. Any other value goes through
                    // parseColor, which returns its empty colour when parsing fails, and visible
                    // is still set.
                    if (!"none".equals(propValue) && !"".equals(propValue)) {
                        state.visible = true;
                        state.paint = ColorConverter.toColor(parseColor(propValue));
                        break;
                    }
                    state.visible = false;
                    break;
                case 5:
                    // The dash list is stored as parsed; applyStyle scales it by the stroke width
                    // later.
                    state.dashArray = parseFloatArray(propValue);
                    break;
                case 6:
                    // stroke-dashoffset is resolved as a length with no axis and stored in
                    // miterLimit.
                    state.miterLimit = (float) MathUtils.toDouble(this.lengthConverter.resolveLength(propValue, StringHelper.EMPTY, node));
                    break;
                case 7:
                    state.startIndex = parseLineCap(propValue);
                    break;
                case 8:
                    state.endIndex = parseLineJoin(propValue);
                    break;
                case 9:
                    // stroke-opacity is resolved through the length resolver with no axis and kept
                    // in scaleX.
                    state.scaleX = this.lengthConverter.resolveLength(propValue, StringHelper.EMPTY, node);
                    break;
                case 10:
                    // stroke-width is resolved with the "xy" axis and stored in offset.
                    state.offset = this.lengthConverter.resolveLength(propValue, "xy", node);
                    break;
                case 11:
                    // The mask id is read from the node's own mask attribute, not from propValue.
                    // An id with no definition leaves the clip unchanged.
                    if (!"none".equals(propValue)) {
                        String maskId = SvgRenderer.extractUrlId(node.getAttributes().lookup("mask").toString());
                        if (definitions.containsKey(maskId)) {
                            SvgNode maskNode = definitions.get_Item(maskId);
                            drawable.setClip(buildMaskShape(maskNode));
                        }
                    }
                    break;
            }
            Hashtable2 attrs = node.getAttributes();
            // This block runs after every property, not once per node, and recomputes
            // state.opacity from the scale entries of the transform attribute each time.
            if (attrs.containsKey(transformAttribute) && StringHelper.contains(attrs.lookup(transformAttribute).toString(), "scale")) {
                CdrEntryMap data = transformParser.parseTransformList(attrs.lookup(transformAttribute).toString(), pageSize);
                float k = 1f;
                // Scale entries are read from last to first and multiplied together, each using
                // the smaller of its two factors. For example, scale(2,3) scale(0.5,4) gives 0.5
                // first and then 0.5 × 2 = 1.
                for (int i = data.size() - 1; i >= 0; i--) {
                    DecodingBuffer keyValue = (DecodingBuffer) data.get(i);
                    String cmd = keyValue.name;
                    float[] args = keyValue.values;
                    switch (presentationAttributes.indexOf(cmd)) {
                        // Both args[0] and args[1] are read, so each parsed scale entry must carry
                        // two values.
                        case 12:
                            float k2 = args[0];
                            if (args[1] < k2)
                                k2 = args[1];
                            // Because k starts at 1, both branches give the same product.
                            if (k == 1)
                                k = k2;
                            else
                                k *= k2;
                            break;
                        default:
                            break;
                    }
                }
                state.opacity = k;
            }
        } catch (RuntimeException e) {
            // Failures are written to Trace and the rest of this property is skipped; applyStyle
            // goes on with the next one.
            Trace.writeException(e);
        }
    }

    /**
     * Maps butt, round and square to 0, 1 and 2. Any other value falls back to 0, the same code as
     * butt.
     */
    static int parseLineCap(String value) {
        switch (presentationAttributes.indexOf(value)) {
            case 13:
                return 0;
            case 14:
                return 1;
            case 15:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Maps miter to 0, round to 1 and bevel to 2, and any other value to 0. applyStyle then remaps
     * these codes before calling Pen2.setLineJoin.
     */
    static int parseLineJoin(String value) {
        switch (presentationAttributes.indexOf(value)) {
            case 14:
                return 1;
            case 16:
                return 0;
            case 17:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Reads one rgb() channel. A percentage is clamped and scaled to 0–255, so "50%" gives
     * round(127.5) = 128, "-5%" gives 0 and "120%" gives 255. Other text goes to
     * HexParser.parseInt with no clamping here.
     */
    private static int parseOpacity(String s) {
        if (s.contains(percentSign)) {
            float k = Float.parseFloat(s.substring(0, s.indexOf('%')));
            if (k <= 0)
                return 0;
            if (k >= 100)
                return 255;
            return Math.round(k * 255 / 100);
        } else {
            return HexParser.parseInt(s);
        }
    }

    /**
     * Recognises, in this order, rgb(), rgba(), #rrggbb, #rgb and named colours. none returns
     * Color2.empty(), and a failure in any branch is traced and also returns the empty colour,
     * because c is assigned only after a branch succeeds.
     */
    Color2 parseColor(String s) {
        Color2 c = Color2.empty();
        if ("none".equals(StringHelper.normalize(s))) {
            return c;
        }
        try {
            // The prefix test uses the normalised text, but the channels are cut from the original
            // string four characters in, and the closing parenthesis is removed wherever it
            // appears.
            if (StringHelper.startsWith(StringHelper.normalize(s), "rgb(")) {
                String values = s.substring(4);
                if (StringHelper.endsWith(StringHelper.normalize(values), ")")) {
                    values = StringHelper.replace(values, ")", StringHelper.EMPTY);
                }
                String[] tokens = StringHelper.split(values, new String[]{","}, 1);
                // rgb() colours are always fully opaque, and tokens 0 to 2 are red, green and
                // blue.
                c = Color2.fromArgb(255, parseOpacity(tokens[0]), parseOpacity(tokens[1]), parseOpacity(tokens[2]));
            } else if (s.toLowerCase().startsWith("rgba(")) {
                String values = s.substring(5);
                if (values.toLowerCase().endsWith(")")) {
                    values = values.replace(")", StringHelper.EMPTY);
                }
                String[] tokens = StringHelper.split(values, new String[]{","}, 1);
                // The fourth rgba token is an alpha from 0 to 1, multiplied by 255 and truncated,
                // so 0.5 gives 127.
                c = Color2.fromArgb((int) (255 * Float.parseFloat(tokens[3])), parseOpacity(tokens[0]), parseOpacity(tokens[1]), parseOpacity(tokens[2]));
            } else if (StringHelper.startsWith(s, "#") && s.length() == 7) {
                int[] rgb = new int[3];
                for (int i = 0; i < rgb.length; i++) {
                    rgb[i] = GroupCodes.parseHex(StringHelper.substring(s, i * 2 + 1, 2), 512);
                }
                c = Color2.fromArgb(255, rgb[0], rgb[1], rgb[2]);
            } else if (StringHelper.startsWith(s, "#") && s.length() == 4) {
                int[] rgb = new int[3];
                for (int i = 0; i < rgb.length; i++) {
                    rgb[i] = GroupCodes.parseHex(StringHelper.substring(s, i + 1, 1), 512);
                }
                c = Color2.fromArgb(255, rgb[0] * 17, rgb[1] * 17, rgb[2] * 17);
            } else {
                // Anything else is looked up by name after lowercasing and alias replacement, so
                // Grey becomes gray.
                c = Color2.fromName(normalizeColorName(s));
            }
        } catch (RuntimeException e) {
            Trace.writeException(e);
        }
        return c;
    }

    /**
     * Splits on spaces and commas and resolves each token as a length with no axis and no node. A
     * single token "null" yields the shared empty array, which applyStyle treats as no dashes
     * because its length is not above 1.
     */
    float[] parseFloatArray(String value) {
        String[] tokens = StringHelper.split(value, new String[]{" ", ","}, 1);
        if (tokens.length == 1 && "null".equals(tokens[0])) {
            return ArrayReverser.EMPTY_FLOATS;
        }
        float[] array = new float[tokens.length];
        CultureInfo2 info = CultureInfo2.current();
        for (int i = 0; i < tokens.length; i++) {
            array[i] = HexParser.parseFloat(Float.valueOf(this.lengthConverter.resolveLength(tokens[i], StringHelper.EMPTY, null)), info);
        }
        return array;
    }

    /**
     * Sets the shape's brush from a paint value: a url reference to a linearGradient,
     * radialGradient or pattern definition, or otherwise a solid colour. A reference to an unknown
     * id, or to a node of another kind, leaves the brush unchanged.
     */
    void applyPaint(Path2 shape, SvgNode node, String value, SizeF2 pageSize, RenderContext renderState) {
        if (SvgRenderer.isUrlReference(value)) {
            String urlId = SvgRenderer.extractUrlId(value);
            if (definitions.containsKey(urlId)) {
                SvgNode defNode = definitions.get_Item(urlId);
                CultureInfo2 info = CultureInfo2.current();
                Hashtable2 defAttrs = defNode.getAttributes();
                if ("linearGradient".equals(defNode.name)) {
                    // An xlink:href to another known gradient copies that gradient's children in
                    // front of this one's own, keeping their order, and the copies remain in the
                    // stored definition node.
                    if (defAttrs.containsKey("xlink:href")) {
                        String id = SvgRenderer.extractUrlId(defAttrs.lookup("xlink:href").toString());
                        if (definitions.containsKey(id)) {
                            SvgNode linkedNode = definitions.get_Item(id);
                            for (int i = 0; i < linkedNode.children.size(); i++) {
                                defNode.children.insert(i, linkedNode.children.get(i));
                            }
                        }
                    }
                    com.belvovio.editor.internal.common.shared.lib.system.collections.Generic.List<GradientStop> stops = new com.belvovio.editor.internal.common.shared.lib.system.collections.Generic.List<>();
                    for (int i = 0, ln = defNode.children.size(); i < ln; i++) {
                        SvgNode n = defNode.children.get(i);
                        // Only stop children count. stop-color is read for every stop, and
                        // stop-opacity scales its alpha, so 255 × 0.5 rounds to 128.
                        if ("stop".equals(n.name)) {
                            Hashtable2 attrs = n.getAttributes();
                            Color clr = Color.fromColor(parseColor(attrs.lookup("stop-color").toString()));
                            if (attrs.containsKey("stop-opacity")) {
                                clr = new Color(TypeHelper.toIntRounded(clr.getAlpha() * HexParser.parseFloat(attrs.lookup("stop-opacity").toString(), info)), clr.getRed(), clr.getGreen(), clr.getBlue());
                            }
                            float position;
                            // Offsets are fractions, and a percentage is divided by 100, so "25%"
                            // gives 0.25.
                            if (StringHelper.contains(attrs.lookup("offset").toString(), percentSign)) {
                                String offset = StringHelper.replace(attrs.lookup("offset").toString(), percentSign, StringHelper.EMPTY);
                                position = Float.parseFloat(offset) / 100;
                            } else
                                position = Float.parseFloat(attrs.lookup("offset").toString());
                            stops.addItem(new GradientStop(clr, position));
                        }
                    }
                    // With no stops no brush is set. The first stop is moved to 0 and, when there
                    // are two or more, the last to 1, so the stops span the whole gradient
                    // whatever offsets the document gave.
                    if (stops.size() > 0) {
                        if (stops.get_Item(0).getOffset() != 0)
                            stops.get_Item(0).setOffset(0);
                        int last = stops.size();
                        if (last > 1)
                            if (stops.get_Item(last - 1).getOffset() != 1)
                                stops.get_Item(last - 1).setOffset(1);
                        RectangleF2 bounds = SvgRenderer.measureBounds(shape);
                        PointF2 start, end;
                        // The gradient line needs all four of x1, y1, x2 and y2, each resolved
                        // against the definition node; otherwise it runs horizontally across the
                        // shape's bounds from left to right.
                        if (defAttrs.containsKey("x1") && defAttrs.containsKey("x2") && defAttrs.containsKey("y1") && defAttrs.containsKey("y2")) {
                            float x1 = this.lengthConverter.resolveLength(defAttrs.lookup("x1").toString(), "x1", defNode);
                            float y1 = this.lengthConverter.resolveLength(defAttrs.lookup("y1").toString(), "y1", defNode);
                            float x2 = this.lengthConverter.resolveLength(defAttrs.lookup("x2").toString(), "x2", defNode);
                            float y2 = this.lengthConverter.resolveLength(defAttrs.lookup("y2").toString(), "y2", defNode);
                            start = new PointF2(x1, y1);
                            end = new PointF2(x2, y2);
                        } else {
                            start = new PointF2(bounds.getLeft(), 0f);
                            end = new PointF2(bounds.getRight(), 0f);
                        }
                        // A zero height or width is widened by 0.01 on a copy, so a horizontal
                        // line's bounds get height 0.01 and the brush bounds are not zero in
                        // either direction.
                        RectangleF2 effic = bounds.copy();
                        if (SingleHelper.equals(effic.getHeight(), 0)) {
                            effic.setHeight(effic.getHeight() + 0.01f);
                        }
                        if (SingleHelper.equals(effic.getWidth(), 0)) {
                            effic.setWidth(effic.getWidth() + 0.01f);
                        }
                        // Wrap mode 1 and the optional gradientTransform are set before the brush
                        // is attached to the shape.
                        LinearGradientBrush lb = new LinearGradientBrush(start, end, stops.get_Item(0).getPosition(), stops.get_Item(stops.size() - 1).getPosition());
                        lb.setBounds(effic);
                        lb.setStops(stops.toArray(new GradientStop[0]));
                        lb.setWrapMode(1);
                        if (defAttrs.containsKey("gradientTransform")) {
                            lb.setTransform(MatrixConverter.toRMatrix(transformParser.parseTransform(defAttrs.lookup("gradientTransform").toString(), pageSize)));
                        }
                        shape.setBrush(lb);
                    }
                }
                // This test is separate from the linear one, and its else branch handles patterns.
                if ("radialGradient".equals(defNode.name)) {
                    if (defAttrs.containsKey("xlink:href")) {
                        String id = SvgRenderer.extractUrlId(defAttrs.lookup("xlink:href").toString());
                        if (definitions.containsKey(id)) {
                            SvgNode linkedNode = definitions.get_Item(id);
                            for (int i = 0, ln = linkedNode.children.size(); i < ln; i++) {
                                defNode.children.insert(i, linkedNode.children.get(i));
                            }
                        }
                    }
                    // By default the centre sits in the middle of the bounds, the radius equals
                    // the horizontal offset used for cx, and the focus is (0, 0).
                    RectangleF2 bounds = SvgRenderer.measureBounds(shape);
                    float cx = bounds.getX() + LengthResolver.percentOf(bounds, 50, false);
                    float cy = bounds.getY() + LengthResolver.percentOf(bounds, 50, true);
                    float size = LengthResolver.percentOf(bounds, 50, false);
                    float fx = 0f;
                    float fy = 0f;
                    if (defAttrs.containsKey("cx")) {
                        String cxValue = defAttrs.lookup("cx").toString();
                        // cx and cy are resolved with the bounds size passed in. For a percentage
                        // the bounds origin is added, which moves the result into the shape's
                        // coordinates; fx and fy get no such offset.
                        cx = this.lengthConverter.resolveLength(cxValue, "x", node, bounds.getSize());
                        if (cxValue.endsWith(percentSign)) {
                            cx += bounds.getX();
                        }
                    }
                    if (defAttrs.containsKey("cy")) {
                        String cyValue = defAttrs.lookup("cy").toString();
                        cy = this.lengthConverter.resolveLength(cyValue, "y", node, bounds.getSize());
                        if (cyValue.endsWith(percentSign)) {
                            cy += bounds.getY();
                        }
                    }
                    if (defAttrs.containsKey("fx")) {
                        fx = this.lengthConverter.resolveLength(defAttrs.lookup("fx").toString(), "x", node, bounds.getSize());
                    }
                    if (defAttrs.containsKey("fy")) {
                        fy = this.lengthConverter.resolveLength(defAttrs.lookup("fy").toString(), "y", node, bounds.getSize());
                    }
                    if (defAttrs.containsKey("r")) {
                        // r is resolved with the "xy" axis against the bounds size.
                        size = this.lengthConverter.resolveLength(defAttrs.lookup("r").toString(), "xy", node, bounds.getSize());
                    }
                    // Colours and opacities go into RadialStop objects, while offsets go into a
                    // separate list, and only for stops that carry an offset attribute.
                    // createGradient pairs the two by index.
                    com.belvovio.editor.internal.common.shared.lib.system.collections.Generic.List<RadialStop> stops = new com.belvovio.editor.internal.common.shared.lib.system.collections.Generic.List<>();
                    FloatList offsets = new FloatList(10);
                    for (int i = 0, ln = defNode.children.size(); i < ln; i++) {
                        SvgNode n = defNode.children.get(i);
                        if ("stop".equals(n.name)) {
                            RadialStop s = new RadialStop();
                            Hashtable2 attrs = n.getAttributes();
                            if (attrs.containsKey("offset")) {
                                String offs = attrs.lookup("offset").toString();
                                if (StringHelper.contains(offs, percentSign)) {
                                    offsets.add(HexParser.parseFloat(StringHelper.replace(offs, percentSign, StringHelper.EMPTY), info) / 100f);
                                } else {
                                    offsets.add(HexParser.parseFloat(offs, info));
                                }
                            }
                            if (attrs.containsKey("stop-color")) {
                                parseColor(attrs.lookup("stop-color").toString()).copyTo(s.color);
                            }
                            if (attrs.containsKey("stop-opacity")) {
                                s.opacity = HexParser.parseFloat(attrs.lookup("stop-opacity").toString(), info);
                            }
                            stops.addItem(s);
                        }
                    }
                    // Only the stop list is reversed; offsets keep document order.
                    stops.reverse();
                    Path2 cm = null;
                    // A mask on the styled node supplies the gradient's path; without one, a path
                    // is built below.
                    if (node.getAttributes().containsKey("mask")) {
                        String maskId = SvgRenderer.extractUrlId(node.getAttributes().lookup("mask").toString());
                        if (definitions.containsKey(maskId)) {
                            SvgNode maskNode = definitions.get_Item(maskId);
                            cm = this.buildMaskShape(maskNode);
                        }
                    }
                    Matrix matrix = null;
                    // The six elements of the parsed gradientTransform are copied into the Matrix
                    // that createGradient expects.
                    if (defAttrs.containsKey("gradientTransform")) {
                        float[] ma = transformParser.parseTransform(defAttrs.lookup("gradientTransform").toString(), pageSize).getElements();
                        matrix = new Matrix(ma[0], ma[1], ma[2], ma[3], ma[4], ma[5]);
                    }
                    // Without a mask, the path is a closed figure built from a rectangle centred
                    // on (cx, cy). For rect elements it is twice the bounds size; otherwise it is
                    // a square of side 2 × radius, so radius 20 at (60, 40) gives x 40, y 20, 40
                    // by 40.
                    if (cm == null) {
                        PathFigure lb = new PathFigure();
                        if (node.name.equals("rect")) {
                            lb.addCurves(new TransformBase(new RectangleF2(cx - bounds.getWidth(), cy - bounds.getHeight(), bounds.getWidth() * 2, bounds.getHeight() * 2)));
                        } else {
                            lb.addCurves(new TransformBase(new RectangleF2(cx - size, cy - size, size * 2, size * 2)));
                        }
                        lb.setClosed(true);
                        cm = new Path2();
                        cm.addFigure(lb);
                    }
                    shape.setBrush(SvgStyleConverter.createGradient(cx, cy, fx, fy, stops.toArray(new RadialStop[0]), offsets.toArray(), cm, matrix));
                } else if ("pattern".equals(defNode.name)) {
                    if (definitions.containsKey(urlId)) {
                        CanvasShape can = new CanvasShape();
                        float x = defNode.getLayout().getX();
                        float y = defNode.getLayout().getY();
                        can.setRenderTransform(new Matrix(1, 0, 0, 1, x, y));
                        SizeF2[] sizeF2s = new SizeF2[1];
                        Iterator<CdrEntryMap.ElementEntry> en = defNode.children.iterator();
                        try {
                            while (en.hasNext()) {
                                CdrEntryMap.ElementEntry child = en.next();
                                // Each child is wrapped in a fresh SvgNode so that it is rendered
                                // on its own into the shared canvas.
                                SvgNode g = new SvgNode();
                                g.getChildren().insert(0, child.getValue());
                                // The one-element array lets render hand back a size. It is reset
                                // to pageSize before every child, and if render put another object
                                // there, that object receives pageSize's values.
                                sizeF2s[0] = pageSize;
                                referenceResolver.getRenderer().render(g, can, new Extent2D(), sizeF2s, renderState, false);
                                if (sizeF2s[0] != pageSize)
                                    sizeF2s[0].copyFrom(pageSize);
                            }
                        } finally {
                            if (TypeHelper.isInstance(en, IDisposable.class)) {
                                ((IDisposable) en).dispose();
                            }
                        }
                        shape.setBrush(can);
                    }
                }
            }
        } else {
            // Plain colour values are parsed by parseColor and converted with ColorConverter into
            // a solid brush.
            shape.setBrush(new SolidBrush(ColorConverter.toColor(parseColor(value))));
        }
    }

    /**
     * Builds a path gradient over cm, centred at (cx, cy) with focus (fx, fy). s must not be
     * empty, and offsets must hold at least s.length entries, since offsets[0] and
     * offsets[s.length - 1] are read. When the first offset is above 0 or the last is below 1, an
     * extra stop copying the end colour is added at 0 or 1, so two stops at 0.2 and 0.8 give four
     * stops at 0, 0.2, 0.8 and 1.
     */
    static PathGradientBrush createGradient(float cx, float cy, float fx, float fy, RadialStop[] s, float[] offsets, Path2 cm, Matrix matrix) {
        int ln = s.length;
        boolean extraStart = false;
        if (offsets[0] > 0f) {
            ln++;
            extraStart = true;
        }
        boolean extraEnd = false;
        if (offsets[s.length - 1] < 1f) {
            ln++;
            extraEnd = true;
        }
        int i = 0;
        PointF2 center = new PointF2(cx, cy);
        PathGradientBrush lb = new PathGradientBrush(cm, center);
        lb.setFocus(new PointF2(fx, fy));
        // The stop array is sized first and then filled through getStops, and i shifts the
        // document stops by one when an extra start stop is present.
        lb.setStops(new GradientStop[ln]);
        lb.setWrapMode(4);
        lb.setTransform(matrix);
        GradientStop[] stops = lb.getStops();
        if (extraStart) {
            RadialStop c = s[0];
            // Alpha is the stop opacity times 255, rounded, and the colour channels are masked to
            // 0–255.
            stops[0] = new GradientStop(Color.fromArgb(TypeHelper.toInt(MathUtils.roundFloat(c.opacity * 255)), c.color.getRed() & 255, c.color.getGreen() & 255, c.color.getBlue() & 255), 0);
            i++;
        }
        for (int j = 0; j < s.length; j++) {
            RadialStop c = s[j];
            stops[j + i] = new GradientStop(Color.fromArgb(TypeHelper.toInt(MathUtils.roundFloat(c.opacity * 255)), c.color.getRed() & 255, c.color.getGreen() & 255, c.color.getBlue() & 255), offsets[j]);
        }
        if (extraEnd) {
            RadialStop c = s[s.length - 1];
            stops[ln - 1] = new GradientStop(Color.fromArgb(TypeHelper.toInt(MathUtils.roundFloat(c.opacity * 255)), c.color.getRed() & 255, c.color.getGreen() & 255, c.color.getBlue() & 255), 1);
        }
        return lb;
    }

    /**
     * Returns the path of the first mask child that is a path or use element, skipping null
     * entries and other elements. A mask with neither returns null.
     */
    private Path2 buildMaskShape(SvgNode maskNode) {
        Iterator<CdrEntryMap.ElementEntry> en = maskNode.children.iterator();
        try {
            SvgNode child;
            // the first path or use element defines the mask
            do {
                if (!en.hasNext()) {
                    return null;
                }
                CdrEntryMap.ElementEntry childEntry = en.next();
                child = (SvgNode) childEntry.getValue();
            } while (child == null || !"path".equals(child.getName()) && !"use".equals(child.getName()));
            // A use child is replaced by the definition its xlink:href names when that id is
            // known; otherwise the use node itself is passed to buildPath.
            if ("use".equals(child.getName())) {
                if (child.getAttributes().containsKey("xlink:href")) {
                    String refId = SvgRenderer.extractUrlId(child.getAttributes().lookup("xlink:href").toString());
                    if (definitions.containsKey(refId)) {
                        child = definitions.get_Item(refId);
                    }
                }
            }
            Path2 mask = referenceResolver.buildPath(child);

            return mask;
        } finally {
            if (TypeHelper.isInstance(en, IDisposable.class)) {
                ((IDisposable) en).dispose();
            }
        }
    }

    /**
     * Maps grey to gray, the spelling that Color2.fromName is then given.
     */
    private void initColorAliases() {
        colorAliases.addItem("grey", "gray");
    }

    /**
     * Lowercases the name and replaces every alias as a substring, so darkgrey becomes darkgray as
     * well.
     */
    private String normalizeColorName(String colorName) {
        String res = colorName.toLowerCase();
        for (KeyValuePair<String, String> keyValuePair : colorAliases) {
            res = res.replace(keyValuePair.getKey(), keyValuePair.getValue());
        }

        return res;
    }

    /**
     * Order matters: each keyword's position is the case number used by applyProperty,
     * parseLineCap and parseLineJoin, for the properties, the scale transform command and the cap
     * and join keywords alike.
     */
    private static final KeywordTable presentationAttributes = new KeywordTable(
            "fill",
            "fill-opacity",
            "fill-rule",
            "opacity",
            "stroke",
            "stroke-dasharray",
            "stroke-dashoffset",
            "stroke-linecap",
            "stroke-linejoin",
            "stroke-opacity",
            "stroke-width",
            "mask",
            "scale",
            "butt",
            "round",
            "square",
            "miter",
            "bevel"
    );
}
