/*
 * Turns an SVG element's inline style and presentation attributes into the brush, pen and fill
 * mode of a PathShape. applyElementAttributes is the entry point. It sets up a canvas with any
 * transform and feeds each style declaration, then each attribute, through applyStyleProperty,
 * which records values in a StyleState or sets the brush at once. After that it scales solid fill
 * alpha, builds the pen and applies a default fill. Paint values go through applyPaint, which
 * resolves url() references against the gradients dictionary to build linear or path-gradient
 * brushes, and through parseColor for rgb(), rgba(), hex and named colors. Length and transform
 * parsing are delegated to the LengthParser and SvgTransformParser given to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ColorTranslator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render4.PathRenderer;
import com.belvovio.editor.internal.imaging.internal.css.DisplayStyle;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Per-document paint state: the gradients dictionary must be filled with elements keyed by id
 * before applyPaint can resolve url() fills or mask references, and the three collaborators passed
 * in are shared by every element this parser styles.
 */
class SvgStyleParser {
    private static final String PERCENT_SIGN = "%";
    private static final String TRANSFORM_ATTRIBUTE = "transform";
    /**
     * Tag names that receive a black SolidBrush2 when they carry no fill attribute and end up with
     * no brush.
     */
    private final List<String> SHAPE_ELEMENTS = Arrays.asList("path", "circle", "rect", "ellipse", "polygon");

    /**
     * Elements keyed by id that url() paint values and mask references are resolved against;
     * applyPaint also writes copied stop children into stored elements when it follows xlink:href.
     */
    private final Dictionary2<String, SvgElement> gradients = new Dictionary2<>();
    /**
     * Substring replacements applied to color names before lookup; seeded with a single entry by
     * the constructor.
     */
    private final Dictionary2<String, String> colorAliases = new Dictionary2<>();
    private final LengthParser unitConverter;
    private final SvgTransformParser transformParser;
    private final SvgRenderer2 patternParser;
    /**
     * The position of each keyword is the case number used by the switches below: 0 to 10 are
     * style properties, 11 is the scale transform command, 12 to 14 are line caps and 13, 15 and
     * 16 are line joins, so inserting or reordering entries shifts every case.
     */
    private static final KeywordTable KEYWORDS =
        new KeywordTable(
            "fill", "fill-opacity", "fill-rule", "opacity", "stroke", "stroke-dasharray", "stroke-dashoffset", "stroke-linecap",
            "stroke-linejoin", "stroke-opacity", "stroke-width", "scale",
            "butt", "round", "square",
            "miter", "bevel");


    /**
     * The document's elements by id, where marker references are looked up.
     */
    Dictionary2<String, SvgElement> getMarkers() {
        return transformParser.getElements();
    }

    /**
     * The document's elements by id, where filter references are looked up.
     */
    Dictionary2<String, SvgElement> getFilters() {
        return transformParser.getElements();
    }

    SvgStyleParser(SvgRenderer2 patternParser, LengthParser unitConverter, SvgTransformParser transformParser) {
        this.unitConverter = unitConverter;
        this.transformParser = transformParser;
        this.patternParser = patternParser;
        // Seeds colorAliases before any parseColor call can reach normalizeColorName.
        initColorAliases();
    }

    /**
     * Returns the live field, so entries the caller adds are what applyPaint and mask lookups see.
     */
    public Dictionary2<String, SvgElement> getGradients() {
        return gradients;
    }


    /**
     * Styles path for xElement. Style declarations are applied before the plain attributes, so an
     * attribute such as fill wins over the same property in style. A new CanvasElement receives
     * canvas through copyTo and is the one given the transform and passed to applyStyleProperty. A
     * RuntimeException anywhere stops the remaining steps without logging, leaving whatever brush
     * and pen were set so far.
     */
    void applyElementAttributes(PathShape path, SvgElement xElement, SizeF2 viewport, CanvasElement canvas, PathRenderer renderer) {
        try {
            CanvasElement currentCanvas = new CanvasElement();
            canvas.copyTo(currentCanvas);
            StyleState style = new StyleState();
            AttributeMap attributes = xElement.getAttributes();
            if (attributes.containsKey(TRANSFORM_ATTRIBUTE)) {
                String transformAttrValue = attributes.get(TRANSFORM_ATTRIBUTE).toString();
                currentCanvas.setTransform(MatrixFormatter.toNativeMatrix(this.transformParser.parseTransform(transformAttrValue, viewport)));
            }

            // style element might expose alternative values for xElement attributes
            // so we have to read them first and override later

            if (attributes.containsKey("style")) {

                // Declarations are split on ';' and on CR, LF and tab, then each one on ':'. A
                // declaration with no ':' has no pair[1], and the resulting exception ends the
                // method through the outer catch.
                String[] styles = (StringHelper.split(attributes.get("style").toString(), new String[]{";", "\r", "\n", "\t"}, 1));
                for (String style1 : styles) {
                    String[] pair = (StringHelper.split(style1, ':'));
                    applyStyleProperty(StringUtils.trim(pair[0]), StringUtils.trim(pair[1]), path, xElement, viewport, style, currentCanvas, renderer);
                }

            }

            // Every attribute, including transform and style themselves, goes through
            // applyStyleProperty after the style declarations; keys matching no case still trigger
            // the transform scale step there.
            Iterator iterator = attributes.iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry attribute = (AttributeEntry) iterator.next();

                    applyStyleProperty(StringUtils.trim(attribute.getKey().toString()), StringUtils.trim(attribute.getValue().toString()), path, xElement, viewport, style, currentCanvas, renderer);
                }
            } finally {
                // The iterator is disposed only when it implements Disposable; the same pattern
                // recurs wherever children or attributes are walked.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // do not render fully transparent objects
            if ((style.scaleX == 0f) || (style.scaleY == 0f)) {
                path.setBrush((Brush2) null);
            } else {
                // Otherwise a solid fill's alpha is multiplied by both factors and truncated by
                // the int cast: alpha 255 with fill-opacity 0.5 and opacity 0.5 gives (int) 63.75
                // = 63. Gradient brushes keep their own alphas.
                if ((path.getBrush() != null)
                    && TypeHelper.isOfType(path.getBrush(), SolidBrush2.class)) {
                    SolidBrush2 brush = (SolidBrush2) path.getBrush();
                    DrawingColor drawingColor = brush.getColor();
                    drawingColor = new DrawingColor((int) (drawingColor.getAlpha() * style.scaleX * style.scaleY),
                            drawingColor.getRed(), drawingColor.getGreen(), drawingColor.getBlue());
                    brush.setColor(drawingColor);
                }
            }

            // A pen is built only when a stroke paint was given and the width is neither 0 nor -1.
            if (style.hasStroke
                && (!FloatHelper.areEqual(style.strokeWidth, 0f))
                && (!FloatHelper.areEqual(style.strokeWidth, -1f))) {
                // The pen color starts as DrawingColor.RgbWhite and stays so when strokeOpacity is
                // zero or negative. An opacity between 0 and 1 scales the stroke color's alpha,
                // e.g. 255 × 0.4 = 102, and 1 or more uses the stroke color as is.
                DrawingColor black = DrawingColor.RgbWhite;
                if (style.strokeOpacity > 0f) {
                    if (style.strokeOpacity < 1.0f) {
                        black = new DrawingColor(TypeHelper.toInt(style.strokeColor.getAlpha()
                                * style.strokeOpacity),
                                style.strokeColor.getRed(),
                                style.strokeColor.getGreen(),
                                style.strokeColor.getBlue());
                    } else {
                        black = style.strokeColor;
                    }
                }

                // Width is scaled by the magnitude of the transform's scale factor, so width 2
                // under scale(3,4) gives 2 × 3 = 6.
                Pen2 pen = new Pen2(black, style.strokeWidth * ExtendedMath.abs(style.scaleFactor));
                // A dash array with fewer than two entries is not applied. Entries are divided by
                // the stroke width in place, which also changes the array held by style: dasharray
                // 6,3 with width 3 becomes 2,1.
                if (style.dashArray.length > 1) {
                    float[] dashS = style.dashArray;
                    for (int i = 0; i < dashS.length; i++) {
                        dashS[i] /= style.strokeWidth;

                    }

                    pen.setDashArray(dashS);

                }
                // A dash offset of -1 is treated as unset.
                if (style.dashOffset != -1f) {
                    pen.setDashOffset(style.dashOffset);

                }
                // Cap values 2 and 3 pass through as the pen alignment and every other value gives
                // alignment 0; the same cap value then sets both start and end caps.
                if (style.lineCap != -1) {
                    switch (style.lineCap) {
                        case 2:
                            pen.setAlignment(2);
                            break;
                        case 3:
                            pen.setAlignment(3);
                            break;
                        default:
                            pen.setAlignment(0);
                            break;
                    }

                    pen.setStartCap(style.lineCap);
                    pen.setEndCap(style.lineCap);
                }

                // Join values from parseLineJoin are remapped: 0 (miter) stays 0, 1 (round)
                // becomes 2 and 2 (bevel) becomes 1; any other value leaves the pen's join
                // untouched.
                if (style.lineJoin != -1) {
                    switch (style.lineJoin) {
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
                path.setPen(pen);
            }

            // if fill color and opacity not specified then set as black color
            if (!attributes.containsKey("fill") && SHAPE_ELEMENTS.contains(xElement.tagName) && (path.getBrush() == null)) {
                path.setBrush(new SolidBrush2(DrawingColor.Black));
            }
            DisplayStyle.applyDisplay(path, xElement);
        }
        catch (RuntimeException e) {
        }

    }


    /**
     * Applies one property. Fill and stroke act at once on the path or style; the rest are stored
     * in style for applyElementAttributes to turn into brush alpha and pen settings after all
     * properties are read. Exceptions are logged and cut short only this one property.
     */
    void applyStyleProperty(String key, String value, PathShape path, SvgElement xElement, SizeF2 viewport, StyleState style, CanvasElement currentCanvas, PathRenderer renderer) {
        try {
            // fill mode: 1 = winding, 0 = even-odd
            path.setFillMode(1);
            int keyInt = KEYWORDS.indexOf(key);
            switch (keyInt) {
                case 0:
                    // fill
                    // compute fill color
                    if (!"none".equals(value)) {
                        // Only a value other than "none" reaches applyPaint, which may replace the
                        // current brush; "none" leaves it as it is.
                        applyPaint(path, xElement, value, viewport, currentCanvas, renderer);

                    }
                    break;
                case 1:
                    // fill-opacity
                    style.scaleX = NumberConverter2.toFloat(value, CultureInfo2.getInvariantCulture());
                    break;
                case 2:
                    // fill-rule
                    if ("winding".equals(value)) {
                        path.setFillMode(1);
                    } else if ("evenodd".equals(value)) {
                        path.setFillMode(0);
                    }
                    break;
                case 3:
                    // opacity
                    style.scaleY = NumberConverter2.toFloat(value, CultureInfo2.getInvariantCulture());
                    break;
                case 4:
                    // stroke
                    if ("none".equals(value) || "".equals(value)) {
                        style.hasStroke = false;
                    } else {
                        style.hasStroke = true;
                        style.strokeColor = ColorConverter2.fromColor(parseColor(value));
                    }
                    break;
                case 5:
                    // stroke-dasharray
                    {
                        // Replaces any earlier dash array; its entries are later divided by the
                        // stroke width.
                        float[] array = parseDashArray(value);
                        style.dashArray = array;
                    }
                    break;
                case 6:
                    // stroke-dashoffset
                    style.dashOffset = (float) ExtendedMath.truncate(this.unitConverter.parseLength(value, StringUtils.EMPTY, xElement));
                    break;
                case 7:
                    // stroke-linecap
                    style.lineCap = parseLineCap(value);
                    break;
                case 8:
                    // stroke-linejoin
                    style.lineJoin = parseLineJoin(value);
                    break;
                case 9:
                    // stroke-opacity
                    style.strokeOpacity = this.unitConverter.parseLength(value, StringUtils.EMPTY, xElement);
                    break;
                case 10:
                    // stroke-width
                    style.strokeWidth = this.unitConverter.parseLength(value, "xy", xElement);
                    break;
            }

            AttributeMap attributes = xElement.getAttributes();
            // The stroke-width scale factor is recomputed on every call, whatever the key, from
            // scale commands in the element's own transform attribute; without "scale" in it,
            // style.scaleFactor keeps its earlier value.
            if (attributes.containsKey(TRANSFORM_ATTRIBUTE) && StringUtils.contains(attributes.get(TRANSFORM_ATTRIBUTE).toString(), "scale")) {
                HashDictionary transformTokens = this.transformParser.tokenizeTransform(attributes.get(TRANSFORM_ATTRIBUTE).toString(), viewport);
                float scaleFactor = 1f;


                //read backward
                int i = (transformTokens.getInstance() - 1);
                while (i >= 0) {
                    TransformCommand pair = (TransformCommand)(transformTokens.get(i));
                    String key1 = pair.name;
                    float[] values = pair.values;
                    // scale computing
                    int keyValue = KEYWORDS.indexOf(key1);
                    if (keyValue == 11) {
                        float f = values[0];
                        if (values[1] < f) {
                            f = values[1];
                        }

                        if (scaleFactor == 1f) {
                            scaleFactor = f;
                        } else {
                            scaleFactor *= f;
                        }
                    }
                    i--;
                }

                style.scaleFactor = scaleFactor;
            }
        }
        catch (RuntimeException e) {
            Diagnostics.logException(e);
        }
    }

    /**
     * Unrecognised cap keywords fall back to the same value as butt.
     */
    static int parseLineCap(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 12:
                // butt
                return 0;
            case 13:
                // round
                return 1;
            case 14:
                // square
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Unrecognised join keywords give 0, the same value as miter; applyElementAttributes remaps
     * these values to the pen's join codes.
     */
    static int parseLineJoin(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 13:
                // round
                return 1;
            case 15:
                // miter
                return 0;
            case 16:
                // bevel
                return 2;
            default:
                return 0;
        }
    }

    /**
     * A component with '%' reads the number before the first '%' and maps 0–100 onto 0–255 with
     * clamping: 50% gives Math.round(127.5) = 128, 150% gives 255, -5% gives 0. Other components
     * go to NumberConverter2.toInt with no clamping here.
     */
    private static int parseColorComponent(String value) {
        if (value.contains("%")) {
            float percentage = Float.parseFloat(value.substring(0, value.indexOf('%')));
            if (percentage <= 0f) {
                return 0;
            }
            if (percentage >= 100f) {
                return 255;
            }
            return Math.round(255f * percentage / 100f);
        }

        return (NumberConverter2.toInt(value));
    }

    /**
     * Returns Color2.getEmpty() for "none" and for any input that throws while parsing; the exception
     * is logged. The rgb( and rgba( prefixes are matched case-insensitively, and every ')' is
     * removed.
     */
    Color2 parseColor(String color) {
        Color2 empty = Color2.getEmpty();
        if ("none".equals(StringUtils.toLowerCase(color))) {
            return empty;
        }

        try {
            String[] colors;
            // "rgb(" does not match "rgba(..." because the fourth character differs, so rgba
            // values fall through to the next test. After the prefix is cut, splitting on ',' must
            // give at least three pieces, or the index error goes to the catch.
            if (StringUtils.startsWith(StringUtils.toLowerCase(color), "rgb(")) {

                color = color.substring(4);
                if (StringUtils.endsWith(StringUtils.toLowerCase(color), ")"))
                    color = StringUtils.replace(color, ")", StringUtils.EMPTY);
                colors = StringHelper.split(color, new String[]{","}, 1);
                empty = Color2.fromArgb(255, parseColorComponent(colors[0]), parseColorComponent(colors[1]), parseColorComponent(colors[2]));
            } else
                if (color.toLowerCase().startsWith("rgba(")) {
                    color = color.substring(5);

                    if (color.toLowerCase().endsWith(")"))
                        color = color.replace(")", StringUtils.EMPTY);

                    colors = StringHelper.split(color, new String[]{","}, 1);
                    // Alpha is the fourth piece read as a 0–1 fraction times 255 and truncated, so
                    // 0.5 gives 127; the fraction is not clamped here.
                    empty = Color2.fromArgb((int) (Float.parseFloat(colors[3]) * 255f), parseColorComponent(colors[0]), parseColorComponent(colors[1]), parseColorComponent(colors[2]));
                } else
                    if (StringUtils.startsWith(color, "#") && color.length() == 7) {
                        int[] ints = new int[3];
                        for (int i = 0; i < ints.length; i++)
                            ints[i] = IntUtils.parseIntWithStyle(StringUtils.substring(color, 1 + i * 2, 2), 512);

                        empty = Color2.fromArgb(255, ints[0], ints[1], ints[2]);
                    } else if (StringUtils.startsWith(color, "#") && color.length() == 4) {
                        int[] ints = new int[3];
                        for (int i = 0; i < ints.length; i++)
                            ints[i] = IntUtils.parseIntWithStyle(StringUtils.substring(color, 1 + i, 1), 512);

                        empty = Color2.fromArgb(255, 17 * ints[0], 17 * ints[1], 17 * ints[2]);
                    } else
                        empty = ColorTranslator.fromName(normalizeColorName(color));
        }
        catch (RuntimeException x) {

            Diagnostics.logException(x);
        }

        return empty;
    }

    /**
     * Splits on spaces and commas and converts each piece through parseLength with no axis hint
     * and no element. The single literal "null" yields an empty array, which
     * applyElementAttributes ignores like any array of fewer than two entries.
     */
    float[] parseDashArray(String strDashs) {
        String[] strings = StringHelper.split(strDashs, new String[]{" ", ","}, 1);
        if ((strings.length == 1) && "null".equals(strings[0])) {
            return new float[0];
        }

        float[] dashs = new float[strings.length];
        for (int i = 0; i < strings.length; i++) {
            dashs[i] = NumberConverter2.toFloat(Float.valueOf(this.unitConverter.parseLength(strings[i], StringUtils.EMPTY, null)));
        }

        return dashs;
    }

    /**
     * Non-url paints become a SolidBrush2 from parseColor. A url() whose id is not in gradients
     * changes nothing, leaving any earlier brush. Known ids are handled by the referenced
     * element's tag: linearGradient, radialGradient or pattern.
     */
    void applyPaint(PathShape path, SvgElement xElement, String strPaint, SizeF2 viewport, CanvasElement currentCanvas, PathRenderer renderer) {
        if (SvgRenderer2.isUrlReference(strPaint)) {
            String str = SvgRenderer2.extractUrlId(strPaint);
            if (this.gradients.containsKey(str)) {
                SvgElement gradientElement = this.gradients.get_Item(str);
                CultureInfo2 cultureEn = CultureInfo2.getInvariantCulture();
                AttributeMap attributes = gradientElement.getAttributes();

                // Handling Linear Gradients
                if ("linearGradient".equals(gradientElement.tagName)) {
                    // handle gradient structure
                    if (attributes.containsKey("xlink:href")) {
                        // xlink:href copies the referenced gradient's children into this
                        // gradient's children under keys 0 to n-1, replacing entries with those
                        // keys; the stored element itself changes, so the copy remains for later
                        // uses.
                        String hrefId = SvgRenderer2.extractUrlId(attributes.get("xlink:href").toString());
                        if (this.gradients.containsKey(hrefId)) {
                            SvgElement gradientElementRef = this.gradients.get_Item(hrefId);
                            for (int i = 0; (i < gradientElementRef.children.size()); i++) {
                                gradientElement.children.put(Integer.valueOf(i), gradientElementRef.children.get(Integer.valueOf(i)));
                            }
                        }
                    }

                    // Only children tagged stop become GradientStops, in document order;
                    // stop-color and offset are read with no presence check.
                    ObjectList pendingStops = new ObjectList();
                    int sz = gradientElement.children.size();
                    for (int i = 0; (i < sz); i++) {
                        SvgElement item = (SvgElement) gradientElement.children.get(Integer.valueOf(i));
                        // If its stop
                        if ("stop".equals(item.tagName)) {
                            AttributeMap stopAttrs = item.getAttributes();

                            // Calculate color
                            DrawingColor drawingColor = DrawingColor.fromColorValue(this.parseColor(stopAttrs.get("stop-color").toString()));
                            if (stopAttrs.containsKey("stop-opacity")) {
                                // stop-opacity scales the parsed color's alpha, e.g. 255 × 0.3 =
                                // 76.5 before TypeHelper.round.
                                drawingColor = new DrawingColor(TypeHelper.round(drawingColor.getAlpha() * NumberConverter2.toFloat(stopAttrs.get("stop-opacity").toString(), cultureEn)), drawingColor.getRed(), drawingColor.getGreen(),
                                        drawingColor.getBlue());
                            }

                            // Calculate offset
                            float offset;
                            // An offset with '%' is divided by 100, so "40%" gives 0.4; a plain
                            // number is used as is.
                            if (StringUtils.contains(stopAttrs.get("offset").toString(), PERCENT_SIGN)) {
                                offset = (Float.parseFloat(StringUtils.replace(stopAttrs.get("offset").toString(), PERCENT_SIGN, StringUtils.EMPTY))) / 100.0F;
                            } else {
                                offset = Float.parseFloat(stopAttrs.get("offset").toString());
                            }

                            pendingStops.addItem((new GradientStop(drawingColor, offset)));
                        }
                    }

                    // No stops means no brush is set. Otherwise the first offset is forced to 0
                    // and, with two or more stops, the last one to 1: offsets 0.2, 0.5, 0.8 become
                    // 0, 0.5, 1. Inner offsets are neither reordered nor clamped.
                    if (pendingStops.size() > 0) {
                        if (((GradientStop) pendingStops.get_Item(0)).getPosition() != 0f) {
                            ((GradientStop) pendingStops.get_Item(0)).setPosition(0f);
                        }
                        int pendingStopsCount = pendingStops.size();
                        if (pendingStopsCount > 1)
                            if (((GradientStop) pendingStops.get_Item(pendingStopsCount - 1)).getPosition() != 1f) {
                                ((GradientStop) pendingStops.get_Item(pendingStopsCount - 1)).setPosition(1f);
                            }
                        PointF2 pt1;
                        PointF2 pt2;
                        // Calculate gradient bounds (starting and ending coordinates)
                        RectangleF2 gp = SvgRenderer2.measureBounds(path).copy();
                        // Explicit end points are used only when all four of x1, y1, x2 and y2 are
                        // present, each parsed against the gradient element; otherwise the
                        // gradient runs horizontally from the left to the right edge of the path
                        // bounds at y = 0.
                        if (attributes.containsKey("x1") && attributes.containsKey("x2")
                                && attributes.containsKey("y1") && attributes.containsKey("y2")) {
                            float x1 = this.unitConverter.parseLength(attributes.get("x1").toString(), "x1", gradientElement);
                            float y1 = this.unitConverter.parseLength(attributes.get("y1").toString(), "y1", gradientElement);
                            float x2 = this.unitConverter.parseLength(attributes.get("x2").toString(), "x2", gradientElement);
                            float y2 = this.unitConverter.parseLength(attributes.get("y2").toString(), "y2", gradientElement);

                            pt1 = new PointF2(x1, y1);
                            pt2 = new PointF2(x2, y2);
                        } else {
                            pt1 = new PointF2(gp.getLeft(), 0f);
                            pt2 = new PointF2(gp.getRight(), 0f);
                        }

                        RectangleF2 rect = gp.copy();
                        // A zero height or width is widened by 0.01 so the rectangle given to
                        // applyTransform is not flat in either direction.
                        if (FloatHelper.areEqual(rect.getHeight(), 0f)) {
                            rect.setHeight(rect.getHeight() + 0.01f);
                        }
                        if (FloatHelper.areEqual(rect.getWidth(), 0f)) {
                            rect.setWidth(rect.getWidth() + 0.01f);
                        }
                        // The brush is created from the first and last stop colors only; the inner
                        // stops reach it through setFunctions below.
                        LinearGradientBrush2 finalBrush = new LinearGradientBrush2(pt1, pt2, ((GradientStop) pendingStops.get_Item(0)).getColor(), ((GradientStop) pendingStops.get_Item(pendingStops.size() - 1)).getColor());
                        finalBrush.applyTransform(rect);

                        finalBrush.setFunctions((GradientStop[]) pendingStops.toArray(new GradientStop[0]));

                        finalBrush.setWrapMode(1);

                        if (attributes.containsKey("gradientTransform")) {
                            String gradientTransform = attributes.get("gradientTransform").toString();
                            finalBrush.setTransform(MatrixFormatter.toNativeMatrix(this.transformParser.parseTransform(gradientTransform, viewport)));
                        }

                        path.setBrush(finalBrush);
                    }
                }
                // handling Radial Gradients
                if ("radialGradient".equals(gradientElement.tagName)) {
                    // handle gradient structure
                    if (attributes.containsKey("xlink:href")) {
                        String hrefId = SvgRenderer2.extractUrlId(attributes.get("xlink:href").toString());
                        if (this.gradients.containsKey(hrefId)) {
                            SvgElement gradientElementRef = this.gradients.get_Item(hrefId);
                            int count = gradientElementRef.children.size();
                            for (int i = 0; (i < count); i++) {
                                gradientElement.children.put(Integer.valueOf(i), gradientElementRef.children.get(Integer.valueOf(i)));
                            }
                        }
                    }

                    // get path bounds and build radial gradient brush for this path
                    RectangleF2 rect = SvgRenderer2.measureBounds(path);
                    // Without cx, cy and r, the center is the middle of the bounds and the radius
                    // is half a side, all from LengthParser.percentOf with 50, passing false for
                    // the x value and the radius and true for the y value.
                    float centerX = rect.getX() + LengthParser.percentOf(rect, 50f, false);
                    float centerY = rect.getY() + LengthParser.percentOf(rect, 50f, true);
                    float radiusX = LengthParser.percentOf(rect, 50f, false);

                    float focusX = 0, focusY = 0;


                    // cx and cy are resolved against the bounds size. A percentage gets the bounds
                    // x or y added, while an absolute value is used as given: if 25% of a width of
                    // 100 resolves to 25 and the bounds start at x = 10, centerX is 35.
                    if (attributes.containsKey("cx")) {
                        String gradientCx = attributes.get("cx").toString();
                        centerX = this.unitConverter.parseLengthWithViewport(gradientCx, "x", xElement, rect.getSize());
                        if (gradientCx.endsWith(PERCENT_SIGN)) {
                            centerX += rect.getX();
                        }
                    }

                    if (attributes.containsKey("cy")) {
                        String gradientCy = attributes.get("cy").toString();
                        centerY = this.unitConverter.parseLengthWithViewport(gradientCy, "y", xElement, rect.getSize());
                        if (gradientCy.endsWith(PERCENT_SIGN)) {
                            centerY += rect.getY();
                        }
                    }

                    // focus point of radial gradients
                    if (attributes.containsKey("fx")) {
                        String gradientFx = attributes.get("fx").toString();
                        focusX = this.unitConverter.parseLengthWithViewport(gradientFx, "x", xElement, rect.getSize());
                    }

                    if (attributes.containsKey("fy")) {
                        String gradientFy = attributes.get("fy").toString();
                        focusY = this.unitConverter.parseLengthWithViewport(gradientFy, "y", xElement, rect.getSize());
                    }

                    // r is resolved with the "xy" hint against the bounds size; there is no
                    // separate vertical radius.
                    if (attributes.containsKey("r")) {
                        String gradientR = attributes.get("r").toString();
                        radiusX = this.unitConverter.parseLengthWithViewport(gradientR, "xy", xElement, rect.getSize());
                    }


                    ObjectList metroStopCollection = new ObjectList();



                    // Offsets go into floatCollection only for stops that have an offset
                    // attribute, so it can hold fewer entries than there are stops, while
                    // buildGradientPaint indexes both by the same position. A stop without
                    // stop-color or stop-opacity keeps RadialStop's own initial value.
                    FloatList floatCollection = new FloatList(10);
                    int pendingStopsCount = gradientElement.children.size();
                    for (int i = 0; i < pendingStopsCount; i++) {
                        SvgElement item = (SvgElement) gradientElement.children.get(Integer.valueOf(i));
                        if ("stop".equals(item.tagName)) {
                            RadialStop stop = new RadialStop();
                            AttributeMap stopAttrs = item.getAttributes();

                            if (stopAttrs.containsKey("offset")) {
                                String strOffset = stopAttrs.get("offset").toString();
                                if (StringUtils.contains(strOffset, PERCENT_SIGN)) {
                                    floatCollection.add(NumberConverter2.toFloat(
                                            StringUtils.replace(strOffset, PERCENT_SIGN, StringUtils.EMPTY), cultureEn) / 100f);
                                } else {
                                    floatCollection.add(NumberConverter2.toFloat(strOffset, cultureEn));
                                }
                            }

                            if (stopAttrs.containsKey("stop-color")) {
                                String strStopColor = stopAttrs.get("stop-color").toString();
                                Color2 clr = this.parseColor(strStopColor);
                                clr.copyTo(stop.color);
                            }

                            if (stopAttrs.containsKey("stop-opacity")) {
                                String strOpacity = stopAttrs.get("stop-opacity").toString();
                                stop.opacity = NumberConverter2.toFloat(strOpacity, cultureEn);
                            }

                            metroStopCollection.addItem(stop);
                        }
                    }


                    // Only the stop objects are reversed; floatCollection stays in document order.
                    // With stops A, B, C at 0, 0.5, 1 the brush gets C at 0, B at 0.5 and A at 1.
                    metroStopCollection.reverse();
                    PathShape maskPath = null;

                    // The shape the path gradient fills comes from the element's mask attribute,
                    // looked up in gradients and reduced to its first path child by
                    // findPatternPath; if that yields nothing, an ellipse is built below.
                    if (xElement.getAttributes().containsKey("mask")) {
                        String maskKey = SvgRenderer2.extractUrlId(xElement.getAttributes().get("mask").toString());
                        if (gradients.containsKey(maskKey)) {
                            maskPath = findPatternPath(gradients.get_Item(maskKey), viewport);
                        }
                    }

                    Matrix2 overrideTransform = null;
                    if (attributes.containsKey("gradientTransform")) {
                        float[] tr = (transformParser.parseTransform(attributes.get("gradientTransform").toString(), viewport).getElements());
                        // The Matrix2 takes the first six values of the parsed matrix's elements;
                        // with no gradientTransform the brush is given null.
                        overrideTransform = new Matrix2(tr[0], tr[1], tr[2], tr[3], tr[4], tr[5]);
                    }

                    if (maskPath == null) {
                        PathFigure fig = new PathFigure();
                        // rect elements get an ellipse with twice the bounds width and height
                        // centred on the center point, and every other tag gets a circle of radius
                        // radiusX: center (50, 50) with radius 20 gives the box (30, 30, 40, 40).
                        if (xElement.tagName.equals("rect")) {
                            fig.addSegments(new EllipticalArc(new RectangleF2(centerX - rect.getWidth(), centerY - rect.getHeight(),
                                    rect.getWidth() * 2, rect.getHeight() * 2)));
                        } else {
                            fig.addSegments(new EllipticalArc(new RectangleF2(centerX - radiusX, centerY - radiusX,
                                    radiusX * 2, radiusX * 2)));
                        }

                        fig.setClosed(true);
                        maskPath = new PathShape();
                        maskPath.addChild(fig);
                    }

                    path.setBrush(buildGradientPaint(centerX, centerY, focusX, focusY, (RadialStop[]) metroStopCollection.toArray(new RadialStop[0]), floatCollection.toArray(), maskPath, overrideTransform));
                } else {
                    // check if this is a pattern reference
                    if ("pattern".equals(gradientElement.tagName) && gradients.containsKey(str)) {
                        CanvasElement memory = new CanvasElement();

                        Iterator iterator = gradientElement.children.iterator();
                        try {
                            while (iterator.hasNext()) {
                                AttributeEntry entry = (AttributeEntry) iterator.next();
                                this.patternParser.getCanvasFactory().renderNode((SvgElement) entry.getValue(), memory, viewport, false, true, renderer);
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                        currentCanvas.copyTo(memory);
                    }
                }
            }

        } else {
            path.setBrush(new SolidBrush2(ColorConverter2.fromColor(this.parseColor(strPaint))));
        }
    }

    /**
     * Builds a path-gradient brush whose stop array has one slot per stop, plus a padding slot at
     * each end the offsets leave uncovered. Offsets 0.2 and 0.8 for two stops give four slots:
     * first at 0, first at 0.2, second at 0.8, second at 1. stops needs at least one entry and
     * offsets at least stops.length entries, or the array reads throw.
     */
    static PathGradientBrush2 buildGradientPaint(float centerX, float centerY, float focusX, float focusY, RadialStop[] stops, float[] offsets, PathShape path,
                                                 Matrix2 shapeTransform) {
        int extraSteps = 0;
        int paddingbefore = 0;
        int paddingAfter = 0;

        // pad with an extra stop at 0 and/or 1 when the offsets do not cover the full range
        if (offsets[0] > 0) {
            extraSteps++;
            paddingbefore = 1;

        }

        if (offsets[(stops.length - 1)] < 1.0f) {
            extraSteps++;
            paddingAfter = 1;

        }

        PointF2 center = new PointF2(centerX, centerY);

        PathGradientBrush2 pgb = new PathGradientBrush2(path, center);
        PointF2 surroundPoint = new PointF2(focusX, focusY);
        pgb.applyFocusPoint(surroundPoint);
        pgb.setFunctions(new GradientStop[(stops.length + extraSteps)]);
        pgb.setWrapMode(4);
        pgb.setTransform(shapeTransform);
        int offset = 0;
        // The stops are written into the array read back from the brush after setFunctions. The inner
        // stops are shifted by one when a leading stop was added.
        GradientStop[] stopS = (pgb.getFunctions());
        // start
        if (paddingbefore != 0) {
            RadialStop stop = stops[0];
            // Alpha comes from the stop's opacity, not from its color: opacity 0.5 gives
            // roundToEven(127.5) = 128. Color channels are masked to 0–255, and the loop and end
            // padding below use the same formula.
            stopS[offset] = (new GradientStop((DrawingColor.fromArgb(TypeHelper.
                    toInt(ExtendedMath.roundToEven(stop.opacity * 255.0f)),
                    (stop.color.getRed() & 255), (stop.color.getGreen() & 255),
                    (stop.color.getBlue() & 255))), 0f));
            offset++;
        }

        for (int i = 0; i < stops.length; i++) {
            RadialStop stop = stops[i];
            stopS[offset + i] = (new GradientStop(DrawingColor.fromArgb(TypeHelper.toInt(ExtendedMath.roundToEven(stop.opacity * 255.0f)), (stop.color.getRed() & 255),
                    (stop.color.getGreen() & 255), (stop.color.getBlue() & 255)), offsets[i]));
        }

        // end
        if (paddingAfter != 0) {
            RadialStop stop = stops[(stops.length - 1)];
            stopS[(stopS.length - 1)] = (new GradientStop(DrawingColor.fromArgb(TypeHelper.toInt(ExtendedMath.roundToEven(stop.opacity * 255.0f)), (stop.color.getRed() & 255),
                    (stop.color.getGreen() & 255), (stop.color.getBlue() & 255)), 1f));
        }

        return pgb;
    }

    /**
     * Returns the first child tagged path, parsed by the pattern renderer with this parser's
     * LengthParser. Children whose value is not an SvgElement are skipped, and null means there
     * was no path child, which applyPaint answers with a generated ellipse.
     */
    private PathShape findPatternPath(SvgElement patternElement, SizeF2 viewport) {
        Iterator iterator = patternElement.children.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry entry = (AttributeEntry) iterator.next();
                SvgElement child = TypeHelper.castTo(entry.getValue(), SvgElement.class);
                if (child != null) {
                    if ("path".equals(child.tagName)) {
                        return this.patternParser.parsePath(child, viewport, this.unitConverter);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }


    private void initColorAliases() {

        colorAliases.addItem("grey", "gray");
    }

    /**
     * Lowercases the name and replaces every alias wherever it occurs as a substring, so
     * "LightGrey" becomes "lightgray" before ColorTranslator.fromName sees it.
     */
    private String normalizeColorName(String colorName) {
        String result = colorName.toLowerCase();

        Iterator iterator = this.colorAliases.iterator();
        while (iterator.hasNext()) {
            DictionaryEntry2 alias = (DictionaryEntry2) iterator.next();
            result = result.replace((CharSequence) alias.getKey(), (CharSequence) alias.getValue());
        }

        return result;
    }
}
