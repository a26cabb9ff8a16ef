/*
 * Turns the style of one SVG shape node into pen, fill, mask, pattern and filter settings on a
 * GraphicsPath2. applyStyle creates a fresh StyleState and sends each declaration from the style
 * attribute, then each plain attribute, through applyProperty. applyProperty puts stroke settings
 * into that state, but it writes fill, mask and fill rule straight onto the path. applyStyle then
 * builds the stroke pen from the state and adjusts the default fill, opacity and filter. Gradient,
 * pattern and mask references are looked up by id in the shared definitions dictionary, which this
 * class only reads and which getDefinitions hands out as the live instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgfilter;

import com.belvovio.editor.internal.shared.engine.core.internal.arrays.ArrayConstants;
import com.belvovio.editor.internal.shared.engine.core.internal.containers.KeyedRegistry;
import com.belvovio.editor.internal.shared.engine.core.internal.conversion.ByteConverter;
import com.belvovio.editor.internal.shared.engine.core.internal.conversion.DoubleParser;
import com.belvovio.editor.internal.shared.engine.core.internal.conversion.FloatFormatter;
import com.belvovio.editor.internal.shared.engine.core.internal.conversion.FloatMath;
import com.belvovio.editor.internal.shared.engine.core.internal.conversion.IntParser;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.shared.engine.core.internal.converters.ColorConverter;
import com.belvovio.editor.internal.shared.engine.core.internal.converters.MatrixConverter;
import com.belvovio.editor.internal.shared.engine.core.internal.dom.ShapeNode;
import com.belvovio.editor.internal.shared.engine.core.internal.drawing.ClipInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.shared.engine.core.internal.drawing.ColorStop;
import com.belvovio.editor.internal.shared.engine.core.internal.drawing.FontData2;
import com.belvovio.editor.internal.shared.engine.core.internal.drawing.LinearGradientFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shared.engine.core.internal.drawing.RadialGradientFill;
import com.belvovio.editor.internal.shared.engine.core.internal.drawing.SolidFill;
import com.belvovio.editor.internal.svg.filter.FilterEffect;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.shared.engine.core.internal.helpers.AttributeHelper;
import com.belvovio.editor.internal.shared.engine.core.internal.helpers.GradientStopBuilder;
import com.belvovio.editor.internal.shared.engine.core.internal.logging.Logger2;
import com.belvovio.editor.internal.shared.engine.core.internal.paths.BezierSegment;
import com.belvovio.editor.internal.shared.engine.core.internal.paths.GraphicsPath2;
import com.belvovio.editor.internal.shared.engine.core.internal.paths.PathFigure;
import com.belvovio.editor.internal.shared.engine.core.internal.paths.PatternContainer;
import com.belvovio.editor.internal.shared.engine.core.internal.postprocessing.PathAttributeApplier;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.shared.engine.core.internal.primitives.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.shared.engine.core.internal.rendering.NodeRenderer;
import com.belvovio.editor.internal.shared.engine.core.internal.runtime.GuidLookup;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Applies SVG presentation attributes (fill, stroke, opacity, mask, filter,
 * transform scale) to graphics paths, including gradient and pattern fills
 * and non-scaling strokes.
 */
class SvgStyleApplier {

    private static final String PERCENT = "%";
    private static final String TRANSFORM_ATTR = "transform";

    // The switch statements below match on the index of a keyword in this list
    private static final GuidLookup KEYWORDS = new GuidLookup(
            "fill", "fill-opacity", "fill-rule", "opacity", "stroke",
            "stroke-dasharray", "stroke-dashoffset", "stroke-linecap",
            "stroke-linejoin", "stroke-opacity", "stroke-width", "mask",
            "scale", "butt", "round", "square", "miter", "bevel");

    /**
     * Only shapes with these tag names get the default black fill in applyStyle when they have no
     * fill attribute.
     */
    private final List<String> SHAPE_TAGS = Arrays.asList("path", "circle", "rect", "ellipse", "polygon");

    // Referenced definitions (gradients, patterns, masks) by id
    private final Dictionary<String, ShapeNode> definitions = new Dictionary<String, ShapeNode>();
    /**
     * Pairs of substrings that normalizeColorNames replaces in a color name before the name is
     * looked up. The constructor fills it with a single entry.
     */
    private final Dictionary<String, String> colorAliases = new Dictionary<String, String>();
    private final LengthResolver lengthResolver;
    private final TransformParser transformParser;
    private final ReferenceResolver referenceResolver;

    /**
     * The constructor seeds the color aliases here, so named colors are normalized before the
     * first call to parseColor.
     */
    SvgStyleApplier(ReferenceResolver referenceResolver, LengthResolver lengthResolver, TransformParser transformParser) {
        this.lengthResolver = lengthResolver;
        this.transformParser = transformParser;
        this.referenceResolver = referenceResolver;
        initColorAliases();
    }

    /**
     * Returns the same dictionary instance the class reads from. Entries added through it become
     * visible at once to fill, mask, href and use lookups.
     */
    public Dictionary<String, ShapeNode> getDefinitions() {
        return definitions;
    }

    /**
     * Maps a cap keyword through its index in KEYWORDS to 0, 1 or 2. Any other string falls to the
     * default 0, the same as butt. For example "miter" sits at index 16 and so yields 0.
     */
    static int parseLineCap(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 13:
                return 0; // butt
            case 14:
                return 1; // round
            case 15:
                return 2; // square
            default:
                return 0;
        }
    }

    /**
     * Like parseLineCap, but for joins. "round" shares index 14 with the cap keyword, and "miter"
     * and any unknown value both give 0.
     */
    static int parseLineJoin(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 16:
                return 0; // miter
            case 14:
                return 1; // round
            case 17:
                return 2; // bevel
            default:
                return 0;
        }
    }

    /**
     * Converts one rgb() channel to 0..255. A percentage is clamped and scaled: "50%" gives
     * 255*50/100 = 127.5, which Math.round makes 128. Text after the first '%' is ignored. Any
     * other value is handed to ByteConverter.toInt32.
     */
    private static int parseChannel(String value) {
        if (value.contains(PERCENT)) {
            float percent = Float.parseFloat(value.substring(0, value.indexOf('%')));
            if (percent <= 0) {
                return 0;
            }
            if (percent >= 100) {
                return 255;
            }
            return Math.round(255 * percent / 100);
        }

        return ByteConverter.toInt32(value);
    }

    /**
     * Builds a radial fill with the same settings the radial branch of applyFill uses. (x1, y1)
     * becomes the center point given to the constructor, and (x2, y2) becomes the focus.
     */
    private static RadialGradientFill createGradient(float x1, float y1, float x2, float y2, ColorStop[] stops, GraphicsPath2 maskPath, Matrix2 matrix) {
        PointF2 startPoint = new PointF2(x1, y1);
        RadialGradientFill result = new RadialGradientFill(maskPath, startPoint.toPoint());
        result.setFocus(new PointF2(x2, y2));
        result.setStops(stops);
        result.setWrapMode(4);
        result.setTransform(matrix);
        return result;
    }

    /**
     * Applies the full style of shapeNode to path. Style declarations are handled before plain
     * attributes, and both write to one StyleState. For a key that appears in both, such as
     * stroke-width, the value from the attribute is seen last. Any RuntimeException stops the rest
     * of the method without a message.
     */
    void applyStyle(GraphicsPath2 path, ShapeNode shapeNode, SizeF2 viewport,
                    NodeRenderer context) {
        try {
            // A fresh state per call, so no stroke or opacity settings carry over between shapes.
            StyleState state = new StyleState();

            HashMap<String, String> attrs = shapeNode.getAttributes();

            // applyProperty sets fill mode 1 on each of its calls. This layout value therefore
            // remains only when the node has no attributes at all.
            path.setFillMode(shapeNode.getLayout().getFillMode());

            // CSS style="..." attribute
            if (attrs.containsKey("style")) {
                // Declarations may be separated by semicolons or by line breaks and tabs. Each
                // piece is expected to be one "name: value" pair.
                String[] styleParts = StringFormatter.split(
                        attrs.get("style"), new String[]{";", "\r", "\n", "\t"}, 1);

                for (String part : styleParts) {
                    // A piece without a ':' makes the kv[1] access fail. The exception then skips
                    // every later step of applyStyle, including the stroke and fill handling
                    // below.
                    String[] kv = StringFormatter.splitByChar(part, ':');
                    applyProperty(StringFormatter.trim(kv[0]), StringFormatter.trim(kv[1]),
                            path, shapeNode, viewport, state, context);
                }
            }

            // Individual SVG attributes
            for (Map.Entry<String, String> attr : attrs.entrySet()) {
                // Each attribute goes through applyProperty, including "style" and keys that are
                // not keywords. Those keys match no case, but they still run the transform-scale
                // pass at the end of applyProperty.
                applyProperty(StringFormatter.trim(attr.getKey()), StringFormatter.trim(attr.getValue()),
                        path, shapeNode, viewport, state, context);
            }

            // Assign stroke to path
            if (state.hasStroke && !FloatFormatter.isEqual(state.strokeWidth, 0.0f) && !FloatFormatter.isEqual(state.strokeWidth, -1.0f)) {
                Color2 strokeColor = Color2.TRANSPARENT;
                // Stroke opacity scales only the alpha of the paint. For example, alpha 200 with
                // opacity 0.5 gives 100. An opacity of 0 or less leaves the color transparent, and
                // an opacity of 1 or more keeps the paint as it is.
                if (state.strokeOpacity > 0) {
                    if (state.strokeOpacity < 1.0f) {
                        strokeColor = new Color2(TypeHelper.castToInt(state.strokePaint.getAlpha() * state.strokeOpacity),
                                state.strokePaint.getRed(), state.strokePaint.getGreen(), state.strokePaint.getBlue());
                    } else {
                        strokeColor = state.strokePaint;
                    }
                }
                // The width is multiplied by the magnitude of the scale found in the transform.
                // For transform="scale(3,-3)" the state scale is min(3,-3) = -3, so a width of 2
                // becomes 6.
                FontData2 fontData = new FontData2(strokeColor, state.strokeWidth * FloatMath.abs(state.scale));
                path.setStroke(fontData);

                // Non-scaling stroke: counter the shape's scale on the pen
                FontData2 pen = path.getStroke();
                // Non-scaling stroke: the pen receives the inverse of the shape's transform, so
                // the stroke width is not scaled by the transform.
                String[] val = new String[1];
                boolean isAllowScaling = (pen != null) && AttributeHelper.tryGetValue(attrs, "vector-effect", val) && "non-scaling-stroke".equals(val[0]);
                if (isAllowScaling) {
                    Matrix2 strokeTransform = path.getTransform();
                    // With no transform on the path, a scale-only matrix is built from the first
                    // and fourth matrix elements. These come from the element's own transform, or
                    // else from its parent's. If those elements are 2 and 4, the pen transform
                    // scales by 0.5 and 0.25.
                    if (strokeTransform == null) {
                        strokeTransform = new Matrix2();
                        String[] val2 = new String[1];
                        if (AttributeHelper.tryGetValue(attrs, TRANSFORM_ATTR, val2) ||
                                ((shapeNode.getParent() != null) && AttributeHelper.tryGetValue(shapeNode.getParent().getAttributes(), TRANSFORM_ATTR, val2))) {
                            float[] values = transformParser.parseMatrix(val2[0]).getElements();
                            strokeTransform.scale(values[0], values[3]);
                        }
                    }
                    pen.setTransform(strokeTransform.getInverse());
                }

                // A dash array with more than one entry is converted to multiples of the stroke
                // width, in place. For example, "4,2" with width 2 becomes [2,1]. The divisor is
                // the unscaled width from the state, and a one-entry array is not applied.
                if (state.dashArray.length > 1) {
                    for (int i = 0; i < state.dashArray.length; i++) {
                        state.dashArray[i] /= state.strokeWidth;
                    }
                    fontData.setDashPattern(state.dashArray);
                }

                // -1 marks an unset offset. An offset of 3 with a width of 2 is stored as 1.5.
                if (state.dashOffset != -1) {
                    fontData.setDashOffset(state.dashOffset / state.strokeWidth);
                }

                if (state.lineCap != -1) {
                    // Only cap value 2 (square) keeps its own dash cap, while round (1) and butt
                    // (0) both get dash cap 0. The start and end caps below take the parsed value
                    // unchanged.
                    switch (state.lineCap) {
                        case 2:
                            fontData.setDashCap(2);
                            break; // square
                        case 3:
                            fontData.setDashCap(3);
                            break;
                        default:
                            fontData.setDashCap(0);
                            break;
                    }
                    fontData.setStartCap(state.lineCap);
                    fontData.setEndCap(state.lineCap);
                }

                if (state.lineJoin != -1) {
                    // The numbering differs between the parser and the pen. applyProperty uses 1
                    // for round and 2 for bevel, and the pen receives 2 and 1 respectively. Miter
                    // stays 0.
                    switch (state.lineJoin) {
                        case 0: // miter
                            fontData.setLineJoin(0);
                            break;
                        case 1:
                            fontData.setLineJoin(2);
                            break; // round
                        case 2:
                            fontData.setLineJoin(1);
                            break; // bevel
                    }
                }
            }

            // Basic shapes without a fill attribute get a default black fill
            ClipInfo currentClip = path.getFill();
            // A fill given through the style attribute has no "fill" key, but applyFill has
            // already set it, so currentClip is non-null and no default is added.
            if (!attrs.containsKey("fill") && SHAPE_TAGS.contains(shapeNode.tagName) && currentClip == null) {
                FontData2 fontData = path.getStroke();
                // A dashed stroke on an open path suppresses the default fill. A closed path, or a
                // path with no dashes or no pen, gets black.
                if (fontData == null || fontData.getDashPattern() == null || fontData.getDashPattern().length <= 0 || path.isClosed()) {
                    path.setFill(new SolidFill(Color2.BLACK));
                }
            }

            // Apply fill opacity and opacity to a solid fill
            if (state.fillOpacity != 0 && state.opacity != 0) {
                if (currentClip instanceof SolidFill) {
                    SolidFill fillInfo = (SolidFill) currentClip;
                    Color2 fillColor = fillInfo.getColor();
                    int newAlpha = (int) ((float) fillColor.getAlpha() * state.fillOpacity * state.opacity);
                    fillInfo.setColor(new Color2(newAlpha, fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue()));
                }
            } else {
                path.setFill((ClipInfo) null);
            }

            // Apply filter effect
            if (attrs.containsKey("filter")) {
                String filterId = ReferenceResolver.extractId(attrs.get("filter"));
                // The context must be a RenderContext. Any other type makes the cast throw, and
                // the method then ends before PathAttributeApplier runs.
                Dictionary<String, FilterEffect> filterEffects = ((RenderContext) context).filterEffects;
                if (filterEffects.containsKey(filterId)) {
                    path.setFilter(filterEffects.get_Item(filterId));
                }
            }

            // This is reached only when every earlier step completed without throwing.
            PathAttributeApplier.apply(path, shapeNode);

        } catch (RuntimeException ignored) {
            // Style application failure is non-fatal
        }
    }

    /**
     * Handles one property. Stroke settings go into state for applyStyle to combine later, while
     * fill, mask and fill rule change the path directly. Errors are logged and affect only this
     * property.
     */
    void applyProperty(String key, String value, GraphicsPath2 path, ShapeNode shapeNode,
                       SizeF2 viewport, StyleState state,
                       NodeRenderer context) {
        try {
            path.setFillMode(1); // NonZero fill rule by default

            switch (KEYWORDS.indexOf(key)) {
                case 5: // stroke-dasharray
                    // The array is kept as parsed here. applyStyle later divides it by the stroke
                    // width.
                    state.dashArray = parseFloatArray(value);
                    break;

                case 6: // stroke-dashoffset
                    // The offset is resolved as a length with no axis, and the result of
                    // FloatMath.round is stored.
                    float offset = lengthResolver.resolve(value, StringFormatter.EMPTY, shapeNode);
                    state.dashOffset = (float) FloatMath.round(offset);
                    break;

                case 7: // stroke-linecap
                    int lineCap;
                    // Uses the same 0/1/2 mapping as parseLineCap: round is 1, square is 2, and
                    // anything else is 0.
                    switch (KEYWORDS.indexOf(value)) {
                        case 14:
                            lineCap = 1;
                            break;
                        case 15:
                            lineCap = 2;
                            break;
                        default:
                            lineCap = 0;
                            break;
                    }
                    state.lineCap = lineCap;
                    break;

                case 8: // stroke-linejoin
                    int lineJoin;
                    // Uses the same 0/1/2 mapping as parseLineJoin: round is 1, bevel is 2, and
                    // anything else is 0.
                    switch (KEYWORDS.indexOf(value)) {
                        case 14:
                            lineJoin = 1;
                            break;
                        case 17:
                            lineJoin = 2;
                            break;
                        default:
                            lineJoin = 0;
                            break;
                    }
                    state.lineJoin = lineJoin;
                    break;

                case 10: // stroke-width
                    float strokeWidth = lengthResolver.resolve(value, "xy", shapeNode);
                    state.strokeWidth = strokeWidth;
                    break;

                case 9: // stroke-opacity
                    // Stroke opacity is resolved through the length resolver, not parsed as a
                    // plain number like fill-opacity.
                    state.strokeOpacity = lengthResolver.resolve(value, StringFormatter.EMPTY, shapeNode);
                    break;

                case 4: // stroke
                    // "none" or an empty value turns the stroke off. A color whose alpha parses to
                    // 0 also turns it off below.
                    if ("none".equals(value) || "".equals(value)) {
                        state.hasStroke = false;
                    } else {
                        Color paintColor = parseColor(value);
                        state.strokePaint = ColorConverter.toDrawingColor(paintColor);
                        state.hasStroke = state.strokePaint.getAlpha() > 0;
                        // A width that is still 0 becomes 1, so a stroke color alone draws a line.
                        // A stroke-width handled after this point overwrites it.
                        if (state.strokeWidth == 0) {
                            state.strokeWidth = 1.0f;
                        }
                    }
                    break;

                case 1: // fill-opacity
                    state.fillOpacity = ByteConverter.toSingle(value, CultureInfo2.getInvariantCulture());
                    break;

                case 3: // opacity
                    state.opacity = ByteConverter.toSingle(value, CultureInfo2.getInvariantCulture());
                    break;

                case 0: // fill
                    // The fill is applied immediately, so the last fill declaration processed
                    // wins.
                    if (!"none".equals(value)) {
                        applyFill(path, shapeNode, value, viewport, context);
                    }
                    break;

                case 11: // mask
                    if (!"none".equals(value)) {
                        // The mask path is the first path or use child of the referenced
                        // definition, as found by getFirstShape. An unknown id leaves the mask
                        // unchanged.
                        String maskId = ReferenceResolver.extractId(shapeNode.getAttributes().get("mask"));
                        if (definitions.containsKey(maskId)) {
                            GraphicsPath2 mask = getFirstShape(definitions.get_Item(maskId));
                            path.setMask(mask);
                        }
                    }
                    break;

                case 2: // fill-rule
                    // Only "winding" and "evenodd" change the mode. Any other value keeps the 1
                    // set at the top of this method.
                    if ("winding".equals(value)) {
                        path.setFillMode(1);
                    } else if ("evenodd".equals(value)) {
                        path.setFillMode(0);
                    }
                    break;

                default:
                    break;
            }

            HashMap<String, String> attrs = shapeNode.getAttributes();
            // This pass reruns for every property and gives the same result each time. Only scale
            // commands count, and each contributes the smaller of its two factors.
            if (attrs.containsKey(TRANSFORM_ATTR) && StringFormatter.contains(attrs.get(TRANSFORM_ATTR), "scale")) {
                KeyedRegistry transforms = transformParser.parseCommands(attrs.get(TRANSFORM_ATTR));
                float currentScale = 1;
                // Commands are read from last to first and their minimum factors multiplied. For
                // scale(2,3) scale(0.5,4) this gives 0.5 first, then 2 * 0.5 = 1.
                for (int i = transforms.count() - 1; i >= 0; i--) {
                    PathCommand cmd = (PathCommand) transforms.get(i);
                    String cmdName = cmd.name;
                    float[] cmdArgs = cmd.args;
                    switch (KEYWORDS.indexOf(cmdName)) {
                        case 12: // scale
                            float sx = cmdArgs[0];
                            float sy = cmdArgs[1];
                            float minScale = sy < sx ? sy : sx;
                            currentScale = currentScale == 1 ? minScale : minScale * currentScale;
                            break;
                    }
                }
                state.scale = currentScale;
            }
        } catch (RuntimeException ex) {
            Logger2.log(ex);
        }
    }

    /**
     * Returns Color.empty() for "none" and whenever parsing throws, with the error logged. The
     * prefix checks use the lowercased text, so "RGB(" also matches, and the channels are cut from
     * the original string of the same length.
     */
    Color parseColor(String value) {
        Color color = Color.empty();
        String normalized = StringFormatter.toLowerInvariant(value);
        if ("none".equals(normalized)) {
            return color;
        }
        try {
            if (StringFormatter.startsWith(normalized, "rgb(")) {
                String channels = value.substring(4);
                if (StringFormatter.endsWith(normalized, ")")) {
                    channels = StringFormatter.replace(channels, ")", StringFormatter.EMPTY);
                }
                String[] parts = StringFormatter.split(channels, new String[]{","}, 1);
                // rgb() is always opaque, and each channel may be a number or a percentage, as
                // handled by parseChannel.
                color = Color.fromArgb(255, parseChannel(parts[0]), parseChannel(parts[1]), parseChannel(parts[2]));
            } else if (normalized.startsWith("rgba(")) {
                String channels = value.substring(5);
                if (normalized.endsWith(")")) {
                    channels = channels.replace(")", StringFormatter.EMPTY);
                }
                String[] parts = StringFormatter.split(channels, new String[]{","}, 1);
                // The rgba alpha is a fraction truncated to an int, so 0.5 gives 127.
                color = Color.fromArgb((int) (Float.parseFloat(parts[3]) * 255.0f),
                        parseChannel(parts[0]), parseChannel(parts[1]), parseChannel(parts[2]));
            } else if (StringFormatter.startsWith(value, "#") && value.length() == 7) {
                // #rrggbb, parsed as hex digits
                int[] rgb = new int[3];
                for (int i = 0; i < rgb.length; i++) {
                    rgb[i] = IntParser.parse(StringFormatter.substring(value, i * 2 + 1, 2), 512);
                }
                color = Color.fromArgb(255, rgb[0], rgb[1], rgb[2]);
            } else if (StringFormatter.startsWith(value, "#") && value.length() == 4) {
                // #rgb shorthand, each digit doubled
                int[] rgb = new int[3];
                for (int i = 0; i < rgb.length; i++) {
                    rgb[i] = IntParser.parse(StringFormatter.substring(value, i + 1, 1), 512);
                }
                // Multiplying by 17 repeats a single digit: a digit value of 10 becomes 170.
                color = Color.fromArgb(255, rgb[0] * 17, rgb[1] * 17, rgb[2] * 17);
            } else {
                // Anything else is treated as a color name after lowercasing and alias
                // replacement. For example, "DarkGrey" becomes "darkgray".
                color = Color.fromName(normalizeColorNames(value));
            }
        } catch (RuntimeException ex) {
            Logger2.log(ex);
        }
        return color;
    }

    /**
     * Splits on spaces and commas, so "5, 3" and "5 3" give the same parts. Each part is resolved
     * as a length with no axis and no node. The single word "null" yields an empty array.
     */
    float[] parseFloatArray(String value) {
        String[] parts = StringFormatter.split(value, new String[]{" ", ","}, 1);

        if (parts.length == 1 && "null".equals(parts[0])) {
            return ArrayConstants.EMPTY_FLOAT_ARRAY;
        }

        float[] result = new float[parts.length];

        for (int i = 0; i < parts.length; i++) {
            result[i] = lengthResolver.resolve(parts[i], StringFormatter.EMPTY, null);
        }

        return result;
    }

    void applyFill(GraphicsPath2 path, ShapeNode shapeNode, String fillValue, SizeF2 viewport,
                   NodeRenderer context) {
        // A reference value selects a linear gradient, a radial gradient or a pattern from
        // definitions. An unknown id returns and leaves the current fill in place. Any other value
        // becomes a solid color.
        if (ReferenceResolver.isReference(fillValue)) {
            String refId = ReferenceResolver.extractId(fillValue);
            ShapeNode[] outputNode = new ShapeNode[1];
            if (!definitions.tryGetValue(refId, outputNode)) {
                return;
            }
            ShapeNode defNode = outputNode[0];

            HashMap<String, String> defAttrs = defNode.getAttributes();
            String[] units = new String[1];
            // Coordinates are relative to the bounding box unless gradientUnits is exactly
            // "userSpaceOnUse".
            boolean bbUnits = !AttributeHelper.tryGetValue(defAttrs, "gradientUnits", units) ||
                    !"userSpaceOnUse".equals(units[0]);

            if ("linearGradient".equals(defNode.tagName)) {
                // Stops from an element linked by xlink:href are appended first, so collectStops
                // sees both the gradient's own stops and the inherited ones.
                inheritElements(defNode, "stop");
                com.belvovio.editor.internal.shared.engine.core.system.collections.Generic.List<GradientStop> stops = collectStops(defNode);

                ColorStop[] gradientStops = GradientStopBuilder.build(
                        com.belvovio.editor.internal.shared.engine.core.system.collections.Generic.List.fromJava(stops), false);
                // Without stops no linear fill is created, and the existing fill stays.
                if (gradientStops.length == 0) {
                    return;
                }

                GraphicsPath2 shapePath = ReferenceResolver.resolvePath(path);
                RectangleF2 bounds = shapePath.getBounds();

                PointF2 gradientStart;
                PointF2 gradientEnd;

                // All four coordinates must be present. Otherwise the gradient runs horizontally
                // across the top edge of the bounds, from left to right.
                if (defAttrs.containsKey("x1") && defAttrs.containsKey("x2")
                        && defAttrs.containsKey("y1") && defAttrs.containsKey("y2")) {

                    float x1 = lengthResolver.resolveInBounds(defAttrs.get("x1"), "x", defNode, bounds, bbUnits);
                    float y1 = lengthResolver.resolveInBounds(defAttrs.get("y1"), "y", defNode, bounds, bbUnits);
                    float x2 = lengthResolver.resolveInBounds(defAttrs.get("x2"), "x", defNode, bounds, bbUnits);
                    float y2 = lengthResolver.resolveInBounds(defAttrs.get("y2"), "y", defNode, bounds, bbUnits);

                    gradientStart = new PointF2(x1, y1);
                    gradientEnd = new PointF2(x2, y2);
                } else {
                    gradientStart = new PointF2(bounds.getLeft(), bounds.getTop());
                    gradientEnd = new PointF2(bounds.getRight(), bounds.getTop());
                }

                RectangleF2 fillBounds = RectangleF2.fromLTRB(
                        gradientStart.getX(), gradientStart.getY(),
                        gradientEnd.getX(), gradientEnd.getY());

                // A gradient along one axis gives a zero-width or zero-height rectangle, which is
                // widened by 0.01. For example, x1 = x2 = 10 makes the width 0.01.
                if (FloatFormatter.isEqual(fillBounds.getWidth(), 0)) {
                    fillBounds.setWidth(fillBounds.getWidth() + 0.01f);
                }
                if (FloatFormatter.isEqual(fillBounds.getHeight(), 0)) {
                    fillBounds.setHeight(fillBounds.getHeight() + 0.01f);
                }

                LinearGradientFill fillInfo =
                        new LinearGradientFill(
                                gradientStart, gradientEnd,
                                gradientStops[0].getColor(),
                                gradientStops[gradientStops.length - 1].getColor());
                fillInfo.setRectangle(fillBounds);
                fillInfo.setStops(gradientStops);
                fillInfo.setWrapMode(1);

                // The gradientTransform is set on the fill, not on the path.
                if (defAttrs.containsKey("gradientTransform")) {
                    fillInfo.setTransform(MatrixConverter.toMatrix(
                            transformParser.parseMatrix(defAttrs.get("gradientTransform"))));
                }

                path.setFill(fillInfo);

            } else if ("radialGradient".equals(defNode.tagName)) {
                inheritElements(defNode, "stop");

                GraphicsPath2 shapePath = ReferenceResolver.resolvePath(path);
                RectangleF2 bounds = shapePath.getBounds();

                // By default the center is the middle of the bounds, computed as the left or top
                // edge plus 50 percent of the size. cx and cy override it.
                float cx = bounds.getX() + LengthResolver.percentOfBounds(bounds, 50.0f, false);
                String[] cxVal = new String[1];
                if (AttributeHelper.tryGetValue(defAttrs, "cx", cxVal)) {
                    cx = lengthResolver.resolveInBounds(cxVal[0], "x",
                            shapeNode, bounds, bbUnits);
                }

                float cy = bounds.getY() + LengthResolver.percentOfBounds(bounds, 50.0f, true);
                if (defAttrs.containsKey("cy")) {
                    cy = lengthResolver.resolveInBounds(defAttrs.get("cy"), "y", shapeNode, bounds, bbUnits);
                }

                // The focus defaults to (0, 0), not to the center, when fx or fy is absent.
                float fx = 0;
                if (defAttrs.containsKey("fx")) {
                    fx = lengthResolver.resolveInBounds(defAttrs.get("fx"), "x", shapeNode, bounds, bbUnits);
                }

                float fy = 0;
                if (defAttrs.containsKey("fy")) {
                    fy = lengthResolver.resolveInBounds(defAttrs.get("fy"), "y", shapeNode, bounds, bbUnits);
                }

                // The radius defaults to 50 percent of the bounds size. An r attribute is resolved
                // against the bounds dimensions instead.
                float r = LengthResolver.percentOfSize(bounds.getSize(), 50.0f, false);
                if (defAttrs.containsKey("r")) {
                    r = lengthResolver.resolveInArea(defAttrs.get("r"), "xy", shapeNode, bounds.getDimensions(), bbUnits);
                }

                GraphicsPath2 maskPath = null;
                if (shapeNode.getAttributes().containsKey("mask")) {
                    String maskId = ReferenceResolver.extractId(shapeNode.getAttributes().get("mask"));
                    ShapeNode[] maskNode = new ShapeNode[1];
                    if (definitions.tryGetValue(maskId, maskNode)) {
                        maskPath = getFirstShape(maskNode[0]);
                    }
                }

                Matrix2 gradientTransform = null;
                if (defAttrs.containsKey("gradientTransform")) {
                    float[] tfValues = transformParser.parseMatrix(
                            defAttrs.get("gradientTransform")).getElements();
                    gradientTransform = new Matrix2(
                            tfValues[0], tfValues[1], tfValues[2],
                            tfValues[3], tfValues[4], tfValues[5]);
                }

                // With no mask, the gradient area is a closed ellipse of radius r around the
                // center. For example, cx=50, cy=40 and r=10 give the rectangle (40, 30, 20, 20).
                if (maskPath == null) {
                    PathFigure maskSegment = new PathFigure();
                    maskSegment.addSegment(new BezierSegment(
                            new RectangleF2(cx - r, cy - r, r * 2, r * 2)));
                    maskSegment.setClosed(true);
                    maskPath = new GraphicsPath2();
                    maskPath.addFigure(maskSegment);
                }

                // Unlike the linear branch, an empty stop list does not stop the radial fill from
                // being created.
                ColorStop[] radialStops =
                        GradientStopBuilder.build(
                                collectStops(defNode), true);

                PointF2 center = new PointF2(cx, cy);
                RadialGradientFill rfi =
                        new RadialGradientFill(maskPath, center.toPoint());
                rfi.setFocus(new PointF2(fx, fy));
                rfi.setStops(radialStops);
                rfi.setWrapMode(4);
                rfi.setTransform(gradientTransform);
                path.setFill(rfi);

            } else if ("pattern".equals(defNode.tagName) && definitions.containsKey(refId)) {
                PatternContainer patternFill = new PatternContainer();

                float translateX = defNode.getLayout().getOffsetX();
                float translateY = defNode.getLayout().getOffsetY();
                // The pattern is moved by the definition's layout offset.
                patternFill.setTransform(new Matrix2(1, 0, 0, 1, translateX, translateY));

                // Each child is wrapped in a new parent node and rendered by the context into the
                // pattern container. The context's viewport and a fresh RenderState are used for
                // this.
                for (KeyedRegistry.Entry child : defNode.children) {
                    ShapeNode clone = new ShapeNode();
                    clone.children.insert(0, child.getValue());

                    context.render(clone, patternFill, new RenderState(),
                            viewport, true);
                }

                // The pattern is set through setPattern, so the path's fill is not replaced.
                path.setPattern(patternFill);
            }
        } else {
            // Assign color
            path.setFill(new SolidFill(ColorConverter.toDrawingColor(parseColor(fillValue))));
        }
    }

    /**
     * Reads only direct children tagged "stop". Offsets like "25%" become 0.25, while plain
     * numbers are kept as they are. A missing offset, stop-color or stop-opacity leaves that
     * GradientStop setting untouched.
     */
    private com.belvovio.editor.internal.shared.engine.core.system.collections.Generic.List<GradientStop> collectStops(ShapeNode parent) {
        com.belvovio.editor.internal.shared.engine.core.system.collections.Generic.List<GradientStop> stops =
                new com.belvovio.editor.internal.shared.engine.core.system.collections.Generic.List<GradientStop>();
        KeyedRegistry children = parent.children;

        for (int i = 0; i < children.count(); i++) {
            ShapeNode child = (ShapeNode) children.get(i);
            if ("stop".equals(child.tagName)) {
                GradientStop stop = new GradientStop();
                HashMap<String, String> attrs = child.getAttributes();

                // One output slot is reused for the three lookups. Each value is used only when
                // its own lookup succeeded, so a stale value from an earlier lookup is never
                // applied.
                String[] output = new String[1];

                boolean isOffsetKey = AttributeHelper.tryGetValue(attrs, "offset", output);
                String offsetValue = output[0];

                if (isOffsetKey) {
                    if (StringFormatter.contains(offsetValue, PERCENT)) {
                        float offset = TypeHelper.castToFloat(ByteConverter.toDouble(StringFormatter.replace(offsetValue, PERCENT, StringFormatter.EMPTY),
                                CultureInfo2.getInvariantCulture()), 15) / 100;
                        stop.setOffset(offset);
                    } else {
                        float offset = TypeHelper.castToFloat(ByteConverter.toDouble(offsetValue,
                                CultureInfo2.getInvariantCulture()), 15);
                        stop.setOffset(offset);
                    }
                }

                boolean isColorKey = AttributeHelper.tryGetValue(attrs, "stop-color", output);
                String colorValue = output[0];

                if (isColorKey) {
                    stop.setColor(parseColor(colorValue).toArgb());
                }

                boolean isOpacity = AttributeHelper.tryGetValue(attrs, "stop-opacity", output);
                String opacityValue = output[0];

                if (isOpacity) {
                    stop.setOpacity(TypeHelper.castToFloat(DoubleParser.parse(opacityValue, 167,
                            CultureInfo2.getInvariantCulture()), 15));
                }

                stops.addItem(stop);
            }
        }

        return stops;
    }

    // Copies children of the given type from the element referenced by xlink:href
    private void inheritElements(ShapeNode parent, String childType) {
        KeyedRegistry children = parent.children;
        HashMap<String, String> attrs = parent.getAttributes();
        String[] output = new String[]{StringFormatter.EMPTY};

        String href;
        boolean isHref = attrs != null && AttributeHelper.tryGetValue(attrs, "xlink:href", output);
        href = output[0];

        if (isHref) {
            String refId = ReferenceResolver.extractId(href);
            ShapeNode[] outputNode = new ShapeNode[1];
            if (definitions.tryGetValue(refId, outputNode)) {
                ShapeNode refNode = outputNode[0];
                KeyedRegistry refChildren = refNode.children;

                for (int i = 0; i < refChildren.count(); i++) {
                    ShapeNode refChild = (ShapeNode) refChildren.get(i);
                    if (StringFormatter.areEqual(refChild.tagName, childType)) {
                        children.insert(children.count(), refChild);
                    }
                }
            }
        }
    }

    /**
     * Returns the path built from the first child tagged path or use, or null if there is none. A
     * use child with a known href is replaced by its definition before building. The iterator is
     * disposed in finally, so this also happens after the early return.
     */
    private GraphicsPath2 getFirstShape(ShapeNode root) {
        Iterator iterator = root.children.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeNode child = (ShapeNode) ((KeyedRegistry.Entry) iterator.next()).getValue();
                if (child == null || (!"path".equals(child.tagName) && !"use".equals(child.tagName))) {
                    continue;
                }

                if ("use".equals(child.tagName) && child.getAttributes().containsKey("xlink:href")) {
                    String refId = ReferenceResolver.extractId(child.getAttributes().get("xlink:href"));
                    ShapeNode defNode = definitions.get_Item(refId);
                    if (defNode != null) {
                        child = defNode;
                    }
                }

                return referenceResolver.buildPath(child);
            }
            return null;
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void initColorAliases() {
        colorAliases.addItem("grey", "gray");
    }

    /**
     * Lowercases the whole name and then replaces every alias substring in it.
     */
    private String normalizeColorNames(String color) {
        String lower = color.toLowerCase();
        for (KeyValuePair<String, String> alias : colorAliases) {
            lower = lower.replace(alias.getKey(), alias.getValue());
        }
        return lower;
    }

    /**
     * Performs the same non-scaling-stroke adjustment as the block inside applyStyle. It does
     * nothing unless the path already has a pen.
     */
    @SuppressWarnings("unused")
    private void applyVectorEffect(ShapeNode shapeNode, GraphicsPath2 path) {
        HashMap<String, String> attrs = shapeNode.getAttributes();
        FontData2 pen = path.getStroke();
        String[] val = new String[1];

        if (pen != null && AttributeHelper.tryGetValue(attrs, "vector-effect", val) &&
                "non-scaling-stroke".equals(val[0])) {

            Matrix2 strokeTransform = path.getTransform();

            if (strokeTransform == null) {
                strokeTransform = new Matrix2();
                String[] val2 = new String[1];
                if (AttributeHelper.tryGetValue(attrs, TRANSFORM_ATTR, val2) ||
                        ((shapeNode.getParent() != null) && AttributeHelper.tryGetValue(shapeNode.getParent().getAttributes(), TRANSFORM_ATTR, val2))) {
                    float[] values = transformParser.parseMatrix(val2[0]).getElements();
                    strokeTransform.scale(values[0], values[3]);
                }
            }

            pen.setTransform(strokeTransform.getInverse());
        }
    }
}
